package app.ui.dialog.list

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.ui.dialog.ButtonType
import app.ui.dialog.DialogUtils

internal class ItemViewHolder(itemView: View, private val adapter: ItemAdapter) : RecyclerView.ViewHolder(itemView), View.OnClickListener {
    val label: TextView
    override fun onClick(view: View) {
        val pos = adapterPosition
        // With an activatable list and a visible positive button, a tap only marks the row; that
        // button later confirms the choice.
        val dontCallListeners = adapter.isActivatable && DialogUtils.isVisible(DialogUtils.getActionButton(adapter.dialog, ButtonType.POSITIVE))
        if (dontCallListeners) {
            // waiting for the user to click the positive button
            val lastSelected = adapter.dialog.extras["activated_index"] as? Int
            // The old and new rows are both rebound, so each redraws with the updated
            // activated_index.
            adapter.dialog.extras.put("activated_index", pos)
            if (lastSelected != null) {
                adapter.notifyItemChanged(lastSelected)
            }
            adapter.notifyItemChanged(pos)
            return
        }
        adapter.onClick?.invoke(adapter.dialog, pos, adapter.items[pos])
        // Stacked dialogs stay open even when autoDismiss is set.
        if (adapter.dialog.autoDismiss && !DialogUtils.isStacked(adapter.dialog)) {
            adapter.dialog.dismiss()
        }
    }

    init {
        itemView.setOnClickListener(this)
        // The label must be the first child of the item layout; any other view type fails the
        // cast.
        label = (itemView as ViewGroup).getChildAt(0) as TextView
    }
}

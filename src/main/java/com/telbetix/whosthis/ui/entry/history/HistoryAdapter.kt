/*
 * Lists saved history entries as single-choice rows and tracks which one is selected. Each bound
 * row shows the entry's body and date, with its radio button checked when its position equals
 * selectedPosition. Tapping a row stores its position, which redraws the old and new rows, and
 * then reports the position to the OnItemClickHandler. loadSelectedItem later reads that position
 * and posts the matching HistoryModel on the default EventBus. When nothing is selected, it shows
 * a toast through the attached RecyclerView's context instead.
 */
package com.telbetix.whosthis.ui.entry.history

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Toast
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.databinding.ChoiceBaseBinding
import app.navigation.HistoryEvent
import com.telbetix.whosthis.R
import kotlin.properties.Delegates
import org.greenrobot.eventbus.EventBus

class HistoryAdapter(
    private val historyModelList: List<HistoryModel>,
    private val clickHandler: OnItemClickHandler
) : RecyclerView.Adapter<HistoryAdapter.HistoryItemViewHolder>() {

    /**
     * -1 means no selection. The new value is always stored; only the redraw depends on it lying
     * inside the list. Moving from row 0 to row 2 redraws rows 0 and 2 so the checked radio moves.
     */
    var selectedPosition by Delegates.observable(-1) { _, oldPosition, newPosition ->
        if (newPosition >= 0 && historyModelList.size > newPosition) {
            notifyItemChanged(oldPosition)
            notifyItemChanged(newPosition)
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): HistoryItemViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        val binding = DataBindingUtil.inflate<ChoiceBaseBinding>(
            layoutInflater,
            R.layout.history_item,
            parent,
            false
        )
        return HistoryItemViewHolder(binding)
    }

    override fun onBindViewHolder(
        holder: HistoryItemViewHolder,
        position: Int
    ) {
        val size = historyModelList.size
        if (position in 0 until size) {
            holder.bind(
                HistoryItem(
                    title = historyModelList[position].body,
                    date = historyModelList[position].date
                ),
                position == selectedPosition
            )
            // The listener is replaced on every bind and captures the position this row was bound
            // at.
            holder.itemView.setOnClickListener {
                // Assigning first triggers the observable redraw before the handler is told about
                // the click.
                selectedPosition = position
                clickHandler.onItemClick(position)
            }
        }
    }

    /**
     * Kept only so loadSelectedItem has a context for its toast; it is null until attachment, and
     * then no toast is shown.
     */
    private var recyclerView: RecyclerView? = null

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        this.recyclerView = recyclerView
    }

    /**
     * Posts the selected document for analysis, or asks the user to select one when nothing is
     * selected.
     */
    fun loadSelectedItem() {
        if (selectedPosition != -1) {
            EventBus.getDefault().post(
                HistoryEvent("", historyModelList[selectedPosition], true, "loading text from history")
            )
        } else {
            recyclerView?.let {
                Toast.makeText(it.context, it.context.getString(R.string.select_document_to_load), Toast.LENGTH_SHORT).show()
            }
        }
    }

    override fun getItemCount(): Int {
        return historyModelList.size
    }

    inner class HistoryItemViewHolder(
        private val viewBinding: ChoiceBaseBinding
    ) : RecyclerView.ViewHolder(viewBinding.root) {

        fun bind(
            item: HistoryItem,
            selected: Boolean
        ) {
            with(viewBinding) {
                // Newlines are flattened so a multi-line body displays as one line of text.
                historyName.text = item.title.replace("\n", " ")
                historyDate.text = item.date
                choiceRadio.isChecked = selected
            }
        }
    }

    interface OnItemClickHandler {
        fun onItemClick(position: Int)
    }

    data class HistoryItem(val title: String, val date: String)
}

/*
 * Focuses the dialog's text field and asks the input method service to show its soft keyboard.
 */
package app.ui.dialog.keyboard

import android.content.Context.INPUT_METHOD_SERVICE
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import com.afollestad.materialdialogs.MaterialDialog

internal class ShowKeyboardTask(private val mTextField: View, private val mDialog: MaterialDialog) : Runnable {
    override fun run() {
        val editText = mTextField as EditText
        // Focus comes first so the keyboard has a focused view to attach to.
        editText.requestFocus()
        val imm = mDialog.windowContext.getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
        imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT)
    }
}

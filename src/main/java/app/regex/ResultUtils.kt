package app.regex

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import app.functions.Callback

object ResultUtils {
    /** Calls [callback] with the field's text after every change. */
    @JvmStatic
    fun attachWatcher(editText: EditText, callback: Callback) {
        editText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                callback(s?.toString() ?: "")
            }
        })
    }
}

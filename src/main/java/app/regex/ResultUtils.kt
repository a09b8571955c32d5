/*
 * Static helpers for Java callers: a text watcher that forwards each edit, and a find from an
 * offset that gives null instead of false.
 */
package app.regex

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import app.functions.Callback
import java.util.regex.MatchResult
import java.util.regex.Matcher

object ResultUtils {
    /** Calls [callback] with the field's text after every change. */
    @JvmStatic
    fun attachWatcher(editText: EditText, callback: Callback) {
        editText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            // Only the after hook forwards, so the callback sees the finished text once per
            // change.
            override fun afterTextChanged(s: Editable?) {
                // A null Editable is passed on as an empty string, so the callback always gets a
                // string.
                callback(s?.toString() ?: "")
            }
        })
    }

    /** The first match of [matcher] at or after [from] in [input], or null when there is none. */
    @JvmStatic
    fun findMatch(matcher: Matcher, from: Int, input: CharSequence): MatchResult? =
        if (matcher.find(from)) matcher.toMatchResult() else null
}

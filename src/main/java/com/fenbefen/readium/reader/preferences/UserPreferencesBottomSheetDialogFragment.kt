/*
 * Shows user preferences in a scrollable bottom sheet. Subclasses provide only the state model,
 * which Content renders with the title, and the dialog is set up with light dimming and a tall
 * sheet.
 */
package com.fenbefen.readium.reader.preferences

import android.app.Dialog
import android.os.Bundle
import androidx.compose.runtime.Composable
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.fenbefen.readium.utils.compose.ComposeBottomSheetDialogFragment
import preferences.UserPreferences
import preferences.UserPreferencesModel

abstract class UserPreferencesBottomSheetDialogFragment :
    ComposeBottomSheetDialogFragment(scrollable = true) {

    val title: String = "设置"

    abstract val state: UserPreferencesModel<*>

    @Composable
    final override fun Content() {
        UserPreferences(state, title)
    }

    final override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog

        dialog.window?.setDimAmount(0.1f)

        val behavior = dialog.behavior
        // Setting both peek and max height to 2000 pixels makes the sheet open at up to that
        // height instead of a short peek.
        behavior.peekHeight = 2000
        behavior.maxHeight = 2000

        return dialog
    }
}

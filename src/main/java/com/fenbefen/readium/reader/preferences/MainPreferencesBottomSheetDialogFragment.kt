package com.fenbefen.readium.reader.preferences

import androidx.fragment.app.activityViewModels
import preferences.UserPreferencesModel
import app.reader.ReaderViewModel

class MainPreferencesBottomSheetDialogFragment :
    UserPreferencesBottomSheetDialogFragment() {

    private val viewModel by activityViewModels<ReaderViewModel>()

    /**
     * Built lazily because the activity-scoped view model can only be reached once the fragment is
     * attached.
     */
    override val state: UserPreferencesModel<*> by lazy {
        UserPreferencesModel(viewModel.publication)
    }
}

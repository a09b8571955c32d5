/*
 * Gives the settings sheet an EPUB preferences model, built lazily from the activity-scoped
 * ReaderViewModel and reusing its coroutine scope, preference store and publication.
 */
package com.fenbefen.readium.reader.preferences

import androidx.fragment.app.activityViewModels
import androidx.lifecycle.viewModelScope
import org.readium.r2.navigator.epub.EpubNavigatorFactory
import preferences.UserPreferencesModel
import app.reader.ReaderViewModel

class MainPreferencesBottomSheetDialogFragment :
    UserPreferencesBottomSheetDialogFragment() {

    private val viewModel by activityViewModels<ReaderViewModel>()

    /**
     * Lazy, so the activity view model is first read when Content asks for state, after the
     * fragment is attached.
     */
    override val state: UserPreferencesModel<*> by lazy {
        UserPreferencesModel(viewModel.viewModelScope, viewModel.preferenceStore, EpubNavigatorFactory(viewModel.publication)::createPreferencesEditor)
    }
}

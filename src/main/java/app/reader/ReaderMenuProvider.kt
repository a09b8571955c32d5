/*
 * Builds the reader toolbar menu and handles its taps: opening the outline by event, saving a
 * bookmark at the current position, or showing the preferences sheet.
 */
package app.reader

import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import androidx.core.view.MenuProvider
import androidx.lifecycle.viewModelScope
import com.fenbefen.mx.R
import com.fenbefen.readium.reader.BaseReaderFragment
import com.fenbefen.readium.reader.preferences.MainPreferencesBottomSheetDialogFragment
import kotlinx.coroutines.launch

class ReaderMenuProvider(
    val fragment: BaseReaderFragment,
) : MenuProvider {

    override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
        menuInflater.inflate(R.menu.menu_reader, menu)

        // Visibility is only computed when the menu is created, so the item stays hidden until the
        // menu is rebuilt after a navigator appears.
        menu.findItem(R.id.universalPreferencesFragment).isVisible =
            (fragment.navigator != null)
    }

    override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
        when (menuItem.itemId) {
            R.id.bookmarks -> fragment.model.eventChannel.send(OpenOutlineEvent)
            R.id.bookmark -> {
                val model = fragment.model
                // Without a navigator there is no position to add. The
                // locator is read before launch, so the bookmark records the position at tap time.
                val locator = fragment.navigator?.currentLocator?.value ?: return true
                // The insert runs in the view model's scope, so it can finish after the fragment
                // is gone.
                model.viewModelScope.launch {
                    model.insertBookmark(locator)
                }
            }
            R.id.universalPreferencesFragment -> MainPreferencesBottomSheetDialogFragment().show(
                fragment.childFragmentManager,
                "Settings"
            )
            else -> return false
        }
        return true
    }
}

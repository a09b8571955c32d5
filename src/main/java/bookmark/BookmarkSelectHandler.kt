/*
 * Serves as a (Bookmark) -> Unit callback tied to a BookmarksFragment, matching the shape of the
 * delete and select callbacks that BookmarkAdapter takes.
 */
package bookmark

import android.os.Bundle
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.viewModelScope
import com.fenbefen.readium.outline.BookmarksFragment
import kotlinx.coroutines.launch
import app.model.Bookmark
import outline.ResultKey

/**
 * Kind 0 deletes the bookmark. Any other kind returns its locator to the caller under
 * ResultKey.requestKey.
 */
class BookmarkSelectHandler constructor(
  private val fragment: BookmarksFragment,
  private val kind: Int
) : (Bookmark) -> Unit {

  override fun invoke(param: Bookmark) {
    if (kind != 0) {
      val resultKey = ResultKey.requestKey
      val locator = param.toLocator()
      val bundle = Bundle()
      bundle.putParcelable("locator", locator)
      // The locator goes into the bundle under the key "locator", so a listener for requestKey
      // must read that key.
      fragment.setFragmentResult(resultKey, bundle)
    } else {
      val fragmentViewModel = fragment.viewModel
      // A bookmark without an id makes !! throw; deletion runs in the view model's scope, so it
      // does not depend on this fragment's view.
      val id: Long = param.id!!

      fragmentViewModel.viewModelScope.launch {
        fragmentViewModel.deleteBookmark(id)
      }
    }
  }
}

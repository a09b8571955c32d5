/*
 * Tells the list differ that two bookmarks are the same row when their ids match, and that a row
 * needs no rebind when bookId and resourceTitle are both equal.
 */
package bookmark

import androidx.recyclerview.widget.DiffUtil
import app.model.Bookmark

/**
 * 书签对比回调
 */
class BookmarkDiffCallback : DiffUtil.ItemCallback<Bookmark>() {

    override fun areItemsTheSame(oldItem: Bookmark, newItem: Bookmark): Boolean {
        return oldItem.id == newItem.id
    }

    override fun areContentsTheSame(oldItem: Bookmark, newItem: Bookmark): Boolean {
        return oldItem.bookId == newItem.bookId &&
                oldItem.resourceTitle == newItem.resourceTitle
    }
}

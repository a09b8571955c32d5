/*
 * Shows a publication's bookmarks in a RecyclerView list, with each row giving the chapter title,
 * how far through the resource it is and when it was created. Rows are built by inflating
 * listitem_bookmark into the binding, and each BookmarkViewHolder keeps a reference back to this
 * adapter; list updates are diffed by BookmarkDiffCallback. Binding wires the delete icon to
 * BookmarkActionListener kind 0, which calls onBookmarkDeleteRequested after a popup menu. It
 * wires the row itself to DispatchClickListener kind 0, which calls onBookmarkSelectedRequested.
 */
package bookmark

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.ListAdapter
import androidx.viewbinding.ViewBindings
import com.fenbefen.mx.R
import databinding.RenderPipeline
import app.model.Bookmark
import org.readium.r2.shared.publication.Publication as i0_2
import org.readium.r2.shared.publication.Link as u
import org.readium.r2.shared.util.Url
import org.joda.time.DateTime
import org.joda.time.format.DateTimeFormat
import org.joda.time.format.ISODateTimeFormat
import kotlin.math.roundToInt

class BookmarkAdapter(
    val publication: i0_2,
    val onBookmarkDeleteRequested: (Bookmark) -> Unit,
    val onBookmarkSelectedRequested: (Bookmark) -> Unit
) : ListAdapter<Bookmark, BookmarkViewHolder>(BookmarkDiffCallback()) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BookmarkViewHolder {
        val parentAdapter = this
        val view = LayoutInflater.from(parent.context).inflate(R.layout.listitem_bookmark, parent, false)
        // Each required child is looked up in turn, and the first missing one throws a
        // NullPointerException naming its resource id, so the layout must keep all four ids.
        val bookmarkChapterTitle = ViewBindings.findChildViewById<TextView>(view, R.id.bookmark_chapter_title)
        if (bookmarkChapterTitle != null) {
            val root = view as ConstraintLayout
            val bookmarkProgress = ViewBindings.findChildViewById<TextView>(view, R.id.bookmark_progress)
            if (bookmarkProgress != null) {
                val bookmarkProgressDescription = ViewBindings.findChildViewById<TextView>(view, R.id.bookmark_progress_description)
                if (bookmarkProgressDescription != null) {
                    val bookmarkDelete = ViewBindings.findChildViewById<ImageView>(view, R.id.bookmark_delete)
                    if (bookmarkDelete != null) {
                        val binding = RenderPipeline(root, bookmarkChapterTitle, bookmarkProgress, bookmarkProgressDescription, bookmarkDelete, 0)
                        return BookmarkViewHolder(parentAdapter, binding)
                    }
                    throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.bookmark_delete))
                }
                throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.bookmark_progress_description))
            }
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.bookmark_progress))
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.bookmark_chapter_title))
    }

    override fun onBindViewHolder(holder: BookmarkViewHolder, position: Int) {
        val bookmark = getItem(position)
        val binding = holder.binding
        val adapter = holder.adapter
        // The stored href must parse as a Url, otherwise the !! throws while binding.
        val href = Url(bookmark.resourceHref)!!
        val links = adapter.publication.tableOfContents.iterator()
        var match: String? = null
        var found = false
        // The title comes from the first table-of-contents entry whose url is equivalent to the
        // bookmark's, falling back to the entry's href when it has no title.
        while (links.hasNext()) {
            val link = links.next() as u
            if (link.url().isEquivalent(href)) {
                match = link.title ?: link.href.toString()
                found = true
                break
            }
        }
        // The reading order is searched the same way only when the table of contents had no match;
        // if neither matches, the placeholder text below is shown.
        val chapterTitle = if (!found) {
            match = null
            for (element in adapter.publication.readingOrder) {
                if (element.url().isEquivalent(href)) {
                    match = element.title ?: element.href.toString()
                    break
                }
            }
            match
        } else {
            match
        }

        (binding.chapterTitle as TextView).text = chapterTitle ?: "*Title Missing*"
        // Progression is a fraction of the resource: 0.374 becomes 37.4, rounds to 37 and shows
        // "37% through resource". When it is null, the progress text is left unchanged.
        val progress = bookmark.toLocator().locations.progression
        if (progress != null) {
            (binding.progressText as TextView).text = (progress.toDouble() * 100.0).roundToInt().toString() + "% through resource"
        }

        // The creation value is wrapped in a Joda DateTime and printed in the locale's short
        // date-time style.
        val resolver = DateTime(bookmark.creation)
        val formatter = DateTimeFormat.shortDateTime()
        val timestamp = if (formatter == null) {
            ISODateTimeFormat.dateTime().print(resolver)
        } else {
            formatter.print(resolver)
        }
        (binding.timestampText as TextView).text = timestamp

        // 绑定删除按钮点击事件
        (binding.deleteButton as ImageView).setOnClickListener(
            BookmarkActionListener(holder, adapter, 0, bookmark)
        )

        (binding.root as ConstraintLayout).setOnClickListener(
            DispatchClickListener(adapter, bookmark, 0)
        )
    }

    /**
     * Ids are row positions, so an id follows the position rather than the bookmark.
     */
    override fun getItemId(position: Int): Long = position.toLong()
}

/*
 * The private constructor takes every view, and each public constructor fills its own tab's views
 * and leaves the rest null. On the book tab topView, cardView and inputLayout are null, and on the
 * home tab iconView and titleView are. contentView is never null: it holds the list on the home
 * tab and the card on the book tab. The home-tab constructor always sets kind to 0.
 */
package databinding

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding

/**
 * The views of two tab layouts, both bound through this one class: the home
 * tab (`collection_fragment`: top view, card, input frame, list) and, with a kind, the book tab
 * (`book_fragment`: icon, title, the card as [contentView]).
 */
class RecommendQuestionBinding private constructor(
    val kind: Int,
    private val rootLayout: ConstraintLayout,
    val topView: View?,
    val cardView: View?,
    val inputLayout: View?,
    val contentView: View,
    val iconView: View?,
    val titleView: View?
) : ViewBinding {

    /** The home tab's views. */
    constructor(root: ConstraintLayout, topView: View, cardView: View, inputLayout: View, recyclerView: View) :
        this(0, root, topView, cardView, inputLayout, recyclerView, null, null)

    /** The book tab's views; its card is the content view. */
    constructor(kind: Int, root: ConstraintLayout, iconView: View, titleView: View, cardView: View) :
        this(kind, root, null, null, null, cardView, iconView, titleView)

    /** The home tab's list. */
    val recyclerview: View get() = contentView

    override fun getRoot(): View = rootLayout
}

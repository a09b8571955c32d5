/*
 * Maps an integer kind to a view holder class: each item keeps a factory built with one companion
 * constant, and createHolder wraps an inflated view in the matching holder.
 */
package list

import adapter.ItemViewHolder
import adapter.TitleViewHolder
import android.view.View
import app.ui.list.HeaderViewHolder
import app.ui.list.JinjuViewHolder
import app.ui.list.QuestionViewHolder
import chat.ui.JinjuTipViewHolder
import chat.ui.MediaViewHolder
import chat.ui.MessageViewHolder
import chat.ui.QuoteViewHolder
import chat.ui.SwipeViewHolder
import com.fenbefen.mx.R
import country.CountryViewHolder
import holder.JinjuCardViewHolder

/**
 * 列表通用样式工厂
 */
class HolderFactory(val kind: Int) {

    fun createHolder(view: View): ItemViewHolder = when(kind){
        EMPTY -> EmptyViewHolder(view)
        // Only title holders get a field set here, so their layout needs an R.id.tv_title view.
        TITLE_KIND -> TitleViewHolder(view).also { holder ->
            holder.titleView = view.findViewById(R.id.tv_title)
        }
        QUOTE_KIND -> QuoteViewHolder(view)
        TIP -> JinjuTipViewHolder(view)
        SWIPE_KIND -> SwipeViewHolder(view)
        IMAGE_KIND -> MediaViewHolder(view)
        MESSAGE_KIND -> MessageViewHolder(view)
        COUNTRY_KIND -> CountryViewHolder(view)
        JINJU -> JinjuCardViewHolder(view)
        JINJU_NEW -> JinjuViewHolder(view)
        QUESTION -> QuestionViewHolder(view)
        else -> HeaderViewHolder(view)
    }

    /**
     * Constants must stay distinct; a new kind needs a branch above or it falls through to the
     * header holder.
     */
    companion object {
        const val EMPTY = 0
        const val TITLE_KIND = 1
        const val QUOTE_KIND = 2
        const val TIP = 3
        const val SWIPE_KIND = 4
        const val IMAGE_KIND = 5
        const val MESSAGE_KIND = 6
        const val COUNTRY_KIND = 7
        const val JINJU = 8
        const val JINJU_NEW = 9
        const val QUESTION = 10
    }

}

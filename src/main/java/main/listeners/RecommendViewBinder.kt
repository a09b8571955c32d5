package main.listeners

import adapter.AdapterItem
import adapter.ItemViewHolder
import android.content.Intent
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import app.grid.ItemDelegate as ClickBinder
import app.chat.listener.SessionActionCallback
import com.factory.framework.base.BaseFragment
import com.fenbefen.mx.chat.api.ChatApi
import com.fenbefen.mx.main.MainFragment
import com.fenbefen.mx.main.bean.RecommendQuestion
import com.fenbefen.mx.main.ui.RecommendQuestionActivity
import app.ui.list.HeaderViewHolder
import app.ui.list.QuestionItem
import app.ui.list.QuestionViewHolder
import services.ServiceLocator

/**
 * The view type picks the holder class given to ClickBinder: TYPE_HEADER uses HeaderViewHolder,
 * every other value uses QuestionViewHolder.
 */
class RecommendViewBinder(val fragment: MainFragment, val viewType: Int) :
    ClickBinder(if (viewType == TYPE_HEADER) HeaderViewHolder::class.java else QuestionViewHolder::class.java) {

    companion object {
        private const val TYPE_QUESTION = 0
        private const val TYPE_HEADER = 1
    }

    /**
     * A header reacts to clicks on its content view rather than the whole row. Any view type other
     * than TYPE_QUESTION is treated as a header.
     */
    override fun resolveView(holder: ItemViewHolder): View =
        when (viewType) {
            TYPE_QUESTION -> (holder as QuestionViewHolder).itemView
            else -> (holder as HeaderViewHolder).binding.content
        }

    override fun onItemClick(v: View, holder: ItemViewHolder, item: AdapterItem) {
        when (viewType) {
            TYPE_QUESTION -> {
                holder as QuestionViewHolder
                // A non-question item yields a null id, which is still passed to create.
                val questionItem = item as? QuestionItem
                val question: RecommendQuestion? = questionItem?.question
                val call = (ServiceLocator.get(ChatApi::class.java) as ChatApi)
                    .create(bookId = question?.id)
                val baseFragment: BaseFragment = fragment
                // The call is subscribed through the fragment, and the callback receives the
                // clicked item.
                baseFragment.subscribeTo(call, SessionActionCallback(baseFragment, item, 1))
            }
            else -> {
                holder as HeaderViewHolder
                val hostFragment: Fragment = fragment
                val activity: FragmentActivity? = hostFragment.activity
                hostFragment.startActivity(Intent(activity, RecommendQuestionActivity::class.java))
            }
        }
    }
}

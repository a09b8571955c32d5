/*
 * Handles a successful response for the main screen, using the type given at construction to
 * choose whether to open a chat, add a generated item at the top of the list, or append
 * recommended questions to the fragment's adapter.
 */
package main.listeners

import androidx.recyclerview.widget.RecyclerView
import com.fenbefen.mx.chat.bean.CreateResult
import com.fenbefen.mx.main.MainFragment
import com.fenbefen.mx.main.bean.Jinju
import com.fenbefen.mx.main.bean.RecommendQuestion
import app.common.AppHelper
import app.ui.list.JinjuItem
import app.ui.list.QuestionItem
import callback.DataCallback
import tasks.RecyclerViewTask

/**
 * type decides how onSuccess reads its data; any value other than the two constants treats it as a
 * list of RecommendQuestion.
 */
class MainDataObserver(
    val fragment: MainFragment,
    type: Int
) : DataCallback(type) {

    companion object {
        const val TYPE_CREATE_CONVERSATION = 0
        const val TYPE_GENERATE_JJ = 1
    }

    @Suppress("UNCHECKED_CAST")
    override fun onSuccess(data: Any) {
        when (type) {
            TYPE_CREATE_CONVERSATION -> {
                val result = data as CreateResult
                AppHelper.openChat(fragment.activity, result.conversationId, true)
            }
            TYPE_GENERATE_JJ -> {
                val jinju = data as Jinju
                fragment.adapter.addItem(JinjuItem(jinju))
                val recyclerview = fragment.binding.recyclerview as RecyclerView
                // Scrolls to the top so the newly added item is visible, then posts a task that
                // runs after the current layout pass.
                recyclerview.scrollToPosition(0)
                recyclerview.post(RecyclerViewTask(recyclerview, 2))
            }
            else -> {
                var index = 0
                for (question in data as List<RecommendQuestion>) {
                    val adapter = fragment.adapter
                    val questionItem = QuestionItem(question, index)
                    val items = adapter.items
                    // size is read before appending, so it is the new item's position: with 3
                    // items and two questions, the notifications go to positions 3 and 4 while the
                    // items get indices 0 and 1.
                    val size = items.size
                    items.append(questionItem)
                    adapter.notifyItemInserted(size)
                    index++
                }
            }
        }
    }
}

/*
 * Handles the result of a session request by branching on kind. Kind 0 removes the payload item
 * from the list activity's adapter. Kinds 1, 2 and any other value read data as a CreateResult and
 * open the chat for its conversation id from the page in target. onComplete dismisses the dialog
 * only for kind 0. Every branch casts target, payload and data without checks, so the constructor
 * arguments must match the kind or a ClassCastException is thrown.
 */
package app.chat.listener

import app.common.AppHelper
import app.ui.list.QuestionItem
import callback.DataCallback
import com.fenbefen.mx.chat.SessionListActivity
import com.fenbefen.mx.chat.bean.CreateResult
import com.fenbefen.mx.main.MainFragment
import com.fenbefen.mx.main.ui.DailyDetailActivity
import com.fenbefen.mx.main.ui.RecommendQuestionActivity
import chat.ui.SessionItem

/**
 * 会话相关请求的结果回调，由 [kind] 选择处理方式，[target] 为发起请求的页面。
 *
 * [payload] 按 [kind] 为：会话列表项 [SessionItem]、推荐问题所在的列表项、或 Long。
 */
class SessionActionCallback(
    private val target: Any?,
    private val payload: Any?,
    private val kind: Int,
) : DataCallback() {
    override fun onSuccess(data: Any) {
        when (kind) {
            0 -> {
                val activity = target as SessionListActivity
                val item = payload as SessionItem
                activity.adapter.remove(item)
            }
            1 -> {
                val conv = data as CreateResult
                val fragment = target as MainFragment
                // A payload that is not a QuestionItem, or that has no nested question, yields
                // null, so the chat opens without a question.
                val question = (payload as? QuestionItem)?.question?.question
                AppHelper.openChat(fragment.activity, conv.conversationId, true, question)
            }
            2 -> {
                val conv = data as CreateResult
                AppHelper.openChat(target as DailyDetailActivity, conv.conversationId, true, null, true, payload as Long?)
            }
            else -> {
                // Any kind other than 0, 1 and 2 ends up here, so target must then be a
                // RecommendQuestionActivity.
                val id = data as CreateResult
                val activity = target as RecommendQuestionActivity
                val question = (payload as? QuestionItem)?.question?.question
                AppHelper.openChat(activity, id.conversationId, true, question)
            }
        }
    }

    override fun onComplete() {
        if (kind == 0) (target as SessionListActivity).dismissDialog()
    }
}

/*
 * Binds one answer message in a chat list. The text view shows a failure notice, an in-progress
 * hint or the content rendered as Markdown. The like and dislike buttons change the message's
 * evaluation status, queue an evaluation request and redraw both icons. Streamed updates arrive as
 * payloads: text chunks are appended until a zero Long re-renders the whole content.
 */
package chat.ui

import adapter.AdapterItem
import adapter.ItemViewHolder
import android.text.method.LinkMovementMethod
import androidx.core.view.isVisible
import app.network.ApiHolder
import com.fenbefen.mx.R
import com.fenbefen.mx.chat.api.ChatApi
import com.fenbefen.mx.chat.bean.Message
import io.noties.markwon.Markwon
import list.HolderFactory
import request.RequestExecutor
import util.Metrics

class AnswerMessageItem(val message: Message, val markwon: Markwon) : AdapterItem() {

    override fun getLayoutId() = 0x7f0b0039

    override fun getHolderFactory() = HolderFactory(5)

    override fun bind(holder: ItemViewHolder) {
        // The holder must be a MediaViewHolder, or this cast throws.
        val holder = holder as MediaViewHolder
        super.bind(holder)

        val binding = holder.binding
        // Failure is checked first, so a failed message shows the notice even when it has content.
        if (message.isFailed()) {
            binding.textView.text = "处理失败⚠️，可点击重发进行重新回答"
        } else if (message.content.isEmpty()) {
            binding.textView.text = ""
            binding.textView.hint = "正在回答中..."
        } else {
            binding.textView.text = markwon.toMarkdown(message.content)
        }
        // This makes links in the rendered Markdown respond to taps.
        binding.textView.movementMethod = LinkMovementMethod.getInstance()
        val optLayout = binding.optLayout
        // Messages from the system user get no option row.
        if (message.isSystemUser()) {
            Metrics.hide(optLayout)
        } else {
            optLayout.isVisible = true
        }
        binding.retryButton.setOnClickListener {
        }

        binding.likeButton.setOnClickListener {
            // The new state is sent: 1 liked, or 0 when the tap un-likes; the dislike button sends
            // 2 or 0 the same way.
            message.evaluationStatus = if (message.isLiked()) 0 else 1
            // This throws if the message has no id yet.
            submitEvaluation(message.evaluationStatus, message.id!!)
            // Disabling the button for 1000 ms blocks rapid repeated taps from queuing several
            // requests.
            it.isEnabled = false
            it.postDelayed({
                it.isEnabled = true
            }, 1000)
            refreshReactionIcons(holder)
        }

        binding.dislikeButton.setOnClickListener {
            // For example, tapping dislike on status 2 sends 0, and on status 0 or 1 it sends 2,
            // which also clears a like.
            message.evaluationStatus = if (message.isUnLiked()) 0 else 2
            submitEvaluation(message.evaluationStatus, message.id!!)
            it.isEnabled = false
            it.postDelayed({
                it.isEnabled = true
            }, 1000)
            refreshReactionIcons(holder)
        }
        // Recycled rows may still show another message's icons, so the icons are redrawn on every
        // bind.
        refreshReactionIcons(holder)
    }

    override fun bindPayloads(holder: ItemViewHolder, payloads: List<Any>) {
        val holder = holder as MediaViewHolder
        for (payload in payloads) {
            if (payload is String) {
                // A String payload is one streamed chunk, appended as raw text.
                holder.binding.textView.append(payload)
            } else if (payload is Long) {
                // A zero Long replaces the appended raw text with Markdown rendered from the full
                // content; other Longs are ignored.
                if (payload == 0L) {
                    holder.binding.textView.text = markwon.toMarkdown(message.content)
                }
            }
        }
    }

    fun refreshReactionIcons(holder: MediaViewHolder) {
        if (message.isLiked()) {
            holder.binding.likeButton.setImageResource(R.drawable.btn_liked)
        } else {
            holder.binding.likeButton.setImageResource(R.drawable.btn_like)
        }
        if (message.isUnLiked()) {
            holder.binding.dislikeButton.setImageResource(R.drawable.btn_unliked)
        } else {
            holder.binding.dislikeButton.setImageResource(R.drawable.btn_unlike)
        }
    }

    companion object {
        @JvmStatic
        fun submitEvaluation(kind: Int, messageId: Long) {
            RequestExecutor.enqueue(
                ApiHolder.createService(ChatApi::class.java).evaluation(messageId, kind),
                FeedbackItem(kind))
        }
    }
}

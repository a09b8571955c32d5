/*
 * List item that binds a JinjuTipView row. On every bind it sets the view's click handler and
 * enqueues a promts request for this item's session. The result is delivered to a ResultCallback
 * that holds the same view. The layout id and holder factory are fixed for every instance.
 */
package chat.ui

import adapter.AdapterItem
import adapter.ItemViewHolder
import app.chat.listener.ChatEventHandler
import app.chat.listener.ResultCallback
import app.network.ApiHolder
import com.fenbefen.mx.chat.api.ChatApi
import com.fenbefen.mx.chat.widget.JinjuTipView
import list.HolderFactory
import request.RequestExecutor

class JinjuTipItem(private val sessionId: Long, val clickHook: ChatEventHandler) : AdapterItem() {
    private val layoutId = 2131427380
    private val decoration = HolderFactory(3)
    override fun bind(holder: ItemViewHolder) {
        super.bind(holder)
        with(holder as JinjuTipViewHolder) {
            (binding.jinjuTipView as JinjuTipView).itemClick =
                androidx.compose.foundation.contextmenu.e(this@JinjuTipItem, 24)
            val tipView = binding.jinjuTipView as JinjuTipView
            // A new request is enqueued on each bind call, so rebinding a recycled holder sends
            // the request again.
            RequestExecutor.enqueue(
                ApiHolder.createService(ChatApi::class.java).promts("0", sessionId),
                ResultCallback(tipView, 2)
            )
        }
    }

    override fun getLayoutId() = layoutId

    override fun getHolderFactory() = decoration
}

/*
 * Handles clicks on list items for four screens, and each screen is picked by which constructor
 * ran. The constructor sets `kind`, keeps the screen as `owner` and passes the matching
 * view-holder class to `ItemDelegate`. `resolveView` and `onItemClick` both branch on `kind`, so
 * their casts only hold when holder, item and owner are the types that constructor expects. Kind 0
 * regenerates a chat answer: it drops the old answer item, opens an event stream with a signed
 * form body, and puts a new, empty answer at the old position. Kind 1 opens a chat, kind 2 returns
 * the picked country and dismisses the fragment, and kind 3 sends a request for a recommended
 * question.
 */
package app.chat.listener

import adapter.AdapterItem
import adapter.ItemViewHolder
import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import app.network.ApiHolder
import app.grid.ItemDelegate
import chat.ui.AnswerMessageItem
import chat.ui.MediaViewHolder
import chat.ui.SessionItem
import chat.ui.SwipeViewHolder
import com.factory.framework.base.BaseToolbarActivity
import com.factory.framework.ui.LoadMoreRecyclerView
import com.fenbefen.mx.chat.ChatActivity
import com.fenbefen.mx.chat.SessionListActivity
import com.fenbefen.mx.chat.api.ChatApi
import com.fenbefen.mx.chat.bean.Message
import com.fenbefen.mx.login.CountryCodeFragment
import com.fenbefen.mx.main.ui.RecommendQuestionActivity
import country.CountryCell
import country.CountryViewHolder
import eventsource.EventSource
import eventsource.EventSourceBuilder
import kotlin.jvm.internal.Ref
import app.common.AppHelper
import app.net.ApiHeaders
import app.net.ResourceCloser
import okhttp3.FormBody
import parser.EventParser
import app.ui.list.QuestionItem
import app.ui.list.QuestionViewHolder
import request.EventStreamFilter
import request.FormPart
import request.HeaderPart
import request.KeepAliveFilter
import request.RequestChain
import request.RequestPart
import request.RequestSpec
import request.TimeoutFilter
import util.NameUtils
import java.net.URI

class ChatItemDelegate : ItemDelegate {
    /**
     * Fixed at construction to 0–3. It picks the branch in both `resolveView` and `onItemClick`,
     * so it must agree with the runtime type of `owner`.
     */
    val kind: Int
    val owner: Any

    constructor(activity: ChatActivity) : super(MediaViewHolder::class.java) {
        kind = 0
        owner = activity
    }

    constructor(activity: SessionListActivity) : super(SwipeViewHolder::class.java) {
        kind = 1
        owner = activity
    }

    constructor(fragment: CountryCodeFragment) : super(CountryViewHolder::class.java) {
        kind = 2
        owner = fragment
    }

    constructor(activity: RecommendQuestionActivity) : super(QuestionViewHolder::class.java) {
        kind = 3
        owner = activity
    }

    /**
     * Gives the view inside each holder that takes the click. If the holder is not the class given
     * to `super`, the cast throws `ClassCastException`.
     */
    override fun resolveView(viewHolder: ItemViewHolder): View = when (kind) {
        0 -> (viewHolder as MediaViewHolder).binding.change as ImageView
        1 -> (viewHolder as SwipeViewHolder).binding.contentView as ConstraintLayout
        2 -> (viewHolder as CountryViewHolder).itemView
        else -> (viewHolder as QuestionViewHolder).itemView
    }

    override fun onItemClick(view: View, viewHolder: ItemViewHolder, rawModel: AdapterItem) {
        when (kind) {
            0 -> {
                viewHolder as MediaViewHolder
                val activity = owner as ChatActivity
                val adapter = activity.messageAdapter
                // replace the old answer with an empty one that the stream fills in
                val index = adapter.items.indexOf(rawModel).coerceAtLeast(0)
                adapter.remove(rawModel)
                val messageId = (rawModel as AnswerMessageItem).message.id
                val currentTimeMillis = System.currentTimeMillis()
                // The id is the hash of the current millisecond time, the role is "ASSISTANT" and
                // the text starts empty. The same time is stored as the timestamp.
                val message = Message(currentTimeMillis.hashCode().toLong(), "ASSISTANT", "", currentTimeMillis, 0)
                val messageItem = AnswerMessageItem(message, activity.markwon)
                val conversationId = activity.conversationId
                val callback = MessageAppender(StringBuilder(), message, activity, StringBuilder(), messageItem, 1)
                // Starts out empty. The listener and its `ResourceCloser` are built before the
                // `EventSource` exists, and this holder is filled in just before `connect`.
                val sourceRef = Ref.ObjectRef<EventSource>()
                val listener = StreamEventHandler(ResourceCloser(sourceRef, 1), callback)
                // The base address can be overridden with the `mx.stream.url` system property.
                // Event-stream, keep-alive and timeout filters are added to the spec.
                val spec = RequestSpec(URI.create(System.getProperty("mx.stream.url", "https://api.chatservice.example") + "/api/chat/regenerate"), null, null)
                    .with(EventStreamFilter())
                    .with(KeepAliveFilter())
                    .with(TimeoutFilter())
                // Holds the same two fields as the form body, so `sig` is computed over exactly
                // the values that are sent.
                val params = mapOf(
                    "conversationId" to conversationId.toString(),
                    "assistantMessageId" to messageId.toString()
                )
                // the signature is computed over the same form fields
                val body = FormBody.Builder()
                    .add("conversationId", conversationId.toString())
                    .add("assistantMessageId", messageId.toString())
                    .add("sig", NameUtils.signatureOf(params))
                    .build()
                val formPart: RequestPart = FormPart(body)
                // When the spec already has a part, the form is chained after it; otherwise the
                // form becomes the only part. The headers are layered in the same way next, so
                // they come after the form.
                val formSpec = RequestSpec(
                    spec.uri, spec.options,
                    if (spec.part != null) RequestChain(spec, formPart, 1) else formPart
                )
                val headerPart: RequestPart = HeaderPart(ApiHeaders.buildHeaders())
                val requestSpec = RequestSpec(
                    formSpec.uri, formSpec.options,
                    if (formSpec.part != null) RequestChain(formSpec, headerPart, 1) else headerPart
                )
                val request = RequestChain(requestSpec)
                request.parser = EventParser(7)
                val builder = EventSourceBuilder(listener, request)
                builder.retry = 10
                val eventSource = EventSource(builder)
                // Filled in before `connect`, so the closer can reach the source from the first
                // event on.
                sourceRef.element = eventSource
                eventSource.connect()
                // The new item is inserted at the saved index after the stream has started. Its
                // text grows as the stream delivers content.
                adapter.addItem(index, messageItem)
                activity.scrollToBottomDelayed(activity.binding.messageList as LoadMoreRecyclerView, 50L)
            }
            1 -> {
                viewHolder as SwipeViewHolder
                // A model that is not a `SessionItem`, or one with a null session, leaves the
                // click with no effect.
                val session = (rawModel as? SessionItem)?.session
                if (session != null) {
                    AppHelper.openChat(
                        owner as SessionListActivity, session.conversationId.toString(),
                        false, null, session.isQuoteType()
                    )
                }
            }
            2 -> {
                viewHolder as CountryViewHolder
                val country = (rawModel as CountryCell).country
                val fragment = owner as CountryCodeFragment
                // The callback is optional, but the fragment is dismissed in either case.
                fragment.onCountrySelected?.invoke(country)
                fragment.dismiss()
            }
            else -> {
                viewHolder as QuestionViewHolder
                val activity: BaseToolbarActivity = owner as RecommendQuestionActivity
                // When the model is not a `QuestionItem`, the request goes out with a null
                // `recommendedQuestionId`.
                val question = (rawModel as? QuestionItem)?.question
                activity.subscribeRequest(
                    ApiHolder.createService(ChatApi::class.java).createWithParams(recommendedQuestionId = question?.id),
                    SessionActionCallback(activity, rawModel, 3)
                )
            }
        }
    }
}

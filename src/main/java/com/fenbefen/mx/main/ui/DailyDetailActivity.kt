/*
 * Shows one quote taken from the shared companion field currentJinju, which is read only once in
 * onCreate. onCreate inflates the layout, checks each required child view in turn, builds the
 * binding, and wires the back, ask and share buttons. The content is rendered as Markdown with
 * clickable links. askJinju sends the quote id to the chat service, and shareJinju passes the
 * rendered text plus the source to the system share chooser.
 */
package com.fenbefen.mx.main.ui

import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import app.chat.listener.LinkConfigurator
import com.factory.framework.base.BaseToolbarActivity
import com.factory.framework.ui.RoundAspectRatioImageView
import com.fenbefen.mx.main.bean.Jinju
import databinding.DailyDetailBinding
import extensions.doOnClick
import io.noties.markwon.Markwon

class DailyDetailActivity : BaseToolbarActivity() {

    /**
     * Assigned only after every required view is found, so reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: DailyDetailBinding

    companion object {
        /**
         * Shared by all instances and left set after the activity finishes; when null, the content
         * renders from an empty string and the sender text is set to null, so it shows blank.
         */
        var currentJinju: Jinju? = null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Inflated with no parent, so the root stays detached until setContentView attaches it.
        val view = layoutInflater.inflate(2131427359, null, false)
        // id of the first required child view that is missing
        var missingId = 2131230858
        // Before each lookup, missingId is moved to the id being looked up, so a failed lookup
        // falls through and reports that exact view; for example, if ask exists but the next view
        // does not, 2131230888 is reported.
        val ask = ViewBindings.findChildViewById<TextView>(view, 2131230858)
        if (ask != null) {
            missingId = 2131230888
            // This view only has to exist; it is not passed to the binding.
            if (ViewBindings.findChildViewById<LinearLayout>(view, 2131230888) != null) {
                missingId = 2131230924
                val ivDailyBack = ViewBindings.findChildViewById<ImageView>(view, 2131230924)
                if (ivDailyBack != null) {
                    missingId = 2131230935
                    val tvDailyContent = ViewBindings.findChildViewById<TextView>(view, 2131230935)
                    if (tvDailyContent != null) {
                        missingId = 2131230951
                        if (ViewBindings.findChildViewById<RoundAspectRatioImageView>(view, 2131230951) != null) {
                            missingId = 2131231036
                            val tvSender = ViewBindings.findChildViewById<TextView>(view, 2131231036)
                            if (tvSender != null) {
                                missingId = 2131231347
                                val share = ViewBindings.findChildViewById<TextView>(view, 2131231347)
                                if (share != null) {
                                    // A root of any other type would throw ClassCastException
                                    // here.
                                    val layout = view as ConstraintLayout
                                    binding = DailyDetailBinding(layout, ask, ivDailyBack, tvDailyContent, tvSender, share)
                                    setContentView(layout)
                                    // Finishing does not clear currentJinju.
                                    binding.ivDailyBack.setOnClickListener {
                                        finish()
                                    }
                                    // Ask starts a chat on the quote; share offers it to other apps.
                                    binding.ask.doOnClick {
                                        askJinju()
                                    }
                                    binding.share.doOnClick {
                                        shareJinju()
                                    }

                                    val builder = Markwon.builder(this)
                                    builder.usePlugin(LinkConfigurator(2))
                                    val markwon = builder.build()

                                    // 设置内容
                                    binding.tvDailyContent.text = markwon.toMarkdown(currentJinju?.content ?: "")
                                    binding.tvDailyContent.movementMethod = LinkMovementMethod.getInstance() // 支持链接点击

                                    binding.tvSender.text = currentJinju?.contentSource
                                    // Returning skips the throw below, so execution only reaches
                                    // it when some lookup returned null.
                                    return
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName turns the numeric id into its package:type/name form for a readable
        // error.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun shouldApplyBottomInset(): Boolean {
        return true
    }

    /** Starts a conversation on the quote; SessionActionCallback kind 2 opens it asking about it. */
    fun askJinju() {
        // Null when no quote is set; the same value goes to both the request and the callback.
        val quoteId = currentJinju?.id
        subscribeRequest(
            app.network.ApiHolder.createService(com.fenbefen.mx.chat.api.ChatApi::class.java)
                .createWithParams(quoteId = quoteId),
            app.chat.listener.SessionActionCallback(this, quoteId, 2)
        )
    }

    /** Offers the quote and its source to other apps through the share chooser. */
    fun shareJinju() {
        // Taking the text from the TextView shares the rendered result rather than the raw
        // Markdown source, and listOfNotNull drops a null source; for example, content "Be kind"
        // with source "Anon" becomes "Be kind\nAnon", and with no source only "Be kind" remains.
        val text = listOfNotNull(binding.tvDailyContent.text?.toString(), currentJinju?.contentSource)
            .joinToString("\n")
        val send = android.content.Intent(android.content.Intent.ACTION_SEND)
            .setType("text/plain")
            .putExtra(android.content.Intent.EXTRA_TEXT, text)
        // A null chooser title leaves the system default title in place.
        startActivity(android.content.Intent.createChooser(send, null))
    }
}

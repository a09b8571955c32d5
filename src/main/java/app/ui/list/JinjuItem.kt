/*
 * Full-span list item that shows one Jinju: its content rendered as Markdown with tappable links,
 * and its source line. Taps on the content and on the whole row both go through
 * JinjuClickListener, with types 0 and 1.
 */
package app.ui.list

import adapter.AdapterItem
import adapter.ItemViewHolder
import android.text.method.LinkMovementMethod
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import app.chat.listener.LinkConfigurator
import com.fenbefen.mx.main.bean.Jinju
import list.HolderFactory
import io.noties.markwon.Markwon

class JinjuItem(val jinju: Jinju) : AdapterItem() {

    override fun getHolderFactory() = HolderFactory(9)
    override fun getLayoutId(): Int = 2131427381

    override fun bind(holder: ItemViewHolder) {
        val viewHolder = holder as JinjuViewHolder
        super.bind(viewHolder)

        // A new Markwon instance is built on every bind, so each rebind runs the builder and the
        // plugin setup again.
        val markdown = Markwon.builder(viewHolder.itemView.context)
                .usePlugin(LinkConfigurator(1))
                .build()
        with(viewHolder.binding) {
            this.content.apply {
                text = markdown.toMarkdown(jinju.content)
                // LinkMovementMethod lets links inside the rendered text receive touches.
                movementMethod = LinkMovementMethod.getInstance()
                setOnClickListener(JinjuClickListener(this@JinjuItem,0))
            }
            this.contentSource.text = jinju.contentSource

            val layoutParams = viewHolder.itemView.layoutParams as StaggeredGridLayoutManager.LayoutParams
            layoutParams.apply {
                isFullSpan = true
            }
            viewHolder.itemView.layoutParams = layoutParams
            viewHolder.itemView.setOnClickListener(JinjuClickListener(this@JinjuItem,1))
        }
    }


}

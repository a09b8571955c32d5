/*
 * One list item covers three row kinds, and the constructor picks the kind: a quote is kind 0, a
 * message is kind 1 and a group title string is kind 2. Each kind has its own layout id and holder
 * factory. bind casts the holder and the data by kind, so the holder made by the factory must
 * match the kind.
 */
package chat.ui

import adapter.AdapterItem
import adapter.ItemViewHolder
import com.fenbefen.mx.chat.bean.Message
import com.fenbefen.mx.chat.bean.MessageQuote
import io.noties.markwon.Markwon as TextFormatter
import list.HolderFactory
import adapter.TitleViewHolder

class MessageItem private constructor(
    private val kind: Int,
    private val data: Any,
    private val layoutId: Int,
    private val decoration: HolderFactory,
) : AdapterItem() {
    constructor(jinju: MessageQuote) : this(0, jinju, 2131427379, HolderFactory(2))
    constructor(message: Message) : this(1, message, 2131427384, HolderFactory(6))
    constructor(group: String) : this(2, group, 2131427376, HolderFactory(HolderFactory.TITLE_KIND))

    override fun bind(holder: ItemViewHolder) {
        super.bind(holder)
        // Kinds 0 and 1 cast to their holder and data types, and any other kind is treated as a
        // title.
        when (kind) {
            // A new Markwon instance is built on every bind of a quote row. Its markdown rendering
            // fills the content view, while the source is set as plain text.
            0 -> with(holder as QuoteViewHolder){
                val builder = TextFormatter.builder(itemView.context)
                val chatComponent = builder.build()
                binding.content.text = chatComponent.toMarkdown((data as MessageQuote).content)

                binding.contentSource.text = data.contentSource
            }
            // In the title branch below, a null titleView leaves the row with no text set.
            1 -> with(holder as MessageViewHolder) {
                binding.textView.text = (data as Message).content
            }
            else -> with(holder as TitleViewHolder) { titleView?.text = data as String }
        }
    }

    override fun getLayoutId() = layoutId
    override fun getHolderFactory() = decoration
}

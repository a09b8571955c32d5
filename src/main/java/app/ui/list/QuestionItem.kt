/*
 * List item that shows one recommended question and picks its row background from its position.
 */
package app.ui.list

import adapter.AdapterItem
import adapter.ItemViewHolder
import com.fenbefen.mx.main.bean.RecommendQuestion
import list.HolderFactory

class QuestionItem(
    val question: RecommendQuestion,
    val position: Int
) : AdapterItem() {
    override fun getLayoutId(): Int = 2131427382
    override fun getHolderFactory() = HolderFactory(10)


    override fun bind(holder: ItemViewHolder) {
        val viewHolder = holder as QuestionViewHolder
        super.bind(viewHolder)

        viewHolder.binding.run {
            this.questionText.text = question.question

            // Background cycles over three styles, two positions each
            val bgSelector = position % 6
            when {
                bgSelector <= 1->{
                    this.root.setBackgroundResource(2131165325)
                }
                bgSelector <= 3->{
                    this.root.setBackgroundResource(2131165326)
                }
                else->{
                    this.root.setBackgroundResource(2131165327)
                }
            }
        }


    }

}

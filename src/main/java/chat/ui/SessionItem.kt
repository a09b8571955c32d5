/*
 * Binds one chat session row and wires the delete button and the swipe listener. The row shows the
 * title, a preview of the last message, a relative time label, the answer count and a type label.
 * The time label first converts lastMessageAt to milliseconds. It then picks a bucket by elapsed
 * seconds: just now, minutes, hours, then day or week counts within the same month, and otherwise
 * a month-day or full date. All of this runs again on every bind call.
 */
package chat.ui

import adapter.AdapterItem
import adapter.ItemViewHolder
import android.widget.TextView
import app.chat.listener.SessionActionHandler
import appcontext.AppContextHolder
import com.factory.framework.ui.RoundTextView
import com.fenbefen.mx.chat.bean.Session
import com.fenbefen.mx.chat.widget.SwipeLayout
import util.Metrics
import list.HolderFactory
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

class SessionItem(
    val session: Session,
    val onMenuToggle: SessionActionHandler,
    val deleteHook: SessionActionHandler
) : AdapterItem() {
    private val layoutId = 2131427386
    private val decoration = HolderFactory(4)
    override fun bind(holder: ItemViewHolder) {
        super.bind(holder)
        with(holder as SwipeViewHolder) {
            (binding.title as TextView).text = session.title
            (binding.content as TextView).text = session.lastMessagePreview
            (binding.time as TextView).text = run {
                val lastMessageAt = session.lastMessageAt
                // A value with fewer than 13 characters is taken as seconds and multiplied by
                // 1000, so 1700000000 becomes 1700000000000. A 13-digit value is used as is.
                val unixTimestamp = if (lastMessageAt.toString().length < 13) lastMessageAt * 1000 else lastMessageAt
                //获取时间差
                val diffInSeconds =
                    ((System.currentTimeMillis() - unixTimestamp) / 1000).toInt()
                // 计算时间差
                if (unixTimestamp < 60 || diffInSeconds <= 60) {
                    // A zero or tiny timestamp also lands here, and so does any time in the
                    // future, because its difference is negative and so at most 60.
                    return@run "刚刚"  // 一分钟内
                }
                return@run when {
                    // Minutes are truncated, so 150 seconds gives 2分钟前.
                    diffInSeconds < 3600 -> "${
                        (diffInSeconds / 60).coerceAtLeast(1)
                    }分钟前"  // 一小时内
                    diffInSeconds < 86400 -> {  // 一天内
                        // Hours are truncated, so 7199 seconds gives 1小时前.
                        val hours = diffInSeconds / 3600
                        "${hours}小时前"
                    }
                    // 判断是否同一年
                    else -> {
                        // Past one day, calendar fields in the default time zone decide the label:
                        // same year and month shows days or weeks, same year only shows MM-dd, and
                        // otherwise yyyy-MM-dd.
                        val calendar1 = Calendar.getInstance().apply {
                            timeInMillis = unixTimestamp
                        }
                        val calendar2 = Calendar.getInstance().apply {
                            timeInMillis = System.currentTimeMillis()
                        }
                        if (calendar1.get(Calendar.YEAR) == calendar2.get(Calendar.YEAR)) {
                            if (calendar1.get(Calendar.MONTH) == calendar2.get(Calendar.MONTH)) {
                                // This is the day-of-month difference. For example, day 20 minus
                                // day 5 gives 15, shown as 2周前, while a difference of 7 or less
                                // shows as days, so 7 gives 7天前.
                                val week =
                                    calendar2.get(Calendar.DAY_OF_MONTH) - calendar1.get(Calendar.DAY_OF_MONTH)
                                if (week > 7) "${week.div(7)}周前" else "${week}天前"
                            } else {
                                SimpleDateFormat(
                                    "MM-dd",
                                    Locale.CHINA
                                ).format(Date(unixTimestamp))
                            }
                        } else {
                            SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(Date(unixTimestamp))
                        }
                    }
                }
            }
            // The count gets a fixed suffix. The type label below reads one of two string
            // resources, chosen by isQuoteType, through the application-wide context.
            binding.answer.text = "${session.messageCount} 条回答"
            (binding.type as RoundTextView).text =
                AppContextHolder.context.resources.getString(if (session.isQuoteType()) 2131755594 else 2131755589)
            // The swipe listener set on the next line receives both this item and the holder.
            Metrics.onClick(binding.delete as TextView, androidx.compose.foundation.contextmenu.e(this@SessionItem, 25))
            (binding.swipeLayout as SwipeLayout).setListener = SessionSwipeListener(this@SessionItem, this)
        }
    }

    override fun getLayoutId() = layoutId

    override fun getHolderFactory() = decoration
}

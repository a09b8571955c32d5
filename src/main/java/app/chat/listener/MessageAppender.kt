package app.chat.listener

import chat.ui.AnswerMessageItem
import com.fenbefen.mx.chat.ChatActivity
import com.fenbefen.mx.chat.bean.Message
import util.DimensionUtils

/** Receives streamed answer parts: status 0 appends content, status 1 ends the stream. */
class MessageAppender(
    private val buffer: StringBuilder,
    private val message: Message,
    private val activity: ChatActivity,
    @Suppress("UNUSED_PARAMETER") secondBuffer: StringBuilder,
    private val holder: AnswerMessageItem,
    private val mode: Int
) : (Int, String, Long) -> Unit {
    override fun invoke(status: Int, content: String, id: Long) {
        // mode only changes the status sent when the stream ends: 0 in mode 0, 1 in any other
        // mode.
        when (mode) {
            0 -> {
                // Statuses other than 0 and 1 are ignored.
                when (status) {
                    0 -> {
                        // The buffer gathers every part, so message.content holds the full text so
                        // far, while only the new part goes to the layout.
                        val full = buffer.append(content).toString()
                        message.id = id
                        // Calls to the activity go through runOnMainThread rather than running on
                        // the calling thread. The content changes there too, with the part it
                        // sends, so a row bound in between does not show the part twice.
                        DimensionUtils.runOnMainThread {
                            message.content = full
                            activity.submitOnLayout(holder, content)
                        }
                    }

                    1 -> {
                        message.content
                        DimensionUtils.runOnMainThread {
                            activity.updateStatus(holder, 0)
                        }
                    }
                }
            }

            else -> {
                when (status) {
                    0 -> {
                        val full = buffer.append(content).toString()
                        message.id = id
                        DimensionUtils.runOnMainThread {
                            message.content = full
                            activity.submitOnLayout(holder, content)
                        }
                    }

                    1 -> {
                        DimensionUtils.runOnMainThread {
                            activity.updateStatus(holder, 1)
                        }
                    }
                }
            }
        }
    }
}

package widgetbinding

import com.fenbefen.mx.chat.widget.JinjuTipView

/** The suggested-prompts row in the chat list (layout item_chat_jinju_tip, a JinjuTipView). */
class JinjuTipBinding(val root: JinjuTipView, val jinjuTipView: JinjuTipView, val kind: Int)

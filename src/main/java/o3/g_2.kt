/*
 * A view's inset padding is stored in three fields, then e applies it.
 */
package o3

/** A view padded by the system window insets: [l] bottom, [m_2] left, [n] right; [e] applies them. */
interface g_2 {
    var l: Int
    var m_2: Int
    var n: Int

    fun e()
}

package fd

import android.graphics.PointF

/** The web view's listener under its optimised name. */
typealias u = org.readium.r2.navigator.R2BasicWebView.Listener

/** A tap on the page: [b] where, [d] the element tapped. */
class t(@JvmField val b: PointF, @JvmField val d: Any?)

/** A decoration: [b] where it is (its [DecorationLocation.a] the resource's href). */
class j_2(@JvmField val a: String, @JvmField val b: DecorationLocation)

/** Where a decoration is: [a] the href of its resource. */
class DecorationLocation(@JvmField val a: String?)

/** A decoration added to its group. */
class k_2(@JvmField val a: j_2)

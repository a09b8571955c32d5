/*
 * Both text views are found once, when the holder is made; !! throws at once if the layout lacks
 * either id.
 */
package country

import adapter.ItemViewHolder
import android.view.View
import android.widget.TextView
import com.fenbefen.mx.R

/** Holds a country row (layout item_country). */
class CountryViewHolder(view: View) : ItemViewHolder(view) {
    val nameText: TextView = view.findViewById<TextView>(R.id.country_name)!!
    val codeText: TextView = view.findViewById<TextView>(R.id.country_code)!!
}

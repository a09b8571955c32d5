/*
 * Binds by looking up the list inside a given root view; getRoot returns that same view unchanged.
 */
package bindings

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.fenbefen.mx.R

/** The country code sheet's views (layout fragment_country_code). */
class CountryListBinding(private val rootView: View, val recyclerView: RecyclerView) : ViewBinding {
    override fun getRoot() = rootView

    companion object {
        /**
         * A root without recycler_view makes the !! throw NullPointerException.
         */
        @JvmStatic
        fun bind(view: View) = CountryListBinding(view, view.findViewById<RecyclerView>(R.id.recycler_view)!!)
    }
}

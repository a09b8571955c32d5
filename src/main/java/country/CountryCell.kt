/*
 * A list row for one country: it fills the name and the dialling code into a holder made for the
 * item_country layout.
 */
package country

import adapter.AdapterItem
import adapter.ItemViewHolder
import com.fenbefen.mx.R
import com.fenbefen.mx.login.bean.Country
import list.HolderFactory

/** A country row of the country code sheet: name on the left, "+code" on the right. */
class CountryCell(val country: Country) : AdapterItem() {

    override fun bind(holder: ItemViewHolder) {
        super.bind(holder)
        // Any holder other than a CountryViewHolder throws ClassCastException here.
        with(holder as CountryViewHolder) {
            nameText.text = country.name
            // A code of 86 is shown as "+86".
            codeText.text = "+${country.code}"
        }
    }

    override fun getLayoutId() = R.layout.item_country
    override fun getHolderFactory() = HolderFactory(HolderFactory.COUNTRY_KIND)
}

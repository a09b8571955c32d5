package holder

import adapter.ItemViewHolder
import android.view.View

/** The holder of HolderFactory's quote-card kind (JINJU); no row binds it. */
class JinjuCardViewHolder(view: View) : ItemViewHolder(view)

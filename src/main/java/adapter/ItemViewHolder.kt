package adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** A row of the list adapter; each row kind has its own subclass made by its HolderFactory. */
open class ItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

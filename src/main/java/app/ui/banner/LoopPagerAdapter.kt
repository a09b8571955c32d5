/*
 * Pager adapter with two modes chosen by constructor. Mode 0 inflates one banner view per drawable
 * id in a list. Mode 1 wraps another PagerAdapter and reports two extra pages so the pager can
 * loop. In mode 1, pager positions are mapped back to the wrapped adapter through getRealPosition.
 * Views for the first and last real pages are parked in a SparseArray instead of being destroyed.
 * Most lifecycle calls are forwarded to the wrapped adapter in mode 1 and to the base class
 * otherwise.
 */
package app.ui.banner

import android.os.Parcelable
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.viewpager.widget.PagerAdapter
import com.fenbefen.mx.R
import com.fenbefen.mx.guide.GuideActivity

class LoopPagerAdapter : PagerAdapter {

    /**
     * Holds the GuideActivity in mode 0 and the wrapped PagerAdapter in mode 1; every use casts it
     * according to mode.
     */
    val source: Any
    val mode: Int

    /**
     * A list of drawable resource ids in mode 0, or a SparseArray cache of items keyed by pager
     * position in mode 1.
     */
    var items: Any

    constructor(context: GuideActivity, imageIds: List<Int>) {
        mode = 0
        source = context
        items = imageIds
    }

    constructor(context: PagerAdapter) {
        mode = 1
        // 缓存数据
        items = SparseArray<Any>()
        source = context
    }

    /**
     * Only usable in mode 1 because source is cast to PagerAdapter. With count 3: position 0 maps
     * to 2, position 1 maps to 0, position 3 maps to 2, and position 4 maps to 0.
     */
    fun getRealPosition(position: Int): Int {
        //获取真实子view的数量
        val count = (source as PagerAdapter).count
        return if (count <= 1) {
            0
        } else {
            //空出来的两页分别放原有数据的后一位和前一位
            (position - 1 + count) % count
        }
    }

    override fun getCount(): Int {
        return when (mode) {
            0 -> (items as List<*>).size
            else -> {
                val count = (source as PagerAdapter).count
                // A wrapped count of 3 yields 5 pages, while 0 or 1 pages get no padding and so do
                // not loop.
                if (count > 1) {
                    // Add two to actual dataset size to provide looping
                    count + 2
                } else {
                    count
                }
            }
        }
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        when (mode) {
            0 -> {
                val itemView =
                    LayoutInflater.from(source as GuideActivity).inflate(R.layout.item_banner, container, false)
                itemView.findViewById<ImageView>(R.id.imageView)!!.setImageResource((items as List<Int>)[position])
                container.addView(itemView)
                return itemView
            }
            else -> {
                val realPosition = getRealPosition(position)
                // The lookup uses the pager position, not the real one. A hit is removed from the
                // cache and returned without asking the wrapped adapter.
                val cachedViewRef = (items as SparseArray<Any>)[position]
                val cachedView = if (cachedViewRef != null) {
                    (items as SparseArray<Any>).remove(position)
                    cachedViewRef
                } else {
                    (source as PagerAdapter).instantiateItem(container, realPosition)
                }
                return cachedView
            }
        }
    }

    override fun destroyItem(container: ViewGroup, position: Int, item: Any) {
        when (mode) {
            0 -> container.removeView(item as View)
            else -> {
                val count = (source as PagerAdapter).getCount()
                // Positions 1 and count are the first and last real pages, for example 1 and 3
                // when count is 3. Their items are kept in the cache rather than destroyed, so a
                // later instantiateItem at that same position returns them.
                if (position == 1 || position == count) {
                    (items as SparseArray<Any>).put(position, item)
                } else {
                    (source as PagerAdapter).destroyItem(container, getRealPosition(position), item)
                }
            }
        }
    }

    override fun isViewFromObject(view: View, item: Any): Boolean {
        return when (mode) {
            0 -> view == item
            else -> (source as PagerAdapter).isViewFromObject(view, item)
        }
    }

    override fun setPrimaryItem(container: ViewGroup, position: Int, item: Any) {
        when (mode) {
            // The raw pager position is passed through here without mapping by getRealPosition.
            1 -> (source as PagerAdapter).setPrimaryItem(container, position, item)
            else -> super.setPrimaryItem(container, position, item)
        }
    }

    override fun startUpdate(container: ViewGroup) {
        when (mode) {
            1 -> (source as PagerAdapter).startUpdate(container)
            else -> super.startUpdate(container)
        }
    }

    override fun finishUpdate(container: ViewGroup) {
        when (mode) {
            1 -> (source as PagerAdapter).finishUpdate(container)
            else -> super.finishUpdate(container)
        }
    }

    override fun notifyDataSetChanged() {
        when (mode) {
            1 -> {
                // Replacing the cache drops any parked items, so views from before the data change
                // are not handed back.
                items = SparseArray<Any>()
                super.notifyDataSetChanged()
            }
            else -> super.notifyDataSetChanged()
        }
    }

    override fun saveState(): Parcelable? {
        return when (mode) {
            // In mode 1, saving and restoring state is entirely delegated to the wrapped adapter.
            1 -> (source as PagerAdapter).saveState()
            else -> super.saveState()
        }
    }

    override fun restoreState(state: Parcelable?, loader: ClassLoader?) {
        when (mode) {
            1 -> (source as PagerAdapter).restoreState(state, loader)
            else -> super.restoreState(state, loader)
        }
    }
}

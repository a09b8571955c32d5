package androidx.activity.compose

import android.os.Bundle
import androidx.core.os.BundleCompat
import androidx.fragment.app.FragmentResultListener
import androidx.fragment.app.setFragmentResult
import com.fenbefen.readium.outline.OutlineFragment
import com.fenbefen.readium.reader.ReaderActivity
import org.readium.r2.shared.publication.Locator

/**
 * CallbackAdapter's fragment-result role (that merged class waits on media3 and others, pending):
 * variant 15 hands a result of the outline's pages on to the outline's own listeners; any other
 * variant is the reader activity going to the chosen "locator".
 */
class b_2(@JvmField val target: Any, private val variant: Int) : FragmentResultListener {
    override fun onFragmentResult(requestKey: String, result: Bundle) {
        when (variant) {
            15 -> (target as OutlineFragment).setFragmentResult(requestKey, result)
            else -> {
                val activity = target as ReaderActivity
                // A missing "locator" entry throws IllegalArgumentException before any navigation
                // happens.
                val locator = requireNotNull(BundleCompat.getParcelable(result, "locator", Locator::class.java))
                // The reader moves to the locator before the back stack is popped.
                activity.readerFragment.goTo(locator)
                activity.supportFragmentManager.popBackStack()
            }
        }
    }
}

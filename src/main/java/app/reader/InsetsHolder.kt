/*
 * A lifecycle observer that ties a back stack listener to the activity: added on create and
 * removed on destroy, so it stops firing once the activity is destroyed.
 */
package app.reader

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.fenbefen.readium.reader.ActivityReaderBinding
import com.fenbefen.readium.reader.ReaderActivity
import com.fenbefen.readium.reader.VisualReaderFragment

/**
 * While the activity lives, a change of its back stack (the outline shown over the reader or
 * popped) hides the system bars or refreshes the reader, and asks for the insets again
 * (BackStackChangedListener kind 0).
 */
class InsetsHolder(
    @JvmField val activity: ReaderActivity,
    @JvmField val fragment: VisualReaderFragment,
    @JvmField val layout: ActivityReaderBinding,
) : DefaultLifecycleObserver {

    /**
     * One instance is kept so the object removed on destroy is the same one added on create; kind
     * 0 selects its insets behaviour.
     */
    private val listener = BackStackChangedListener(this, 0)

    override fun onCreate(owner: LifecycleOwner) {
        activity.supportFragmentManager.addOnBackStackChangedListener(listener)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        activity.supportFragmentManager.removeOnBackStackChangedListener(listener)
    }
}

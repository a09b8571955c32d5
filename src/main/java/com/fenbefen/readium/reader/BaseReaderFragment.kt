/*
 * Base for reader screens. It gets the ReaderViewModel through the activity-owner producers, adds
 * the reader menu, and listens on pageChannel while the view lives. Subclasses supply navigator,
 * and goTo does nothing while it is null.
 */
package com.fenbefen.readium.reader

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelLazy
import app.importer.ReaderActionLambda
import app.reader.ReaderMenuProvider
import app.reader.ReaderViewModel
import app.reader.activityOwnerExtrasProducer
import app.reader.activityOwnerFactoryProducer
import app.reader.activityOwnerStoreProducer
import org.readium.r2.navigator.epub.EpubNavigatorFragment
import org.readium.r2.shared.publication.Locator

/** A reader fragment: the activity's model, the navigator once there, the reader menu. */
abstract class BaseReaderFragment : Fragment() {

    val model: ReaderViewModel by ViewModelLazy(
        ReaderViewModel::class,
        activityOwnerStoreProducer(this),
        activityOwnerFactoryProducer(this),
        activityOwnerExtrasProducer(this),
    )

    abstract val navigator: EpubNavigatorFragment?

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Passing viewLifecycleOwner removes the menu provider when the view is destroyed, so a
        // recreated view does not add a second copy.
        requireActivity().addMenuProvider(ReaderMenuProvider(this), viewLifecycleOwner)
        // Bookmark feedback: NoneState (added) or ClosedState (already there).
        @Suppress("UNCHECKED_CAST")
        model.pageChannel.receive(viewLifecycleOwner, ReaderActionLambda(2, this, null) as suspend (Any?) -> Any?)
    }

    /** Moves the reader to [locator]. */
    open fun goTo(locator: Locator) {
        // The second argument asks the navigator to animate the move.
        navigator?.go(locator, true)
    }
}

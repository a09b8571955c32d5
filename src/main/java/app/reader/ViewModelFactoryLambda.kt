/*
 * Returns a lambda that reads the host activity's default view-model factory only when invoked.
 */
package app.reader

import com.fenbefen.readium.reader.BaseReaderFragment

fun activityOwnerFactoryProducer(baseReaderFragment: BaseReaderFragment) = { baseReaderFragment.requireActivity().defaultViewModelProviderFactory }

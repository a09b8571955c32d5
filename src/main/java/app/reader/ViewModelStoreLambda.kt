/*
 * Lambdas yield the host activity's view-model store and creation extras, calling requireActivity
 * only when invoked, so the fragment must be attached then.
 */
package app.reader

import com.fenbefen.readium.reader.BaseReaderFragment

fun activityOwnerStoreProducer(baseReaderFragment: BaseReaderFragment) = { baseReaderFragment.requireActivity().viewModelStore }

fun activityOwnerExtrasProducer(baseReaderFragment: BaseReaderFragment) = { baseReaderFragment.requireActivity().defaultViewModelCreationExtras }

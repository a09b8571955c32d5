package app.manifest

/** The merged Parcelable creator, chosen by kind. */
typealias ParcelCreator<T> = app.reader.dispatch.KindedCreator<T>

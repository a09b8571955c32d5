/*
 * Both classes pick one Glide fetcher at construction, based on kind, and delegate every
 * DataFetcher call to it, so loading, cancelling and cleanup all follow the chosen fetcher. The
 * cast only widens the type parameter.
 */
package com.bumptech.glide.load.data

import android.content.ContentResolver
import android.content.res.AssetManager
import android.net.Uri

/** Glide's DataFetcher under its optimised name. */
typealias e = DataFetcher<*>

/** Glide's fetcher of a content Uri: kind 0 its stream, 1 its file descriptor, else its asset file descriptor. */
class a_2(resolver: ContentResolver, uri: Uri, kind: Int) : DataFetcher<Any> by (
    @Suppress("UNCHECKED_CAST")
    when (kind) {
        // Any kind other than 0 and 1 falls through to the asset file descriptor fetcher; in k_2,
        // any nonzero kind means a file descriptor.
        0 -> StreamLocalUriFetcher(resolver, uri)
        1 -> FileDescriptorLocalUriFetcher(resolver, uri)
        else -> AssetFileDescriptorLocalUriFetcher(resolver, uri)
    } as DataFetcher<Any>
)

/** Glide's fetcher of an asset path: kind 0 its stream, else its file descriptor. */
class k_2(assetManager: AssetManager, path: String, kind: Int) : DataFetcher<Any> by (
    @Suppress("UNCHECKED_CAST")
    (if (kind == 0) StreamAssetPathFetcher(assetManager, path) else FileDescriptorAssetPathFetcher(assetManager, path))
        as DataFetcher<Any>
)

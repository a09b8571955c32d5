package com.bumptech.glide.integration.webp

import com.bumptech.glide.module.LibraryGlideModule

/** Glide's WebP integration module (not served); the type com.bumptech.glide.d loads. */
open class WebpGlideModule : LibraryGlideModule()

package com.bumptech.glide

/** Glide's default request options factory under its optimised name. */
typealias b_2 = Glide.RequestOptionsFactory

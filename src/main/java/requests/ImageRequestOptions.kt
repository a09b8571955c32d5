/*
 * Gives Glide's RequestOptions a package-local name and adds no behaviour.
 */
package requests

typealias ImageRequestOptions = com.bumptech.glide.request.RequestOptions

/*
 * Glide RequestOptions whose fluent setters keep the subclass type. Every override forwards to the
 * same RequestOptions method and casts the result back to GlideRequestOptions, so chains such as
 * centerCrop then override stay typed. mergeFrom is the one added method, and GlideRequestManager
 * uses it when converting options. The casts succeed only while the superclass returns this object
 * or a copy of the same class.
 */
package app.glide;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;

public final class GlideRequestOptions extends RequestOptions {
    @Override
    public final RequestOptions apply(BaseRequestOptions options) {
        return (GlideRequestOptions) super.apply(options);
    }

    @Override
    public final RequestOptions autoClone() {
        return (GlideRequestOptions) super.autoClone();
    }

    @Override
    public final RequestOptions clone() {
        return (GlideRequestOptions) super.clone();
    }

    @Override
    public final RequestOptions decode(Class resourceClass) {
        return (GlideRequestOptions) super.decode(resourceClass);
    }

    @Override
    public final RequestOptions diskCacheStrategy(DiskCacheStrategy cacheStrategy) {
        return (GlideRequestOptions) super.diskCacheStrategy(cacheStrategy);
    }

    @Override
    public final RequestOptions centerCrop() {
        return (GlideRequestOptions) super.centerCrop();
    }

    @Override
    public final RequestOptions centerInside() {
        return (GlideRequestOptions) super.centerInside();
    }

    @Override
    public final RequestOptions circleCrop() {
        return (GlideRequestOptions) super.circleCrop();
    }

    @Override
    public final RequestOptions lock() {
        return (GlideRequestOptions) super.lock();
    }

    @Override
    public final RequestOptions override(int width, int height) {
        // For example, override(100, 200) sets the target size through the superclass and hands
        // back the options typed as GlideRequestOptions, ready for the next call.
        return (GlideRequestOptions) super.override(width, height);
    }

    @Override
    public final RequestOptions fitCenter() {
        return (GlideRequestOptions) super.fitCenter();
    }

    @Override
    public final RequestOptions set(Option option, Object value) {
        return (GlideRequestOptions) super.set(option, value);
    }

    @Override
    public final RequestOptions signature(Key signature) {
        return (GlideRequestOptions) super.signature(signature);
    }

    @Override
    public final RequestOptions skipMemoryCache(boolean skip) {
        return (GlideRequestOptions) super.skipMemoryCache(skip);
    }

    @Override
    public final RequestOptions transform(Transformation transformation) {
        return (GlideRequestOptions) super.transform(transformation);
    }

    @Override
    public final RequestOptions dontAnimate() {
        return (GlideRequestOptions) super.dontAnimate();
    }

    /**
     * Accepts any RequestOptions and merges it into this instance; GlideRequestManager uses this to convert
     * foreign options.
     */
    public final GlideRequestOptions mergeFrom(RequestOptions options) {
        // Calls super.apply directly, the same path as the apply override, so the merge behaves
        // like apply and only the declared return type differs.
        return (GlideRequestOptions) super.apply(options);
    }
}

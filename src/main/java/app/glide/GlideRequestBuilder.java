/*
 * A Glide request builder whose fluent methods keep the subclass type. Each override forwards to
 * the same superclass method and casts the result back to GlideRequestBuilder, so chained calls
 * stay on this type. GlideRequestManager.as creates these builders, which is what lets its own
 * casts succeed. The casts hold only while the superclass returns this builder or a copy of the
 * same class; any other object would raise ClassCastException at the cast. No override adds
 * behaviour beyond the cast.
 */
package app.glide;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.BaseRequestOptions;

public final class GlideRequestBuilder extends RequestBuilder {
    public GlideRequestBuilder(Glide glide, RequestManager requestManager, Class resourceClass, Context context) {
        super(glide, requestManager, resourceClass, context);
    }

    @Override
    public final RequestBuilder clone() {
        // The copy comes from the superclass clone, which keeps the runtime class, so the cast
        // holds for it as well.
        return (GlideRequestBuilder) super.clone();
    }

    @Override
    public final RequestBuilder load(Drawable drawable) {
        return (GlideRequestBuilder) super.load(drawable);
    }

    @Override
    public final RequestBuilder load(Object model) {
        return (GlideRequestBuilder) super.load(model);
    }

    @Override
    public final RequestBuilder apply(BaseRequestOptions options) {
        return (GlideRequestBuilder) super.apply(options);
    }

    @Override
    public final BaseRequestOptions decode(Class resourceClass) {
        return (GlideRequestBuilder) super.decode(resourceClass);
    }

    @Override
    public final BaseRequestOptions diskCacheStrategy(DiskCacheStrategy cacheStrategy) {
        // The options-style methods are declared to return BaseRequestOptions, so a caller still
        // needs a cast to reach RequestBuilder methods such as load.
        return (GlideRequestBuilder) super.diskCacheStrategy(cacheStrategy);
    }

    @Override
    public final BaseRequestOptions centerCrop() {
        return (GlideRequestBuilder) super.centerCrop();
    }

    @Override
    public final BaseRequestOptions lock() {
        return (GlideRequestBuilder) super.lock();
    }

    @Override
    public final BaseRequestOptions override(int width, int height) {
        return (GlideRequestBuilder) super.override(width, height);
    }

    @Override
    public final BaseRequestOptions fitCenter() {
        return (GlideRequestBuilder) super.fitCenter();
    }

    @Override
    public final BaseRequestOptions set(Option option, Object value) {
        return (GlideRequestBuilder) super.set(option, value);
    }

    @Override
    public final BaseRequestOptions signature(Key signature) {
        return (GlideRequestBuilder) super.signature(signature);
    }

    @Override
    public final BaseRequestOptions skipMemoryCache(boolean skip) {
        return (GlideRequestBuilder) super.skipMemoryCache(skip);
    }

    @Override
    public final BaseRequestOptions transform(Transformation transformation) {
        return (GlideRequestBuilder) super.transform(transformation);
    }

    @Override
    public final BaseRequestOptions transform(Transformation[] transformations) {
        return (GlideRequestBuilder) super.transform(transformations);
    }

    @Override
    public final BaseRequestOptions dontAnimate() {
        return (GlideRequestBuilder) super.dontAnimate();
    }

    @Override
    public final RequestBuilder getDownloadOnlyRequest() {
        return (GlideRequestBuilder) super.getDownloadOnlyRequest();
    }
}

/*
 * A Glide RequestManager that keeps builders and options on the app's subclass types. Because as
 * creates every builder, asBitmap, asDrawable and load can cast their results. setRequestOptions
 * converts any options to GlideRequestOptions before storing them.
 */
package app.glide;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;

import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.bumptech.glide.request.RequestOptions;

public final class GlideRequestManager extends RequestManager {
    public GlideRequestManager(Glide glide, Lifecycle lifecycle, RequestManagerTreeNode treeNode, Context context) {
        super(glide, lifecycle, treeNode, context);
    }

    @Override
    public final RequestBuilder as(Class resourceClass) {
        // Every builder this manager creates is a GlideRequestBuilder, which the casts in asBitmap and asDrawable
        // rely on.
        return new GlideRequestBuilder(this.glide, this, resourceClass, this.context);
    }

    @Override
    public final RequestBuilder asBitmap() {
        return (GlideRequestBuilder) super.asBitmap();
    }

    @Override
    public final RequestBuilder asDrawable() {
        // Drawable requests go through as, so they get the subclass builder.
        return (GlideRequestBuilder) as(Drawable.class);
    }

    @Override
    public final RequestBuilder load(Drawable drawable) {
        return (GlideRequestBuilder) super.load(drawable);
    }

    @Override
    public final void setRequestOptions(RequestOptions options) {
        // Options already of the subclass pass through unchanged; any other RequestOptions is
        // copied into a fresh GlideRequestOptions through mergeFrom, so the stored options are the
        // subclass either way.
        if (options instanceof GlideRequestOptions) {
            super.setRequestOptions((GlideRequestOptions) options);
        } else {
            super.setRequestOptions(new GlideRequestOptions().mergeFrom(options));
        }
    }
}

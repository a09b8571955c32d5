package app.glide;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;

import connectivity.j_2;

public final class GlideRequestManager extends RequestManager {
    public GlideRequestManager(Glide glide, t0.d lifecycle, j_2 treeNode, Context context) {
        super(glide, lifecycle, treeNode, context);
    }

    @Override
    public final RequestBuilder b(Class resourceClass) {
        // Every builder this manager creates is a GlideRequestBuilder, which the casts in c and d
        // rely on.
        return new GlideRequestBuilder(this.a, this, resourceClass, this.b);
    }

    @Override
    public final RequestBuilder c() {
        return (GlideRequestBuilder) super.c();
    }

    @Override
    public final RequestBuilder d() {
        // Drawable requests go through b, so they get the subclass builder.
        return (GlideRequestBuilder) b(Drawable.class);
    }

    @Override
    public final RequestBuilder g(Drawable drawable) {
        return (GlideRequestBuilder) super.g(drawable);
    }

    @Override
    public final void j(w0.e options) {
        // Options stored by the base are always GlideRequestOptions; other types are merged into a
        // fresh instance first.
        if (options instanceof GlideRequestOptions) {
            super.j((GlideRequestOptions) options);
        } else {
            super.j(new GlideRequestOptions().mergeFrom(options));
        }
    }
}

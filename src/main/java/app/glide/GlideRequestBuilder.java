package app.glide;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;

import storage.i;
import storage.n;

import g0.l;

/**
 * Overrides cast back to GlideRequestBuilder so chained calls keep this type; each depends on the
 * base returning this class.
 */
public final class GlideRequestBuilder extends RequestBuilder {
    public GlideRequestBuilder(Glide glide, RequestManager requestManager, Class resourceClass, Context context) {
        super(glide, requestManager, resourceClass, context);
    }

    @Override
    public final RequestBuilder A_2() {
        return (GlideRequestBuilder) super.A_2();
    }

    @Override
    public final RequestBuilder C(Drawable drawable) {
        return (GlideRequestBuilder) super.C(drawable);
    }

    @Override
    public final RequestBuilder D(Object model) {
        // Delegates to E rather than the base D.
        return (GlideRequestBuilder) E(model);
    }

    @Override
    public final w0.a_2 a(w0.a_2 options) {
        // Uses y_3 instead of the base a, so both paths apply options the same way.
        return (GlideRequestBuilder) super.y_3(options);
    }

    @Override
    public final w0.a_2 c_3() {
        return (GlideRequestBuilder) super.A_2();
    }

    @Override
    public final Object clone() {
        // clone and c_3 both go through A_2.
        return (GlideRequestBuilder) super.A_2();
    }

    @Override
    public final w0.a_2 d(Class resourceClass) {
        return (GlideRequestBuilder) super.d(resourceClass);
    }

    @Override
    public final w0.a_2 e(l cacheStrategy) {
        return (GlideRequestBuilder) super.e(cacheStrategy);
    }

    @Override
    public final w0.a_2 f() {
        n0.l strategy = n0.l.b;
        return (GlideRequestBuilder) super.f();
    }

    @Override
    public final w0.a_2 k() {
        // Sets q_2 directly and returns this without calling the base method.
        this.q_2 = true;
        return this;
    }

    @Override
    public final w0.a_2 l(int width, int height) {
        return (GlideRequestBuilder) super.l(width, height);
    }

    @Override
    public final w0.a_2 m() {
        return (GlideRequestBuilder) super.m();
    }

    @Override
    public final w0.a_2 o(i option, Object value) {
        return (GlideRequestBuilder) super.o(option, value);
    }

    @Override
    public final w0.a_2 p(e0.f_2 signature) {
        return (GlideRequestBuilder) super.p(signature);
    }

    @Override
    public final w0.a_2 q(boolean skip) {
        return (GlideRequestBuilder) super.q(true);
    }

    @Override
    public final w0.a_2 r(n transformation) {
        return (GlideRequestBuilder) s(transformation, true);
    }

    @Override
    public final w0.a_2 v(n[] transformations) {
        return (GlideRequestBuilder) super.v(transformations);
    }

    @Override
    public final w0.a_2 w() {
        return (GlideRequestBuilder) super.w();
    }

    @Override
    public final RequestBuilder x() {
        return (GlideRequestBuilder) super.x();
    }

    @Override
    public final RequestBuilder y_3(w0.a_2 options) {
        return (GlideRequestBuilder) super.y_3(options);
    }
}

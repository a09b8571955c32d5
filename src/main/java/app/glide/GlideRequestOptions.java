package app.glide;

import storage.i;
import storage.n;

import g0.l;

/**
 * Each override casts the base result back to this class so chained calls keep the subclass type;
 * a cast fails if the base returns another type.
 */
public final class GlideRequestOptions extends w0.e {
    @Override
    public final w0.a_2 a(w0.a_2 options) {
        return (GlideRequestOptions) super.a(options);
    }

    @Override
    public final w0.a_2 b() {
        return (GlideRequestOptions) super.b();
    }

    @Override
    public final w0.a_2 c_3() {
        return (GlideRequestOptions) super.c_3();
    }

    @Override
    public final Object clone() {
        // clone goes through c_3 rather than Object.clone.
        return (GlideRequestOptions) super.c_3();
    }

    @Override
    public final w0.a_2 d(Class resourceClass) {
        return (GlideRequestOptions) super.d(resourceClass);
    }

    @Override
    public final w0.a_2 e(l cacheStrategy) {
        return (GlideRequestOptions) super.e(cacheStrategy);
    }

    @Override
    public final w0.a_2 f() {
        n0.l strategy = n0.l.b;
        return (GlideRequestOptions) super.f();
    }

    @Override
    public final w0.a_2 g() {
        return (GlideRequestOptions) super.g();
    }

    @Override
    public final w0.a_2 h() {
        return (GlideRequestOptions) super.h();
    }

    @Override
    public final w0.a_2 k() {
        // Sets q_2 directly and returns this without calling the base method.
        this.q_2 = true;
        return this;
    }

    @Override
    public final w0.a_2 l(int width, int height) {
        return (GlideRequestOptions) super.l(width, height);
    }

    @Override
    public final w0.a_2 m() {
        return (GlideRequestOptions) super.m();
    }

    @Override
    public final w0.a_2 o(i option, Object value) {
        return (GlideRequestOptions) super.o(option, value);
    }

    @Override
    public final w0.a_2 p(e0.f_2 signature) {
        return (GlideRequestOptions) super.p(signature);
    }

    @Override
    public final w0.a_2 q(boolean skip) {
        return (GlideRequestOptions) super.q(skip);
    }

    @Override
    public final w0.a_2 r(n transformation) {
        // Routes through s with true instead of the base r.
        return (GlideRequestOptions) s(transformation, true);
    }

    @Override
    public final w0.a_2 w() {
        return (GlideRequestOptions) super.w();
    }

    /**
     * Accepts any w0.e and merges it into this instance; GlideRequestManager uses this to convert
     * foreign options.
     */
    public final GlideRequestOptions mergeFrom(w0.e options) {
        return (GlideRequestOptions) super.a(options);
    }
}

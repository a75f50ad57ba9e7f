package com.meta.android.mpg.a.b;

/**
 * Stand-in for the ad service's callbacks: a() shown, b() clicked, c() closed, a(code, message)
 * failed to show.
 */
public interface a_2 {

    void a();

    void b();

    void c();

    void a(int code, String message);

    /**
     * Video callbacks: also a(closed) with a flag, d() skipped and e() rewarded.
     */
    interface a_3 extends a_2 {

        void a(Boolean closed);

        void d();

        void e();
    }
}

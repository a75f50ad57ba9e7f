/*
 * Requests a full-screen video through the singleton's a(pos, listener) with an a_2.a_3 callback,
 * allowing at most one request per timerLimit measured from lastTime. The first call stamps
 * lastTime and proceeds; later calls inside the window return without a request. Only the
 * callback's c() moves lastTime forward; the other callbacks log or do nothing.
 */
package org.cocos2dx.javascript;

import android.util.Log;

import com.meta.android.mpg.a.b.a_2;

public class FullVideoAdContainer extends BaseAdContainer{

    private boolean success;
    /**
     * The bound is inclusive: 90000 ms after lastTime a show is still rejected, while 90001 ms
     * passes.
     */
    private long timerLimit = 90 * 1000L;
    private long lastTime = 0L;

    public FullVideoAdContainer(int adId){
        super("视频", adId);
    }

    @Override
    public void show() {

        success = false;

        if (lastTime == 0L) {
            lastTime = System.currentTimeMillis();
        } else {
            Log.i("xxx","Full wait time = "+(System.currentTimeMillis() - lastTime));
            if (lastTime != 0 && System.currentTimeMillis() - lastTime <= timerLimit) {
                return;
            }
        }

        com.meta.android.mpg.a.a_2.a().a(pos, new a_2.a_3() {
                    @Override
                    public void a() {
                        Log.d("xxx", "onAdShow");
                    }

                    @Override
                    public void a(Boolean o) {
                    }

                    @Override
                    public void b() {
                        Log.d("xxx", "onAdClick");
                    }

                    @Override
                    public void c() {
                        Log.d("xxx", "FullVideo onAdClose   ");
                        // Restarting the window here means that if c() fires at t = 100 s, the
                        // next request is accepted from just after t = 190 s.
                        lastTime = System.currentTimeMillis();
                    }

                    @Override
                    public void d() {
                        Log.d("xxx", "onAdClickSkip");

                    }

                    @Override
                    public void e() {

                    }

                    @Override
                    public void a(int i, String s) {
                        // A failed show leaves lastTime unchanged, so the failure still counts
                        // against the 90 s window.
                        Log.d("xxx", "FullVideo onAdShowFailed = " + i + " s = " + s );
                    }
                });

    }
}

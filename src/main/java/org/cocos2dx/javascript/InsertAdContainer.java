/*
 * Follows the same throttle as the full-video container but with a plain a_2 listener. Requests go
 * to the singleton's a(pos, listener) at most once per 90 s, and only the listener's c() moves
 * lastTime forward.
 */
package org.cocos2dx.javascript;

import android.util.Log;

import com.meta.android.mpg.a.b.a_2;

public class InsertAdContainer extends BaseAdContainer {
    /**
     * The bound is inclusive, so a second show exactly 90000 ms after lastTime is ignored.
     */
    private long timerLimit = 90 * 1000L;
    private long lastTime = 0L;

    public InsertAdContainer(int adId){
        super("插屏", adId);
    }

    @Override
    public void show() {
        if (lastTime == 0L) {
            lastTime = System.currentTimeMillis();
        } else {
            Log.i("xxx","Insert wait time = "+(System.currentTimeMillis() - lastTime));
            if (lastTime != 0 && System.currentTimeMillis() - lastTime <= timerLimit) {
                return;
            }
        }

        com.meta.android.mpg.a.a_2.a().a(pos, new a_2() {
                    @Override
                    public void a() {
                    }

                    @Override
                    public void b() {

                    }

                    @Override
                    public void c() {
                        lastTime = System.currentTimeMillis();
                    }

                    @Override
                    public void a(int i, String s) {
                        // Failure only logs; lastTime keeps its value, so a retry waits out the
                        // rest of the window.
                        Log.i("xxx", "InsertAdContainer onAdShowFailed  i = " + i + " s = " + s);
                    }
                });

    }
}

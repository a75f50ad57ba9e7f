/*
 * Gates banner display behind two checks before passing the inherited pos to the singleton
 * returned by the fully qualified a_2.a(): closeCount must be below LIMIT, and more than
 * bannerTimerLimit must have passed since lastTime. The anonymous callback feeds both checks: its
 * a() refreshes lastTime and its c() counts toward the limit.
 */
package org.cocos2dx.javascript;

import android.util.Log;

import com.meta.android.mpg.a.b.a_2;

public class BannerAdContainer extends BaseAdContainer {

    /**
     * Once closeCount reaches 5, showBanner returns at once for the life of this object, since
     * nothing here resets the count.
     */
    private final int LIMIT = 5;
    private int closeCount = 0;
    /**
     * The check uses <=, so a call exactly 60000 ms after lastTime is still refused and 60001 ms
     * passes.
     */
    private long bannerTimerLimit = 60 * 1000L;//banner 两次展示之间的最短间隔（毫秒）
    private long lastTime = 0L;
    private boolean isShowing;
    private int wid;
    private int hei;
    private int offsetY;
    private int offsetX;
    private int dx;
    private int dy;

    public BannerAdContainer(int adId) {
        super("横幅", adId);
        closeCount = 0;
    }

    @Override
    public void show(int dx,int dy,int offsetx,int offsety) {
        showBanner(pos);
    }

    @Override
    public void hide() {
        // Calls c() on the same singleton that showBanner uses; closeCount and lastTime are left
        // as they are.
        com.meta.android.mpg.a.a_2.a().c();
    }

    private void showBanner(int pos) {
        if (closeCount >= LIMIT) {
            return;
        }
        // The very first call stamps lastTime and falls through to show, so the interval only
        // applies from the second call on; a refused call does not move lastTime.
        if (lastTime == 0L) {
            lastTime = System.currentTimeMillis();
        } else {
            Log.i("xxx","banner wait time = "+( System.currentTimeMillis() - lastTime));
            if (lastTime != 0 && System.currentTimeMillis() - lastTime <= bannerTimerLimit) {
                return;
            }
        }

        // lastTime is refreshed again in the callback's a(), so once that fires the interval
        // counts from that moment rather than from the request.
        com.meta.android.mpg.a.a_2.a().b(pos, new a_2() {

                    @Override
                    public void a() {
                        lastTime = System.currentTimeMillis();
                    }

                    @Override
                    public void b() {

                    }

                    @Override
                    public void c() {
                        // Each c() counts once; with LIMIT 5, the fifth c() makes every later
                        // showBanner return early.
                        closeCount++;
                    }

                    @Override
                    public void a(int i, String s) {
                        Log.i("xxx","showBannerAd onAdShowFailed i = " + i + " s = " + s);
                    }
                });
    }
}

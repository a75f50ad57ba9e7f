/*
 * Shows a rewarded video through the singleton's a(pos, listener) with no throttling, and reports
 * the outcome to script through NativeTS. success is cleared on each show, set by the listener's
 * e() and read in c(), which sends rewardAdClose with "true" or "false". The listener's a(int,
 * String) sets status to AdStatus.ERROR and sends rewardAdError.
 */
package org.cocos2dx.javascript;

import android.util.Log;

import com.meta.android.mpg.a.b.a_2;

public class RewardAdContainer extends BaseAdContainer {

    /**
     * Shared between show and the listener; the value sent from c() is true only if e() fired
     * after the latest show.
     */
    private boolean success;

    public RewardAdContainer(int adId) {
        super("视频", adId);
    }

    @Override
    public void show() {
        // Cleared before the request so that a reward from an earlier show is not reported for
        // this one.
        success = false;
        com.meta.android.mpg.a.a_2.a().a(pos, new a_2.a_3() {
                    @Override
                    public void a() {
                        Log.d("xxx", "onAdShow");
                    }

                    @Override
                    public void a(Boolean aBoolean) {
                        Log.d("xxx", "onAdClose");
                    }

                    @Override
                    public void b() {
                        Log.d("xxx", "onAdClick");
                    }

                    @Override
                    public void c() {
                        // If e() fired first, this sends {"op":"rewardAdClose","success":"true"};
                        // otherwise success is "false".
                        NativeTS.native2ts("rewardAdClose", new String[]{"success", success ? "true" : "false"});
                    }

                    @Override
                    public void d() {
                        Log.d("xxx", "onAdClickSkip");

                    }

                    @Override
                    public void e() {
                        Log.d("xxx", "onAdReward");
                        success = true;
                    }

                    @Override
                    public void a(int i, String s) {
                        Log.d("xxx", "showVideoAd onAdShowFailed = " + i + " s = " + s);
                        status = AdStatus.ERROR;
                        NativeTS.native2ts("rewardAdError");
                    }
                });

    }
}

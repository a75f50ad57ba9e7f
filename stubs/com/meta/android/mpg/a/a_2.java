package com.meta.android.mpg.a;

import android.util.Log;

/**
 * Stand-in for the ad service; there is no ad network or ad view here. Each request plays through
 * on the calling thread as a finished ad would, and every ad shown is logged under the tag "ads".
 * A position id of 0 or less has no ad: the failure callback gets a code and a message instead.
 */
public class a_2 {

    private static final a_2 INSTANCE = new a_2();

    private int bannerPos;

    public static a_2 a() {
        return INSTANCE;
    }

    /** Banner: reports shown and stays up. */
    public void b(int pos, com.meta.android.mpg.a.b.a_2 callback) {
        if (noAd(pos, callback)) return;
        bannerPos = pos;
        Log.i("ads", "banner " + pos);
        callback.a();
    }

    /** Takes the banner down, if one is up; nothing is called back. */
    public void c() {
        if (bannerPos == 0) return;
        Log.i("ads", "hide banner " + bannerPos);
        bannerPos = 0;
    }

    /** Interstitial: reports shown, then closed. */
    public void a(int pos, com.meta.android.mpg.a.b.a_2 callback) {
        if (noAd(pos, callback)) return;
        Log.i("ads", "interstitial " + pos);
        callback.a();
        callback.c();
    }

    /** Video, rewarded or full-screen: reports shown, rewarded, then closed. */
    public void a(int pos, com.meta.android.mpg.a.b.a_2.a_3 callback) {
        if (noAd(pos, callback)) return;
        Log.i("ads", "video " + pos);
        callback.a();
        callback.e();
        callback.c();
    }

    private static boolean noAd(int pos, com.meta.android.mpg.a.b.a_2 callback) {
        if (pos > 0) return false;
        callback.a(-1, "no ad for position " + pos);
        return true;
    }
}

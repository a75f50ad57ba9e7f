package org.cocos2dx.javascript;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * The launcher. Holds the ad containers that NativeTS fills on initParams, and covers the game with
 * a launch cover until the script says it is ready.
 */
public class AppActivity extends Cocos2dxActivity {

    /**
     * Holds the most recently created activity; a recreated activity replaces it.
     */
    public static AppActivity appActivity;

    public BannerAdContainer bannerAdContainer;
    public RewardAdContainer rewardAdContainer;
    public InsertAdContainer insertAdContainer;
    public FullVideoAdContainer fullvideoAdContainer;

    private View launchCover;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        appActivity = this;
        // Added after super.onCreate, so it lies over whatever the content view already holds.
        launchCover = new View(this);
        launchCover.setBackgroundColor(Color.WHITE);
        addContentView(launchCover, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * The game has loaded: take the launch cover away.
     */
    public void ready() {
        // The cover is set to null once it is removed, so a second ready() does nothing.
        if (launchCover != null) {
            ((ViewGroup) launchCover.getParent()).removeView(launchCover);
            launchCover = null;
        }
    }
}

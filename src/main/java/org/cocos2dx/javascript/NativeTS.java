/*
 * Carries messages between Java and the script engine in both directions as small JSON objects
 * keyed by op. Outgoing messages are built by string concatenation and evaluated on the GL thread
 * as a call to Platforms.platformCtrl.native2ts. Incoming messages are parsed on the UI thread
 * with the imported a_2 and dispatched to AppActivity. initParams must arrive before any show or
 * hide op has an effect, because each ad op is skipped while its container field is still null.
 */
package org.cocos2dx.javascript;

import android.util.Log;

import d.a.a_2;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

/**
 * Java和TypeScript交互
 */
public class NativeTS {
    /**
     * native -> ts
     * @param op 操作标识
     * - rewardAdClose 激励视频关闭
     * - rewardAdError 加载激励视频错误
     */
    public static void native2ts(String op) {
        // Produces {"op":"…"} by concatenation; op is inserted without escaping, so it must not
        // contain double quotes or backslashes.
        _native2ts("{\"op\":\"" + op + "\"}");
    }

    /**
     * native -> ts
     * @param op 操作标识
     * @param params 键值交替排列的参数
     */
    public static void native2ts(String op, String[] params){
        // params alternate key and value: {"success","true"} appends ,"success":"true", and a null
        // value is written as JSON null. The array must have even length, or params[i+1] throws
        // ArrayIndexOutOfBoundsException.
        String paramsString = "";
        for (int i = 0; i < params.length; i+=2) {
            paramsString += ",\"" + params[i] + "\":" + (params[i+1] == null ? "null" : ("\"" + params[i+1] + "\""));
        }
        _native2ts("{\"op\":\"" + op + "\"" + paramsString + "}");
    }

    private static void _native2ts(String re) {
        // Only queues the call on the GL thread and returns. re is placed inside a single-quoted
        // literal, so it must not contain a single quote.
        AppActivity.appActivity.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                Log.i("xxx","native2ts 发送："+re);
                Cocos2dxJavascriptJavaBridge.evalString("Platforms.platformCtrl.native2ts('"+re+"')");
            }
        });
    }

    /**
     * ts -> native
     * @param data 数据
     */
    public static void ts2native(final String data) {
        // Parsing and dispatch are posted to the UI thread, so ts2native returns before the op is
        // handled.
        AppActivity.appActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                Log.i("xxx", "ts2native 接收：" + data);

                a_2 json = new a_2();
                // If a(data) returns false, the message is logged and dropped.
                if (!json.a(data)) {
                    Log.e("xxx", "解析 JSON 失败！");
                    return;
                }

                String op = json.b("op");
                // Ops are matched by exact, case-sensitive comparison; an unmatched op only logs.
                if (op.equals("ready")) {
                    AppActivity.appActivity.ready();
                } else if (op.equals("initParams")) {
                    // Each ID goes through Integer.parseInt, so a non-numeric ID throws here and
                    // the containers after it are not created. Sending initParams again replaces
                    // all four containers and discards their throttle state.
                    AppActivity.appActivity.bannerAdContainer = new BannerAdContainer(Integer.parseInt(json.b("bannerId")));
                    AppActivity.appActivity.rewardAdContainer = new RewardAdContainer(Integer.parseInt(json.b("rewardId")));
                    AppActivity.appActivity.insertAdContainer = new InsertAdContainer(Integer.parseInt(json.b("insertId")));
                    AppActivity.appActivity.fullvideoAdContainer = new FullVideoAdContainer(Integer.parseInt(json.b("fullVideoId")));
                } else if (op.equals("showBannerAd")) {
                    // The four values from c() are passed to show in the order dx, dy, offsetX,
                    // offsetY.
                    if (AppActivity.appActivity.bannerAdContainer != null) AppActivity.appActivity.bannerAdContainer.show(json.c("dx"),json.c("dy"),json.c("offsetX"),json.c("offsetY"));
                } else if (op.equals("hideBannerAd")) {
                    if (AppActivity.appActivity.bannerAdContainer != null) AppActivity.appActivity.bannerAdContainer.hide();
                } else if (op.equals("showRewardAd")) {
                    if (AppActivity.appActivity.rewardAdContainer != null) AppActivity.appActivity.rewardAdContainer.show();
                } else if(op.equals("showInsertAd")){
                    if (AppActivity.appActivity.insertAdContainer != null) AppActivity.appActivity.insertAdContainer.show();
                } else if(op.equals("showFullVideoAd")){
                    if (AppActivity.appActivity.fullvideoAdContainer != null) AppActivity.appActivity.fullvideoAdContainer.show();
                } else if (op.equals("vibrateShort")) {
                    // type maps to a duration: light 25 ms, medium 40 ms, heavy 50 ms; any other
                    // type does not vibrate.
                    String type = json.b("type");
                    if (type.equals("light")) {
                        ToolUtils.vibrateGame(AppActivity.appActivity, 25);
                    } else if (type.equals("medium")) {
                        ToolUtils.vibrateGame(AppActivity.appActivity, 40);
                    } else if (type.equals("heavy")) {
                        ToolUtils.vibrateGame(AppActivity.appActivity, 50);
                    }
                } else if (op.equals("vibrateLong")) {
                    // vibrateLong always uses a fixed 75 ms one-shot.
                    ToolUtils.vibrateGame(AppActivity.appActivity, 75);
                } else {
                    Log.e("xxx", "未知 op：" + op);
                }
            }
        });
    }
}

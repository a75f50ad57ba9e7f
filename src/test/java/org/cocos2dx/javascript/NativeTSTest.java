/*
 * Drives NativeTS with JSON messages as the script side sends them, then reads the results back
 * from the log. Replies to the script are logged under "evalString" and ad calls under "ads". Each
 * message is followed by idling the main looper, so queued work has run before any assertion. A
 * fresh AppActivity is built before each test because the ad containers belong to it and
 * initParams fills them.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.os.Vibrator;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class NativeTSTest {

    /**
     * The ids mix quoted strings and a bare number; both forms come through as positions (banner
     * 11, interstitial 13) because the reader's c(key) uses optInt, which turns "11" into 11.
     */
    private static final String INIT =
            "{\"op\":\"initParams\",\"bannerId\":\"11\",\"rewardId\":12,\"insertId\":\"13\",\"fullVideoId\":\"14\"}";

    @Before
    public void start() {
        // Setting up the activity sets AppActivity.appActivity, which the messages below act on.
        Robolectric.buildActivity(AppActivity.class).setup();
    }

    private static void send(String json) {
        NativeTS.ts2native(json);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static List<String> logs(String tag) {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }

    @Test
    public void rewardAdTellsTheScriptHowItEnded() {
        send(INIT);
        send("{\"op\":\"showRewardAd\"}");
        // With rewardId 12 the ad plays through as shown, rewarded and closed, and the script is
        // told the ad closed with success "true".
        assertEquals(List.of("Platforms.platformCtrl.native2ts('{\"op\":\"rewardAdClose\",\"success\":\"true\"}')"), logs("evalString"));

        ShadowLog.clear();
        // A rewardId of 0 has no ad, so the failure callback fires and the script gets
        // rewardAdError instead of a close.
        send(INIT.replace("\"rewardId\":12", "\"rewardId\":0"));
        send("{\"op\":\"showRewardAd\"}");
        assertEquals(List.of("Platforms.platformCtrl.native2ts('{\"op\":\"rewardAdError\"}')"), logs("evalString"));
    }

    @Test
    public void bannerShowsOnceInItsWindowAndHides() {
        send("{\"op\":\"showBannerAd\",\"dx\":1,\"dy\":2,\"offsetX\":3,\"offsetY\":4}");
        // Before initParams there is no banner container to show, so nothing reaches the ad
        // service.
        assertEquals(List.of(), logs("ads"));

        send(INIT);
        send("{\"op\":\"showBannerAd\",\"dx\":1,\"dy\":2,\"offsetX\":3,\"offsetY\":4}");
        // A second show while the banner is already up logs nothing, so only one "banner 11"
        // appears.
        send("{\"op\":\"showBannerAd\",\"dx\":1,\"dy\":2,\"offsetX\":3,\"offsetY\":4}");
        send("{\"op\":\"hideBannerAd\"}");
        assertEquals(List.of("banner 11", "hide banner 11"), logs("ads"));
    }

    @Test
    public void insertAndFullVideoKeepTheirCooldowns() {
        send(INIT);
        send("{\"op\":\"showInsertAd\"}");
        send("{\"op\":\"showInsertAd\"}");
        send("{\"op\":\"showFullVideoAd\"}");
        send("{\"op\":\"showFullVideoAd\"}");
        // The second insert and the second full video, sent straight after the first, are both
        // held back, so each kind is logged once.
        assertEquals(List.of("interstitial 13", "video 14"), logs("ads"));
    }

    @Test
    public void vibratesForEachKnownType() {
        Vibrator vibrator = (Vibrator) AppActivity.appActivity.getSystemService(Context.VIBRATOR_SERVICE);
        send("{\"op\":\"vibrateShort\",\"type\":\"strong\"}");
        // "strong" is not a known type, so no vibration is started and the duration stays 0.
        assertEquals(0, shadowOf(vibrator).getMilliseconds());
        String[][] cases = {{"light", "25"}, {"medium", "40"}, {"heavy", "50"}};
        for (String[] c : cases) {
            send("{\"op\":\"vibrateShort\",\"type\":\"" + c[0] + "\"}");
            assertEquals(Long.parseLong(c[1]), shadowOf(vibrator).getMilliseconds());
        }
        send("{\"op\":\"vibrateLong\"}");
        // vibrateLong runs for 75 ms, longer than any of the short types.
        assertEquals(75, shadowOf(vibrator).getMilliseconds());
    }

    @Test
    public void native2tsWritesNullValuesBare() {
        // The array holds key and value pairs in order; a null value is written as bare null, not
        // as a quoted string.
        NativeTS.native2ts("x", new String[]{"a", "1", "b", null});
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("Platforms.platformCtrl.native2ts('{\"op\":\"x\",\"a\":\"1\",\"b\":null}')"), logs("evalString"));
    }

    @Test
    public void unknownOpAndBadJsonAreOnlyLogged() {
        send(INIT);
        ShadowLog.clear();
        send("{\"op\":\"dance\"}");
        // Text that does not parse as JSON is rejected by the reader's a(text) and only logged.
        send("not json");
        List<String> errors = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("xxx")) {
            if (item.type == android.util.Log.ERROR) errors.add(item.msg);
        }
        // Both the unknown op and the unparsed text give one error each under "xxx"; the unknown
        // op's message ends with its name, and neither reaches the script or the ad service.
        assertEquals(2, errors.size());
        assertTrue(errors.get(0).endsWith("dance"));
        assertEquals(List.of(), logs("evalString"));
        assertEquals(List.of(), logs("ads"));
    }
}

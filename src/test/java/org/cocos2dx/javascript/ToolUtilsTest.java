/*
 * Exercises the ToolUtils helpers against a real AppActivity. It covers files under the app's
 * external files directory, MD5 and Base64, order ids, GMT offset strings, dp and px conversion,
 * the clipboard, the network check and image download from a local HTTP server. Expected values
 * are worked out independently where possible, such as MD5 through MessageDigest and timestamps
 * through SimpleDateFormat.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HexFormat;
import java.util.TimeZone;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowNetwork;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class ToolUtilsTest {

    private AppActivity activity;

    @Before
    public void start() {
        activity = Robolectric.buildActivity(AppActivity.class).setup().get();
    }

    /**
     * The saved content need not be readable the moment saveFile returns, so readFile is polled
     * every 50 ms up to 100 times (about five seconds). The last assertion then fails with both
     * contents shown if it never matched.
     */
    private static void awaitContent(String name, String content) throws InterruptedException {
        for (int i = 0; i < 100 && !content.equals(ToolUtils.readFile(name)); i++) {
            Thread.sleep(50);
        }
        assertEquals(content, ToolUtils.readFile(name));
    }

    private static String md5(byte[] data) throws Exception {
        return HexFormat.of().formatHex(MessageDigest.getInstance("MD5").digest(data));
    }

    @Test
    public void filesUnderExternalFilesDir() throws Exception {
        ToolUtils.saveFile("/save/a.txt", "first\nline".getBytes(StandardCharsets.UTF_8));
        // readFile drops line breaks, so "first\nline" reads back as "firstline".
        awaitContent("/save/a.txt", "firstline");
        assertTrue(ToolUtils.isFileExit("/save/a.txt"));
        // Saving to the same path again replaces the content rather than appending, as the next
        // check expects "second" alone.
        ToolUtils.saveFile("/save/a.txt", "second".getBytes(StandardCharsets.UTF_8));
        awaitContent("/save/a.txt", "second");
        // A path with a leading slash resolves under getExternalFilesDir(null): "/save/a.txt"
        // lands at save/a.txt there.
        assertTrue(new File(activity.getExternalFilesDir(null), "save/a.txt").isFile());

        ToolUtils.delFile("/save/a.txt");
        assertFalse(ToolUtils.isFileExit("/save/a.txt"));
        // After deletion readFile gives null, not an empty string.
        assertNull(ToolUtils.readFile("/save/a.txt"));

        File tree = new File(ToolUtils.getExternalStorageDirectory(), "tree");
        new File(tree, "x/y").mkdirs();
        new FileOutputStream(new File(tree, "x/y/z.txt")).close();
        new FileOutputStream(new File(tree, "w.txt")).close();
        // RecursionDeleteFile removes nested directories, their files and the root directory
        // itself.
        ToolUtils.RecursionDeleteFile(tree);
        assertFalse(tree.exists());
    }

    @Test
    public void md5OfStringAndFile() throws Exception {
        // Non-ASCII text checks that getMD5 hashes the UTF-8 bytes of the string.
        byte[] text = "游戏 md5".getBytes(StandardCharsets.UTF_8);
        assertEquals(md5(text), ToolUtils.getMD5("游戏 md5"));

        File file = new File(activity.getFilesDir(), "m.bin");
        byte[] data = new byte[3000];
        // The byte cast keeps the low 8 bits, so the data varies across the whole range: for
        // example i = 40 gives 280, stored as 24.
        for (int i = 0; i < data.length; i++) data[i] = (byte) (i * 7);
        try (OutputStream out = new FileOutputStream(file)) {
            out.write(data);
        }
        assertEquals(md5(data), ToolUtils.getFileMD5(file));
        // A missing file yields null instead of an exception.
        assertNull(ToolUtils.getFileMD5(new File(activity.getFilesDir(), "missing")));
    }

    @Test
    public void base64() {
        assertEquals("aGVsbG8g5ri45oiP", ToolUtils.getBase64("hello 游戏"));
        // A null input gives an empty string.
        assertEquals("", ToolUtils.getBase64(null));
    }

    @Test
    public void orderIdIsDateTimeAndSixDigits() {
        String before = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
        String id = ToolUtils.getOrderId();
        String after = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
        // Expected form: "A", a 14-digit yyyyMMddHHmmss stamp, then six digits not starting with
        // 0, that is 100000 to 999999.
        assertTrue(id, id.matches("A\\d{14}[1-9]\\d{5}"));
        String stamp = id.substring(1, 15);
        // The stamp is bracketed by times taken just before and after the call, so a second
        // boundary crossed in between still passes. The fixed-width digit stamps sort as strings
        // in time order.
        assertTrue(id, stamp.compareTo(before) >= 0 && stamp.compareTo(after) <= 0);
    }

    @Test
    public void timeZoneAsGmtOffset() {
        // -12600000 ms is 3.5 hours behind, so the sign is minus, the hours are 03 and the minutes
        // are 30.
        assertEquals("GMT-03:30", ToolUtils.createGmtOffsetString(true, true, -12600000));
        TimeZone saved = TimeZone.getDefault();
        try {
            // Kathmandu's +5:45 tests a zone whose offset is not a whole number of hours. The
            // default zone is restored in finally so later tests keep their zone.
            TimeZone.setDefault(TimeZone.getTimeZone("Asia/Kathmandu"));
            assertEquals("GMT+05:45", ToolUtils.getCurrentTimeZone());
        } finally {
            TimeZone.setDefault(saved);
        }
    }

    @Test
    @Config(qualifiers = "xhdpi")
    public void dpAndPxAtDensityTwo() {
        // xhdpi gives density 2: 10 dp becomes 20 px, and 3 px becomes 1.5 dp, which comes out as
        // 2, so px2dip rounds rather than truncates.
        assertEquals(20, ToolUtils.dip2px(activity, 10));
        assertEquals(2, ToolUtils.px2dip(activity, 3));
    }

    @Test
    public void copiesToClipboard() {
        ToolUtils.coypString(activity, "copied");
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copied text is expected as the first item of the clipboard's primary clip.
        assertEquals("copied", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void networkAvailableOnlyWhenConnected() {
        ConnectivityManager manager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // All networks are cleared first, so only the ones added below count.
        shadowOf(manager).clearAllNetworks();
        shadowOf(manager).addNetwork(ShadowNetwork.newInstance(1), ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        // A disconnected network alone gives false; once a connected one is added the check is
        // true, though the disconnected one remains.
        assertFalse(ToolUtils.isNetworkAvailable(activity));
        shadowOf(manager).addNetwork(ShadowNetwork.newInstance(2), ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        assertTrue(ToolUtils.isNetworkAvailable(activity));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void downloadsAnImage() throws Exception {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A 3 by 2 bitmap is encoded to PNG in memory; NATIVE graphics mode is needed so that
        // encoding and decoding are real and the size survives the round trip.
        Bitmap.createBitmap(3, 2, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        // Port 0 lets the system choose a free loopback port, which is read back when building the
        // base URL.
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            // Every other path gets non-image bytes with status 200, so the null for a.txt comes
            // from decoding failing, not from an HTTP error.
            byte[] body = exchange.getRequestURI().getPath().equals("/a.png") ? png.toByteArray() : "not an image".getBytes();
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        try {
            String base = "http://127.0.0.1:" + server.getAddress().getPort();
            Bitmap bitmap = new ToolUtils().getUrlBitMap(base + "/a.png");
            assertNotNull(bitmap);
            assertEquals(3, bitmap.getWidth());
            assertEquals(2, bitmap.getHeight());
            assertNull(new ToolUtils().getUrlBitMap(base + "/a.txt"));
        } finally {
            // stop(0) shuts the server down without waiting for open exchanges, even when an
            // assertion has failed.
            server.stop(0);
        }
    }
}

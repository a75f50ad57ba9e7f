/*
 * Checks under Robolectric that the manifest's launcher is an AppActivity and that starting it
 * sets App.app and AppActivity.appActivity. It also checks that the launch cover stays as the only
 * child of the content view until a ready message arrives through NativeTS.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {

    @Test
    public void startsFromManifestWithCoverUntilReady() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        assertNotNull(launch);
        // The launcher class is read from the manifest's launch intent rather than named here, so
        // a manifest pointing at a class that is not an AppActivity fails at asSubclass.
        Class<? extends AppActivity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(AppActivity.class);
        AppActivity activity = Robolectric.buildActivity(launcher, launch).setup().get();

        assertSame(context, App.app);
        assertSame(activity, AppActivity.appActivity);
        ViewGroup content = activity.findViewById(android.R.id.content);
        assertEquals(1, content.getChildCount());

        NativeTS.ts2native("{\"op\":\"ready\"}");
        // Work posted to the main looper runs only when the looper is idled, so the cover can be
        // gone only after this step.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, content.getChildCount());
    }
}

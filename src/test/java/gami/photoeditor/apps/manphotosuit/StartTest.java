/*
 * Checks the splash timing. Launched through the launcher intent, the splash starts Main_App after
 * more than 4000 and at most 4500 ms. If it is destroyed during the delay, it starts nothing. The
 * first test also checks that Main_App's latest dialog is no longer showing once start-up work has
 * run.
 */
package gami.photoeditor.apps.manphotosuit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void launcherIntentLeadsToHomeWithItsWaitDialogClosed() {
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("gami.photoeditor.apps.manphotosuit");
        Activity splash = Robolectric.buildActivity(MainFirst_Activity.class, launcher).setup().get();
        // idleFor advances the looper clock and runs only the tasks due by then.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4000));
        assertNull(shadowOf(splash).getNextStartedActivity());
        // 4500 ms in total, so the delayed start falls in (4000, 4500] ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(Main_App.class.getName(), next.getComponent().getClassName());

        Robolectric.buildActivity(Main_App.class, next).setup();
        shadowOf(Looper.getMainLooper()).idle();
        // The latest dialog must exist, or this throws, and must already be dismissed.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void splashClosedDuringTheDelayStartsNothing() {
        ActivityController<MainFirst_Activity> splash = Robolectric.buildActivity(MainFirst_Activity.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        // Torn down 1000 ms in. The later idle runs past 4500 ms, so a pending start would have
        // fired by then.
        splash.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4000));
        assertNull(shadowOf(splash.get()).getNextStartedActivity());
    }
}

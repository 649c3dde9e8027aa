/*
 * Checks the three ways the splash can end: waiting it out, tapping its content, and leaving with
 * Back. The main looper is advanced by hand, so the delayed hand-over runs only when the test
 * idles past it.
 */
package com.velvivel.camctrl;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;

/** Job 1: the splash hands over to the camera list, unless it is left with Back first. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void splashOpensListAfterTwoSecondsOrAtOnceOnTap() {
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        APPLogin waited = Robolectric.buildActivity(APPLogin.class).setup().get();
        // 1900 ms is just under the delay, so nothing has started yet; the next 100 ms reaches it.
        looper.idleFor(Duration.ofMillis(1900));
        assertNull(shadowOf(waited).getNextStartedActivity());
        looper.idleFor(Duration.ofMillis(100));
        assertOpenedList(waited);

        APPLogin tapped = Robolectric.buildActivity(APPLogin.class).setup().get();
        ((ViewGroup) tapped.findViewById(android.R.id.content)).getChildAt(0).performClick();
        assertOpenedList(tapped);
        looper.idleFor(Duration.ofSeconds(3));
        // The delayed start must not fire a second time after the tap.
        assertNull(shadowOf(tapped).getNextStartedActivity());

        ActivityController<APPLogin> left = Robolectric.buildActivity(APPLogin.class).setup();
        left.get().onBackPressed();
        // Back followed by a full teardown must cancel the delayed start, so nothing starts even
        // after three seconds.
        left.pause().stop().destroy();
        looper.idleFor(Duration.ofSeconds(3));
        assertNull(shadowOf(left.get()).getNextStartedActivity());
    }

    private static void assertOpenedList(Activity splash) {
        assertEquals(MainAcitvity.class.getName(),
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }
}

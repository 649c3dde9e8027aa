package com.velvivel.camctrl;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SmokeTest {
    @Test
    public void splashOpensList() {
        APPLogin login = Robolectric.buildActivity(APPLogin.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(MainAcitvity.class.getName(), next.getComponent().getClassName());
        MainAcitvity main = Robolectric.buildActivity(MainAcitvity.class, next).setup().get();
        assertNotNull(main.findViewById(R.id.call_log_list));
        assertTrue(login.isFinishing());
    }
}

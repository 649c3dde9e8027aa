package com.velvivel.camctrl;

import static org.junit.Assert.*;

import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CameraListTest {
    @Test
    public void addedCameraShowsInList() {
        MainAcitvity main = AppDriver.start();
        AppDriver.addCamera(main, "", "+12345", 4);
        ListView list = main.findViewById(R.id.call_log_list);
        assertEquals(1, list.getAdapter().getCount());
    }
}

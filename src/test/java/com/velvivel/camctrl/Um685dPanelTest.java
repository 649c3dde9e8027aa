/*
 * Robolectric tests that put a CommandSelectView_UM685D into a CommandActivity opened through
 * AppDriver, then drive that panel's dialogs with the shared Um565PanelTest.Screens helper. The
 * setup step replaces the activity's own panel and sets its customCommandSelectView field so item
 * clicks reach the new panel, and it builds ui only after that, because every test opens dialogs
 * through ui. Each test opens a dialog by page tab and item id, sets its controls, and sends. It
 * then checks the SMS text and the record, and that the reopened dialog shows the same choices
 * again.
 */
package com.velvivel.camctrl;

import static com.velvivel.camctrl.AppDriver.click;
import static com.velvivel.camctrl.AppDriver.lastSms;
import static com.velvivel.camctrl.Um565PanelTest.checked;
import static org.junit.Assert.*;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import com.velvivel.camctrl.dataclass.CmdSetClass;
import com.velvivel.camctrl.view_commandselect_model.CommandSelectView_UM685D;
import com.velvivel.camctrl.widget.WheelView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

/**
 * Job 11: no model selects CommandSelectView_UM685D, so each test puts one into a camera's
 * CommandActivity as a caller would, in place of the panel there, and has the activity forward
 * item clicks to it. Only the seven commands that the UM565 classes do not inherit are tested.
 */
@RunWith(RobolectricTestRunner.class)
public class Um685dPanelTest {
    private Um565PanelTest.Screens ui;
    private CommandSelectView_UM685D panel;

    @Before
    public void putPanelIntoCommandActivity() {
        // The panel is built against the camera that the activity holds in its static camera
        // field.
        CommandActivity act = AppDriver.openPanel(Um565PanelTest.NUMBER, 4);
        panel = new CommandSelectView_UM685D(act, CommandActivity.camera);
        ViewGroup holder = act.findViewById(R.id.commandselcet_layout);
        // Emptying the holder first means lookups by id through the activity cannot land on the
        // old panel's views, which may use the same ids.
        holder.removeAllViews();
        holder.addView(panel);
        // Without this field the activity would keep forwarding item clicks to the panel that was
        // just removed.
        ReflectionHelpers.setField(act, "customCommandSelectView", panel);
        // Settles the attached panel before Screens is built over the activity.
        AppDriver.idle();
        ui = new Um565PanelTest.Screens(act);
    }

    private static WheelView wheel(Dialog d, int id) {
        return d.findViewById(id);
    }

    @Test
    public void threePagesSwitchedByTabsAndSwipe() {
        Um565PanelTest.assertTabsAndSwipe(panel.findViewById(R.id.command_ViewPager),
                panel.findViewById(R.id.PageSwitchRadioGroup),
                R.id.func_common, R.id.func_commumication, R.id.func_camera);
    }

    @Test
    public void armDisarmArms() {
        Dialog d = ui.open(R.id.func_common, R.id.command_armdisarm);
        assertEquals(ui.s(R.string.Alarm), ((TextView) d.findViewById(R.id.TextON)).getText().toString());
        click(d, R.id.smschackbox);
        // sendAndReopen takes the expected confirm text, SMS and record, and returns the reopened
        // dialog, where the tick must have been kept.
        assertTrue(checked(ui.sendAndReopen(ui.s(R.string.Alarm), "#333#arm#", "arm"), R.id.smschackbox));
    }

    @Test
    public void viewCameraSettingsSendsAtOnce() {
        ui.open(R.id.func_common, R.id.command_viewcameraset);
        // No settings step comes first, so the first send already shows the command's title as its
        // confirm text.
        assertEquals(ui.s(R.string.ViewCameraSet), ui.send());
        ui.assertSent("#130#", "View camera settings");
    }

    @Test
    public void wifiSdOn() {
        click(ui.open(R.id.func_commumication, R.id.command_wifisd), R.id.smschackbox);
        // The confirm text is built from the localized string, while the stored record uses the
        // fixed English label.
        Dialog d = ui.sendAndReopen(ui.s(R.string.WifiSd) + ": on", "#332#on#", "Wifi SD: on");
        assertTrue(checked(d, R.id.smschackbox));
    }

    @Test
    public void workTimeSendsTheWheelsAndReadsThemBack() {
        Dialog d = ui.open(R.id.func_camera, R.id.command_startstop);
        assertFalse(checked(d, R.id.startstop_chackbox_one));
        click(d, R.id.startstop_chackbox_one);
        // Ticking slot one makes its time layout fully opaque.
        assertEquals(1f, d.findViewById(R.id.one_Layout).getAlpha(), 0.001f);
        int[] wheels = {R.id.one_starthour, R.id.one_startmin, R.id.one_stophour, R.id.one_stopmin};
        int[] items = {8, 5, 18, 0};
        // Wheel items equal the values sent, zero-padded to two digits: items 8, 5, 18, 0 give
        // 08:05 - 18:00. Slot two is left unticked and goes out as off.
        for (int i = 0; i < 4; i++) {
            wheel(d, wheels[i]).setCurrentItem(items[i]);
        }
        String times = "(1) ON,08:05 - 18:00;\n(2) OFF";
        d = ui.sendAndReopen(ui.s(R.string.WorkTime) + ": \n" + times,
                "#324#on#08#05#18#00#off#", "Start Stop: \n" + times);
        assertTrue(checked(d, R.id.startstop_chackbox_one));
        assertFalse(checked(d, R.id.startstop_chackbox_two));
        for (int i = 0; i < 4; i++) {
            assertEquals(items[i], wheel(d, wheels[i]).getCurrentItem());
        }
        // The command the panel built reports the stored sequence as applied
        CmdSetClass cmd = ReflectionHelpers.getField(panel, "cmdSetClass");
        // The command object that the panel keeps must accept the SMS it has just sent.
        assertTrue(cmd.fromCmdSetSequence(lastSms()));
    }

    /** Picks the unit and the wheel item, sends, and checks that the dialog shows both again. */
    private void sendWheel(Dialog d, int unit, int item, String info, String sms, String record) {
        click(d, unit);
        wheel(d, R.id.timelaps_WheelView).setCurrentItem(item);
        // The local d is replaced by the reopened dialog, so the checks below read the restored
        // state, not the controls that were just set.
        d = ui.sendAndReopen(info, sms, record);
        assertTrue(checked(d, unit));
        assertEquals(item, wheel(d, R.id.timelaps_WheelView).getCurrentItem());
    }

    @Test
    public void timeLapseLastHourItemIs24h() {
        Dialog d = ui.open(R.id.func_camera, R.id.command_timelapse);
        // The seconds unit is ticked when the dialog first opens.
        assertTrue(checked(d, R.id.timelaps_btn_sec));
        // Item 8 under the hour unit is sent as 24h.
        sendWheel(d, R.id.timelaps_btn_hour, 8,
                ui.s(R.string.TimerLapse) + ": 24 hour", "#322#24h#", "TimeLapse: 24 hour");
    }

    @Test
    public void pirIntervalMinutes() {
        Dialog d = ui.open(R.id.func_camera, R.id.command_pirinterval);
        // The PIR interval dialog hides the hour unit and offers only the smaller units.
        assertEquals(View.GONE, d.findViewById(R.id.timelaps_btn_hour).getVisibility());
        // Item 1 under minutes is sent as 2m.
        sendWheel(d, R.id.timelaps_btn_min, 1,
                ui.s(R.string.PirInterval) + ": 2 minute", "#321#2m#", "Pir Interval: 2 minute");
    }

    @Test
    public void flashRangeOfThree() {
        Dialog d = ui.open(R.id.func_camera, R.id.command_flashrange);
        // The first range button is ticked by default, and the third is labelled 12 metres and is
        // sent as 12m.
        assertTrue(checked(d, R.id.btn_0));
        RadioButton twelve = d.findViewById(R.id.btn_2);
        assertEquals("12 " + ui.s(R.string.Meter), twelve.getText().toString());
        click(twelve);
        d = ui.sendAndReopen(ui.s(R.string.FlashRange) + ":12m", "#331#12m#", "Flash Range:12m");
        assertTrue(checked(d, R.id.btn_2));
    }
}

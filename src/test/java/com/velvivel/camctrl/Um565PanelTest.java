package com.velvivel.camctrl;

import static com.velvivel.camctrl.AppDriver.click;
import static com.velvivel.camctrl.AppDriver.dialog;
import static com.velvivel.camctrl.AppDriver.lastSms;
import static com.velvivel.camctrl.AppDriver.lastSmsNumber;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.SystemClock;
import android.telephony.SmsManager;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.velvivel.camctrl.dataclass.CmdAndRecordDataManager;
import com.velvivel.camctrl.dataclass.RecordClass;
import com.velvivel.camctrl.view_commandselect_model.CommandSelectView_UM565;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.time.Instant;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/** Job 9: the UM565 panel of CommandActivity, for the models 2 to 5 of CAMERA_MODEL_STR. */
@RunWith(RobolectricTestRunner.class)
public class Um565PanelTest {
    private static final String NUMBER = "+4915112345";
    private static final int UM595_2G = 3, UM565_3G = 4, UM565_2G = 5;

    private CommandActivity act;

    private Dialog open(int model, int tab, int item) {
        act = AppDriver.openPanel(NUMBER, model);
        return reopen(tab, item);
    }

    /** Switches to the item's page by its tab and taps the item; returns the dialog it opened. */
    private Dialog reopen(int tab, int item) {
        click(act.findViewById(tab));
        click(act.findViewById(item));
        return dialog();
    }

    /** Confirm in the settings dialog, then OK in the "send?" dialog; returns its message. */
    private String confirmAndSend() {
        click(dialog(), R.id.btn_confimr);
        return send();
    }

    /** OK in the "send?" dialog; returns the message it showed. */
    private String send() {
        Dialog ask = dialog();
        assertEquals(act.getString(R.string.SendSMSConfirm),
                ((TextView) ask.findViewById(R.id.confirm_titel_text)).getText().toString());
        String message = ((TextView) ask.findViewById(R.id.message_text)).getText().toString();
        click(ask, R.id.btn_confimr);
        return message;
    }

    private void assertSent(String sms, String record) {
        assertEquals(sms, lastSms());
        assertEquals(NUMBER, lastSmsNumber());
        List<RecordClass> history = new CmdAndRecordDataManager(act, CommandActivity.camera)
                .getRecordList(CommandActivity.camera);
        assertEquals(record, history.get(history.size() - 1).getCommandValue());
    }

    private static boolean checked(Dialog d, int id) {
        return ((RadioButton) d.findViewById(id)).isChecked();
    }

    @Test
    public void panelHasTwoPagesSwitchedByTabsAndSwipe() {
        act = AppDriver.openPanel(NUMBER, UM565_3G);
        View panel = ((android.view.ViewGroup) act.findViewById(R.id.commandselcet_layout)).getChildAt(0);
        assertTrue(panel instanceof CommandSelectView_UM565);
        ViewPager pager = act.findViewById(R.id.tabpager);
        RadioGroup tabs = act.findViewById(R.id.PageSwitchRadioGroup);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(R.id.commandsel_page1, tabs.getCheckedRadioButtonId());

        click(act.findViewById(R.id.commandsel_page2));
        assertEquals(1, pager.getCurrentItem());
        pager.setCurrentItem(0);
        assertEquals(R.id.commandsel_page1, tabs.getCheckedRadioButtonId());
        pager.setCurrentItem(1);
        assertEquals(R.id.commandsel_page2, tabs.getCheckedRadioButtonId());
    }

    @Test
    public void getPictureSendsAtOnce() {
        open(UM565_3G, R.id.commandsel_page1, R.id.command_getpicture);
        assertEquals(act.getString(R.string.GetPicture), send());
        assertSent("#500#", "Get Pic/Video");
    }

    @Test
    public void getLocationSendsAtOnce() {
        open(UM565_3G, R.id.commandsel_page1, R.id.command_getlocation);
        assertEquals(act.getString(R.string.GetLocationDescrip), send());
        assertSent("#510#", "Get Location");
    }

    @Test
    public void recipientsAddListAndDelete() {
        Dialog d = open(UM565_3G, R.id.commandsel_page1, R.id.command_recipient);
        ((EditText) d.findViewById(R.id.phoneedit)).setText("+12345");
        click(d, R.id.recipientsadd);
        assertEquals(act.getString(R.string.Add) + " " + act.getString(R.string.RecipientsPhone)
                + ": \n+12345", send());
        assertSent("#140#1#+12345#", "Recipients: Phone Add +12345");

        d.dismiss();
        d = reopen(R.id.commandsel_page1, R.id.command_recipient);
        RadioButton first = d.findViewById(R.id.phone1);
        assertEquals(View.VISIBLE, first.getVisibility());
        assertEquals("+12345", first.getText().toString());
        click(first);
        click(d, R.id.recipientsdeletee);
        send();
        assertSent("#140#0#+12345#", "Recipients: Phone Del +12345");
        assertEquals(View.INVISIBLE, first.getVisibility());

        click(d, R.id.emailtab);
        ((EditText) d.findViewById(R.id.emailedit)).setText("a@b.com");
        click(d, R.id.recipientsadd);
        send();
        assertSent("#141#1#a@b.com#", "Recipients: Email Add a@b.com");
        assertEquals("a@b.com", ((RadioButton) d.findViewById(R.id.email1)).getText().toString());
    }

    @Test
    public void sendToEmailOnA3gCamera() {
        Dialog d = open(UM565_3G, R.id.commandsel_page1, R.id.command_sendto);
        assertEquals(View.GONE, d.findViewById(R.id.btn_3).getVisibility());
        assertEquals(View.GONE, d.findViewById(R.id.typelayout).getVisibility());
        click(d, R.id.btn_2);
        assertEquals(act.getString(R.string.SendTo) + ": " + act.getString(R.string.Email), confirmAndSend());
        assertSent("#102#email#", "Send to:email");
        assertTrue(checked(reopen(R.id.commandsel_page1, R.id.command_sendto), R.id.btn_2));
    }

    @Test
    public void sendToOnA2gCameraSendsViaFirst() {
        Dialog d = open(UM565_2G, R.id.commandsel_page1, R.id.command_sendto);
        click(d, R.id.btn_2);
        click(d, R.id.btn_12);
        String via = act.getString(R.string.SendVia) + ":" + act.getString(R.string.GPRS);
        assertEquals(act.getString(R.string.SendTo) + ": " + act.getString(R.string.Email) + "\n" + via,
                confirmAndSend());
        assertSent("#102#email#", "Send to:email\n" + via);
        List<String> bodies = new ArrayList<>();
        for (ShadowContentResolver.InsertStatement s : shadowOf(act.getContentResolver()).getInsertStatements()) {
            bodies.add(s.getContentValues().getAsString("body"));
        }
        assertEquals(List.of("#101#GPRS#", "#102#email#"), bodies);

        d = reopen(R.id.commandsel_page1, R.id.command_sendto);
        assertTrue(checked(d, R.id.btn_2));
        assertTrue(checked(d, R.id.btn_12));
    }

    @Test
    public void sendModeDailyReport() {
        Dialog d = open(UM565_3G, R.id.commandsel_page1, R.id.command_sendmode);
        click(d, R.id.sendmodebtn_2);
        ((NumberPicker) d.findViewById(R.id.numberPicker1)).setValue(7);
        ((NumberPicker) d.findViewById(R.id.numberPicker2)).setValue(5);
        assertEquals(act.getString(R.string.SendMode) + ": \n" + act.getString(R.string.DailyReport) + ", 07:05",
                confirmAndSend());
        assertSent("#100#dr#07#05#", "Send Mode:Daily report,07:05");

        d = reopen(R.id.commandsel_page1, R.id.command_sendmode);
        assertTrue(checked(d, R.id.sendmodebtn_2));
        assertEquals(7, ((NumberPicker) d.findViewById(R.id.numberPicker1)).getValue());
        assertEquals(5, ((NumberPicker) d.findViewById(R.id.numberPicker2)).getValue());
    }

    @Test
    public void refusedInputShowsToastAndSendsNothing() {
        shadowOf(SmsManager.getDefault()).clearLastSentTextMessageParams();
        Dialog d = open(UM565_3G, R.id.commandsel_page1, R.id.command_sendmode);
        assertTrue(checked(d, R.id.sendmodebtn_1));
        ((EditText) d.findViewById(R.id.maxNumbereditText)).setText("150");
        click(d, R.id.btn_confimr);
        assertEquals(act.getString(R.string.InvalidInput), ShadowToast.getTextOfLatestToast());
        assertSame(d, dialog());
        d.dismiss();

        ShadowToast.reset();
        d = reopen(R.id.commandsel_page1, R.id.command_recipient);
        ((EditText) d.findViewById(R.id.phoneedit)).setText("12a");
        click(d, R.id.recipientsadd);
        assertEquals(act.getString(R.string.InvalidInput), ShadowToast.getTextOfLatestToast());
        assertSame(d, dialog());
        assertNull(lastSms());
        assertTrue(new CmdAndRecordDataManager(act, CommandActivity.camera)
                .getRecordList(CommandActivity.camera).isEmpty());
    }

    @Test
    public void cameraModeVideo() {
        Dialog d = open(UM565_3G, R.id.commandsel_page2, R.id.command_cameramode);
        assertTrue(checked(d, R.id.btn_0));
        click(d, R.id.btn_1);
        assertEquals(act.getString(R.string.CameraMode) + ": " + act.getString(R.string.Video), confirmAndSend());
        assertSent("#310#v#", "Camera Mode:Video");
        assertTrue(checked(reopen(R.id.commandsel_page2, R.id.command_cameramode), R.id.btn_1));
    }

    @Test
    public void pirOn() {
        Dialog d = open(UM565_3G, R.id.commandsel_page2, R.id.command_pir);
        click(d, R.id.smschackbox);
        assertEquals(act.getString(R.string.PIRONOFF) + ": " + act.getString(R.string.On), confirmAndSend());
        assertSent("#320#on#", "PIR ON/OFF: on");
        d = reopen(R.id.commandsel_page2, R.id.command_pir);
        assertTrue(((CheckBox) d.findViewById(R.id.smschackbox)).isChecked());
    }

    @Test
    public void pirIsGreyedOutAndDeafOnA2gCamera() {
        act = AppDriver.openPanel(NUMBER, UM595_2G);
        click(act.findViewById(R.id.commandsel_page2));
        assertEquals(0.1f, act.findViewById(R.id.layout_pir).getAlpha(), 0.001f);
        Dialog before = dialog();
        tap(act.findViewById(R.id.command_pir));
        assertSame(before, dialog());
        tap(act.findViewById(R.id.command_cameramode));
        assertNotSame(before, dialog());
    }

    /** A finger tap: touch down and up on the view, as the screen delivers it. */
    private static void tap(View v) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 1, 1, 0));
        AppDriver.idle();
    }

    @Test
    public void flashRangeTwelveMetres() {
        Dialog d = open(UM565_3G, R.id.commandsel_page2, R.id.commandflashrange);
        assertEquals(View.GONE, d.findViewById(R.id.btn_2).getVisibility());
        click(d, R.id.btn_1);
        assertEquals(act.getString(R.string.FlashRange) + ":" + act.getString(R.string.Meter12), confirmAndSend());
        assertSent("#331#12m#", "Flash Range:12m");
        assertTrue(checked(reopen(R.id.commandsel_page2, R.id.commandflashrange), R.id.btn_1));
    }

    @Test
    public void dateTimeSendsClockPlusFiveSeconds() throws Exception {
        Dialog d = open(UM565_3G, R.id.commandsel_page2, R.id.command_datetimesync);
        assertFalse(((TextView) d.findViewById(R.id.dateTextView)).getText().toString().isEmpty());
        long before = Instant.now().toEpochMilli(); // the wall clock, as Calendar reads it
        String message = confirmAndSend();
        long after = Instant.now().toEpochMilli();
        String sms = lastSms();
        long sent = new SimpleDateFormat("'#330#'yyyy#MM#dd#HH#mm#ss#", Locale.US).parse(sms).getTime();
        assertTrue(sms, sent >= before + 4000 && sent <= after + 5000);
        String shown = sms.substring(5, 15).replace('#', '-') + " " + sms.substring(16, 24).replace('#', ':');
        assertEquals(act.getString(R.string.DateSynchronize) + ": " + shown, message);
        assertSent(sms, "Date&Time: " + shown);
    }

    @Test
    public void wirelessOn() {
        Dialog d = open(UM565_3G, R.id.commandsel_page2, R.id.command_sms);
        click(d, R.id.smschackbox);
        assertEquals(act.getString(R.string.SmsONOFF) + ": " + act.getString(R.string.On) + "\n\n"
                + act.getString(R.string.SmsONOFFDescrip), confirmAndSend());
        assertSent("#200#on#", "Wireless Status: on");
        d = reopen(R.id.commandsel_page2, R.id.command_sms);
        assertTrue(((CheckBox) d.findViewById(R.id.smschackbox)).isChecked());
    }
}

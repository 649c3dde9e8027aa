/*
 * Opens a UM565-family panel for a camera with a fixed number, taps a command on one of the two
 * pages, fills its dialog and sends. Screens remembers the last tab and item, so sendAndReopen can
 * open the same command again and check that the dialog shows the stored choice. Every send is
 * checked three ways: the text of the confirm dialog, the SMS body and address from the shadow
 * SmsManager, and the value of the newest history record.
 */
package com.velvivel.camctrl;

import static com.velvivel.camctrl.AppDriver.click;
import static com.velvivel.camctrl.AppDriver.dialog;
import static com.velvivel.camctrl.AppDriver.lastSms;
import static com.velvivel.camctrl.AppDriver.lastSmsNumber;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.telephony.SmsManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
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
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.time.Instant;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/** Job 9: the UM565 panel of CommandActivity, for the models 2 to 5 of CAMERA_MODEL_STR. */
@RunWith(RobolectricTestRunner.class)
public class Um565PanelTest {
    /**
     * The address every assertSent expects; openPanel gives the camera this number.
     */
    static final String NUMBER = "+4915112345";
    /**
     * Indexes into CameraClass.CAMERA_MODEL_STR.
     */
    private static final int UM595_2G = 3, UM565_3G = 4, UM565_2G = 5;

    /** The steps through a command panel of a CommandActivity; Um685dPanelTest takes them too. */
    static class Screens {
        final CommandActivity act;
        /**
         * Set by open and read by sendAndReopen, so open has to run before it.
         */
        private int tab, item;

        Screens(CommandActivity act) {
            this.act = act;
        }

        /**
         * Resolves strings through the panel activity, so expected texts follow its locale.
         */
        String s(int stringId) {
            return act.getString(stringId);
        }

        /** Switches to the item's page by its tab and taps the item; returns the dialog it opened. */
        Dialog open(int tab, int item) {
            this.tab = tab;
            this.item = item;
            click(act.findViewById(tab));
            click(act.findViewById(item));
            // Returns the latest dialog, which is the item's own dialog only when the item opens
            // one.
            return dialog();
        }

        /** OK in the "send?" dialog; returns the message it showed. */
        String send() {
            Dialog ask = dialog();
            // The title proves the send is confirmed in the send dialog, not in a settings dialog
            // still on top.
            assertEquals(s(R.string.SendSMSConfirm),
                    ((TextView) ask.findViewById(R.id.confirm_titel_text)).getText().toString());
            String message = ((TextView) ask.findViewById(R.id.message_text)).getText().toString();
            click(ask, R.id.btn_confimr);
            return message;
        }

        void assertSent(String sms, String record) {
            assertEquals(sms, lastSms());
            assertEquals(NUMBER, lastSmsNumber());
            List<RecordClass> history = new CmdAndRecordDataManager(act, CommandActivity.camera)
                    .getRecordList(CommandActivity.camera);
            // The newest record is the last one in the list.
            assertEquals(record, history.get(history.size() - 1).getCommandValue());
        }

        /**
         * Confirm in the settings dialog, OK in the "send?" dialog showing info; checks the SMS and
         * the history entry, and returns the same command's dialog opened again.
         */
        Dialog sendAndReopen(String info, String sms, String record) {
            // Two dialogs in order: the command's settings are confirmed first, then the send
            // confirmation.
            click(dialog(), R.id.btn_confimr);
            assertEquals(info, send());
            assertSent(sms, record);
            return open(tab, item);
        }
    }

    /**
     * Works for check boxes and radio buttons alike, since both are CompoundButtons.
     */
    static boolean checked(Dialog d, int id) {
        return ((CompoundButton) d.findViewById(id)).isChecked();
    }

    private Screens ui;

    private Dialog open(int model, int tab, int item) {
        ui = new Screens(AppDriver.openPanel(NUMBER, model));
        return ui.open(tab, item);
    }

    /** Each tab shows its page, and moving the pager as a swipe does checks its tab. */
    static void assertTabsAndSwipe(ViewPager pager, RadioGroup tabs, int... tabIds) {
        int n = tabIds.length;
        assertEquals(n, pager.getAdapter().getCount());
        assertEquals(tabIds[0], tabs.getCheckedRadioButtonId());
        // Clicking tabs from last to first proves that each tab moves the pager to its page.
        for (int i = n - 1; i >= 0; i--) {
            click(tabs.findViewById(tabIds[i]));
            assertEquals(i, pager.getCurrentItem());
        }
        // Steps the pager through 1, 2 and so on, wrapping back to 0 with i % n, to prove each
        // page checks its tab. With two tabs it visits page 1, then page 0.
        for (int i = 1; i <= n; i++) {
            pager.setCurrentItem(i % n);
            assertEquals(tabIds[i % n], tabs.getCheckedRadioButtonId());
        }
    }

    @Test
    public void panelHasTwoPagesSwitchedByTabsAndSwipe() {
        CommandActivity act = AppDriver.openPanel(NUMBER, UM565_3G);
        View panel = ((ViewGroup) act.findViewById(R.id.commandselcet_layout)).getChildAt(0);
        // This model's panel is a CommandSelectView_UM565.
        assertTrue(panel instanceof CommandSelectView_UM565);
        assertTabsAndSwipe(act.findViewById(R.id.tabpager), act.findViewById(R.id.PageSwitchRadioGroup),
                R.id.commandsel_page1, R.id.commandsel_page2);
    }

    @Test
    public void getPictureSendsAtOnce() {
        open(UM565_3G, R.id.commandsel_page1, R.id.command_getpicture);
        assertEquals(ui.s(R.string.GetPicture), ui.send());
        ui.assertSent("#500#", "Get Pic/Video");
    }

    @Test
    public void getLocationSendsAtOnce() {
        open(UM565_3G, R.id.commandsel_page1, R.id.command_getlocation);
        assertEquals(ui.s(R.string.GetLocationDescrip), ui.send());
        ui.assertSent("#510#", "Get Location");
    }

    @Test
    public void recipientsAddListAndDelete() {
        ShadowInstrumentation.getInstrumentation().setInTouchMode(true); // a finger drives the phone
        Dialog d = open(UM565_3G, R.id.commandsel_page1, R.id.command_recipient);
        ((EditText) d.findViewById(R.id.phoneedit)).setText("+12345");
        click(d, R.id.recipientsadd);
        // The confirm text gives the action and the kind, then the number on a new line.
        assertEquals(ui.s(R.string.Add) + " " + ui.s(R.string.RecipientsPhone) + ": \n+12345", ui.send());
        // Add sends 1 after the 140 code, and delete sends 0, as the next send shows.
        ui.assertSent("#140#1#+12345#", "Recipients: Phone Add +12345");

        d.dismiss();
        d = ui.open(R.id.commandsel_page1, R.id.command_recipient);
        click(d, R.id.recipientsdeletee);
        // Delete with no stored entry picked is refused with Unselected.
        assertEquals(ui.s(R.string.Unselected), ShadowToast.getTextOfLatestToast());
        RadioButton first = d.findViewById(R.id.phone1);
        assertEquals(View.VISIBLE, first.getVisibility());
        assertEquals("+12345", first.getText().toString());
        // Picked by a real touch through the dialog's window, not by performClick.
        tapInWindow(first);
        click(d, R.id.recipientsdeletee);
        ui.send();
        ui.assertSent("#140#0#+12345#", "Recipients: Phone Del +12345");
        // The deleted entry's button is hidden again.
        assertEquals(View.INVISIBLE, first.getVisibility());

        // The email tab uses the same add button but sends code 141.
        click(d, R.id.emailtab);
        ((EditText) d.findViewById(R.id.emailedit)).setText("a@b.com");
        click(d, R.id.recipientsadd);
        ui.send();
        ui.assertSent("#141#1#a@b.com#", "Recipients: Email Add a@b.com");
        assertEquals("a@b.com", ((RadioButton) d.findViewById(R.id.email1)).getText().toString());
    }

    @Test
    public void sendToEmailOnA3gCamera() {
        Dialog d = open(UM565_3G, R.id.commandsel_page1, R.id.command_sendto);
        // On the 3G model the third choice and the type row are gone.
        assertEquals(View.GONE, d.findViewById(R.id.btn_3).getVisibility());
        assertEquals(View.GONE, d.findViewById(R.id.typelayout).getVisibility());
        click(d, R.id.btn_2);
        d = ui.sendAndReopen(ui.s(R.string.SendTo) + ": " + ui.s(R.string.Email), "#102#email#", "Send to:email");
        // The reopened dialog shows the stored email choice.
        assertTrue(checked(d, R.id.btn_2));
    }

    @Test
    public void sendToOnA2gCameraSendsViaFirst() {
        Dialog d = open(UM565_2G, R.id.commandsel_page1, R.id.command_sendto);
        click(d, R.id.btn_2);
        // The 2G model also asks how to send; btn_12 picks GPRS.
        click(d, R.id.btn_12);
        String via = ui.s(R.string.SendVia) + ":" + ui.s(R.string.GPRS);
        d = ui.sendAndReopen(ui.s(R.string.SendTo) + ": " + ui.s(R.string.Email) + "\n" + via,
                "#102#email#", "Send to:email\n" + via);
        assertTrue(checked(d, R.id.btn_2));
        assertTrue(checked(d, R.id.btn_12));
        List<String> sent = new ArrayList<>();
        // Reads every SMS body the content resolver received. The via command went before the
        // send-to command.
        for (ShadowContentResolver.InsertStatement s : shadowOf(ui.act.getContentResolver()).getInsertStatements()) {
            sent.add(s.getContentValues().getAsString("body"));
        }
        assertEquals(List.of("#101#GPRS#", "#102#email#"), sent);
    }

    @Test
    public void sendModeDailyReport() {
        Dialog d = open(UM565_3G, R.id.commandsel_page1, R.id.command_sendmode);
        click(d, R.id.sendmodebtn_2);
        ((NumberPicker) d.findViewById(R.id.numberPicker1)).setValue(7);
        ((NumberPicker) d.findViewById(R.id.numberPicker2)).setValue(5);
        // 7 and 5 are shown and sent zero-padded, as 07 and 05.
        d = ui.sendAndReopen(ui.s(R.string.SendMode) + ": \n" + ui.s(R.string.DailyReport) + ", 07:05",
                "#100#dr#07#05#", "Send Mode:Daily report,07:05");
        assertTrue(checked(d, R.id.sendmodebtn_2));
        assertEquals(7, ((NumberPicker) d.findViewById(R.id.numberPicker1)).getValue());
        assertEquals(5, ((NumberPicker) d.findViewById(R.id.numberPicker2)).getValue());
    }

    @Test
    public void refusedInputShowsToastAndSendsNothing() {
        shadowOf(SmsManager.getDefault()).clearLastSentTextMessageParams();
        Dialog d = open(UM565_3G, R.id.commandsel_page1, R.id.command_sendmode);
        // The dialog opens on the first send mode.
        assertTrue(checked(d, R.id.sendmodebtn_1));
        ((EditText) d.findViewById(R.id.maxNumbereditText)).setText("150");
        click(d, R.id.btn_confimr);
        assertEquals(ui.s(R.string.InvalidInput), ShadowToast.getTextOfLatestToast());
        assertSame(d, dialog());
        d.dismiss();

        ShadowToast.reset();
        d = ui.open(R.id.commandsel_page1, R.id.command_recipient);
        ((EditText) d.findViewById(R.id.phoneedit)).setText("12a");
        click(d, R.id.recipientsadd);
        assertEquals(ui.s(R.string.InvalidInput), ShadowToast.getTextOfLatestToast());
        assertSame(d, dialog());
        // Neither refusal sent an SMS or wrote history; the last message was cleared at the start
        // of the test.
        assertNull(lastSms());
        assertTrue(new CmdAndRecordDataManager(ui.act, CommandActivity.camera)
                .getRecordList(CommandActivity.camera).isEmpty());
    }

    @Test
    public void cameraModeVideo() {
        Dialog d = open(UM565_3G, R.id.commandsel_page2, R.id.command_cameramode);
        // btn_0 is ticked by default.
        assertTrue(checked(d, R.id.btn_0));
        click(d, R.id.btn_1);
        d = ui.sendAndReopen(ui.s(R.string.CameraMode) + ": " + ui.s(R.string.Video), "#310#v#", "Camera Mode:Video");
        assertTrue(checked(d, R.id.btn_1));
    }

    @Test
    public void pirOn() {
        click(open(UM565_3G, R.id.commandsel_page2, R.id.command_pir), R.id.smschackbox);
        // The dialog text spaces the value after the colon, and so does the record.
        Dialog d = ui.sendAndReopen(ui.s(R.string.PIRONOFF) + ": " + ui.s(R.string.On), "#320#on#", "PIR ON/OFF: on");
        assertTrue(checked(d, R.id.smschackbox));
    }

    @Test
    public void pirIsGreyedOutAndDeafOnA2gCamera() {
        CommandActivity act = AppDriver.openPanel(NUMBER, UM595_2G);
        click(act.findViewById(R.id.commandsel_page2));
        // On this 2G model the PIR row is drawn at 0.1 alpha.
        assertEquals(0.1f, act.findViewById(R.id.layout_pir).getAlpha(), 0.001f);
        Dialog before = dialog();
        // A real tap on the faded item opens no dialog, while the camera mode item still opens
        // one.
        tap(act.findViewById(R.id.command_pir));
        assertSame(before, dialog());
        tap(act.findViewById(R.id.command_cameramode));
        assertNotSame(before, dialog());
    }

    /** A finger tap: touch down and up on the view, as the screen delivers it. */
    private static void tap(View v) {
        // (1, 1) is in the view's own coordinates, just inside its top-left corner.
        touch(v, 1, 1);
    }

    /** A finger tap at the view's place, dispatched through its window (a dialog's, for a view of a dialog). */
    private static void tapInWindow(View v) {
        int[] at = new int[2];
        v.getLocationInWindow(at);
        // Uses the centre in window coordinates, because the event goes to the root view.
        touch(v.getRootView(), at[0] + v.getWidth() / 2f, at[1] + v.getHeight() / 2f);
    }

    private static void touch(View target, float x, float y) {
        long t = SystemClock.uptimeMillis();
        target.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // Up comes 50 ms after down, so the pair reads as a tap.
        target.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        AppDriver.idle();
    }

    @Test
    public void flashRangeTwelveMetres() {
        Dialog d = open(UM565_3G, R.id.commandsel_page2, R.id.commandflashrange);
        // The 3G model hides the third range choice.
        assertEquals(View.GONE, d.findViewById(R.id.btn_2).getVisibility());
        click(d, R.id.btn_1);
        // The 12 m choice is sent as 12m.
        d = ui.sendAndReopen(ui.s(R.string.FlashRange) + ":" + ui.s(R.string.Meter12), "#331#12m#", "Flash Range:12m");
        assertTrue(checked(d, R.id.btn_1));
    }

    @Test
    public void dateTimeSendsClockPlusFiveSeconds() throws Exception {
        Dialog d = open(UM565_3G, R.id.commandsel_page2, R.id.command_datetimesync);
        assertFalse(((TextView) d.findViewById(R.id.dateTextView)).getText().toString().isEmpty());
        long before = Instant.now().toEpochMilli(); // the wall clock, as Calendar reads it
        click(d, R.id.btn_confimr);
        String message = ui.send();
        long after = Instant.now().toEpochMilli();
        String sms = lastSms();
        // The pattern takes #330# as a literal and reads the date fields separated by #.
        long sent = new SimpleDateFormat("'#330#'yyyy#MM#dd#HH#mm#ss#", Locale.US).parse(sms).getTime();
        // The SMS time is the clock plus 5 s, cut to whole seconds. The lower bound allows up to
        // one second lost to truncation, and the upper bound uses the clock read after the send.
        assertTrue(sms, sent >= before + 4000 && sent <= after + 5000);
        // Positions 5 to 15 hold yyyy#MM#dd and 16 to 24 hold HH#mm#ss, which are rewritten as
        // yyyy-MM-dd HH:mm:ss.
        String shown = sms.substring(5, 15).replace('#', '-') + " " + sms.substring(16, 24).replace('#', ':');
        assertEquals(ui.s(R.string.DateSynchronize) + ": " + shown, message);
        ui.assertSent(sms, "Date&Time: " + shown);
    }

    @Test
    public void wirelessOn() {
        click(open(UM565_3G, R.id.commandsel_page2, R.id.command_sms), R.id.smschackbox);
        // The wireless dialog adds its description after a blank line.
        Dialog d = ui.sendAndReopen(ui.s(R.string.SmsONOFF) + ": " + ui.s(R.string.On) + "\n\n"
                + ui.s(R.string.SmsONOFFDescrip), "#200#on#", "Wireless Status: on");
        assertTrue(checked(d, R.id.smschackbox));
    }
}

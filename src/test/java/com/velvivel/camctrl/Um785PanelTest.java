/*
 * Robolectric tests that drive the UM785-HD command panel the way a user would. Each test stores a
 * language through the list screen, opens CommandActivity for a fixed number, and taps command
 * items, turning tabs until the item is on screen. It fills the dialog that opens and confirms it,
 * then confirms the send prompt. Each send is checked against the last SMS, its destination, and
 * the newest record that CmdAndRecordDataManager holds for the activity's camera. Most tests then
 * reopen the dialog to check that the choices were restored. Some compare spinner contents with
 * the bundled operator.json and sendEmail.json assets, and others check that invalid input shows a
 * toast and sends nothing.
 */
package com.velvivel.camctrl;

import static com.velvivel.camctrl.AppDriver.click;
import static com.velvivel.camctrl.AppDriver.dialog;
import static com.velvivel.camctrl.AppDriver.idle;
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
import android.widget.Adapter;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.velvivel.camctrl.dataclass.CmdAndRecordDataManager;
import com.velvivel.camctrl.dataclass.RecordClass;
import com.velvivel.camctrl.widget.WheelView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Scanner;

/** The UM785-HD command panel (job 10), driven from the camera list through its screens. */
@RunWith(RobolectricTestRunner.class)
public class Um785PanelTest {
    private static final String NUMBER = "+15550123";
    /**
     * Tab order matches the pager's page order, so a tab's index is the page number that the pager
     * should show.
     */
    private static final int[] TABS = {R.id.func_common, R.id.func_commumication, R.id.func_camera};

    /**
     * Set by open(), so every test must call open() before any helper that reads the panel.
     */
    private CommandActivity panel;

    /** Stores the language through the list screen, as its language dialog does, then opens the panel. */
    private void open(String language) {
        // Clearing the last sent SMS lets assertNull(lastSms()) prove that nothing was sent, and
        // it stops a second open() in one test from seeing an earlier message.
        shadowOf(SmsManager.getDefault()).clearLastSentTextMessageParams();
        AppDriver.start().changeLanguage(language);
        panel = AppDriver.openPanel(NUMBER, 0);
        idle();
    }

    /** The command item, after turning to the page that holds it. */
    private View item(int id) {
        // Looks on the current page first, then clicks each tab in turn and looks again. An item
        // on the third page is only found by the final lookup after the camera tab. If the item is
        // on no page the result is null, and the caller's click fails.
        for (int tab : TABS) {
            View v = panel.findViewById(id);
            if (v != null) {
                return v;
            }
            click(panel.findViewById(tab));
        }
        return panel.findViewById(id);
    }

    /** Taps a command item and returns the dialog it opens. */
    private Dialog tap(int id) {
        Dialog before = dialog();
        click(item(id));
        // Dialogs are compared by identity, so a tap that reopens nothing fails here instead of
        // handing back a stale dialog.
        assertNotSame("no dialog opened", before, dialog());
        return dialog();
    }

    /** Confirms the settings dialog, then OK in the "send?" dialog. */
    private void send(Dialog settings) {
        click(settings, R.id.btn_confimr);
        // The second click goes to whatever dialog is newest after the first confirm, which is the
        // send prompt. A refused confirm would leave the settings dialog there instead.
        click(dialog(), R.id.btn_confimr);
    }

    private void assertSent(String sms, String record) {
        assertEquals(sms, lastSms());
        assertEquals(NUMBER, lastSmsNumber());
        List<RecordClass> list = new CmdAndRecordDataManager(panel, CommandActivity.camera)
                .getRecordList(CommandActivity.camera);
        // The newest record is the last one in the list. An empty list makes get(-1) throw, so the
        // case of no record at all fails as an exception.
        assertEquals(record, list.get(list.size() - 1).getCommandValue());
    }

    private static void check(Dialog d, int id) {
        // Clicking toggles rather than sets, so calling this twice on one box unticks it again,
        // and some tests do this on purpose.
        click(d.findViewById(id));
    }

    private static boolean checked(Dialog d, int id) {
        return ((CompoundButton) d.findViewById(id)).isChecked();
    }

    private static void text(View root, int id, String s) {
        ((EditText) root.findViewById(id)).setText(s);
    }

    private static void text(Dialog d, int id, String s) {
        // The dialog overloads search the decor view, so they reach every view in the dialog's
        // window.
        text(d.getWindow().getDecorView(), id, s);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static String text(Dialog d, int id) {
        return text(d.getWindow().getDecorView(), id);
    }

    private static Spinner spinner(Dialog d, int id) {
        return d.findViewById(id);
    }

    private static void select(Dialog d, int id, int position) {
        spinner(d, id).setSelection(position);
        // Idling lets the selection callback run, so spinners that depend on this one are refilled
        // before the test reads them.
        idle();
    }

    private static List<String> items(Spinner s) {
        Adapter a = s.getAdapter();
        List<String> out = new ArrayList<>();
        for (int i = 0; i < a.getCount(); i++) {
            // The cast assumes the spinner's adapter holds strings.
            out.add((String) a.getItem(i));
        }
        return out;
    }

    private static WheelView wheel(Dialog d, int id) {
        return d.findViewById(id);
    }

    private JSONArray asset(String name) throws Exception {
        try (InputStream in = panel.getAssets().open(name)) {
            // The \A delimiter makes the whole stream one token, so next() returns the full file.
            // The stream is closed by the try block.
            return new JSONArray(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
        }
    }

    /** A finger drag across the view from x0 to x1; with x0 == x1 it is a tap. */
    private static void drag(View v, float x0, float x1) {
        long t = SystemClock.uptimeMillis();
        float y = v.getHeight() / 2f;
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x0, y, 0));
        for (int i = 1; i <= 10; i++) {
            // Ten moves, each 10 ms later and a tenth of the way further. From x0 = w-5 to x1 = 5,
            // each step moves about a tenth of the width to the left, and the up event comes at
            // t+110 on x1.
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, MotionEvent.ACTION_MOVE, x0 + (x1 - x0) * i / 10, y, 0));
        }
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 110, MotionEvent.ACTION_UP, x1, y, 0));
        idle();
    }

    @Test
    public void threePagesFollowSwipesAndTabs() {
        open("en");
        ViewPager pager = panel.findViewById(R.id.command_ViewPager);
        RadioGroup tabs = panel.findViewById(R.id.PageSwitchRadioGroup);
        int w = pager.getWidth();
        // A right-to-left drag moves to the next page, and the tab group must follow it.
        drag(pager, w - 5, 5);
        assertEquals(R.id.func_commumication, tabs.getCheckedRadioButtonId());
        drag(pager, w - 5, 5);
        assertEquals(R.id.func_camera, tabs.getCheckedRadioButtonId());
        assertEquals(2, pager.getCurrentItem());
        drag(pager, 5, w - 5);
        assertEquals(R.id.func_commumication, tabs.getCheckedRadioButtonId());
        // Tabs are clicked in reverse, 2 then 1 then 0, so every page is reached both by swipe and
        // by tab.
        for (int page = 2; page >= 0; page--) {
            click(panel.findViewById(TABS[page]));
            assertEquals(page, pager.getCurrentItem());
        }
        assertEquals(3, pager.getAdapter().getCount());
    }

    @Test
    public void commandsWithoutSettingsSendStraightAfterOk() {
        open("en");
        // Each row holds the item id, the title shown in its confirm dialog, the SMS, and the
        // record text. One confirm sends, because there is no settings step.
        Object[][] cases = {
                {R.id.command_getpicture, R.string.GetPicture, "#110#", "Get Pic/Video"},
                {R.id.command_getlocation, R.string.GetLocation, "#360#", "Get Location"},
                {R.id.command_viewcameraset, R.string.ViewCameraSet, "#370#", "View camera settings"}};
        for (Object[] c : cases) {
            Dialog d = tap((Integer) c[0]);
            assertEquals(panel.getString((Integer) c[1]), text(d, R.id.message_text));
            click(d, R.id.btn_confimr);
            assertSent((String) c[2], (String) c[3]);
        }
    }

    @Test
    public void buttonChoicesComeBackTicked() {
        open("en");
        // Each row lists the buttons to tick and what they send; for example, Email plus a smaller
        // photo gives #230#1#1#. The same buttons must be ticked when the dialog is opened again.
        Object[][] cases = {
                {R.id.command_armdisarm, new int[] {R.id.btn_1}, "#120#2#", "Alarm:Arm"},
                {R.id.command_wifisd, new int[] {R.id.smschackbox}, "#140#1#", "Wifi SD: On"},
                {R.id.command_cameramode, new int[] {R.id.btn_2}, "#310#2#", "Camera Mode:Photo+Video"},
                {R.id.command_sendto, new int[] {R.id.btn_1, R.id.btn_small}, "#230#1#1#", "Send to: Email,\nSmaller photo"}};
        for (Object[] c : cases) {
            Dialog d = tap((Integer) c[0]);
            for (int b : (int[]) c[1]) {
                check(d, b);
            }
            send(d);
            assertSent((String) c[2], (String) c[3]);
            d = tap((Integer) c[0]);
            for (int b : (int[]) c[1]) {
                assertTrue(checked(d, b));
            }
        }
    }

    @Test
    public void workTime() {
        open("en");
        Dialog d = tap(R.id.command_worktime);
        // Ticking slot one opens a further dialog for its times and days, which dialog() then
        // returns.
        check(d, R.id.chackbox1);
        Dialog slot = dialog();
        // Ticking checkBox2 to checkBox6 gives the day field 0111110 and Mon to Fri in the record.
        for (int day : new int[] {R.id.checkBox2, R.id.checkBox3, R.id.checkBox4, R.id.checkBox5, R.id.checkBox6}) {
            check(slot, day);
        }
        // Hour items 8 and 18 give 0800 and 1800, while the minute wheels stay on item 0.
        wheel(slot, R.id.starthour).setCurrentItem(8);
        wheel(slot, R.id.stophour).setCurrentItem(18);
        click(slot, R.id.btn_confimr);
        send(d);
        // Work time goes out as two commands joined by *. The unticked slots 2 to 4 show as OFF in
        // the record.
        assertSent("#130#1#0111110#0800#1800#0#*#131#0#0#",
                "Worktime:\n(1) ON\n08:00~18:00\nMon,Tue,Wed,Thu,Fri\n(2) OFF\n(3) OFF\n(4) OFF");
        d = tap(R.id.command_worktime);
        assertTrue(checked(d, R.id.chackbox1));
        assertFalse(checked(d, R.id.chackbox2));
        assertEquals("08:00 ~ 18:00", text(d, R.id.timeText1));
    }

    @Test
    public void multiSendSendsTickedCommandsJoinedByStar() {
        open("en");
        Dialog d = tap(R.id.command_multisend);
        // Ticking chackbox11 opens that command's own settings dialog over the Multi-Send one.
        check(d, R.id.chackbox9);
        check(d, R.id.chackbox11);
        Dialog sendTo = dialog();
        assertNotSame(d, sendTo);
        check(sendTo, R.id.btn_0);
        click(sendTo, R.id.btn_confimr);
        click(d, R.id.btn_confimr);
        // Only the ticked commands are sent, in item order, joined by *. The Multi-Send dialog
        // closes after the send.
        assertSent("#360#*#230#0#", "Multi-Send:\nGet Location\nSend to: Phone\n");
        assertFalse(d.isShowing());
        // A choice confirmed inside Multi-Send is kept for the standalone Send To command as well.
        assertTrue(checked(tap(R.id.command_sendto), R.id.btn_0));
    }

    /** What Multi-Send sends is what its commands' dialogs last confirmed. */
    @Test
    public void multiSendKeepsOnlyWhatWasConfirmed() {
        open("en");
        Dialog d = tap(R.id.command_worktime);
        check(d, R.id.chackbox3);
        check(dialog(), R.id.checkBox2);
        click(dialog(), R.id.btn_confimr);
        // First a work time with slot three ticked is stored, so Multi-Send has a value to
        // restore.
        send(d);
        Dialog multi = tap(R.id.command_multisend);
        check(multi, R.id.chackbox2);
        d = dialog();
        // The work-time dialog opened from Multi-Send starts from the stored choice, with slot
        // three ticked.
        assertTrue(checked(d, R.id.chackbox3));
        check(d, R.id.chackbox3);
        click(d, R.id.btn_confimr);
        click(multi.findViewById(R.id.cmdname2));
        // Reopening through the command name shows the change that was confirmed there, not the
        // stored one.
        assertFalse(checked(dialog(), R.id.chackbox3));
        click(dialog(), R.id.btn_confimr);

        check(multi, R.id.chackbox10);
        d = dialog();
        check(d, R.id.sendmodebtn_1);
        text(d, R.id.maxNumbereditText, "10");
        // Send mode 1 with a maximum of 10 is confirmed, and this is the value that must be sent.
        click(d, R.id.btn_confimr);
        click(multi.findViewById(R.id.cmdname10));
        d = dialog();
        check(d, R.id.sendmodebtn_3);
        text(d, R.id.maxNumbereditText, "");
        // The second edit leaves the maximum empty, so confirm is refused; cancel then drops that
        // edit.
        click(d, R.id.btn_confimr);
        click(d, R.id.btn_cancle);
        click(multi, R.id.btn_confimr);
        // The unticked work time goes out as #130#0#0# and #131#0#0#, and send mode keeps the
        // confirmed mode 0 with 10, not the cancelled one.
        assertEquals("#130#0#0#*#131#0#0#*#220#0#10#", lastSms());
    }

    @Test
    public void recipients() {
        open("en");
        Dialog d = tap(R.id.command_recipient);
        // Numbers are entered in slots 1 and 3, leaving slot 2 empty.
        text(page(d, false), R.id.edit1, "+15551234567");
        text(page(d, false), R.id.edit3, "+15557654321");
        text(page(d, true), R.id.edit1, "a@example.com");
        send(d);
        assertSent("#210#+15551234567#+15557654321#*#211#a@example.com#",
                "Recipients Phone: \n1:+15551234567\n3:+15557654321\nRecipients Email: \n1:a@example.com");
        d = tap(R.id.command_recipient);
        assertEquals("+15551234567", text(page(d, false), R.id.edit1));
        // The record keeps slot positions 1 and 3, but the reopened dialog shows the two numbers
        // packed into the first two fields.
        assertEquals("+15557654321", text(page(d, false), R.id.edit2));
        assertEquals("a@example.com", text(page(d, true), R.id.edit1));
    }

    /** The phone or the e-mail page of the Recipients pager (only the e-mail page has edit4). */
    private static View page(Dialog d, boolean email) {
        ViewPager pager = d.findViewById(R.id.recipients_tabpager);
        for (int i = 0; i < pager.getChildCount(); i++) {
            View p = pager.getChildAt(i);
            // Pages are told apart by whether they contain edit4, not by their child order, and
            // the first match is returned.
            if ((p.findViewById(R.id.edit4) != null) == email) {
                return p;
            }
        }
        throw new AssertionError("page not in the pager");
    }

    @Test
    public void sendMode() {
        open("en");
        Dialog d = tap(R.id.command_sendmode);
        check(d, R.id.sendmodebtn_3);
        text(d, R.id.maxNumbereditText, "10");
        ((NumberPicker) d.findViewById(R.id.numberPicker1)).setValue(7);
        ((NumberPicker) d.findViewById(R.id.numberPicker2)).setValue(5);
        send(d);
        assertSent("#220#2#10#0705#", "Send Mode: Instant+Daily report,\nMax num=10,\nDaily report,07:05");
        d = tap(R.id.command_sendmode);
        assertTrue(checked(d, R.id.sendmodebtn_3));
        assertEquals("10", text(d, R.id.maxNumbereditText));
        assertEquals(7, ((NumberPicker) d.findViewById(R.id.numberPicker1)).getValue());
        assertEquals(5, ((NumberPicker) d.findViewById(R.id.numberPicker2)).getValue());
    }

    /** The two-digit hours that are sent must be read back. */
    @Test
    public void smsFunctionSetTimeComesBack() {
        open("en");
        Dialog d = tap(R.id.command_sms);
        check(d, R.id.radiobtn_2);
        // Wheel items 8 and 17 are sent as the two-digit hours 08 and 17.
        wheel(d, R.id.one_starthour).setCurrentItem(8);
        wheel(d, R.id.one_stophour).setCurrentItem(17);
        send(d);
        assertSent("#240#08#17#", "SMS Function: Set Time 08-17");
        d = tap(R.id.command_sms);
        assertTrue(checked(d, R.id.radiobtn_2));
        assertEquals(8, wheel(d, R.id.one_starthour).getCurrentItem());
        // Sending again straight after reopening must give the same SMS, so the stored two-digit
        // hours have been read back into the wheels.
        send(d);
        assertSent("#240#08#17#", "SMS Function: Set Time 08-17");
    }

    @Test
    public void chooseCarrierOffersTheOperatorsOfTheAsset() throws Exception {
        open("en");
        JSONArray countries = asset("operator.json");
        Dialog d = tap(R.id.command_choosecarrie);
        // Country entries are Auto, then each asset country in order, then Customize. This puts
        // asset country i at spinner position i + 1.
        List<String> names = new ArrayList<>(List.of("Auto"));
        for (int i = 0; i < countries.length(); i++) {
            names.add(countries.getJSONObject(i).getString("countryName"));
        }
        names.add("Customize");
        assertEquals(names, items(spinner(d, R.id.spinner1)));
        for (int i = 0; i < countries.length(); i++) {
            // Choosing each country must refill the operator spinner with that country's operators
            // plus Customize.
            select(d, R.id.spinner1, i + 1);
            JSONArray ops = countries.getJSONObject(i).getJSONArray("operatorList");
            List<String> opNames = new ArrayList<>();
            for (int j = 0; j < ops.length(); j++) {
                opNames.add(ops.getJSONObject(j).getString("operatorName"));
            }
            opNames.add("Customize");
            assertEquals(opNames, items(spinner(d, R.id.spinner2)));
        }
        // The loop leaves the last country selected with its first operator, and that is what gets
        // sent.
        int c = countries.length() - 1;
        JSONObject op = countries.getJSONObject(c).getJSONArray("operatorList").getJSONObject(0);
        JSONArray mms = op.getJSONArray("mmsParm");
        JSONArray gprs = op.getJSONArray("gprsParm");
        send(d);
        // The SMS starts with an empty field, then the operator name, six MMS values and three
        // GPRS values. The third MMS value goes through parseInt, so any leading zeros are
        // dropped.
        assertSent("#250##" + op.getString("operatorName") + "#" + mms.getString(0) + "#" + mms.getString(1)
                        + "#" + Integer.parseInt(mms.getString(2)) + "#" + mms.getString(3) + "#" + mms.getString(4)
                        + "#" + mms.getString(5) + "#" + gprs.getString(0) + "#" + gprs.getString(1) + "#"
                        + gprs.getString(2) + "#",
                "Choose Carrier: \nCountry=" + names.get(c + 1) + "\nOperator=" + op.getString("operatorName"));
        d = tap(R.id.command_choosecarrie);
        // Position c + 1 again allows for Auto at position 0.
        assertEquals(c + 1, spinner(d, R.id.spinner1).getSelectedItemPosition());
        assertEquals(op.getString("operatorName"), spinner(d, R.id.spinner2).getSelectedItem());
    }

    /**
     * A carrier customised under a country, with empty last fields, must open again with
     * its fields (Robolectric's Spinner reports a restored selection twice, which puts the operator
     * spinner back on its first entry, so the test reads the fields the restore filled in).
     */
    @Test
    public void chooseCarrierCustomWithEmptyLastFieldsComesBack() {
        open("en");
        int[] ids = {R.id.editText1, R.id.editText2, R.id.editText3, R.id.editText4, R.id.editText5,
                R.id.editText6, R.id.editText7, R.id.editText8, R.id.editText9};
        // The first pass leaves all of the last three fields empty, and the second fills only the
        // middle one. Both must come back from the stored record.
        for (String account : new String[] {"", "me"}) {
            Dialog d = tap(R.id.command_choosecarrie);
            select(d, R.id.spinner1, 1);
            // The last operator entry is Customize, which leaves the fields for hand entry.
            select(d, R.id.spinner2, spinner(d, R.id.spinner2).getCount() - 1);
            String[] fields = {"http://mms.x", "10.0.0.1", "mms", "8080", "u", "p", "", account, ""};
            for (int i = 0; i < ids.length; i++) {
                text(d, ids[i], fields[i]);
            }
            send(d);
            // The fields are not sent in box order: editText4 (8080) comes before editText3 (mms).
            assertEquals("#250###http://mms.x#10.0.0.1#8080#mms#u#p##" + account + "##", lastSms());
            d = tap(R.id.command_choosecarrie);
            assertEquals("http://mms.x", text(d, R.id.editText1));
            assertEquals(account, text(d, R.id.editText8));
            // Dismissing means the next tap has to open a fresh dialog, which tap() checks.
            d.dismiss();
        }
    }

    @Test
    public void sendingEmailSetOffersThePresetsOfTheAsset() throws Exception {
        open("en");
        JSONArray presets = asset("sendEmail.json");
        Dialog d = tap(R.id.command_sendingemailset);
        List<String> names = new ArrayList<>();
        // The preset list has no Auto entry, so preset i is at spinner position i.
        for (int i = 0; i < presets.length(); i++) {
            names.add(presets.getJSONObject(i).getString("emailName"));
        }
        names.add("Customize");
        assertEquals(names, items(spinner(d, R.id.spinner1)));
        int last = presets.length() - 1;
        JSONObject p = presets.getJSONObject(last);
        select(d, R.id.spinner1, last);
        text(d, R.id.editText3, "cam@example.com");
        text(d, R.id.editText4, "cam");
        text(d, R.id.editText5, "pw1");
        send(d);
        // Secure is sent as its index in this list, and an extra 0 field follows only when secure
        // is above 0. For example, SSL gives #1#0#, while NO SSL gives #0# with nothing after it.
        int secure = Arrays.asList("NO SSL", "SSL", "STARTTLS").indexOf(p.getString("secure"));
        assertSent("#260#cam@example.com#cam#pw1#" + p.getString("smtp") + "#" + p.getInt("port") + "#" + secure
                        + "#" + (secure > 0 ? "0#" : ""),
                "Sending Email Set: SMTP=" + p.getString("smtp") + ",Port=" + p.getInt("port") + ",Secure="
                        + p.getString("secure") + "\nEmail=cam@example.com,Account=cam,Password=******");
        d = tap(R.id.command_sendingemailset);
        assertEquals(last, spinner(d, R.id.spinner1).getSelectedItemPosition());
        assertEquals("cam", text(d, R.id.editText4));
    }

    @Test
    public void refusedInputShowsToastAndSendsNothing() {
        open("en");
        Dialog d = tap(R.id.command_sendingemailset);
        text(d, R.id.editText3, "cam@example.com");
        text(d, R.id.editText5, "pw1");
        // The account field is left empty, so confirm is refused and the same dialog stays on top.
        click(d, R.id.btn_confimr);
        assertSame(d, dialog());
        assertEquals(panel.getString(R.string.InvalidInput), ShadowToast.getTextOfLatestToast());
        d.dismiss();
        ShadowToast.reset();
        d = tap(R.id.command_sendmode);
        // Send mode confirmed with nothing entered is refused in the same way.
        click(d, R.id.btn_confimr);
        assertSame(d, dialog());
        assertEquals(panel.getString(R.string.InvalidInput), ShadowToast.getTextOfLatestToast());
        d.dismiss();

        d = tap(R.id.command_sendingemailset);
        select(d, R.id.spinner1, spinner(d, R.id.spinner1).getCount() - 1);
        text(d, R.id.editText1, "smtp.example.com");
        // Customize with an empty port is refused.
        text(d, R.id.editText2, "");
        text(d, R.id.editText3, "cam@example.com");
        text(d, R.id.editText4, "cam");
        text(d, R.id.editText5, "pw1");
        assertRefused(d);
        text(d, R.id.editText2, "25");
        // A # in a field is refused even when every field is filled, because # separates the SMS
        // fields.
        text(d, R.id.editText5, "p#w");
        assertRefused(d);

        d = tap(R.id.command_choosecarrie);
        select(d, R.id.spinner1, spinner(d, R.id.spinner1).getCount() - 1);
        text(d, R.id.editText4, "8080");
        text(d, R.id.editText6, "p#w");
        assertRefused(d);
        // Nothing was sent across all the refused confirms, since open() cleared the last message.
        assertNull(lastSms());
    }

    /** Confirm must keep the dialog open with the InvalidInput toast. */
    private static void assertRefused(Dialog d) {
        // Resetting first makes sure the toast that is checked comes from this click.
        ShadowToast.reset();
        click(d, R.id.btn_confimr);
        assertSame(d, dialog());
        assertEquals(d.getContext().getString(R.string.InvalidInput), ShadowToast.getTextOfLatestToast());
        d.dismiss();
    }

    @Test
    public void cameraScene() {
        open("en");
        Dialog d = tap(R.id.command_camerscene);
        // Spinner positions 7, 2, 2 and 2 are sent exactly as they are.
        select(d, R.id.spinner1, 7);
        select(d, R.id.spinner2, 2);
        select(d, R.id.spinner3, 2);
        select(d, R.id.spinner4, 2);
        send(d);
        assertSent("#320#7#2#2#2#", "Camera Scene: Customize,\nPhoto Size=8MP,\nFlash Power=High,\nPhoto burst=3");
        d = tap(R.id.command_camerscene);
        assertEquals(7, spinner(d, R.id.spinner1).getSelectedItemPosition());
        assertEquals(2, spinner(d, R.id.spinner4).getSelectedItemPosition());
    }

    @Test
    public void videoSet() {
        open("en");
        Dialog d = tap(R.id.command_videoset);
        select(d, R.id.spinner1, 0);
        // Wheel item 5 goes out as a length of 30 seconds.
        wheel(d, R.id.wheelView).setCurrentItem(5);
        send(d);
        assertSent("#330#0#30#", "Video Set:\nVideo Size= 1080P,\nVideo Length= 30s");
        d = tap(R.id.command_videoset);
        assertEquals(0, spinner(d, R.id.spinner1).getSelectedItemPosition());
        assertEquals(5, wheel(d, R.id.wheelView).getCurrentItem());
    }

    @Test
    public void dateTimeSendsTheClock() {
        open("en");
        send(tap(R.id.command_datetimesync));
        String sms = lastSms();
        assertTrue(sms, sms.matches("#340#\\d{4}#\\d\\d#\\d\\d#\\d{6}#"));
        // The SMS starts with #, so f[0] is empty and f[1] is 340, f[2] to f[4] are the date, and
        // f[5] is the time as hhmmss.
        String[] f = sms.split("#");
        String t = f[5];
        // The record must show the same clock as the SMS, with the time split into hh:mm:ss.
        assertSent(sms, "Date&Time: " + f[2] + "-" + f[3] + "-" + f[4] + " " + t.substring(0, 2) + ":"
                + t.substring(2, 4) + ":" + t.substring(4));
    }

    @Test
    public void triggerMode() {
        open("en");
        Dialog d = tap(R.id.command_triggermode);
        check(d, R.id.raaiobtn_3);
        select(d, R.id.spinner1, 1);
        wheel(d, R.id.pir_WheelView).setCurrentItem(2);
        check(d, R.id.timelaps_btn_min);
        wheel(d, R.id.timelaps_WheelView).setCurrentItem(4);
        send(d);
        // Mode button 3 is sent as 2, PIR wheel item 2 as s10, sensitivity position 1 as 1, and
        // minute item 4 as m5.
        assertSent("#350#2#s10#1#m5#",
                "Trigger Mode: PIR Trigger+Timelapse,\nPir Sensitivity=auto,\nPir Interval=10 second,\nTimeLapse=5 minute");
        d = tap(R.id.command_triggermode);
        assertTrue(checked(d, R.id.raaiobtn_3));
        assertEquals(1, spinner(d, R.id.spinner1).getSelectedItemPosition());
        assertTrue(checked(d, R.id.timelaps_btn_min));
        assertEquals(4, wheel(d, R.id.timelaps_WheelView).getCurrentItem());
    }

    @Test
    public void underJapaneseGetLocationIsGreyedAndIgnoresTaps() {
        open("jp");
        View location = item(R.id.command_getlocation);
        // Under jp the Get Location row is drawn at 0.1 alpha and disabled.
        assertEquals(0.1f, panel.findViewById(R.id.layout_getlocation).getAlpha(), 0.001f);
        assertFalse(panel.findViewById(R.id.layout_getlocation).isEnabled());
        Dialog before = dialog();
        // A touch tap through drag() must open nothing on the disabled row. The same tap on
        // another item must open its dialog, so the touch path itself works.
        drag(location, 1, 1);
        assertSame(before, dialog());
        drag(item(R.id.command_viewcameraset), 1, 1);
        assertNotSame(before, dialog());
    }

    /** Under "jp" the stored phone numbers must not take in the e-mail part. */
    @Test
    public void underJapaneseRecipientsResendTheSameNumbers() {
        // The phone number is stored under en, then the panel is reopened under jp.
        open("en");
        Dialog d = tap(R.id.command_recipient);
        text(page(d, false), R.id.edit1, "+15551234567");
        send(d);
        open("jp");
        // Two rounds show that a send under jp leaves the stored phone list unchanged for the next
        // send.
        for (int i = 0; i < 2; i++) {
            d = tap(R.id.command_recipient);
            text(page(d, true), R.id.edit1, "a@example.com");
            send(d);
            assertSent("#210#+15551234567#*#211#a@example.com#",
                    "Recipients Phone: \n1:+15551234567\nRecipients Email: \n1:a@example.com");
        }
    }
}

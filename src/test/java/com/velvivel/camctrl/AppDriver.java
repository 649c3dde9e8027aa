/*
 * Wraps Robolectric into the steps the tests repeat. It builds the launcher APPLogin, advances the
 * main looper past the splash delay, then builds whatever activity the previous one started, from
 * its recorded intent. Dialogs are reached through ShadowDialog's latest dialog, so each helper
 * must be called right after the action that shows the dialog it reads. Clicks idle the main
 * looper afterwards, so posted work has run before a test checks anything.
 */
package com.velvivel.camctrl;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.telephony.SmsManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** Drives the app's screens the way a person does, from the launcher activity on. */
public final class AppDriver {
    private AppDriver() {
    }

    /** Starts the launcher activity, lets the splash hand over and returns the camera list. */
    public static MainAcitvity start() {
        APPLogin login = Robolectric.buildActivity(APPLogin.class).setup().get();
        // Two seconds of looper time lets the splash's delayed hand-over to the camera list run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        return next(login, MainAcitvity.class);
    }

    /** Builds and shows the activity that {@code from} started last. */
    public static <T extends Activity> T next(Activity from, Class<T> type) {
        // The shadow keeps started intents in a queue, and this call takes the next one. Each
        // started activity can therefore be built once, in start order.
        Intent intent = shadowOf(from).getNextStartedActivity();
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Adds a camera through the list's add dialog; modelIndex indexes CameraClass.CAMERA_MODEL_STR. */
    public static void addCamera(MainAcitvity main, String name, String number, int modelIndex) {
        // The add handler is called directly, as its button would call it, with no view passed in.
        main.add(null);
        Dialog d = dialog();
        ((EditText) d.findViewById(R.id.edit_name)).setText(name);
        ((EditText) d.findViewById(R.id.edit_number)).setText(number);
        ((Spinner) d.findViewById(R.id.ModelSpinner)).setSelection(modelIndex);
        // On refused input the dialog stays open and a toast is shown, which the tests read
        // afterwards.
        click(d, R.id.btn_confimr);
    }

    /** Starts the app with one camera of the given model and opens its command panel. */
    public static CommandActivity openPanel(String number, int modelIndex) {
        MainAcitvity main = start();
        addCamera(main, "cam", number, modelIndex);
        ListView list = main.findViewById(R.id.call_log_list);
        shadowOf(list).performItemClick(0);
        return next(main, CommandActivity.class);
    }

    /** The dialog shown last. */
    public static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    public static void click(Dialog d, int id) {
        click(d.findViewById(id));
    }

    public static void click(View v) {
        v.performClick();
        idle();
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The text of the last SMS sent, or null. */
    public static String lastSms() {
        var params = shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams();
        // Null when nothing has been sent yet, so tests can assert that no SMS went out.
        return params == null ? null : params.getText();
    }

    /** The number the last SMS went to. */
    public static String lastSmsNumber() {
        // Requires that a message was sent; unlike lastSms there is no null check here.
        return shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams().getDestinationAddress();
    }
}

/*
 * Drives the camera list activity through AppDriver and checks what each screen shows. Rows are
 * compared as model|name|number strings, dialog lists by their row views, and refusals by the text
 * of the latest toast. refused resets the toast after each check, so a later check cannot pass on
 * an old toast. Persistence is checked by calling AppDriver.start again, which builds a fresh
 * activity that has to read the stored cameras, language and history back.
 */
package com.velvivel.camctrl;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.velvivel.camctrl.dataclass.CameraClass;
import com.velvivel.camctrl.dataclass.CameraDataManager;
import com.velvivel.camctrl.dataclass.CmdAndRecordDataManager;
import com.velvivel.camctrl.view_commandset_UM565.Cmd_UM565_GetPicVideo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

/** Jobs 2 to 7: the camera list, its add, edit and delete dialogs and its menu (Language, About). */
@RunWith(RobolectricTestRunner.class)
public class CameraListTest {

    @Test
    public void rowTapOpensPanelWithHeader() {
        MainAcitvity main = AppDriver.start();
        // Model indexes follow CameraClass.CAMERA_MODEL_STR. In the rows asserted in these tests,
        // 4 shows as UM565-3G and 3 as UM595-2G.
        AppDriver.addCamera(main, "a", "111", 4);
        AppDriver.addCamera(main, "b", "222", 3);
        // Taps the second row, which must open camera b, not the first camera.
        shadowOf(list(main)).performItemClick(1);
        CommandActivity panel = AppDriver.next(main, CommandActivity.class);
        View header = panel.getWindow().getDecorView();
        assertEquals("UM595-2G|b|222", text(header, R.id.textviewmodel) + "|" + text(header, R.id.textviewname)
                + "|" + text(header, R.id.textviewnumber));
        // Exactly one command panel is placed in the panel's container.
        assertEquals(1, ((ViewGroup) panel.findViewById(R.id.commandselcet_layout)).getChildCount());
        AppDriver.click(panel.findViewById(R.id.returnback));
        assertTrue(panel.isFinishing());
    }

    @Test
    public void addRefusesBadInputAndKeepsCamerasAfterRestart() {
        MainAcitvity main = AppDriver.start();
        // An empty name is accepted, and the row then shows the number as its name, as the first
        // expected row proves. A leading plus in the number is allowed.
        AppDriver.addCamera(main, "", "+12345", 4);
        // A letter in the number is refused with InvalidInput, and so is the empty number two
        // lines down.
        AppDriver.addCamera(main, "field", "12a", 2);
        refused(main, R.string.InvalidInput);
        AppDriver.addCamera(main, "field", "", 2);
        refused(main, R.string.InvalidInput);
        AppDriver.addCamera(main, "field", "98765", 2);
        // A second camera named field is refused with IsExisted even though its number is new. The
        // dialog stays open.
        AppDriver.addCamera(main, "field", "555", 3);
        refused(main, R.string.IsExisted);
        assertTrue(AppDriver.dialog().isShowing());
        assertRows(main, "UM565-3G|+12345|+12345", "UM595-3G|field|98765");

        // A fresh start reads the same two cameras back, in the same order.
        assertRows(AppDriver.start(), "UM565-3G|+12345|+12345", "UM595-3G|field|98765");
    }

    @Test
    public void editOpensPickedCameraAndStoresRename() {
        MainAcitvity main = AppDriver.start();
        // Edit with no cameras is refused with IsEmpty.
        press(main, R.string.Edit);
        refused(main, R.string.IsEmpty);
        AppDriver.addCamera(main, "a", "111", 4);
        AppDriver.addCamera(main, "b", "222", 3);
        AppDriver.addCamera(main, "c", "333", 2);
        press(main, R.string.Edit);
        ListView picker = AppDriver.dialog().findViewById(R.id.editor_record_list);
        // The picker lists every camera, by name, in list order.
        assertEquals(3, picker.getChildCount());
        assertEquals("b", text(picker.getChildAt(1), R.id.name));
        shadowOf(picker).performItemClick(1);

        Dialog edit = AppDriver.dialog();
        assertEquals(main.getString(R.string.EditCamera), ((TextView) edit.findViewById(R.id.confirm_titel_text)).getText().toString());
        EditText name = edit.findViewById(R.id.edit_name);
        assertEquals("b", name.getText().toString());
        assertEquals("222", ((EditText) edit.findViewById(R.id.edit_number)).getText().toString());
        Spinner model = edit.findViewById(R.id.ModelSpinner);
        // The spinner opens on the camera's model, index 3, and is disabled, so an edit cannot
        // change the model.
        assertEquals(3, model.getSelectedItemPosition());
        assertFalse(model.isEnabled());
        // Renaming to another camera's name is refused, and the same dialog takes the next try.
        name.setText("a");
        AppDriver.click(edit, R.id.btn_confimr);
        refused(main, R.string.IsExisted);
        name.setText("d");
        AppDriver.click(edit, R.id.btn_confimr);
        assertFalse(edit.isShowing());
        // The renamed camera keeps its place and its model after a restart.
        assertRows(AppDriver.start(), "UM565-3G|a|111", "UM595-2G|d|222", "UM595-3G|c|333");
    }

    @Test
    public void deleteRemovesTickedCamerasWithTheirHistory() {
        MainAcitvity none = AppDriver.start();
        press(none, R.string.Delete);
        refused(none, R.string.IsEmpty);
        // openPanel starts its own app instance with camera 5551. Sending one command leaves
        // exactly one history entry for it.
        CommandActivity panel = AppDriver.openPanel("5551", 4);
        // CommandActivity.camera is static, so it still names this camera after other activities
        // start.
        CameraClass cam = CommandActivity.camera;
        CommandActivity.sendSMS(new Cmd_UM565_GetPicVideo(panel, cam));
        assertEquals(1, new CmdAndRecordDataManager(panel, cam).getRecordList(cam).size());

        // This start lists 5551 again. After keep is added there are two rows, 5551 first, as the
        // two-tick checks below confirm.
        MainAcitvity main = AppDriver.start();
        AppDriver.addCamera(main, "keep", "5552", 3);
        press(main, R.string.Delete);
        Dialog del = AppDriver.dialog();
        ListView rows = del.findViewById(R.id.delcamera_listview);
        // Delete with nothing ticked is refused with Unselected, and the dialog stays.
        AppDriver.click(del, R.id.delcamera_button);
        refused(main, R.string.Unselected);
        // Select all toggles: the first press ticks every row, and a second press clears them all.
        AppDriver.click(del, R.id.delcamera_selectall);
        assertTicks(rows, true, true);
        AppDriver.click(del, R.id.delcamera_selectall);
        assertTicks(rows, false, false);
        // Tapping a row ticks only that row.
        AppDriver.click(rows.getChildAt(0));
        assertTicks(rows, true, false);

        AppDriver.click(del, R.id.delcamera_button);
        Dialog confirm = AppDriver.dialog();
        // The confirm dialog's message is the number of ticked cameras.
        assertEquals("1", ((TextView) confirm.findViewById(R.id.message_text)).getText().toString());
        AppDriver.click(confirm, R.id.btn_confimr);
        assertFalse(del.isShowing());
        assertRows(main, "UM595-2G|keep|5552");
        CmdAndRecordDataManager data = new CmdAndRecordDataManager(main, cam);
        // Deleting a camera also removes its history and its stored command settings; the settings
        // under 500 read back empty.
        assertTrue(data.getRecordList(cam).isEmpty());
        assertEquals("", data.getCmdSetData(cam, 500));
        // After a restart only keep remains.
        assertRows(AppDriver.start(), "UM595-2G|keep|5552");
    }

    @Test
    public void languageChoiceIsStoredAndFollowed() {
        MainAcitvity main = AppDriver.start();
        AppDriver.addCamera(main, "t", "333", 2);
        ListView lans = languages(main);
        String[] names = main.getResources().getStringArray(R.array.lanstr_array);
        assertEquals(names.length, lans.getChildCount());
        assertEquals(names[1], text(lans.getChildAt(1), R.id.name));
        // The first language is ticked before any choice is made.
        assertTicks(lans, true, false, false, false);
        // Picking the second entry switches the locale to jp at once, without a restart, as the
        // next assertions show.
        shadowOf(lans).performItemClick(1);
        AppDriver.idle();
        assertEquals("jp", main.getResources().getConfiguration().locale.getLanguage());
        // Model names follow the locale too, so the same camera's model column shows different
        // text under jp.
        assertEquals("TREL 3G-R", text(list(main).getChildAt(0), R.id.model));
        main.add(null);
        assertEquals("カメラを追加", text(AppDriver.dialog().getWindow().getDecorView(), R.id.confirm_titel_text));

        // A fresh start keeps jp and ticks the second entry, so the choice was stored.
        MainAcitvity again = AppDriver.start();
        assertEquals("jp", again.getResources().getConfiguration().locale.getLanguage());
        assertRows(again, "TREL 3G-R|t|333");
        assertTicks(languages(again), false, true, false, false);
    }

    @Test
    public void storedLanguageLabelsTheListButtonsAtStart() {
        // fr is stored before the app starts, so the list's buttons must take their labels from
        // the stored choice on the first layout.
        new CameraDataManager(RuntimeEnvironment.getApplication()).storageLanguage("fr");
        MainAcitvity main = AppDriver.start();
        ArrayList<View> found = new ArrayList<>();
        main.getWindow().getDecorView().findViewsWithText(found, "Ajouter", View.FIND_VIEWS_WITH_TEXT);
        // Exactly one view carries the French add label.
        assertEquals(1, found.size());
    }

    @Test
    public void aboutShowsVersionAndProductsAndOpensTerms() throws PackageManager.NameNotFoundException {
        MainAcitvity main = AppDriver.start();
        menu(main, R.id.About);
        View about = AppDriver.dialog().getWindow().getDecorView();
        // The expected version comes from the package info, so the test follows the build's
        // version instead of a fixed string.
        String version = main.getPackageManager().getPackageInfo(main.getPackageName(), 0).versionName;
        assertFalse(version.isEmpty());
        assertEquals(version, text(about, R.id.versiontext));
        // Products are CAMERA_MODEL_STR joined by a comma and a space, after the Product label, a
        // colon and a line break.
        assertEquals(main.getString(R.string.Product) + ":\n"
                + String.join(", ", CameraClass.CAMERA_MODEL_STR), text(about, R.id.producttext));

        AppDriver.click(about.findViewById(R.id.tv_terms));
        TermsActivity terms = AppDriver.next(main, TermsActivity.class);
        WebView web = terms.findViewById(R.id.web_terms);
        // Tapping the terms text opens TermsActivity, whose WebView loads a fixed policy page.
        assertEquals("http://www.camvendor.example/policy_52373.html", shadowOf(web).getLastLoadedUrl());
    }

    private static ListView list(MainAcitvity main) {
        return main.findViewById(R.id.call_log_list);
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** Clicks the button of the activity's layout that carries the given label. */
    private static void press(Activity a, int label) {
        ArrayList<View> found = new ArrayList<>();
        // Matches the label as resolved in the current locale and clicks the first match. A
        // missing label makes get(0) throw.
        a.getWindow().getDecorView().findViewsWithText(found, a.getString(label), View.FIND_VIEWS_WITH_TEXT);
        AppDriver.click(found.get(0));
    }

    private static void menu(MainAcitvity main, int item) {
        press(main, R.string.Menu);
        // The popup is reached through its shadow and the item is run directly, not by tapping its
        // view.
        ShadowPopupMenu.getLatestPopupMenu().getMenu().performIdentifierAction(item, 0);
        AppDriver.idle();
    }

    private static ListView languages(MainAcitvity main) {
        menu(main, R.id.Language);
        return AppDriver.dialog().findViewById(R.id.lan_listview);
    }

    private static void refused(Activity a, int message) {
        assertEquals(a.getString(message), ShadowToast.getTextOfLatestToast());
        // Reset after each match, so the next refused call cannot see this toast again.
        ShadowToast.reset();
    }

    /** Each row shown as "model|name|number". */
    private static void assertRows(MainAcitvity main, String... rows) {
        ListView list = list(main);
        assertEquals(rows.length, list.getChildCount());
        for (int i = 0; i < rows.length; i++) {
            View row = list.getChildAt(i);
            assertEquals(rows[i], text(row, R.id.model) + "|" + text(row, R.id.name) + "|" + text(row, R.id.number));
        }
    }

    private static void assertTicks(ListView rows, boolean... ticked) {
        assertEquals(ticked.length, rows.getChildCount());
        for (int i = 0; i < ticked.length; i++) {
            View hook = rows.getChildAt(i).findViewById(R.id.selected_hook);
            // A row counts as ticked when its hook view is visible.
            assertEquals("row " + i, ticked[i], hook.getVisibility() == View.VISIBLE);
        }
    }
}

/*
 * Fills one camera's history by sending two commands from its panel. It then adds a second camera
 * with no history and opens each history through the record button on its list row. Delete works
 * in two steps: the first press shows the check boxes and the select-all button, and a later press
 * with ticks asks for confirmation. Counts from the data manager are checked next to the list, so
 * the view and the stored records must agree.
 */
package com.velvivel.camctrl;

import static org.junit.Assert.*;

import android.app.Dialog;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.velvivel.camctrl.dataclass.CameraClass;
import com.velvivel.camctrl.dataclass.CmdAndRecordDataManager;
import com.velvivel.camctrl.view_commandset_UM565.Cmd_UM565_GetLocation;
import com.velvivel.camctrl.view_commandset_UM565.Cmd_UM565_GetPicVideo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Job 8: a camera's history, opened by its row's record button, and its two-step delete. */
@RunWith(RobolectricTestRunner.class)
public class HistoryTest {

    @Test
    public void historyListsSentCommandsAndDeletesTickedOnes() {
        CommandActivity panel = AppDriver.openPanel("5551", 4);
        CameraClass cam = CommandActivity.camera;
        // Sent directly through the static sendSMS, skipping the confirm dialog; each send adds
        // one record.
        CommandActivity.sendSMS(new Cmd_UM565_GetPicVideo(panel, cam));
        CommandActivity.sendSMS(new Cmd_UM565_GetLocation(panel, cam));
        MainAcitvity main = AppDriver.start();
        // Becomes the second row, a camera with no history.
        AppDriver.addCamera(main, "quiet", "5552", 4);

        RecordActivity empty = history(main, 1);
        // Delete on an empty history is refused with IsEmpty, and the select-all button stays
        // hidden.
        AppDriver.click(empty.findViewById(R.id.rec_del));
        assertEquals(main.getString(R.string.IsEmpty), ShadowToast.getTextOfLatestToast());
        assertEquals(View.INVISIBLE, empty.findViewById(R.id.functionBtn).getVisibility());

        RecordActivity history = history(main, 0);
        assertEquals(main.getString(R.string.Record), ((TextView) history.findViewById(R.id.txtviewtitle)).getText().toString());
        ListView rows = history.findViewById(R.id.tail_record_list);
        // Records are listed oldest first, and each row shows the record's command value text.
        assertRows(rows, "Get Pic/Video", "Get Location");
        // The stored command name is a separate string from the text the row shows.
        assertEquals(main.getString(R.string.GetPicture),
                new CmdAndRecordDataManager(main, cam).getRecordList(cam).get(0).getCommandName());
        View del = history.findViewById(R.id.rec_del);
        View all = history.findViewById(R.id.functionBtn);
        // Check boxes start hidden and unticked.
        assertTicks(rows, View.INVISIBLE, false, false);
        // The first press only enters selecting mode; nothing is deleted yet.
        AppDriver.click(del);
        assertEquals(View.VISIBLE, all.getVisibility());
        assertTicks(rows, View.VISIBLE, false, false);
        // A second press with nothing ticked is refused with Unselected.
        AppDriver.click(del);
        assertEquals(main.getString(R.string.Unselected), ShadowToast.getTextOfLatestToast());
        // Select all toggles, just as in the camera delete dialog.
        AppDriver.click(all);
        assertTicks(rows, View.VISIBLE, true, true);
        AppDriver.click(all);
        assertTicks(rows, View.VISIBLE, false, false);

        // Ticks the first record, Get Pic/Video.
        AppDriver.click(rows.getChildAt(0).findViewById(R.id.recordCheckBox));
        AppDriver.click(del);
        Dialog confirm = AppDriver.dialog();
        // The confirmation shows the number of ticked records.
        assertEquals("1", ((TextView) confirm.findViewById(R.id.message_text)).getText().toString());
        AppDriver.click(confirm, R.id.btn_confimr);
        assertRows(rows, "Get Location");
        // After the delete the list leaves selecting mode: the boxes and the select-all button are
        // hidden again.
        assertTicks(rows, View.INVISIBLE, false);
        assertEquals(View.INVISIBLE, all.getVisibility());
        // Storage also keeps only the one remaining record.
        assertEquals(1, new CmdAndRecordDataManager(main, cam).getRecordList(cam).size());
    }

    /** Taps the record button of the camera list's row. */
    private static RecordActivity history(MainAcitvity main, int row) {
        ListView list = main.findViewById(R.id.call_log_list);
        // The record button sits inside the row, so it opens that camera's history without a row
        // click.
        AppDriver.click(list.getChildAt(row).findViewById(R.id.record_btn));
        return AppDriver.next(main, RecordActivity.class);
    }

    /** Each row shows a command's text under a yyyy-MM-dd HH:mm:ss date. */
    private static void assertRows(ListView rows, String... texts) {
        assertEquals(texts.length, rows.getChildCount());
        for (int i = 0; i < texts.length; i++) {
            View row = rows.getChildAt(i);
            assertEquals(texts[i], ((TextView) row.findViewById(R.id.recordContent)).getText().toString());
            // The date must be a four-digit year followed by two digits for each other field, in
            // exactly this layout.
            assertTrue(((TextView) row.findViewById(R.id.recordDate)).getText().toString()
                    .matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
        }
    }

    /** Check boxes of the given visibility, ticked as given; a hidden one counts as not ticked. */
    private static void assertTicks(ListView rows, int visibility, boolean... ticked) {
        for (int i = 0; i < ticked.length; i++) {
            CheckBox box = rows.getChildAt(i).findViewById(R.id.recordCheckBox);
            assertEquals(visibility, box.getVisibility());
            // A hidden box counts as unticked even when isChecked reports true, so a leftover
            // check state cannot pass as a tick.
            assertEquals("row " + i, ticked[i], visibility == View.VISIBLE && box.isChecked());
        }
    }
}

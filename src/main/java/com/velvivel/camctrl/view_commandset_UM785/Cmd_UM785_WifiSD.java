/*
 * Holds an on/off value for the Wifi SD command and moves it between a '#'-separated command
 * sequence, display and record text, and a checkbox. The constructor and the checkbox view both
 * load the stored sequence from CmdAndRecordDataManager through fromCmdSetSequence.
 * onConfirmBtnClick copies the checkbox state back into cmdValue, which toCmdSetSequence then
 * encodes.
 */
package com.velvivel.camctrl.view_commandset_UM785;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import com.velvivel.camctrl.R;
import com.velvivel.camctrl.common.CommonFunction;
import com.velvivel.camctrl.dataclass.CameraClass;
import com.velvivel.camctrl.dataclass.CmdAndRecordDataManager;
import com.velvivel.camctrl.dataclass.CmdSetClass;

public class Cmd_UM785_WifiSD extends CmdSetClass {

    public static final String CMDNAME = "Wifi SD";
    public static final String GAP = "#";
    public static final int CMDCODE = 140;

    public static int OFF = 0;
    public static int ON = 1;

    public static String STR_OFF = "Off";
    public static String STR_ON = "On";
    private CmdAndRecordDataManager dataManager;
    /**
     * Starts OFF and stays so when no stored sequence parses; 0 means off and 1 means on.
     */
    private int cmdValue = OFF;
    /**
     * Assigned only by WifiSDCmdView, so onConfirmBtnClick needs getView to have been called
     * first.
     */
    private CheckBox checkBox;

    public Cmd_UM785_WifiSD(Context context, CameraClass camera) {
        super(context, camera, CMDCODE, context.getString(R.string.WifiSd));
        dataManager = new CmdAndRecordDataManager(context, camera);
        String cmdStr = dataManager.getCmdSetData(camera, CMDCODE);
        fromCmdSetSequence(cmdStr);
    }

    @Override
    public String getCmdSetInfo() {
        String info = ctx.getString(R.string.WifiSd) + ": ";

        // Only ON and OFF append a state word; any other value leaves just the label.
        if (cmdValue == ON) {
            info += ctx.getString(R.string.On);
        } else if (cmdValue == OFF) {
            info += ctx.getString(R.string.Off);
        }

        return info;
    }

    @Override
    public String toCmdSetSequence() {
        // With the box checked this gives "#140#1#".
        String cmdStr = GAP + CMDCODE + GAP + cmdValue + GAP;
        return cmdStr;
    }

    @Override
    public boolean fromCmdSetSequence(String cmdSequence) {
        if (cmdSequence != null) {

            String args[] = cmdSequence.split(GAP);

            // "#140#1#" splits into "", "140", "1". More than two parts are required, so any
            // fields past index 2 are ignored.
            if ((args != null) && (args.length > 2)) {
                if (!args[1].equals(String.valueOf(CMDCODE)))
                    return false;

                // cmdValue keeps its previous value when the field fails CheckDigitStr.
                if (args[2] != null && CommonFunction.CheckDigitStr(args[2]) == 1) {
                    cmdValue = Integer.valueOf(args[2]);
                } else
                    return false;

                return true;

            } else
                return false;
        }

        return false;
    }

    @Override
    public View getView() {
        return new WifiSDCmdView(ctx);
    }

    @Override
    public boolean onCancleBtnClick() {
        return true;
    }

    @Override
    public boolean onConfirmBtnClick() {
        if (checkBox.isChecked()) {
            cmdValue = ON;
        } else {
            cmdValue = OFF;
        }
        return true;
    }

    @Override
    public boolean onConfirmSendBtnClick() {
        return true;
    }

    @Override
    public String getRecordStr() {

        String recordStr = new String();
        // Uses the fixed English STR_ON and STR_OFF texts rather than localized resources.
        recordStr = "Wifi SD: ";
        if (cmdValue == ON) {
            recordStr += STR_ON;
        } else if (cmdValue == OFF) {
            recordStr += STR_OFF;
        }
        return recordStr;
    }

    @Override
    public boolean hasSetView() {

        return true;
    }

    private class WifiSDCmdView extends LinearLayout {

        public WifiSDCmdView(Context context) {
            super(context);

            setGravity(Gravity.CENTER);

            LayoutInflater inflater = LayoutInflater.from(context);
            // Inflating into this layout attaches its children, so the checkbox can be found
            // below.
            inflater.inflate(R.layout.um685d_command_sublayout_sms, this);

            checkBox = (CheckBox) findViewById(R.id.smschackbox);

            // cmd check
            fromCmdSetSequence(dataManager.getCmdSetData(camera, CMDCODE));

            // Runs after the stored sequence was re-read, so the box shows the stored state, or
            // the current cmdValue if that fails to parse.
            if (cmdValue == ON)
                checkBox.setChecked(true);
            else
                checkBox.setChecked(false);

        }

    }
}

/*
 * Represents the parameterless View Camera Settings command. It encodes as just the command code
 * between separators, "#370#", and has no settings view. Its confirm and cancel handlers accept
 * without changing anything.
 */
package com.velvivel.camctrl.view_commandset_UM785;

import android.content.Context;
import android.view.View;

import com.velvivel.camctrl.R;
import com.velvivel.camctrl.dataclass.CameraClass;
import com.velvivel.camctrl.dataclass.CmdSetClass;

public class Cmd_UM785_ViewCameraSettings extends CmdSetClass {

    private static final String CMDNAME = "View camera settings";
    private static final int CMDCODE = 370;

    private static final String GAP = "#";

    public Cmd_UM785_ViewCameraSettings(Context context, CameraClass camera) {
        super(context,camera,CMDCODE, context.getString(R.string.ViewCameraSet));
    }

    @Override
    public String getCmdSetInfo() {
        String cmdStr = ctx.getString(R.string.ViewCameraSet);
        return cmdStr;
    }

    @Override
    public String toCmdSetSequence() {
        return GAP+CMDCODE+GAP;
    }

    @Override
    public boolean fromCmdSetSequence(String cmdSequence) {
        // Always returns false; there are no fields to restore, so any stored sequence is ignored.
        return false;
    }

    @Override
    public View getView() {
        return null;
    }

    @Override
    public boolean onCancleBtnClick() {
        return true;
    }

    @Override
    public boolean onConfirmBtnClick() {
        return true;
    }

    @Override
    public boolean hasSetView() {
        return false;
    }

    @Override
    public boolean onConfirmSendBtnClick() {
        return true;
    }

    @Override
    public String getRecordStr() {
        // The record uses the fixed English name rather than the localized title.
        return CMDNAME;
    }
}

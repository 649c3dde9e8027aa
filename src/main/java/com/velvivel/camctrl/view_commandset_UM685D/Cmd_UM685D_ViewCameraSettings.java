/*
 * Describes the view-camera-settings command (code 130), which has no parameters and no dialog: it
 * only supplies its display text, its record label and the sequence "#130#".
 */
package com.velvivel.camctrl.view_commandset_UM685D;

import android.content.Context;
import android.view.View;

import com.velvivel.camctrl.R;
import com.velvivel.camctrl.dataclass.CameraClass;
import com.velvivel.camctrl.dataclass.CmdSetClass;

/**
 * View camera settings
 * **/
public class Cmd_UM685D_ViewCameraSettings extends CmdSetClass {

	private static final String CMDNAME = "View camera settings";
	private static final String GAP = "#";
	private static final int CMDCODE = 130;

	public Cmd_UM685D_ViewCameraSettings(Context context, CameraClass _cc) {
		super(context, _cc, CMDCODE, context.getString(R.string.ViewCameraSet));

	}
	@Override
	public View getView() {
		// Null is paired with hasSetView returning false, so no settings view is expected for this
		// command.
		return null;
	}

	@Override
	public boolean hasSetView() {
		return false;
	}

	@Override
	public String getCmdSetInfo() {

		String tt = ctx.getString(R.string.ViewCameraSet);
		return tt;

	}

	@Override
	public String getRecordStr() {
		return CMDNAME;
	}

	@Override
	public String toCmdSetSequence() {
		return GAP + CMDCODE + GAP;
	}

	@Override
	public boolean fromCmdSetSequence(String sequence) {
		// Nothing is parsed, so a stored sequence never changes this command and the result is
		// always false.
		return false;
	}

	@Override
	public boolean onConfirmSendBtnClick() {
		return true;
	}

	@Override
	public boolean onCancleBtnClick() {
		return true;
	}

	@Override
	public boolean onConfirmBtnClick() {
		return true;
	}

}

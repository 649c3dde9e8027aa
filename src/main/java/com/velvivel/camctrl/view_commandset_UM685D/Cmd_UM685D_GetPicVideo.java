/*
 * Describes a command with code 500 that carries no value. toCmdSetSequence yields "#500#", no
 * settings view is offered, and every button handler just returns true.
 */
package com.velvivel.camctrl.view_commandset_UM685D;

import android.content.Context;
import android.view.View;

import com.velvivel.camctrl.R;
import com.velvivel.camctrl.dataclass.CameraClass;
import com.velvivel.camctrl.dataclass.CmdSetClass;

public class Cmd_UM685D_GetPicVideo extends CmdSetClass{
	private static final String CMDNAME="Get Pic/Video";
	private static final int CMDCODE=500;
	private static final String GAP="#";

	
	public Cmd_UM685D_GetPicVideo(Context context, CameraClass camera) {
		super(context, camera, CMDCODE, context.getString(R.string.GetPicture));
	}
	@Override
	public String getCmdSetInfo() {
		// Shows the same localized title passed to the superclass, since there is no setting to
		// add.
		return ctx.getString(R.string.GetPicture);
	}
	@Override
	public String toCmdSetSequence() {
		return GAP+CMDCODE+GAP;
	}
	@Override
	public boolean fromCmdSetSequence(String str) {
		// Nothing is parsed back; false is returned for any input, null included.
		return false;
	}

	@Override
	public View getView() {
		return null;
	}
	
	@Override
	public boolean hasSetView() {
		return false;
	}
	@Override
	public boolean onConfirmBtnClick() {
		return true;
	}

	@Override
	public boolean onCancleBtnClick() {
		return true;
	}

	@Override
	public boolean onConfirmSendBtnClick() {
		return true;
	}
	@Override
	public String getRecordStr() {
		return CMDNAME;
	}
}

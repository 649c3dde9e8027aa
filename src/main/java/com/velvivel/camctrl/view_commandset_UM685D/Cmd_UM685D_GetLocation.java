/*
 * Describes a command with code 510 that takes no parameters. Its sequence is just the code
 * between gaps, "#510#". It has no settings panel and never restores anything from a stored
 * sequence, so confirm, send and cancel simply accept.
 */
package com.velvivel.camctrl.view_commandset_UM685D;

import android.content.Context;
import android.view.View;

import com.velvivel.camctrl.R;
import com.velvivel.camctrl.dataclass.CameraClass;
import com.velvivel.camctrl.dataclass.CmdSetClass;

public class Cmd_UM685D_GetLocation extends CmdSetClass{
	private static final String CMDNAME="Get Location";
	private static final int CMDCODE=510;
	private static final String GAP="#";
	
	
	public Cmd_UM685D_GetLocation(Context context, CameraClass camera) {
		super(context, camera, CMDCODE, context.getString(R.string.GetLocation));
	}

	@Override
	public String getCmdSetInfo() {
		return ctx.getString(R.string.GetLocationDescrip);
	}
	@Override
	public String toCmdSetSequence() {
		return GAP+CMDCODE+GAP;
	}
	@Override
	public boolean fromCmdSetSequence(String str) {
		// Always false, since there is no value to read back.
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
	public boolean onConfirmSendBtnClick() {
		return true;
	}
	@Override
	public boolean onCancleBtnClick() {
		return true;
	}
	@Override
	public String getRecordStr() {
		// The record text is the fixed English name, not the localized title.
		return CMDNAME;
	}
}

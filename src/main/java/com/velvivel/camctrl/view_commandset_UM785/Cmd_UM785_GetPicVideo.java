/*
 * Represents the parameterless picture or video request with code 110. It has no setting view and
 * carries no values, and its sequence is always "#110#". Every button hook returns true, so a
 * dialog using it closes without checks.
 */
package com.velvivel.camctrl.view_commandset_UM785;

import android.content.Context;
import android.view.View;

import com.velvivel.camctrl.R;
import com.velvivel.camctrl.dataclass.CameraClass;
import com.velvivel.camctrl.dataclass.CmdSetClass;

public class Cmd_UM785_GetPicVideo extends CmdSetClass{
	
	private static final String CMDNAME = "Get Pic/Video";
	private static final int CMDCODE = 110;	
	private static final String GAP = "#";

	public Cmd_UM785_GetPicVideo(Context ctx, CameraClass camera) {
		super(ctx, camera, CMDCODE, ctx.getString(R.string.GetPicture));
		
	}

	@Override
	public String getCmdSetInfo() {
		return ctx.getString(R.string.GetPicture);
	}

	@Override
	public boolean fromCmdSetSequence(String sequence) {
		return false;
	}

	@Override
	public String toCmdSetSequence() {
		
		return GAP+String.valueOf(CMDCODE)+GAP;
	}

	@Override
	public View getView() {
		return null;
	}

	/**
	 * Because this is false, a multi-send slot holding this command would be selected as soon as
	 * it is ticked, without opening a dialog.
	 */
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
		return "Get Pic/Video";
	}

}

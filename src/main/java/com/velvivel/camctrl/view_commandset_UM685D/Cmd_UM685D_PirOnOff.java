/*
 * Stores the PIR switch for command code 320 as an int state, 1 for on and 0 for off, written as
 * "#320#on#" or "#320#off#". The constructor and the checkbox view both reload the stored
 * sequence. The view shows state in its checkbox, and onConfirmBtnClick copies the checkbox back,
 * so the view has to exist before confirm.
 */
package com.velvivel.camctrl.view_commandset_UM685D;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import com.velvivel.camctrl.R;
import com.velvivel.camctrl.dataclass.CameraClass;
import com.velvivel.camctrl.dataclass.CmdAndRecordDataManager;
import com.velvivel.camctrl.dataclass.CmdSetClass;

public class Cmd_UM685D_PirOnOff extends CmdSetClass{
	private static final String CMDNAME="PIR ON/OFF";
	private static final int CMDCODE=320;
	private static final String GAP="#";

	static final String OFF="off";
	static final String ON="on";

	
	private CheckBox checkBox;
	/**
	 * Only 1 counts as on; the formatters and the sequence writer treat every other value as off.
	 */
	private int state=0;
	private CmdAndRecordDataManager dataManager;

	public Cmd_UM685D_PirOnOff(Context context, CameraClass camera) {
		super(context, camera, CMDCODE, context.getString(R.string.PIRONOFF));
		dataManager=new CmdAndRecordDataManager(context, camera);
		fromCmdSetSequence(dataManager.getCmdSetData(camera, CMDCODE));
	}

	@Override
	public String getCmdSetInfo() {
		String str=ctx.getString(R.string.PIRONOFF);
		str+=": ";
		if (state==1) {
			str+=ctx.getString(R.string.On);
		}else
			str+=ctx.getString(R.string.Off);
		return str;
	}
	@Override
	public String toCmdSetSequence() {
		return GAP+CMDCODE+GAP+(state==1?ON:OFF)+GAP;
	}
	@Override
	public boolean fromCmdSetSequence(String str) {
		if (str==null) return false;
		
		String[] strs=str.split(GAP);
		if (strs==null || strs.length<=2 || !strs[1].equals(String.valueOf(CMDCODE))|| strs[2]==null)
			return false;
		
		// Any third field other than "on", including "off" or unknown text, sets state 0 and still
		// returns true.
		if (strs[2].equals(ON)) {
			state=1;
		}else
			state=0;
		
		return true;
		}

	@Override
	public View getView() {
		return new PirOnOffCmdView(ctx);
	}
	
	@Override
	public boolean hasSetView() {
		return true;
	}
	
	private class PirOnOffCmdView extends LinearLayout{

		public PirOnOffCmdView(Context context) {
			super(context);
			this.setGravity(Gravity.CENTER);
			LayoutInflater.from(context).inflate(R.layout.um685d_command_sublayout_sms, this);
			checkBox=(CheckBox) findViewById(R.id.smschackbox);
			
			fromCmdSetSequence(dataManager.getCmdSetData(camera, CMDCODE));
			if (state==1 ) {
				checkBox.setChecked(true);
			}else
				checkBox.setChecked(false);
		}
		
	}

	@Override
	public boolean onConfirmBtnClick() {
		if (checkBox.isChecked()) {
			state=1;
		}else
			state=0;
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
		// Uses the fixed "on"/"off" words, while getCmdSetInfo uses localized strings.
		return CMDNAME+": "+(state==1?ON:OFF);
	}
}

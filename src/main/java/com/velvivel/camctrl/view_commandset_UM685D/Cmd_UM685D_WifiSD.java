/*
 * Defines the Wifi SD on/off command (code 332), stored as the text on or off in state. The
 * constructor restores state from the saved command data, and the dialog view restores it again to
 * set a checkbox. onConfirmBtnClick reads that checkbox back into state. state feeds the display
 * string, the record string and the "#332#on#" or "#332#off#" sequence. getView must run before
 * onConfirmBtnClick, because only the view sets checkBox.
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

/**
 * Wifi SD on/off setting
 * */
public class Cmd_UM685D_WifiSD extends CmdSetClass {

	private static final String CMDNAME = "Wifi SD";
	private static final String GAP = "#";
	private static final int CMDCODE = 332;
	
	static final String ON = "on";
	static final String OFF = "off";
	/**
	 * Null until a stored sequence is parsed or the dialog is confirmed; until then string
	 * concatenation shows it as null in the info, record and sequence text.
	 */
	private String state = null;
	
	private CheckBox checkBox;
	
	private CmdAndRecordDataManager dataManager;
	
	public Cmd_UM685D_WifiSD(Context context, CameraClass _cc) {
		super(context,_cc,CMDCODE,context.getString(R.string.WifiSd));
		dataManager = new CmdAndRecordDataManager(context, _cc);
		String data = dataManager.getCmdSetData(_cc, CMDCODE);
		this.fromCmdSetSequence(data);
	}

	@Override
	public View getView() {
		return new WifiSDCmdView(ctx);
	}

	@Override
	public boolean hasSetView() {
		return true;
	}

	@Override
	public String getCmdSetInfo() {
		String tt = ctx.getString(R.string.WifiSd);
		tt += ": "+ state;
		return tt;
	}

	@Override
	public String getRecordStr() {
		return "Wifi SD: "+ state;
	}

	@Override
	public String toCmdSetSequence() {
		return GAP + CMDCODE + GAP + state + GAP;
	}

	@Override
	public boolean fromCmdSetSequence(String sequence) {
		
		if (sequence != null) {
			String subs[] = sequence.split("#");
			if (subs != null && subs.length > 2) {
				if (subs[1].equals(String.valueOf(CMDCODE)) && subs[2] != null) {
					// Any third field other than on, including unexpected text, is taken as off.
					if (subs[2].equals(ON)) {
						state = ON;
					} else {
						state = OFF;
					}
					return true;
				}
			}
		}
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
		state = checkBox.isChecked()?ON:OFF;
		return true;
	}

	
	private class WifiSDCmdView extends LinearLayout{

		public WifiSDCmdView(Context context) {
			super(context);
			setGravity(Gravity.CENTER);
			// Shares layout um685d_command_sublayout_sms and its checkbox id with
			// Cmd_UM685D_WirelessStatus.
			LayoutInflater.from(context).inflate(R.layout.um685d_command_sublayout_sms, this);
			checkBox = (CheckBox)findViewById(R.id.smschackbox);
			
			fromCmdSetSequence(dataManager.getCmdSetData(camera,CMDCODE));
			// A null or off state leaves the box unchecked.
			if (state == null||!state.equals(ON)) {
				checkBox.setChecked(false);
			} else {
				checkBox.setChecked(true);
			}
		}
		
	}
}

/*
 * Defines the wireless status command (code 200), holding state as 1 for on and 0 for off and
 * writing it as on or off text in the "#200#on#" sequence and the record string. Unlike the other
 * commands here, the constructor does not restore saved data. state therefore stays 0 until
 * getView builds the dialog, which parses the stored sequence and sets the checkbox, or until
 * fromCmdSetSequence is called from outside. onConfirmBtnClick copies the checkbox back into state
 * and needs the view to exist first.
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
 * Wireless Status
 * 
 * Turns the wireless signal on or off. state 1 is on, 0 is off.
 * 
 * */
public class Cmd_UM685D_WirelessStatus extends CmdSetClass {
	private static final String CMDNAME = "Wireless Status";
	private static final String GAP = "#";
	private static final int CMDCODE = 200;
	private static final String ON = "on";
	private static final String OFF = "off";
	/**
	 * Only 1 and 0 are ever assigned here; every check treats any value other than 1 as off.
	 */
	private int state = 0;

	private CheckBox checkBox;
	
	private CmdAndRecordDataManager dataManager;
	
	// initialize
	public Cmd_UM685D_WirelessStatus(Context context, CameraClass _cc) {
		super(context, _cc, CMDCODE, context.getString(R.string.SmsONOFF));

		dataManager = new CmdAndRecordDataManager(context, _cc);
	}

	@Override
	public View getView() {
		return new WirelessStatusCmdView(ctx);
	}

	@Override
	public boolean hasSetView() {
		return true;
	}

	@Override
	public String getCmdSetInfo() {

		String tt = ctx.getString(R.string.SmsONOFF);
		// Display text uses the localized On and Off strings followed by a description paragraph,
		// while getRecordStr uses the fixed ON and OFF constants.
		tt += ": " + ((state == 1) ? ctx.getString(R.string.On) : ctx.getString(R.string.Off));

		tt += "\n\n" + ctx.getString(R.string.SmsONOFFDescrip);
		return tt;

	}

	@Override
	public String getRecordStr() {
		return CMDNAME + ": " + (state == 1 ? ON : OFF);
	}

	@Override
	public String toCmdSetSequence() {
		return GAP + CMDCODE + GAP + (state == 1 ? ON : OFF) + GAP;
	}

	@Override
	public boolean fromCmdSetSequence(String sequence) {
		if (sequence != null) {
			String subs[] = sequence.split("#");
			if (subs != null && subs.length > 2) {
				if (subs[1].equals(String.valueOf(CMDCODE)) && subs[2] != null) {
					// A third field of on gives 1; any other text gives 0.
					if (subs[2].equals(ON)) {
						state = 1;
					} else {
						state = 0;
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
		// Requires getView to have run, since checkBox is set only by WirelessStatusCmdView.
		state = checkBox.isChecked() ? 1 : 0;
		return true;
	}

	// Interface
	private class WirelessStatusCmdView extends LinearLayout {

		public WirelessStatusCmdView(Context context) {
			super(context);
			setGravity(Gravity.CENTER);
			LayoutInflater.from(context).inflate(R.layout.um685d_command_sublayout_sms, this);

			// get view
			checkBox = (CheckBox) findViewById(R.id.smschackbox);

			// Previous data
			fromCmdSetSequence(dataManager.getCmdSetData(camera,CMDCODE));
			// state reflects the stored sequence if one parsed; otherwise it keeps its current
			// value, 0 by default.
			if (state == 1) {
				checkBox.setChecked(true);
			} else {
				checkBox.setChecked(false);
			}
		}

	}

}

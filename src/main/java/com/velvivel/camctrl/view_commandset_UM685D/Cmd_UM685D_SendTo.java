/*
 * Holds where camera reports go (phone, email or both) together with a nested send-via setting
 * (MMS or GPRS). Each is kept as a '#'-delimited sequence through CmdAndRecordDataManager. The
 * camera's network type shapes the behaviour. On 3G the both option and the send-via section are
 * hidden. On 2G the send-via info is appended to the info and record strings, and a sequence is
 * produced only after onConfirmSendBtnClick. The view binds the widget fields and resets
 * isConfirmSend, so getView must precede onConfirmBtnClick.
 */
package com.velvivel.camctrl.view_commandset_UM685D;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.velvivel.camctrl.CommandActivity;
import com.velvivel.camctrl.MainAcitvity;
import com.velvivel.camctrl.R;
import com.velvivel.camctrl.dataclass.CameraClass;
import com.velvivel.camctrl.dataclass.CmdAndRecordDataManager;
import com.velvivel.camctrl.dataclass.CmdSetClass;

public class Cmd_UM685D_SendTo extends CmdSetClass {

	/**
	 * Second field of this command's sequence; the nested send-via command uses 101.
	 */
	private static final int CMDCODE = 102;
	private static final String CMDNAME = "Send to";
	private static final String GAP = "#";
	static final String PHONE = "phone";
	static final String EMAIL = "email";
	static final String BOTH = "both";
	/**
	 * Null until parsed or chosen; the view falls back to PHONE when it is unset.
	 */
	private String cmdValue = null;
	/**
	 * Nested command whose cmdValue this class writes directly when the user confirms.
	 */
	private Cmd_SendVia cmd_SendVia = null;
	private RadioGroup radioGroup1 = null;
	private RadioButton radioButtonPhone = null;
	private RadioButton radioButtonEmail = null;
	private RadioButton radioButtonBoth = null;
	private View typelayout = null;
	private RadioButton radioButtonMMS = null;
	private RadioButton radioButtonGPRS = null;
	/**
	 * Cleared each time a view is built and set by onConfirmSendBtnClick; on 2G cameras it gates
	 * toCmdSetSequence.
	 */
	private boolean isConfirmSend = false;
	private CmdAndRecordDataManager dataManager;

	public Cmd_UM685D_SendTo(Context cxt, CameraClass camera) {

		super(cxt, camera, CMDCODE, cxt.getString(R.string.SendTo));
		dataManager = new CmdAndRecordDataManager(cxt, camera);
		fromCmdSetSequence(dataManager.getCmdSetData(camera, CMDCODE));

		// The send-via state is restored under its own command code.
		cmd_SendVia = new Cmd_SendVia(cxt, camera);
		cmd_SendVia.fromCmdSetSequence(dataManager.getCmdSetData(camera,
				cmd_SendVia.getCmdCode()));
	}

	@Override
	public String getCmdSetInfo() {
		String infoString = "";
		infoString += ctx.getString(R.string.SendTo) + ": ";
		if (cmdValue != null) {
			if (cmdValue.equals(PHONE))
				infoString += ctx.getString(R.string.Phone);
			else if (cmdValue.equals(EMAIL))
				infoString += ctx.getString(R.string.Email);
			else if (cmdValue.equals(BOTH))
				infoString += ctx.getString(R.string.Phone) + "+"
						+ ctx.getString(R.string.Email);
		}
		// On 2G the send-via line, for example the SendVia label with MMS, is appended after a
		// newline.
		if (camera.getType() == CameraClass.CAM_NETTYPE_2G) {
			infoString += "\n" + cmd_SendVia.getCmdSetInfo();
		}
		return infoString;
	}

	/**
	 * Choosing email gives "#102#email#".
	 */
	@Override
	public String toCmdSetSequence() {
		// type 2 cameras send this command only after the send button was pressed
		if (camera.getType() != CameraClass.CAM_NETTYPE_2G || isConfirmSend)
			return GAP + CMDCODE + GAP + cmdValue + GAP;
		else
			return null;
	}

	@Override
	public boolean fromCmdSetSequence(String data) {
		if (data != null) {
			// "#102#phone#" splits to ["", "102", "phone"], so three fields are enough. An unknown
			// value returns false and leaves cmdValue unchanged.
			String[] strArray = data.split(GAP);
			if (strArray != null && strArray.length > 2
					&& strArray[1].equals(String.valueOf(CMDCODE))
					&& strArray[2] != null) {
				if (strArray[2].equals(PHONE)) {
					cmdValue = PHONE;
					return true;
				} else if (strArray[2].equals(EMAIL)) {
					cmdValue = EMAIL;
					return true;
				} else if (strArray[2].equals(BOTH)) {
					cmdValue = BOTH;
					return true;
				}
			}
		}
		return false;
	}

	@Override
	public View getView() {
		return new SendToCmdView(ctx);
	}

	@Override
	public boolean onConfirmBtnClick() {
		// On 3G the both button is hidden, so only phone or email is read; if neither is checked,
		// the previous value stays.
		if (camera.getType() == CameraClass.CAM_NETTYPE_3G) {
			if (radioButtonPhone.isChecked())
				cmdValue = PHONE;
			else if (radioButtonEmail.isChecked())
				cmdValue = EMAIL;

		} else {
			if (radioButtonPhone.isChecked())
				cmdValue = PHONE;
			else if (radioButtonEmail.isChecked())
				cmdValue = EMAIL;
			else if (radioButtonBoth.isChecked())
				cmdValue = BOTH;

		}

		// The send-via choice is read from its radio buttons on every network type.
		if (radioButtonMMS.isChecked())
			cmd_SendVia.cmdValue = Cmd_SendVia.MMS;
		else if (radioButtonGPRS.isChecked())
			cmd_SendVia.cmdValue = Cmd_SendVia.GPRS;
		return true;
	}

	@Override
	public boolean onCancleBtnClick() {
		return true;
	}

	@Override
	public String getRecordStr() {
		// Uses the raw stored value, giving for example "Send to:email".
		String recordStr = "Send to:";
		recordStr += cmdValue;
		if (camera.getType() == CameraClass.CAM_NETTYPE_2G) {
			recordStr += "\n" + cmd_SendVia.getCmdSetInfo();
		}

		return recordStr;

	}

	@Override
	public boolean hasSetView() {
		return true;
	}

	@Override
	public boolean onConfirmSendBtnClick() {
		// Set first so that toCmdSetSequence yields a sequence on 2G from now on. On 2G the
		// send-via command is passed to CommandActivity.sendSMS before this one.
		this.isConfirmSend = true;
		if (camera.getType() == CameraClass.CAM_NETTYPE_2G) {
			CommandActivity.sendSMS(cmd_SendVia);
			CommandActivity.sendSMS(this);
		}
		return true;
	}

	/**
	 * Inflates the send-to layout, binds its buttons, installs the selection listener, and checks
	 * the buttons that match the saved or default values.
	 */
	private class SendToCmdView extends LinearLayout {

		public SendToCmdView(Context cxt) {
			super(cxt);
			isConfirmSend = false;
			LayoutInflater.from(cxt).inflate(
					R.layout.um685d_command_sublayout_sendto, this);
			radioGroup1 = (RadioGroup) findViewById(R.id.RadioGroup1);
			radioButtonPhone = (RadioButton) findViewById(R.id.btn_1);
			radioButtonEmail = (RadioButton) findViewById(R.id.btn_2);
			radioButtonBoth = (RadioButton) findViewById(R.id.btn_3);
			typelayout = findViewById(R.id.typelayout);
			radioButtonMMS = (RadioButton) findViewById(R.id.btn_11);
			radioButtonGPRS = (RadioButton) findViewById(R.id.btn_12);

			radioGroup1
					.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

						@Override
						public void onCheckedChanged(RadioGroup group,
								int checkedId) {
							// 3G cameras have no send-via choice, so there is nothing to adjust.
							if (camera.getType() == CameraClass.CAM_NETTYPE_3G) {
								return;
							}
							// Email unlocks MMS and GPRS and preselects MMS; phone or both force
							// MMS and make the choice unclickable.
							if (radioButtonEmail.isChecked()) {
								typelayout.setAlpha(1.0f);
								radioButtonMMS.setClickable(true);
								radioButtonGPRS.setClickable(true);
								radioButtonMMS.setChecked(true);
							} else if (radioButtonBoth.isChecked()
									|| radioButtonPhone.isChecked()) {
								typelayout.setAlpha(0.2f);
								radioButtonMMS.setChecked(true);
								radioButtonMMS.setClickable(false);
								radioButtonGPRS.setClickable(false);
							}
						}
					});

			// The listener is installed before the setChecked calls below, so those calls also run
			// it. In the email case MMS is checked first, then the saved GPRS choice replaces it.
			fromCmdSetSequence(dataManager.getCmdSetData(camera, CMDCODE));
			cmd_SendVia.fromCmdSetSequence(dataManager.getCmdSetData(camera,
					cmd_SendVia.getCmdCode()));
			// With the "jp" default language, email is forced and the phone button is hidden.
			if (MainAcitvity.defaultLanguage.equals("jp")) {
				cmdValue = EMAIL;
				radioButtonPhone.setVisibility(View.GONE);
			}
			Log.i("mydebug", "cmdvalue:" + cmdValue);
			// When nothing is stored, the defaults are phone with MMS.
			if (cmdValue == null || cmdValue.isEmpty()) {
				cmdValue = PHONE;
				cmd_SendVia.cmdValue = Cmd_SendVia.MMS;

			}
			// 3G shows only phone and email and hides the send-via section.
			if (camera.getType() == CameraClass.CAM_NETTYPE_3G) {
				radioButtonBoth.setVisibility(View.GONE);
				typelayout.setVisibility(View.GONE);
				if (cmdValue.equals(EMAIL))
					radioButtonEmail.setChecked(true);
				else
					radioButtonPhone.setChecked(true);
			} else {
				if (cmdValue.equals(PHONE)) {
					radioButtonPhone.setChecked(true);
					radioButtonMMS.setChecked(true);
					typelayout.setAlpha(0.2f);
					radioButtonMMS.setClickable(false);
					radioButtonGPRS.setClickable(false);
				} else if (cmdValue.equals(BOTH)) {
					radioButtonBoth.setChecked(true);
					radioButtonMMS.setChecked(true);
					typelayout.setAlpha(0.2f);
					radioButtonMMS.setClickable(false);
					radioButtonGPRS.setClickable(false);
				} else if (cmdValue.equals(EMAIL)) {
					radioButtonEmail.setChecked(true);
					// The send-via state is re-read so that a saved GPRS choice is shown.
					cmd_SendVia
							.fromCmdSetSequence(dataManager.getCmdSetData(
									camera, cmd_SendVia.getCmdCode()));
					if (Cmd_SendVia.GPRS.equals(cmd_SendVia.cmdValue))
						radioButtonGPRS.setChecked(true);
					else
						radioButtonMMS.setChecked(true);

				}
			}

		}

	}

	/**
	 * Send-via command with code 101. It has no view of its own, and all three of its button
	 * callbacks return false. Its sequence looks like "#101#MMS#".
	 */
	private class Cmd_SendVia extends CmdSetClass {

		private static final int CMDCODE = 101;
		private static final String CMDNAME = "Sending via";
		private static final String GAP = "#";
		static final String MMS = "MMS";
		static final String GPRS = "GPRS";
		String cmdValue = null;

		public Cmd_SendVia(Context cxt, CameraClass camera) {
			super(cxt, camera, CMDCODE, CMDNAME);
		}

		@Override
		public String getCmdSetInfo() {
			if (cmdValue != null) {
				if (cmdValue.equals(MMS))
					return ctx.getString(R.string.SendVia) + ":"
							+ ctx.getString(R.string.MMS);
				else if (cmdValue.equals(GPRS))
					return ctx.getString(R.string.SendVia) + ":"
							+ ctx.getString(R.string.GPRS);
			}
			// An unset or unknown value yields the label and colon with nothing after them.
			return ctx.getString(R.string.SendVia) + ":";
		}

		@Override
		public String toCmdSetSequence() {
			return GAP + CMDCODE + GAP + cmdValue + GAP;
		}

		@Override
		public boolean fromCmdSetSequence(String data) {
			if (data != null) {
				String[] strArray = data.split(GAP);
				// Same layout as the outer parse: ["", "101", "GPRS"] selects GPRS.
				if (strArray != null && strArray.length > 2
						&& strArray[1].equals(String.valueOf(CMDCODE))
						&& strArray[2] != null) {
					if (strArray[2].equals(MMS)) {
						cmdValue = MMS;
						return true;
					} else if (strArray[2].equals(GPRS)) {
						cmdValue = GPRS;
						return true;
					}
				}
			}
			return false;
		}

		@Override
		public View getView() {
			return null;
		}

		@Override
		public String getRecordStr() {
			return null;
		}

		@Override
		public boolean hasSetView() {
			return false;
		}

		@Override
		public boolean onConfirmBtnClick() {
			return false;
		}

		@Override
		public boolean onCancleBtnClick() {
			return false;
		}

		@Override
		public boolean onConfirmSendBtnClick() {
			return false;
		}

	}
}

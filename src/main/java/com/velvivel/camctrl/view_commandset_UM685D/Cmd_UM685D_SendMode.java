/*
 * Holds a camera's send mode, either instant with a maximum count or a daily report at a set hour
 * and minute. The mode converts between a '#'-delimited command sequence, a localized info string,
 * an English record string and an edit view. The constructor restores the saved sequence from
 * CmdAndRecordDataManager through fromCmdSetSequence, and the view re-reads it to seed its
 * controls. onConfirmBtnClick copies the controls back into the shared fields that the formatting
 * methods read. The widget fields are assigned only when SendModeCmdView is built, so getView must
 * run before onConfirmBtnClick.
 */
package com.velvivel.camctrl.view_commandset_UM685D;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.velvivel.camctrl.R;
import com.velvivel.camctrl.dataclass.CameraClass;
import com.velvivel.camctrl.dataclass.CmdAndRecordDataManager;
import com.velvivel.camctrl.dataclass.CmdSetClass;

public class Cmd_UM685D_SendMode extends CmdSetClass {

	/**
	 * Written as the second field of every sequence and matched against it when parsing; also the
	 * key used to fetch the saved sequence.
	 */
	private static final int CMDCODE = 100;
	private static final String CMDNAME = "Send Mode";
	private static final String GAP = "#";
	static final String INSTANT = "i"; // ("i" for instant)
	/**
	 * Stays 10 until a saved or confirmed value replaces it.
	 */
	private int maxnum = 10;// (max=99,min=0)
	static final String DAILYREPORT = "dr"; // ("dr" for daily report)
	private int dailyhour;// (00~23)
	private int dailyminute;// (00~59)
	/**
	 * Null until a sequence parses or a mode is confirmed; while null, the info, sequence and
	 * record methods all return null.
	 */
	private String cmdValue = null;

	View typelayout1, typelayout2;
	RadioGroup radioGroup;
	RadioButton radioButtonIntant, radioButtonDaily;
	EditText maxNumber;
	NumberPicker numberPickerHour;
	NumberPicker numberPickerMinute;
	private CmdAndRecordDataManager dataManager;

	public Cmd_UM685D_SendMode(Context cxt, CameraClass camera) {

		super(cxt, camera, CMDCODE, cxt.getString(R.string.SendMode));

		dataManager = new CmdAndRecordDataManager(cxt, camera);
		// A false return leaves the defaults in place.
		fromCmdSetSequence(dataManager.getCmdSetData(camera, CMDCODE));

	}

	@Override
	public String getCmdSetInfo() {
		String infoString = ctx.getString(R.string.SendMode) + ": " + "\n";
		if (INSTANT.equals(cmdValue))
			return infoString + ctx.getString(R.string.Instant) + ","
					+ ctx.getString(R.string.MaxNumber) + "=" + maxnum;
		else if (DAILYREPORT.equals(cmdValue)) {
			// Hour and minute are zero-padded, so 7 and 5 show as 07:05.
			return infoString
					+ ctx.getString(R.string.DailyReport)
					+ ", "
					+ String.format("%02d", dailyhour)
					+ ":"
					+ String.format("%02d", dailyminute);
		}
		return null;
	}

	@Override
	public String toCmdSetSequence() {
		// Instant with maxnum 10 gives "#100#i#10#"; daily at 7:05 gives "#100#dr#07#05#".
		if (INSTANT.equals(cmdValue))
			return GAP + CMDCODE + GAP + cmdValue + GAP + maxnum + GAP;
		else if (DAILYREPORT.equals(cmdValue))
			return GAP + CMDCODE + GAP + cmdValue + GAP
					+ String.format("%02d", dailyhour) + GAP
					+ String.format("%02d", dailyminute) + GAP;
		else
			return null;
	}

	@Override
	public boolean fromCmdSetSequence(String data) {
		if (data != null) {
			// "#100#i#10#" splits to ["", "100", "i", "10"] because split drops trailing empty
			// strings, so the code sits at index 1 and the values start at index 3.
			String[] strArray = data.split(GAP);
			// At least four fields are needed; a sequence for another command code is rejected.
			if (strArray != null && strArray.length > 3
					&& strArray[1].equals(String.valueOf(CMDCODE))
					&& strArray[2] != null) {
				if (strArray[2].equals(INSTANT)) {
					if (strArray[3] != null && !strArray[3].isEmpty())
					{
						cmdValue = INSTANT;
						try {

							// A non-numeric count makes the parse return false.
							maxnum = Integer.valueOf(strArray[3]);
						} catch (Exception e) {
							return false;
						}

						return true;
					}

				} else if (strArray[2].equals(DAILYREPORT)) {
					if (strArray[3] != null && !strArray[3].isEmpty()
							&& strArray[4] != null && !strArray[4].isEmpty()) {
						cmdValue = DAILYREPORT;
						try {

							// Integer.valueOf reads padded text like "07" as 7.
							dailyhour = Integer.valueOf(strArray[3]);
							dailyminute = Integer.valueOf(strArray[4]);
						} catch (Exception e) {
							return false;
						}

						return true;
					}
				}

			}
		}
		return false;
	}

	@Override
	public View getView() {
		return new SendModeCmdView(ctx);
	}

	@Override
	public boolean onConfirmBtnClick() {
		// The checked radio button decides which mode is stored.
		if (radioButtonIntant.isChecked()) {
			cmdValue = INSTANT;
			String valueString = maxNumber.getText().toString();
			if (valueString.isEmpty() || valueString.equals("")) {
				Toast.makeText(ctx, R.string.InvalidInput, Toast.LENGTH_SHORT)
						.show();
				return false;
			} else {
				try {
					maxnum = Integer.valueOf(valueString);
				} catch (Exception e) {
					Toast.makeText(ctx, R.string.InvalidInput,
							Toast.LENGTH_SHORT).show();
					return false;

				}
				// Values outside 0..99, such as 120, are rejected with a toast and false.
				if (valueString.isEmpty() || valueString.equals("")
						|| maxnum > 99 || maxnum < 0) {
					Toast.makeText(ctx, R.string.InvalidInput,
							Toast.LENGTH_SHORT).show();
					return false;
				}

				else
					return true;
			}

		} else if (radioButtonDaily.isChecked()) {
			cmdValue = DAILYREPORT;

			// drop focus so a value typed into a picker is committed
			numberPickerHour.clearFocus();
			numberPickerMinute.clearFocus();
			// The values lie within 0..23 and 0..59 because the view sets those maximums.
			dailyhour = numberPickerHour.getValue();
			dailyminute = numberPickerMinute.getValue();
			return true;
		}
		// If neither mode button is checked, confirm fails.
		return false;
	}

	@Override
	public boolean onCancleBtnClick() {
		// Cancel always succeeds and changes nothing.
		return true;
	}

	@Override
	public String getRecordStr() {
		if (INSTANT.equals(cmdValue))
			return "Send Mode:Instant,Max num=" + maxnum;
		else if (DAILYREPORT.equals(cmdValue))
			return "Send Mode:Daily report,"
					+ String.format("%02d", dailyhour) + ":"
					+ String.format("%02d", dailyminute);
		else
			return null;
	}

	@Override
	public boolean hasSetView() {
		return true;
	}

	@Override
	public boolean onConfirmSendBtnClick() {
		return true;
	}

	/**
	 * Inflates the send-mode layout, binds its widgets into the outer class's fields, and seeds
	 * them from the saved sequence. The section of the unselected mode is dimmed and disabled.
	 */
	private class SendModeCmdView extends LinearLayout {

		public SendModeCmdView(Context context) {
			super(context);
			setGravity(Gravity.CENTER);
			LayoutInflater.from(context).inflate(
					R.layout.um685d_command_sublayout_sendmode, this);
			RadioGroup group = (RadioGroup) findViewById(R.id.sendmodeRadioGroup1);
			radioButtonIntant = (RadioButton) findViewById(R.id.sendmodebtn_1);
			radioButtonDaily = (RadioButton) findViewById(R.id.sendmodebtn_2);
			typelayout1 = findViewById(R.id.sendmodlinerlayout01);
			typelayout2 = findViewById(R.id.sendmodlinerlayout02);
			maxNumber = (EditText) findViewById(R.id.maxNumbereditText);
			numberPickerHour = (NumberPicker) findViewById(R.id.numberPicker1);
			numberPickerMinute = (NumberPicker) findViewById(R.id.numberPicker2);
			// Maximums are set before setValue so that saved values such as 23 are not clamped to
			// the picker's default range.
			numberPickerHour.setMaxValue(23);
			numberPickerMinute.setMaxValue(59);
			fromCmdSetSequence(dataManager.getCmdSetData(camera, CMDCODE));
			// With no saved mode, instant is preselected and the count field is left empty.
			if (cmdValue == null || cmdValue.isEmpty()) {
				maxNumber.requestFocus();
				radioButtonIntant.setChecked(true);
				typelayout2.setAlpha(0.2f);
				numberPickerHour.setEnabled(false);
				numberPickerMinute.setEnabled(false);
			} else if (cmdValue.equals(INSTANT)) {
				maxNumber.requestFocus();
				radioButtonIntant.setChecked(true);
				typelayout2.setAlpha(0.2f);
				numberPickerHour.setEnabled(false);
				numberPickerMinute.setEnabled(false);
				maxNumber.setText(String.valueOf(maxnum));
			} else if (cmdValue.equals(DAILYREPORT)) {
				// The daily branch leaves the count field disabled and the instant section dimmed.
				radioButtonDaily.setChecked(true);
				maxNumber.setEnabled(false);
				typelayout1.setAlpha(0.2f);
				numberPickerHour.setValue(dailyhour);
				numberPickerMinute.setValue(dailyminute);
			}

			group
					.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

						// Each switch of the radio button swaps which section is enabled and fully
						// opaque; the other drops to alpha 0.2.
						@Override
						public void onCheckedChanged(RadioGroup group,
								int checkedId) {
							if (radioButtonIntant.isChecked()) {
								maxNumber.requestFocus();
								maxNumber.setEnabled(true);
								numberPickerHour.setEnabled(false);
								numberPickerMinute.setEnabled(false);
								typelayout1.setAlpha(1.0f);
								typelayout2.setAlpha(0.2f);
							} else if (radioButtonDaily.isChecked()) {
								maxNumber.setEnabled(false);
								numberPickerHour.setEnabled(true);
								numberPickerMinute.setEnabled(true);
								typelayout2.setAlpha(1.0f);
								typelayout1.setAlpha(0.2f);
							}
						}
					});
		}

	}
}

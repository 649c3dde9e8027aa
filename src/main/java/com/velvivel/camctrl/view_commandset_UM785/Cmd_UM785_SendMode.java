/*
 * Holds one camera's send-mode setting and moves it between stored '#'-separated text, a dialog
 * view and display strings. The modes are instant sending with a maximum number, a daily report at
 * an hour and minute, or both. The constructor loads the saved sequence through the data manager
 * and fromCmdSetSequence. getView builds the dialog, which reloads that data and fills its
 * widgets; onConfirmBtnClick reads the widgets back into the fields, and toCmdSetSequence writes
 * them out. The widget fields are assigned only when the view is built, so getView must run before
 * onConfirmBtnClick.
 */
package com.velvivel.camctrl.view_commandset_UM785;

import android.content.Context;
import android.content.res.Resources;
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
import com.velvivel.camctrl.common.CommonFunction;
import com.velvivel.camctrl.dataclass.CameraClass;
import com.velvivel.camctrl.dataclass.CmdAndRecordDataManager;
import com.velvivel.camctrl.dataclass.CmdSetClass;

public class Cmd_UM785_SendMode extends CmdSetClass{

	/**
	 * Written as the second field of every sequence; fromCmdSetSequence accepts a sequence only
	 * when that field matches this code.
	 */
	public static final int CMDCODE = 220;
	public static final String CMDNAME = "Send Mode";
	
	/**
	 * Mode codes, stored in cmdValue and written as the third field of a sequence.
	 */
	public static final int INSTANT = 0;
	public static final int DAILYREPORT = 1;
	public static final int BOTH = 2;
	public static final String GAP="#";
	
	public static final String STR_INSTANT = "Instant";
	public static final String STR_DAILYREPORT = "DaileyReport";
	public static final String STR_BOTH = "Instant"+"+"+STR_DAILYREPORT;
	
	/**
	 * -1 means no mode has been loaded or confirmed; then getCmdSetInfo, toCmdSetSequence and
	 * getRecordStr all return null.
	 */
	private int cmdValue = -1;
	/**
	 * Confirmed maximum number; the dialog accepts only 0 to 99, and 10 stays until a parsed
	 * sequence or a confirmed choice replaces it.
	 */
	private int maxnum = 10;
	/**
	 * Report time; the pickers limit it to 0-23 and 0-59, and each part is always written as two
	 * digits.
	 */
	private int dailyHour;
	private int dailyMinute;
	
	NumberPicker numberPickerHour;
	NumberPicker numberPickerMinute;
	
	RadioGroup radioGroup;
	RadioButton radioButtonIntant;
	RadioButton radioButtonDaily;
	RadioButton radioButtonBoth;
	//layout
	View typelayout_maxNum;
	EditText maxNumber;
	/**
	 * The max-number and report-time layouts are shown or hidden to match the checked mode, so
	 * only the fields that mode uses are visible.
	 */
	View typelayout_reportTime;
	private CmdAndRecordDataManager dataManager;
	@Override
	public String getCmdSetInfo() {
		// Builds the same content as getRecordStr but from localized resources; e.g. daily report
		// at hour 7, minute 5 gives the send-mode label, the daily-report label, a line break and
		// 07:05.
		Resources res = ctx.getResources();	
		String strSendMode= res.getString(R.string.SendMode);
		String strInstant = res.getString(R.string.Instant);
		String strMaxNum = res.getString(R.string.MaxNumber);
		String strDaileyRep = res.getString(R.string.DailyReport);
		String strBoth = strInstant+"+"+strDaileyRep;
		String mInfo = strSendMode+": ";
		if(cmdValue == INSTANT)
		{
			mInfo += strInstant+",\n"+strMaxNum+"="+maxnum;
		}
		else if(cmdValue == DAILYREPORT)
		{
			mInfo +=  strDaileyRep +",\n "+ String.format("%02d", dailyHour)+":"+String.format("%02d", dailyMinute);	
		}
		else if(cmdValue == BOTH)
		{
			mInfo += strBoth+",\n"+strMaxNum+"="+maxnum+",\n"+strDaileyRep+", "+String.format("%02d", dailyHour)+":"+String.format("%02d", dailyMinute);;	
		}
		else
		{
			return null;
		}
		return mInfo;
	}

	@Override
	public boolean hasSetView() {
		return true;
	}

	@Override
	public View getView() {
		return new SendModeCmdView(ctx);
	}

	@Override
	public boolean onConfirmBtnClick() {
		// The choice is checked in locals, so refused input leaves the confirmed values as they were.
		int mode = cmdValue;
		int num = maxnum;
		if(radioButtonIntant.isChecked())
		{
			mode = INSTANT;
		}
		else if(radioButtonDaily.isChecked())
		{
			mode = DAILYREPORT;
		}
		else if(radioButtonBoth.isChecked())
		{
			mode = BOTH;
		}
		// Instant and Both need the max number; an empty field or a value outside 0 to 99 shows a
		// toast and returns false before any field changes.
		if(mode == INSTANT || mode == BOTH )
		{
			String max=maxNumber.getText().toString();
			if(max.isEmpty() || max.equals("") )
			{
				Toast.makeText(ctx, R.string.InvalidInput, Toast.LENGTH_SHORT).show();
				return false;
			}
			num = Integer.valueOf(max);
			if(max.isEmpty() || max.equals("") || num>99 || num< 0 )
			{
				Toast.makeText(ctx, R.string.InvalidInput, Toast.LENGTH_SHORT).show();
				return false;
			}
			// Instant finishes here; Both falls through so the report time is read too.
			if(mode == INSTANT)
			{
				cmdValue = mode;
				maxnum = num;
				return true;
			}
		}
		if(mode == DAILYREPORT || mode == BOTH)
		{
			// Clearing focus makes each NumberPicker commit any value typed into its text field,
			// so getValue below sees it.
			numberPickerHour.clearFocus();
			numberPickerMinute.clearFocus();
			cmdValue = mode;
			// For Daily report num still holds the old maxnum, so the stored max number is carried
			// over unchanged.
			maxnum = num;
			dailyHour = numberPickerHour.getValue();
			dailyMinute = numberPickerMinute.getValue();
			return true;
		}
		
		// This is reached only when no button is checked and the mode is still -1.
		return false;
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
	public String toCmdSetSequence() {
		String str;
		if(cmdValue == INSTANT)
		{
			 str = GAP+CMDCODE+GAP+cmdValue+GAP+maxnum+GAP;
		}
		else if(cmdValue == DAILYREPORT)
		{
			str =  GAP+CMDCODE+GAP+cmdValue+GAP+String.format("%02d", dailyHour)+
					String.format("%02d", dailyMinute)+GAP;
		}
		else if(cmdValue == BOTH)
		{
			str = GAP+CMDCODE+GAP+cmdValue+GAP+maxnum+GAP+String.format("%02d", dailyHour)+
					String.format("%02d", dailyMinute)+GAP;
		}
		else
		{
			return null;
		}
		return str;
	}

	@Override
	public boolean fromCmdSetSequence(String str) {
		if(str != null)
		{
			String tmp[];
			tmp=str.split(GAP);
			if(tmp != null && tmp.length > 3)
			{
				if(tmp[1].equals(String.valueOf(CMDCODE)))
				{
					if(tmp[2] != null && tmp[3] != null && CommonFunction.CheckDigitStr(tmp[2]) == 1 )
					{
						cmdValue = Integer.valueOf(tmp[2]);
						if(cmdValue == INSTANT )
						{
							if(CommonFunction.CheckDigitStr(tmp[3]) >0)
							{					
								maxnum = Integer.valueOf(tmp[3]);
								return true;
							}
						}
						else if(cmdValue == DAILYREPORT)
						{
							// The time field must pass the check with a result of 4; then "0705"
							// becomes hour 7 and minute 5.
							if(CommonFunction.CheckDigitStr(tmp[3]) == 4)
							{							
								dailyHour = Integer.valueOf(tmp[3].substring(0,2));
								dailyMinute = Integer.valueOf(tmp[3].substring(2,4));
								return true;
							}						
						}
						else if(cmdValue == BOTH)
						{
							// max number and report time are separate fields: #220#2#max#HHMM#
							if(tmp.length > 4 && tmp[4] != null && CommonFunction.CheckDigitStr(tmp[3]) >0 && CommonFunction.CheckDigitStr(tmp[4]) == 4)
							{
								maxnum = Integer.valueOf(tmp[3]);
								dailyHour = Integer.valueOf(tmp[4].substring(0,2));
								dailyMinute = Integer.valueOf(tmp[4].substring(2,4));
								return true;
							}
						}
					}
				}				
			}
		}
		return false;
	}

	@Override
	public String getRecordStr() {
		if(cmdValue == INSTANT)
		{
			return "Send Mode: Instant,\n"+"Max num="+maxnum;
		}
		else if(cmdValue == DAILYREPORT)
		{
			return "Send Mode: Daily report,\n "+ String.format("%02d", dailyHour)+":"+String.format("%02d", dailyMinute);	
		}
		else if(cmdValue == BOTH)
		{
			return "Send Mode: Instant+Daily report,\n"+"Max num="+maxnum+",\n"+"Daily report,"+String.format("%02d", dailyHour)+":"+String.format("%02d", dailyMinute);	
		}
		else
		{
			return null;
		}
	}
	
	private class SendModeCmdView extends LinearLayout
	{
		/**
		 * Binds the outer class's widget fields, then reloads the stored sequence so the dialog
		 * starts from the saved values.
		 */
		public SendModeCmdView(Context ctx) {
			super(ctx);
			setGravity(Gravity.CENTER);
			LayoutInflater inflater=LayoutInflater.from(ctx);
			inflater.inflate(R.layout.um785_command_sublayout_sendmode, this);
			RadioGroup group = (RadioGroup)findViewById(R.id.sendmodeRadioGroup1);
			radioButtonIntant = (RadioButton)findViewById(R.id.sendmodebtn_1);
			radioButtonDaily = (RadioButton)findViewById(R.id.sendmodebtn_2);
			radioButtonBoth = (RadioButton)findViewById(R.id.sendmodebtn_3);		
			
			typelayout_maxNum = findViewById(R.id.sendmode_maxnumberLayout);
			typelayout_reportTime = findViewById(R.id.sendmode_reporttimeLayout);
			maxNumber = (EditText)findViewById(R.id.maxNumbereditText);
			numberPickerHour = (NumberPicker) findViewById(R.id.numberPicker1);
			numberPickerMinute = (NumberPicker) findViewById(R.id.numberPicker2);
			// Minimums stay at the picker default of 0, giving hours 0-23 and minutes 0-59.
			numberPickerHour.setMaxValue(23);
			numberPickerMinute.setMaxValue(59);
			
			fromCmdSetSequence(dataManager.getCmdSetData(camera, CMDCODE));
			// The group listener is attached only after this block, so the initial check does not
			// trigger it and visibility is set here directly; with mode -1 no button is checked
			// and both layouts stay as inflated.
			if(cmdValue == INSTANT)
			{
				radioButtonIntant.setChecked(true);
				typelayout_maxNum.setVisibility(View.VISIBLE);
				typelayout_reportTime.setVisibility(View.GONE);
				maxNumber.requestFocus();
				maxNumber.setText(String.valueOf(maxnum));
				maxNumber.setSelection(String.valueOf(maxnum).length());
			}
			else if(cmdValue == DAILYREPORT)
			{
				typelayout_maxNum.setVisibility(View.GONE);
				typelayout_reportTime.setVisibility(View.VISIBLE);
				radioButtonDaily.setChecked(true);
				numberPickerHour.setValue(dailyHour);
				numberPickerMinute.setValue(dailyMinute);
			}
			else if(cmdValue == BOTH)
			{
				typelayout_maxNum.setVisibility(View.VISIBLE);
				typelayout_reportTime.setVisibility(View.VISIBLE);
				radioButtonBoth.setChecked(true);
				maxNumber.setText(String.valueOf(maxnum));
				maxNumber.setSelection(String.valueOf(maxnum).length());
				numberPickerHour.setValue(dailyHour);
				numberPickerMinute.setValue(dailyMinute);
			}
			// Switching modes refills the visible fields from the loaded or last confirmed values,
			// so anything typed before the switch is replaced.
			group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
				
				@Override
				public void onCheckedChanged(RadioGroup group, int checkedId) {
					if(radioButtonIntant.isChecked())
					{
						typelayout_maxNum.setVisibility(View.VISIBLE);
						typelayout_reportTime.setVisibility(View.GONE);
						maxNumber.requestFocus();
						maxNumber.setText(String.valueOf(maxnum));
						maxNumber.setSelection(String.valueOf(maxnum).length());
					}
					else if(radioButtonDaily.isChecked())
					{
						typelayout_maxNum.setVisibility(View.GONE);
						typelayout_reportTime.setVisibility(View.VISIBLE);
						numberPickerHour.setValue(dailyHour);
						numberPickerMinute.setValue(dailyMinute);
					}
					else if(radioButtonBoth.isChecked())
					{
						typelayout_maxNum.setVisibility(View.VISIBLE);
						typelayout_reportTime.setVisibility(View.VISIBLE);
						maxNumber.setText(String.valueOf(maxnum));
						maxNumber.setSelection(String.valueOf(maxnum).length());
						numberPickerHour.setValue(dailyHour);
						numberPickerMinute.setValue(dailyMinute);
					}
				}
			});
		}

	}

	public Cmd_UM785_SendMode(Context cx, CameraClass cc) {
		// If nothing is stored for this camera, the mode stays -1 until the user confirms one.
		super(cx, cc, CMDCODE, cx.getResources().getString(R.string.SendMode));
		
		dataManager = new CmdAndRecordDataManager(cx,cc);
		fromCmdSetSequence(dataManager.getCmdSetData(cc,CMDCODE));
	}

}

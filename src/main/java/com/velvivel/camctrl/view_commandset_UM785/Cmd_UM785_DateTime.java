/*
 * Builds the date-and-time synchronization command (code 340) around a single Calendar field. That
 * field is filled in one of two ways: building the setting view stamps the current moment and
 * shows its date, or the confirm button restamps it five seconds ahead. The info text, the record
 * text and the command sequence all format that same stored moment. The sequence is "#340#", then
 * year, month and day as separate "#"-ended fields, then hour, minute and second joined into one
 * field.
 */
package com.velvivel.camctrl.view_commandset_UM785;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velvivel.camctrl.R;
import com.velvivel.camctrl.dataclass.CameraClass;
import com.velvivel.camctrl.dataclass.CmdAndRecordDataManager;
import com.velvivel.camctrl.dataclass.CmdSetClass;

import java.util.Calendar;

public class Cmd_UM785_DateTime extends CmdSetClass {
	
	private CmdAndRecordDataManager dataManager;

	private static final String CMDNAME = "Date&Time";
	private static final int CMDCODE = 340;	
	private static final String GAP = "#";
	
	public Cmd_UM785_DateTime(Context ctx, CameraClass camera) {
		super(ctx, camera, CMDCODE, ctx.getString(R.string.DateSynchronize));
		dataManager = new CmdAndRecordDataManager(ctx, camera);
		fromCmdSetSequence(dataManager.getCmdSetData(camera, CMDCODE));
	}

	@Override
	public String getCmdSetInfo() {
		String ret = ctx.getString(R.string.DateSynchronize)+": ";
		
		ret += String.format("%04d", ca.get(Calendar.YEAR))+"-";
		// Calendar.MONTH counts from zero, so one is added to give 1 to 12.
		ret += String.format("%02d", ca.get(Calendar.MONTH) + 1)+"-";
		ret += String.format("%02d", ca.get(Calendar.DATE) )+" ";
		ret += String.format("%02d", ca.get( Calendar.HOUR_OF_DAY) )+":";
		ret += String.format("%02d", ca.get(Calendar.MINUTE) )+":";
		ret += String.format("%02d", ca.get( Calendar.SECOND) );
		
		return ret;
	}

	@Override
	public boolean fromCmdSetSequence(String sequence) {

		return false;
	}

	@Override
	public String toCmdSetSequence() {
		String ret = GAP+String.valueOf(CMDCODE)+GAP;

		ret += String.format("%04d", ca.get(Calendar.YEAR))+GAP;
		ret += String.format("%02d", ca.get(Calendar.MONTH)+1)+GAP;
		ret += String.format("%02d", ca.get(Calendar.DATE))+GAP;
		// Hour, minute and second get no "#" between them, so 9:05:07 becomes the single field
		// "090507#" after the day field.
		ret += String.format("%02d", ca.get( Calendar.HOUR_OF_DAY))+"";
		ret += String.format("%02d", ca.get(Calendar.MINUTE) )+"";
		ret += String.format("%02d", ca.get( Calendar.SECOND) )+GAP;
		
		return ret;
	}
	
	private class DateTimeView extends LinearLayout {
		public DateTimeView(Context context) {
			super(context);
			setGravity(Gravity.CENTER);
			View view = LayoutInflater.from(context).inflate(R.layout.um685d_command_sublayout_timesynchronize, this);
			
			// Each call of getView builds a new view and so overwrites ca with the current moment,
			// replacing any time stored by an earlier confirm.
			ca = Calendar.getInstance();
			
			TextView tv = (TextView)view.findViewById(R.id.dateTextView);
			// The on-screen date is not zero-padded, unlike the formatted strings, so a month of 3
			// shows as "3".
			tv.setText(ca.get(Calendar.YEAR) + "-" + (ca.get(Calendar.MONTH) + 1) + "-"
					+ ca.get(Calendar.DAY_OF_MONTH));
		}
	}
	 /**
	  * Shared by the view, the confirm handler and every formatter; it holds no value until the
	  * view is built or confirm is pressed.
	  */
	 private Calendar ca;

	@Override
	public View getView() {
		return new DateTimeView(ctx);
	}

	@Override
	public boolean onConfirmBtnClick() {
		// Stamp the current time plus five seconds
		ca = Calendar.getInstance();

		// Adding milliseconds lets Calendar carry over into the larger fields, so 12:59:58 becomes
		// 13:00:03.
		ca.setTimeInMillis(ca.getTimeInMillis() + 5000);
	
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
	public boolean hasSetView() {
		return true;
	}

	@Override
	public String getRecordStr() {
		String record = "Date&Time: ";
		
		record += String.format("%04d", ca.get(Calendar.YEAR))+"-";
		record += String.format("%02d", ca.get(Calendar.MONTH) + 1)+"-";
		record += String.format("%02d", ca.get(Calendar.DATE) )+" ";
		record += String.format("%02d", ca.get( Calendar.HOUR_OF_DAY) )+":";
		record += String.format("%02d", ca.get(Calendar.MINUTE) )+":";
		record += String.format("%02d", ca.get( Calendar.SECOND) );		
		return record;
	}

}

package com.velvivel.camctrl.view_commandset_UM685D;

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

/************************************************************
 * 
 * CommandSet- Date synchronization
 * Command:
 *          "#330#" [YEAR] "#" [MONTH] "#" [DAY] "#" [HOUR] "#" [MINUTE] "#" [SECOND] "#"
 *          [YEAR]: Full number representation of the year, zfill(4)
 *          [MONTH]: The number represents the number of months, zfill(2)
 *          [DAY]: The number represents the number. Is the number of days, zfill(2)
 *          [HOUR]: Hours are expressed in 24 hours, zfill(2)
 *          [MINUTE]: Minutes, zfill(2)
 *          [SECOND]: Seconds, zfill(2)
 *          
 * Demo:  
 *          time：2012-08-07  14:30:00
 *          command：#330#2012#08#07#14#30#00#
 ***********************************************************/
public class Cmd_UM685D_DateTime extends CmdSetClass{
	private static final String CMDNAME = "Date&Time";
	private static final String GAP = "#";
	private static final int CMDCODE = 330 ;// Command Code

	/**
	 * Null until getView or onConfirmBtnClick runs, because nothing is ever parsed into it.
	 * getCmdSetInfo, toCmdSetSequence and getRecordStr all need it set first.
	 */
	private Calendar ca;																//  the time to be sent to the camera
	private CmdAndRecordDataManager dataManager;
	
	/**
	 * create UM685D datetime command body
	 * @param ctx
	 *            content information
	 * @param camera
	 *            camera
	 */
	public Cmd_UM685D_DateTime(Context ctx, CameraClass camera) {
		super(ctx,camera,CMDCODE,ctx.getString(R.string.DateSynchronize)); // serial number, interface display name
		dataManager=new CmdAndRecordDataManager(ctx,camera);
		String cmdSequence=dataManager.getCmdSetData(camera, CMDCODE);// stored command sequence
		// The parser here always returns false, so no stored time is restored into ca.
		fromCmdSetSequence(cmdSequence);
	}

	/**
	 * Return CMD value informaiton
	 */
	@Override
	public String getCmdSetInfo() {
		// Return command parsing information
		String returnString=ctx.getString(R.string.DateSynchronize)+": ";
		returnString+= String.format("%04d",  ca.get(Calendar.YEAR)) + "-";
		// Calendar.MONTH counts from zero, hence the +1. For example, August is 7 and prints as
		// "08".
		returnString+= String.format("%02d",  ca.get(Calendar.MONTH)+1) + "-";
		returnString+= String.format("%02d",  ca.get(Calendar.DAY_OF_MONTH)) + " ";
		returnString+= String.format("%02d",  ca.get(Calendar.HOUR_OF_DAY)) + ":";
		returnString+= String.format("%02d",  ca.get(Calendar.MINUTE)) + ":";
		returnString+= String.format("%02d",  ca.get(Calendar.SECOND));
		return returnString;
	}

	/**
	 * use the command body, the interface information generated instructions, such as interface information processing
	 */
	@Override
	public String toCmdSetSequence() {
		String commandString="";
		// generate commands from interface
		commandString+=GAP + CMDCODE + GAP;
		// Each field is zero-padded to a fixed width: the year to 4 digits, the rest to 2, so 9
		// seconds becomes "09". HOUR_OF_DAY gives the 24-hour value 0 to 23.
		commandString+= String.format("%04d",  ca.get(Calendar.YEAR)) + GAP;
		commandString+= String.format("%02d",  ca.get(Calendar.MONTH)+1) + GAP;
		commandString+= String.format("%02d",  ca.get(Calendar.DAY_OF_MONTH)) + GAP ;
		commandString+= String.format("%02d",  ca.get(Calendar.HOUR_OF_DAY)) + GAP;
		commandString+= String.format("%02d",  ca.get(Calendar.MINUTE)) + GAP;
		commandString+= String.format("%02d",  ca.get(Calendar.SECOND)) + GAP;
		return commandString;
	}

	@Override
	public boolean fromCmdSetSequence(String cmdSequence) {
		// Always returns false and leaves ca as it is, whatever the input, null included.
		return false;
	}

	/**
	 * set the command body of the custom interface, as the interface for all the body
	 */
	@Override
	public View getView() {
		return new DateTimeView(ctx);
	}

	/**
	 * the body of the command after clicking on the sure button, the information processing in the command body
	 */
	@Override
	public boolean onConfirmBtnClick() {	
		
		// current time, 5 seconds ahead
		ca=Calendar.getInstance();
		// Example: confirming at 14:29:55 sends 14:30:00. ca is replaced here, so the time the
		// view set is not the one sent.
		long timeMillis=ca.getTimeInMillis()+5000;
		ca.setTimeInMillis(timeMillis);
		
		// Always succeeds; there is no user input to check.
		return true;
	}

	/**
	 * return this command value
	 */
	@Override
	public String getRecordStr() {		
		String commandString="";
		commandString+="Date&Time: ";
		commandString+= String.format("%04d",  ca.get(Calendar.YEAR)) + "-";
		commandString+= String.format("%02d",  ca.get(Calendar.MONTH)+1) + "-";
		commandString+= String.format("%02d",  ca.get(Calendar.DAY_OF_MONTH)) + " ";
		commandString+= String.format("%02d",  ca.get(Calendar.HOUR_OF_DAY)) + ":";
		commandString+= String.format("%02d",  ca.get(Calendar.MINUTE)) + ":";
		commandString+= String.format("%02d",  ca.get(Calendar.SECOND));
		return commandString;
	}

	private class DateTimeView extends LinearLayout {
		public DateTimeView(Context context) {
			super(context);
			setGravity(Gravity.CENTER);
			LayoutInflater.from(context).inflate(R.layout.um685d_command_sublayout_timesynchronize, this);
			
			// Sets ca to the current time so the getters work before confirm. onConfirmBtnClick
			// later replaces it with a fresh time.
			ca=Calendar.getInstance();
			TextView textViewDate = (TextView) findViewById(R.id.dateTextView);//setup TextView
			
			// This date is not zero-padded, e.g. 2012-8-7, unlike the command and info strings.
			textViewDate.setText(ca.get(Calendar.YEAR)+"-"+(ca.get(Calendar.MONTH)+1)+"-"+ca.get(Calendar.DAY_OF_MONTH));
		}
		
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

}

/*
 * Lets the user pick one of three alarm states for a camera and converts that choice to and from a
 * stored "#code#value#" text sequence. The constructor loads the saved sequence through the data
 * manager and parses it into cmdValue. getView builds the radio-button panel, and
 * onConfirmBtnClick copies the checked button back into cmdValue. The sequence, info and record
 * methods all read that one field: the info text uses localized labels and the record text uses
 * fixed English labels.
 */
package com.velvivel.camctrl.view_commandset_UM785;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import com.velvivel.camctrl.R;
import com.velvivel.camctrl.common.CommonFunction;
import com.velvivel.camctrl.dataclass.CameraClass;
import com.velvivel.camctrl.dataclass.CmdAndRecordDataManager;
import com.velvivel.camctrl.dataclass.CmdSetClass;

public class Cmd_UM785_Alarm extends CmdSetClass {

	public static final String CMDNAME = "Alarm" ;    //Command Name
	public static final int CMDCODE = 120 ; 
	//Default command sequence and value
	public static final String GAP = "#" ;
	/**
	 * Option codes written into the sequence; cmdValue starts at 0, which matches none of them.
	 */
	public static final int WORKTIME = 1 ;
	public static final int ARM = 2 ;
	public static final int DISARM = 3 ;
	public static final String STR_WORKTIME = "Worktime" ;
	public static final String STR_ARM = "Arm" ;
	public static final String STR_DISARM = "Disarm" ;
	
	//Values
	private int cmdValue = 0 ;
	//View items
	private RadioButton radiobtn1 ;
	private RadioButton radiobtn2 ;
	private RadioButton radiobtn3 ;
	
	private CmdAndRecordDataManager dataManager ;
	@Override
	public boolean onConfirmSendBtnClick() {
		return true;
	}
	
	public Cmd_UM785_Alarm(Context context,CameraClass cc){
		super(context, cc,CMDCODE,context.getResources().getString(R.string.Alarm));
		dataManager = new CmdAndRecordDataManager(context, cc) ;
		// The parse result is ignored; if nothing valid is stored, cmdValue stays 0, so the info
		// and record strings end at the colon, e.g. "Alarm:".
		String cmd = dataManager.getCmdSetData(cc, CMDCODE) ;
		fromCmdSetSequence(cmd) ;
	}

	@Override
	public String getCmdSetInfo() {
		String str = ctx.getString(R.string.Alarm)+":" ;
		if( cmdValue == WORKTIME )
			str += ctx.getString(R.string.WorkTime) ;
		else if( cmdValue == ARM )
			str += ctx.getString(R.string.Alarm) ;
		else if( cmdValue == DISARM )
			str += ctx.getString(R.string.DisAlarm) ;
		return str;
	}

	@Override
	public String toCmdSetSequence() {
		// For ARM this yields "#120#2#".
		String str = GAP+CMDCODE+GAP+cmdValue+GAP ;
		return str;
	}

	@Override
	public boolean fromCmdSetSequence(String str) {
		if( str == null )
			return false ;
		// Splitting "#120#2#" on "#" gives ["", "120", "2"] because Java drops trailing empty
		// strings; "#120#" gives only two parts and is rejected.
		String[] strarr = str.split(GAP) ;
		if( strarr == null || strarr.length <=2 )
			return false ;
		if( !strarr[1].equals(String.valueOf(CMDCODE)) )
			return false;
		if( strarr[2] == null || CommonFunction.CheckDigitStr(strarr[2])!=1 )
			return false;
		// cmdValue changes only after every check passes, so a rejected sequence keeps the
		// previous value.
		cmdValue = Integer.valueOf(strarr[2]) ;
		return true;
	}

	@Override
	public View getView() {		
		View view = new AlarmView(ctx) ;
		return view;
	}

	/**
	 * Reads buttons that only AlarmView assigns, so getView must run first; with none checked it
	 * returns false and cmdValue is unchanged.
	 */
	@Override
	public boolean onConfirmBtnClick() {
		boolean bnew = false ;
		if( radiobtn1.isChecked() )	{
			cmdValue = WORKTIME ;
			bnew = true ;
		}else if( radiobtn2.isChecked() ) {
			cmdValue = ARM ;
			bnew = true ;
        }else if( radiobtn3.isChecked() ) {
			cmdValue = DISARM ;
			bnew = true ;
		}
		return bnew;
	}

	@Override
	public String getRecordStr() {
		String str = "" ;
		str = CMDNAME + ":" ;
		if( cmdValue == WORKTIME )
			str += STR_WORKTIME ;
		else if( cmdValue == ARM )
			str += STR_ARM ;
		else if( cmdValue == DISARM )
			str += STR_DISARM ;
		return str;
	}

	@Override
	public boolean hasSetView() {
		return true;
	}

	private class AlarmView extends LinearLayout{
		public AlarmView(Context context) {
			super(context);
			setGravity(Gravity.CENTER);
			LayoutInflater.from(context).inflate(R.layout.um685d_command_sublayout_flashrange, this) ;
			radiobtn1 = ((RadioButton) findViewById(R.id.btn_0)) ;
			radiobtn2 = ((RadioButton) findViewById(R.id.btn_1)) ;
			radiobtn3 = ((RadioButton) findViewById(R.id.btn_2)) ;
				
			radiobtn3.setVisibility(View.VISIBLE) ;
			radiobtn1.setText(ctx.getString(R.string.WorkTime)) ;
			radiobtn2.setText(ctx.getString(R.string.Alarm)) ;
			radiobtn3.setText(ctx.getString(R.string.DisAlarm)) ;
			// Reloads the saved sequence for the initial check; if it cannot be parsed, the first
			// option is checked, but cmdValue changes only on confirm.
			if( !fromCmdSetSequence(dataManager.getCmdSetData(camera, CMDCODE)))
				radiobtn1.setChecked(true) ;
			else {
				if (cmdValue == WORKTIME)
					radiobtn1.setChecked(true);
				else if (cmdValue == ARM)
					radiobtn2.setChecked(true);
				else if (cmdValue == DISARM)
					radiobtn3.setChecked(true);
			}
		}
	}

	@Override
	public boolean onCancleBtnClick() {
		return true;
	}

}

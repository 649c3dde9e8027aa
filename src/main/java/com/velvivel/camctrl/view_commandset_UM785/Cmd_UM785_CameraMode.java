/*
 * Lets the user choose whether a camera takes photos, video or both, and converts that choice to
 * and from a stored "#code#value#" sequence. The constructor fills the static display labels from
 * resources, then loads and parses the saved sequence into cmdValue. getView builds the radio
 * panel and preselects the saved value. onConfirmBtnClick writes the checked button back into
 * cmdValue. The info, sequence and record methods all read that field.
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

public class Cmd_UM785_CameraMode extends CmdSetClass {

	/**
	 * These static labels are refilled by every constructor call, so getCmdSetInfo shows the
	 * labels from the most recently built instance.
	 */
	public static String CMDNAME;  //Command Name
	//Command Name in English
	public static final String CMDNAME_EN = "Camera Mode"; 
	public static final int CMDCODE = 310 ; 
 
	//Default command sequence and value
	public static final String GAP = "#" ;
	/**
	 * Option codes; because cmdValue starts at 0, a missing or unparsable sequence reads as Photo.
	 */
	public static final int P = 0 ;
	public static final int V = 1 ;
	public static final int PV = 2 ;
	public static  String STR_P ;
	public static final String STR_P_EN = "Photo" ;
	public static  String STR_V ;
	public static final String STR_V_EN = "Video" ;
	public static  String STR_PV ;
	public static final String STR_PV_EN = "Photo+Video" ;
	
	//Values
	private int cmdValue = 0 ;
	//View items
	private RadioButton radiobtn1 ;
	private RadioButton radiobtn2 ;
	private RadioButton radiobtn3 ;
	
	private CmdAndRecordDataManager dataManager ;
	public Cmd_UM785_CameraMode(Context context,CameraClass cc){
		super(context, cc,CMDCODE,context.getResources().getString(R.string.CameraMode));
		
		CMDNAME =  context.getResources().getString(R.string.CameraMode) ;
		STR_P =  context.getResources().getString(R.string.Photo) ;
		STR_V = context.getResources().getString(R.string.Video) ;
		// Built from the two localized words, so it follows the device language, unlike STR_PV_EN.
		STR_PV = STR_P+"+"+STR_V ;
		
		dataManager = new CmdAndRecordDataManager(context, cc) ;
		// The parse result is ignored; on failure cmdValue keeps its initial 0.
		String cmd = dataManager.getCmdSetData(cc, CMDCODE) ;
		fromCmdSetSequence(cmd) ;
	}

	@Override
	public String getCmdSetInfo() {
		String str = CMDNAME+":" ;
		if( cmdValue == V )
			str += STR_V ;
		else if( cmdValue == P )
			str += STR_P ;
		else if( cmdValue == PV )
			str += STR_PV ;
		return str;
	}

	@Override
	public String toCmdSetSequence() {
		// Photo plus video, code 2, gives "#310#2#".
		String str = GAP+CMDCODE+GAP+cmdValue+GAP ;
		return str;
	}

	@Override
	public boolean fromCmdSetSequence(String str) {
		if( str == null )
			return false ;
		// "#310#1#" splits to ["", "310", "1"]; index 1 must equal the code and index 2 must pass
		// the digit check before cmdValue changes.
		String[] strarr = str.split(GAP) ;
		if( strarr == null || strarr.length <=2 )
			return false ;
		if( !strarr[1].equals(String.valueOf(CMDCODE)) )
			return false;
		if( strarr[2] == null || CommonFunction.CheckDigitStr(strarr[2])!=1 )
			return false;
		cmdValue = Integer.valueOf(strarr[2]) ;
		return true;
	}

	@Override
	public View getView() {		
		View view = new CameraModeView(ctx) ;
		return view;
	}

	/**
	 * Needs the buttons created by CameraModeView, so getView must run first; with none checked it
	 * returns false and keeps cmdValue.
	 */
	@Override
	public boolean onConfirmBtnClick() {
		boolean bnew = false ;
		if( radiobtn1.isChecked() )	{
			cmdValue = P ;
			bnew = true ;
		}else if( radiobtn2.isChecked() ) {
			cmdValue = V ;
			bnew = true ;
        }else if( radiobtn3.isChecked() ) {
			cmdValue = PV ;
			bnew = true ;
		}
		return bnew;
	}

	@Override
	public String getRecordStr() {
		String str = "" ;
		// Uses the fixed English labels rather than the localized statics, so the record text does
		// not depend on the device language.
		str = CMDNAME_EN + ":" ;
		if( cmdValue == V )
			str += STR_V_EN ;
		else if( cmdValue == P )
			str += STR_P_EN ;
		else if( cmdValue == PV )
			str += STR_PV_EN ;
		return str;
	}

	@Override
	public boolean hasSetView() {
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
	
	private class CameraModeView extends LinearLayout{
		public CameraModeView(Context context) {
			super(context);
			setGravity(Gravity.CENTER);
			LayoutInflater.from(context).inflate(R.layout.um685d_command_sublayout_flashrange, this) ;
			radiobtn1 = ((RadioButton) findViewById(R.id.btn_0)) ;
			radiobtn2 = ((RadioButton) findViewById(R.id.btn_1)) ;
			radiobtn3 = ((RadioButton) findViewById(R.id.btn_2)) ;
			
			radiobtn3.setVisibility(View.VISIBLE) ;
			radiobtn1.setText(STR_P) ;
			radiobtn2.setText(STR_V) ;
			radiobtn3.setText(STR_PV) ;
			// Reloads the saved sequence; on failure the Photo button is checked, otherwise the
			// button matching the parsed cmdValue.
			if( !fromCmdSetSequence(dataManager.getCmdSetData(camera, CMDCODE)))
				radiobtn1.setChecked(true) ;
			else {
				if (cmdValue == P)
					radiobtn1.setChecked(true);
				else if (cmdValue == V)
					radiobtn2.setChecked(true);
				else if (cmdValue == PV)
					radiobtn3.setChecked(true);
			}
		}
	}
	
}

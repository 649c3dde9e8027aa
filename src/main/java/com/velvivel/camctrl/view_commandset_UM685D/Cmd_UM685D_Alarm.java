package com.velvivel.camctrl.view_commandset_UM685D;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velvivel.camctrl.R;
import com.velvivel.camctrl.dataclass.CameraClass;
import com.velvivel.camctrl.dataclass.CmdAndRecordDataManager;
import com.velvivel.camctrl.dataclass.CmdSetClass;

/************************************************************
 * 
 * CommandSet- Arm/Disarm
 * Command:
 *          "#333#" [Alarm Trigger Value.Value] "#" 
 *          
 *          "Alarm Trigger Value.Value" : value: arm/disarm
 *          
 * Demo: [Alarm Trigger Value] Value：         [Command]:   
 *        Arm                        #333#arm#
 *        Disarm                     #333#disarm#
 ***********************************************************/
public class Cmd_UM685D_Alarm extends CmdSetClass {
	public static final String CMDNAME = "Alarm";
	public static final String GAP = "#";
	public static final int CMDCODE = 333 ;// Command Code
	
	/**
	 * The parser maps every value other than ARM to DISARM, so only these two strings ever reach
	 * armType.
	 */
	public static final String ARM = "arm";		// Alarm Trigger Value: "arm"
	public static final String DISARM = "disarm";		// Alarm Trigger Value: "disarm"
	
	private CheckBox checkBox;
	
	private CmdAndRecordDataManager dataManager;
	
	/**
	 * Null until a stored sequence for code 333 parses or the user confirms. While it is null,
	 * getCmdSetInfo and getRecordStr return null.
	 */
	private String armType = null; // Parameter value

	/**
	 * Create the UM685D_Alarm Command Entity
	 * 
	 * @param ctx
	 *            context
	 * @param camera
	 *            Camera object
	 */
	public Cmd_UM685D_Alarm(Context ctx, CameraClass camera) {
		super(ctx,camera,CMDCODE,ctx.getString(R.string.Alarm)); // Camera CommandSet Register Code,Command Name (ShortName)
		dataManager=new CmdAndRecordDataManager(ctx,camera);
		String cmdSequence=dataManager.getCmdSetData(camera, CMDCODE);// stored command sequence
		fromCmdSetSequence(cmdSequence);// restore armType from the stored sequence
	}

	/**
	 * Return CMD value information
	 */
	@Override
	public String getCmdSetInfo() {
		if (null != armType &&armType.equals(ARM)) {
			return ctx.getString(R.string.Alarm);
		} else if (DISARM.equals(armType)) {
			return ctx.getString(R.string.DisAlarm);
		}
		// Reached only while armType is null, because parsing and confirming always set it to ARM
		// or DISARM.
		return null;
	}

	/**
	 * Generating Command
	 */
	@Override
	public String toCmdSetSequence() {
		return GAP + CMDCODE + GAP + armType + GAP; 
	}

	/**
	 * Parsing the Command
	 */
	@Override
	public boolean fromCmdSetSequence(String cmdSequence) {
		if (cmdSequence != null) {
			// Splitting "#333#disarm#" gives ["", "333", "disarm"], so the code is at index 1 and
			// the value at index 2.
			String[] result = cmdSequence.split(GAP);
			if (result != null 
					&& result.length > 2
					&& result[1].equals(String.valueOf(CMDCODE))
					&& result[2] != null) {
				// anything other than "arm" is treated as disarm
				if (result[2].equals(ARM)) {
					armType = ARM;
				} else {
					armType = DISARM;
				}
				return true;
			}
		}
		return false;
	}

	/**
	 * Set up the customized interface
	 */
	@Override
	public View getView() {
		return new ArmCmdView(ctx);
	}

	/**
	 * Disposing the clicked confirm button
	 */
	@Override
	public boolean onConfirmBtnClick() {	
		// A checkbox has no unset state, so confirming always yields ARM or DISARM and never
		// returns false.
		if (checkBox.isChecked()) {
			armType=ARM;
		}
		else{
			armType=DISARM;
		}
		return true;
	}


	/**
	 * Return the values you entered
	 */
	@Override
	public String getRecordStr() {
		
		// Returns the raw value "arm" or "disarm", or null if it was never set.
		return armType;
	}

	/**
	 * Reuses the on/off checkbox layout and replaces its labels with the arm and disarm strings.
	 */
	private class ArmCmdView extends LinearLayout {
		public ArmCmdView(Context context) {
			super(context);
			setGravity(Gravity.CENTER);
			LayoutInflater.from(context).inflate(
					R.layout.um685d_command_sublayout_sms,
					this);
			
			TextView textON=(TextView)findViewById(R.id.TextON);
			TextView textOFF=(TextView)findViewById(R.id.TextOFF);		
			textON.setText(R.string.Alarm);
			textOFF.setText(R.string.DisAlarm);

			checkBox=(CheckBox)findViewById(R.id.smschackbox);		
						
			// If the stored value is missing or unparsed, armType may stay null and the box is
			// left unchecked, which means disarm.
			fromCmdSetSequence(dataManager.getCmdSetData(camera, CMDCODE));			
			if (null != armType && armType.equals(ARM)) {
				checkBox.setChecked(true);//arm
			}else {
				checkBox.setChecked(false);//disarm
			}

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

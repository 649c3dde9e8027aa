package com.velvivel.camctrl.view_commandset_UM565;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import com.velvivel.camctrl.R;
import com.velvivel.camctrl.dataclass.CameraClass;
import com.velvivel.camctrl.dataclass.CmdAndRecordDataManager;
import com.velvivel.camctrl.dataclass.CmdSetClass;

/************************************************************
 * 
 * CommandSet- Flash Range
 * Command:
 *          "#331#" [Flash Range.value] "#"
 *          "Flash Range.value" : value: 6m/12m
 * 
 *  Demo: [Flash Range] Value：         [Command]:   
 *           6m                  #331#6m#
 *           12m                 #331#12m#
 *  
 ***********************************************************/

public class Cmd_UM565_FlashRange extends CmdSetClass{
	private static final String CMDNAME = "Flash Range";
	private static final String GAP = "#";
	private static final int CMDCODE = 331 ;// Command Code
	
	
	/**
	 * Only these two strings are accepted by the parser and sent as the value. Any other value
	 * read back leaves cmdValue unchanged.
	 */
	static final String M6 = "6m";			// flash range value: "6m"
	static final String M12 = "12m";		// flash range value: "12m"
	private RadioButton radiobtn1;
	private RadioButton radiobtn2;
	private RadioButton radiobtn3;
	
	private CmdAndRecordDataManager dataManager;
	
	/**
	 * Null until a stored sequence for code 331 parses or the user confirms a choice.
	 * getCmdSetInfo and getRecordStr need it set first.
	 */
	private String cmdValue = null; // Parameter value

	/**
	 * Create the UM565_FlashRange Command Entity
	 * 
	 * @param ctx
	 *            context
	 * @param camera
	 *            Camera object
	 */
	public Cmd_UM565_FlashRange(Context ctx, CameraClass camera) {
		super(ctx,camera,CMDCODE,ctx.getString(R.string.FlashRange)); // Camera CommandSet Register Code,Command Name (ShortName)
		dataManager=new CmdAndRecordDataManager(ctx,camera);
		String cmdSequence=dataManager.getCmdSetData(camera, CMDCODE);// stored command sequence
		fromCmdSetSequence(cmdSequence);// restore cmdValue from the stored sequence
	}

	/**
	 * Return CMD value information
	 */
	@Override
	public String getCmdSetInfo() {
		String return_str=ctx.getString(R.string.FlashRange)+":";		
		if (cmdValue.equals(M6)) {
			return_str += ctx.getString(R.string.Meter6);
		} else if (cmdValue.equals(M12)) {
			return_str += ctx.getString(R.string.Meter12);
		}
		return return_str;
	}

	/**
	 * Generating Command
	 */
	@Override
	public String toCmdSetSequence() {
		return GAP + CMDCODE + GAP + cmdValue + GAP;
	}

	/**
	 * Parsing the Command
	 */
	@Override
	public boolean fromCmdSetSequence(String cmdSequence) {	
		if (cmdSequence != null) {
			// Splitting "#331#6m#" gives ["", "331", "6m"]. The leading empty piece is kept and
			// the trailing one is dropped, so the code is at index 1 and the value at index 2.
			String[] result = cmdSequence.split(GAP);

			// A sequence with another command code, or with fewer than three pieces, is rejected.
			// In that case cmdValue keeps its previous value.
			if (result != null 
					&& result.length > 2
					&& result[1].equals(String.valueOf(CMDCODE))
					&& result[2] != null) {
				
				if(result[2].equals(M6)){
					cmdValue = M6;// Get 6m Command
					return true;
				}else if(result[2].equals(M12)){
					cmdValue = M12;// Get 12m Command
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Set up the customized interface
	 */
	@Override
	public View getView() {
		return new FlashRangeView(ctx);
	}

	/**
	 * Disposing the clicked confirm button
	 */
	@Override
	public boolean onConfirmBtnClick() {	
		// Returns false when neither option is checked. This can happen because the view
		// preselects nothing when no valid value is stored.
		if (radiobtn1.isChecked()) {
			cmdValue=M6;// Get 6m Command
			return true;
		}
		else if(radiobtn2.isChecked()){
			cmdValue=M12;// Get 12m Command
			return true;
		}		
		return false;
	}


	/**
	 * Return the values you entered
	 */
	@Override
	public String getRecordStr() {
		// Uses the raw values "6m" and "12m", not the localized strings that getCmdSetInfo shows.
		String return_str="Flash Range:";		
		if (cmdValue.equals(M6)) {
			return_str += M6;
		} else if (cmdValue.equals(M12)) {
			return_str +=M12;
		}
		
		return return_str;
	}

	/**
	 * Reuses the three-option layout and hides the third button, leaving only the 6m and 12m
	 * options.
	 */
	private class FlashRangeView extends LinearLayout {
		public FlashRangeView(Context context) {
			super(context);
			setGravity(Gravity.CENTER);
			LayoutInflater.from(context).inflate(
					R.layout.um685d_command_sublayout_flashrange,
					this);
						
			radiobtn1 = (RadioButton) findViewById(R.id.btn_0);		
			radiobtn2 = (RadioButton) findViewById(R.id.btn_1);
			radiobtn3 = (RadioButton) findViewById(R.id.btn_2);		
			radiobtn3.setVisibility(View.GONE);

			radiobtn1.setText(ctx.getString(R.string.Meter6));
			radiobtn2.setText(ctx.getString(R.string.Meter12));
						
			
			// Reloads the stored value into cmdValue each time the view is built. If nothing valid
			// is stored, no option is checked.
			if (fromCmdSetSequence(dataManager.getCmdSetData(camera, CMDCODE))) {
				if (cmdValue.equals(M6)) {
					radiobtn1.setChecked(true);//choose 6m option
				}else if (cmdValue.equals(M12)) {
					radiobtn2.setChecked(true);//choose 12m option
				}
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

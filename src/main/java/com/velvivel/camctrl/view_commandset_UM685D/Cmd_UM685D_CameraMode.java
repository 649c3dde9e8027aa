package com.velvivel.camctrl.view_commandset_UM685D;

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
 * CommandSet-Camera Mode
 * Command:
 *           "#310#" [photo/video mode.value] "#" 
 * 
 *          "photo/video mode.value" : value: p/v
 *          
 *  Demo: [Camera Mode] Value：            [Command]:   
 *           Photo                           #310#p#
 *           Video                           #310#v#
 *  
 ***********************************************************/

public class Cmd_UM685D_CameraMode extends CmdSetClass {
	private static final String CMDNAME = "Camera Mode";
	private static final String GAP = "#";
	private static final int CMDCODE = 310 ;// Command Code
	
	
	/**
	 * Single-letter values sent on the wire. Only these two are accepted by the parser.
	 */
	static final String PHOTO = "p";			// Camera Mode Value: "PHOTO"
	static final String VIDEO = "v";			// Camera Mode Value: "VIDEO"
	private RadioButton radiobtn1;
	private RadioButton radiobtn2;
	
	private CmdAndRecordDataManager dataManager;
	
	/**
	 * Null until a stored sequence for code 310 parses or the user confirms. getCmdSetInfo and
	 * getRecordStr show no mode until then.
	 */
	private String cmdValue = null; // Parameter value

	/**
	 * Create the UM685D_CameraMode Command Entity
	 * 
	 * @param ctx
	 *            context
	 * @param camera
	 *            Camera object
	 */
	public Cmd_UM685D_CameraMode(Context ctx, CameraClass camera) {
		super(ctx,camera,CMDCODE,ctx.getString(R.string.CameraMode)); // Camera CommandSet Register Code,Command Name (ShortName)
		dataManager=new CmdAndRecordDataManager(ctx,camera);
		String cmdSequence=dataManager.getCmdSetData(camera, CMDCODE);// stored command sequence
		fromCmdSetSequence(cmdSequence);// restore cmdValue from the stored sequence
	}

	/**
	 * Return CMD value information
	 */
	@Override
	public String getCmdSetInfo() {
		
		String returnString=ctx.getString(R.string.CameraMode)+": ";
		if (PHOTO.equals(cmdValue)) {
			returnString += ctx.getString(R.string.Photo);
		} else if (VIDEO.equals(cmdValue)) {
			returnString += ctx.getString(R.string.Video);
		}
		
		return returnString;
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
			// Splitting "#310#p#" gives ["", "310", "p"]. The leading empty piece is kept and the
			// trailing one is dropped, so the code is at index 1 and the value at index 2.
			String[] result = cmdSequence.split(GAP);

			// A sequence with another command code, or with fewer than three pieces, is rejected.
			// In that case cmdValue keeps its previous value.
			if (result != null 
					&& result.length > 2
					&& result[1].equals(String.valueOf(CMDCODE))
					&& result[2] != null) {
				
				if(result[2].equals(PHOTO)){
					cmdValue = PHOTO;// Get "Photo" Command
					return true;
				}else if(result[2].equals(VIDEO)){
					cmdValue = VIDEO;// Get "Video" Command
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
		return new CameraModeView(ctx);
	}

	/**
	 * Disposing the clicked confirm button
	 */
	@Override
	public boolean onConfirmBtnClick() {	
		// Returns false when neither option is checked, and cmdValue is then left as it was.
		if (radiobtn1.isChecked()) {
			cmdValue=PHOTO;// Get "Photo" Command
			return true;
		}
		else if(radiobtn2.isChecked()){
			cmdValue=VIDEO;// Get "Video" Command
			return true;
		}		
		return false;
	}


	/**
	 * Return the values you entered
	 */
	@Override
	public String getRecordStr() {
		// Uses fixed English words, not the localized strings that getCmdSetInfo shows.
		String return_str="Camera Mode:";		
		if (PHOTO.equals(cmdValue)) {
			return_str += "Photo";
		} else if (VIDEO.equals(cmdValue)) {
			return_str +="Video";
		}
		
		return return_str;
	}

	/**
	 * Borrows the flash range layout and hides its third button, leaving the Photo and Video
	 * options.
	 */
	private class CameraModeView extends LinearLayout {
		public CameraModeView(Context context) {
			super(context);
			setGravity(Gravity.CENTER);
			LayoutInflater.from(context).inflate(
					R.layout.um685d_command_sublayout_flashrange,
					this);
			
			radiobtn1 = (RadioButton) findViewById(R.id.btn_0);		
			radiobtn2 = (RadioButton) findViewById(R.id.btn_1);
			RadioButton radiobtn3 =(RadioButton)findViewById(R.id.btn_2);
			radiobtn3.setVisibility(View.GONE);

			radiobtn1.setText(ctx.getString(R.string.Photo));
			radiobtn2.setText(ctx.getString(R.string.Video));
			
			
			// Reloads the stored value each time the view is built. With nothing valid stored,
			// Photo is preselected, so confirming without a change sends p.
			if (fromCmdSetSequence(dataManager.getCmdSetData(camera, CMDCODE))) {
				if (cmdValue.equals(PHOTO)) {
					radiobtn1.setChecked(true);//choose "PHOTO" option
				}else if (cmdValue.equals(VIDEO)) {
					radiobtn2.setChecked(true);//choose "VIDEO" option
				}
			}else{
				radiobtn1.setChecked(true);//choose "PHOTO" option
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

/*
 * Holds one flash range choice (3m, 6m or 12m) for command code 331 and converts it to and from a
 * stored sequence such as "#331#6m#". The constructor loads the saved sequence through the data
 * manager. getView builds a radio-button panel that reloads it and checks the matching button, and
 * onConfirmBtnClick copies the checked button back into cmdValue. getCmdSetInfo and getRecordStr
 * format that same value. The panel must be built before confirm is pressed, because only the
 * panel assigns the radio buttons.
 */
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

public class Cmd_UM685D_FlashRange extends CmdSetClass{
	private static final String CMDNAME="Flash Range";
	static final String M3="3m";
	static final String M6="6m";
	static final String M12="12m";
	private static final int CMDCODE=331;
	private static final String GAP="#";
	
	/**
	 * One of M3, M6 or M12, or null; every formatter and the sequence writer read this single
	 * value.
	 */
	private String cmdValue=null;
	private RadioButton radiobtn1, radiobtn2, radiobtn3;
	private CmdAndRecordDataManager dataManager;
	

	public Cmd_UM685D_FlashRange(Context context, CameraClass camera) {
		super(context, camera, CMDCODE, context.getString(R.string.FlashRange));
		dataManager=new CmdAndRecordDataManager(context, camera);
		// Loads the saved setting. If nothing valid is stored, cmdValue stays null until confirm
		// is pressed, and getCmdSetInfo and getRecordStr then show no value.
		fromCmdSetSequence(dataManager.getCmdSetData(camera, CMDCODE));
	}

	@Override
	public String getCmdSetInfo() {
		String str=ctx.getString(R.string.FlashRange)+":";
		if (M3.equals(cmdValue)) {//3m
			str+=M3;
		}else if (M6.equals(cmdValue)) {//6m
			str+=M6;
		}else if (M12.equals(cmdValue)) {
			str+=M12;
		}
		return str;
	}
	@Override
	public String toCmdSetSequence() {
		return GAP+CMDCODE+GAP+cmdValue+GAP;
	}
	@Override
	public boolean fromCmdSetSequence(String str) {
		if (str==null) return false;
		
		String[] strs=str.split(GAP);
		// Splitting "#331#6m#" on "#" gives ["", "331", "6m"]: the leading gap makes an empty
		// first element and trailing empties are dropped, so index 1 is the code and index 2 the
		// value.
		if (strs==null || strs.length<=2 || !strs[1].equals(String.valueOf(CMDCODE))|| strs[2]==null)
			return false;
		
		// Only the three known values are accepted; anything else returns false and leaves
		// cmdValue unchanged.
		if (strs[2].equals(M3)) {
			cmdValue=M3;
		}else if (strs[2].equals(M6)) {
			cmdValue=M6;
		}else if (strs[2].equals(M12)) {
			cmdValue=M12;
		}else
			return false;
				
		return true;
		}
	
	
	@Override
	public View getView() {
		return new FlashRangeView(ctx);
	}

	@Override
	public boolean hasSetView() {
		return true;
	}
	
	private class FlashRangeView extends LinearLayout{
		public FlashRangeView(Context context) {
			super(context);
			
			this.setGravity(Gravity.CENTER);
			LayoutInflater.from(context).inflate(R.layout.um685d_command_sublayout_flashrange, this);

			radiobtn1=(RadioButton) findViewById(R.id.btn_0);
			radiobtn2=(RadioButton) findViewById(R.id.btn_1);
			radiobtn3=(RadioButton) findViewById(R.id.btn_2);
			radiobtn3.setVisibility(RadioButton.VISIBLE);
			
			String str=context.getString(R.string.Meter);
			radiobtn1.setText("3 "+str);
			radiobtn2.setText("6 "+str);
			radiobtn3.setText("12 "+str);
			
			//读取设置
			if (fromCmdSetSequence(dataManager.getCmdSetData(camera, CMDCODE))) {
				// Reached only when the stored sequence parsed, which also overwrites cmdValue
				// with the saved value; otherwise the else branch checks 3m as the default.
				if (cmdValue.equals(M3)) {
					radiobtn1.setChecked(true);
				}else if (cmdValue.equals(M6)) {
					radiobtn2.setChecked(true);
				}else if (cmdValue.equals(M12)) {
					radiobtn3.setChecked(true);
				}								
			}
			else
				radiobtn1.setChecked(true);
		}		
	}
	@Override
	public boolean onConfirmBtnClick() {
		// The buttons are tested in order 3m, 6m, 12m; if none is checked, cmdValue is kept and
		// false is returned.
		if (radiobtn1.isChecked()) {
			cmdValue=M3;
		}else if (radiobtn2.isChecked()) {
			cmdValue=M6;
		}else if (radiobtn3.isChecked()) {
			cmdValue=M12;
		}else
			return false;
		
		return true;
	}
	@Override
	public boolean onConfirmSendBtnClick() {
		return true;
	}
	@Override
	public boolean onCancleBtnClick() {
		return true;
	}
	@Override
	public String getRecordStr() {
		String str=CMDNAME+":";//Flash Range: 3m
		if (M3.equals(cmdValue)) {//3m
			str=CMDNAME+":"+M3;
		}else if (M6.equals(cmdValue)) {//6m
			str=CMDNAME+":"+M6;
		}else if (M12.equals(cmdValue)) {//12m
			str=CMDNAME+":"+M12;
		}
		return str;
	}
}

/*
 * Keeps a PIR interval for command code 321 as a number plus a unit, seconds or minutes, stored as
 * a sequence like "#321#15s#" or "#321#3m#". The constructor and the view constructor both load
 * the stored sequence through the data manager. The view pairs two radio buttons with a cyclic
 * wheel: seconds offer 0 to 55 in steps of 5, and minutes offer 1 to 59. onConfirmBtnClick
 * converts the wheel index back into cmdValue and cmdValueUnit, so the view must exist before
 * confirm is pressed.
 */
package com.velvivel.camctrl.view_commandset_UM685D;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.Toast;

import com.velvivel.camctrl.R;
import com.velvivel.camctrl.dataclass.CameraClass;
import com.velvivel.camctrl.dataclass.CmdAndRecordDataManager;
import com.velvivel.camctrl.dataclass.CmdSetClass;
import com.velvivel.camctrl.widget.NumericWheelAdapter;
import com.velvivel.camctrl.widget.WheelAdapter_Algorithm;
import com.velvivel.camctrl.widget.WheelView;

public class Cmd_UM685D_PirInterval extends CmdSetClass{
	private static final String CMDNAME="Pir Interval";
	private static final int CMDCODE=321;
	private static final String GAP="#";

	static final String SEC="s";
	static final String MIN="m";

	/**
	 * Number of seconds or minutes, read together with cmdValueUnit; it starts at 0.
	 */
	private int cmdValue;
	/**
	 * Stays null until a stored sequence parses or confirm is pressed. getCmdSetInfo and
	 * getRecordStr then show no unit.
	 */
	private String cmdValueUnit=null;
	
	private WheelView wheelView;
	private RadioButton btnSec, btnMin;
	private CmdAndRecordDataManager dataManager; 
	public Cmd_UM685D_PirInterval(Context context, CameraClass camera) {
		super(context, camera, CMDCODE, context.getString(R.string.PirInterval));
		
		dataManager=new CmdAndRecordDataManager(context, camera);
		fromCmdSetSequence(dataManager.getCmdSetData(camera, CMDCODE));
	}

	@Override
	public String getCmdSetInfo() {
		String info=ctx.getString(R.string.PirInterval)+": "+cmdValue;
		if (SEC.equals(cmdValueUnit)) {
				info+=" second";

		}else if (MIN.equals(cmdValueUnit)) {
				info+=" minute";
		}
		return info;
	}
	@Override
	public String toCmdSetSequence() {
		// Number and unit are joined without a separator, so 15 and "s" give "#321#15s#".
		return GAP
				+CMDCODE
				+GAP
				+cmdValue
				+cmdValueUnit
				+GAP;
	}
	@Override
	public boolean fromCmdSetSequence(String str) {
		if (str==null) return false;	
		String[] strs=str.split(GAP);
		if (strs!=null && strs.length>2 
				&& strs[1].equals(String.valueOf(CMDCODE))
				&& strs[2]!=null) {
			String value=strs[2];
			
			// The unit check runs on the whole sequence and tries seconds first. The number is the
			// text of the third field before the unit, so "15s" gives 15.
			if (str.contains(SEC)){
				cmdValue=Integer.parseInt(value.substring(0, value.indexOf(SEC)));
				cmdValueUnit=SEC;
				return true;					
			}
			else if (str.contains(MIN)){
				cmdValue=Integer.parseInt(value.substring(0, value.indexOf(MIN)));
				cmdValueUnit=MIN;
				return true;	
			}			
		}
		return false;
	}
	@Override
	public View getView() {
		return new TiemIntervalView(ctx);
	}
	
	@Override
	public boolean hasSetView() {
		return true;
	}
	@Override
	public boolean onConfirmBtnClick() {
		if (btnSec.isChecked()) {
			// Wheel index i means 5*i seconds, matching the adapter's index*5; index 3 gives 15.
			cmdValue=5*wheelView.getCurrentItem();
			cmdValueUnit=SEC;
			
		} else if(btnMin.isChecked()){
			// Minute index i means i+1 minutes, because the minute adapter starts at 1.
			cmdValue=wheelView.getCurrentItem()+1;
			cmdValueUnit=MIN;
			
		} else{
			Toast.makeText(ctx, R.string.InvalidInput, Toast.LENGTH_SHORT).show();
			return false;
		}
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
		String info=CMDNAME+": "+cmdValue;
		if (SEC.equals(cmdValueUnit)) {
				info+=" second";
			
		}else if (MIN.equals(cmdValueUnit)) {
				info+=" minute";
		}
		return info;
	}
	
	private class TiemIntervalView extends LinearLayout{

		public TiemIntervalView(Context context) {
			super(context);
			this.setGravity(Gravity.CENTER);
			LayoutInflater.from(context).inflate(R.layout.um685d_command_sublayout_tiemelapse, this);
			
			wheelView=(WheelView) findViewById(R.id.timelaps_WheelView);
			wheelView.setCyclic(true);

			btnSec=(RadioButton) findViewById(R.id.timelaps_btn_sec);
			btnMin=(RadioButton) findViewById(R.id.timelaps_btn_min);			
			RadioButton btnHour=(RadioButton) findViewById(R.id.timelaps_btn_hour);
			// Only seconds and minutes apply here, so the hour option is hidden.
			btnHour.setVisibility(RadioButton.GONE);

			// 每增加一个值，累加5s
			WheelAdapter_Algorithm.WheelAlgorithm wheelAlgo=new WheelAdapter_Algorithm.WheelAlgorithm() {
					@Override
					public int getItemVal(int index) {
						return index * 5;
					}
				};
			
			// Switching unit swaps the adapter and resets to the first item, which is 0 seconds or
			// 1 minute.
			btnSec.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					//每增加一个值，累加5s
					wheelView.setAdapter(new WheelAdapter_Algorithm(12, wheelAlgo));
					wheelView.setCurrentItem(0);
				}
			});
			
			btnMin.setOnClickListener(new OnClickListener() {	
				@Override
				public void onClick(View v) {
					wheelView.setAdapter(new NumericWheelAdapter(1, 59));
					wheelView.setCurrentItem(0);
				}
			});

			fromCmdSetSequence(dataManager.getCmdSetData(camera, CMDCODE));
			// Restoring reverses the mapping used on confirm: 15s selects index 15/5 = 3, and 3m
			// selects index 2. With no stored unit, seconds at index 0 is the default.
			if (cmdValueUnit!=null && !cmdValueUnit.isEmpty()) {
				if (cmdValueUnit.equals(SEC)) {
					btnSec.setChecked(true);
					wheelView.setAdapter(new WheelAdapter_Algorithm(12, wheelAlgo));
					wheelView.setCurrentItem(cmdValue/5);
				}
				else if (cmdValueUnit.equals(MIN)) {
					btnMin.setChecked(true);
					wheelView.setAdapter(new NumericWheelAdapter(1, 59));
					wheelView.setCurrentItem(cmdValue-1);
				}
				else{
					btnSec.setChecked(true);
					wheelView.setAdapter(new WheelAdapter_Algorithm(12, wheelAlgo));
					wheelView.setCurrentItem(0);
				}
			}
			else{///准备默认值
				btnSec.setChecked(true);
				wheelView.setAdapter(new WheelAdapter_Algorithm(12, wheelAlgo));
				wheelView.setCurrentItem(0);//默认值
			}
			
		}		
	}

}

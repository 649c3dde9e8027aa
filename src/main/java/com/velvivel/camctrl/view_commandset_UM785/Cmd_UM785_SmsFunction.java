/*
 * Edits and encodes one camera command that holds a start hour and a stop hour for SMS sending,
 * where both being zero means all day. The constructor loads the stored sequence through the data
 * manager. The view reloads it, picks a radio button and wires two hour wheels. Confirm copies the
 * chosen mode or wheel positions into the hour fields, which the sequence, info and record strings
 * all format. The widget fields are shared between the inner view and onConfirmBtnClick, so
 * getView must run before confirm.
 */
package com.velvivel.camctrl.view_commandset_UM785;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.velvivel.camctrl.R;
import com.velvivel.camctrl.common.CommonFunction;
import com.velvivel.camctrl.dataclass.CameraClass;
import com.velvivel.camctrl.dataclass.CmdAndRecordDataManager;
import com.velvivel.camctrl.dataclass.CmdSetClass;
import com.velvivel.camctrl.widget.NumericWheelAdapter;
import com.velvivel.camctrl.widget.WheelView;

public class Cmd_UM785_SmsFunction extends CmdSetClass {
	
	public static final int CMDCODE = 0xf0;//240	
	public static final String CMDNAME = "SMS Function";
	
	private CmdAndRecordDataManager dataManager;
	
	public static final String GAP = "#";
	public static final String STR_24HOUR = "24 Hour";
	public static final String STR_SETTIME = "Set Time"; 
	
	//用来保存数全局据
	private  int startHour;
	private  int stopHour;
	
	
	
	public Cmd_UM785_SmsFunction(Context context, CameraClass camera_) {
		super(context, camera_, CMDCODE, context.getString(R.string.SmsFunction));
		dataManager = new CmdAndRecordDataManager(context, camera_);
		fromCmdSetSequence(dataManager.getCmdSetData(camera_,CMDCODE));
	}
	
	
	
	//返回该命令当前参数的显示信息
	@Override
	public String getCmdSetInfo() {
		String infoStr;
		infoStr = ctx.getString(R.string.SmsFunction) + ":\n";
		// Hours are never negative, so the sum is zero only when both hours are zero, the all-day
		// case.
		if(startHour + stopHour == 0)
			infoStr += ctx.getString(R.string.SMS_AllDay);
		else
			infoStr += ctx.getString(R.string.SMS_Set) + " " + String.format("%02d", startHour)
					   + "-" + String.format("%02d", stopHour);
		
		return infoStr;
	}
	
	
	//返回请求该命令所需要的命令序列
	@Override
	public String toCmdSetSequence() {
		// For example, code 240 with hours 8 and 20 yields #240#08#20#.
		String str = GAP+cmdCode
					+GAP+String.format("%02d",startHour)
					+GAP+String.format("%02d",stopHour)
					+GAP;

		return str;
	}


	//命令序列要求的参数设置形式
	@Override
	public boolean fromCmdSetSequence(String cmdSeq) {
		if(cmdSeq != null){
			
			// The leading separator makes temp[0] empty, so the code is at index 1 and the hours
			// are at 2 and 3; "#240#08#20#" splits into four parts.
			String[] temp = cmdSeq.split(GAP);
			// On any mismatch the hour fields keep their previous values and false is returned.
			if( temp  != null 
				&& temp.length > 3
			
				&& temp[1].equals(String.valueOf(CMDCODE))
				&& temp[2] != null 
				&& temp[3] != null				
				&&	(2==(CommonFunction.CheckDigitStr(temp[2])))
				&&	(2==(CommonFunction.CheckDigitStr(temp[3])))
				
				) {		
				
				// Only the first two characters of each hour part are parsed.
				startHour = Integer.valueOf(temp[2].substring(0, 2));
				stopHour = Integer.valueOf(temp[3].substring(0, 2));
				
				return true;
			}
		}
		return false;
	}
	

	
	/**
	 * Assigned inside SmsFunctionCmdView and read later by onConfirmBtnClick.
	 */
	RadioGroup radioGroup;
	RadioButton radio24Hour;
	RadioButton radioSetTime;
	
	
	@Override
	public View getView() {
		return new SmsFunctionCmdView(ctx);
	}
	
	//Sub Widget Definition
	View setLayout = null;
	
	WheelView startHourWheelView ;
	WheelView stopHourWheelView ;
	
	//Define Self-Defined layout class
	private class SmsFunctionCmdView extends LinearLayout {
		
		public SmsFunctionCmdView(Context context) {			
			super(context);
			this.setGravity(Gravity.CENTER);

			LayoutInflater inflater = LayoutInflater.from(context);
			inflater.inflate(R.layout.um785_command_sublayout_smsfunction, this);
			
			RadioGroup mRadioGroup = (RadioGroup)findViewById(R.id.sendmodeRadioGroup1);
			radio24Hour=(RadioButton)findViewById(R.id.radiobtn_1);
			radioSetTime=(RadioButton)findViewById(R.id.radiobtn_2);
			
			setLayout = findViewById(R.id.LayoutOne);
			startHourWheelView = (WheelView) findViewById(R.id.one_starthour);
			stopHourWheelView = (WheelView) findViewById(R.id.one_stophour);
			
			
			// One adapter is shared by both wheels, and it starts at 0, so a wheel's item index
			// equals its hour.
			NumericWheelAdapter hourlist = new NumericWheelAdapter(0, 23);
			
			startHourWheelView.setAdapter(hourlist);
			stopHourWheelView.setAdapter(hourlist);
			
			startHourWheelView.setCyclic(true);
		    stopHourWheelView.setCyclic(true);
  
		    
		    mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() { 
		    public void onCheckedChanged(RadioGroup group, int checkedId) { 
		    	// Choosing 24 hour zeroes both wheels and hides the time panel. Choosing set time
		    	// shows the panel and restores the stored hours.
		    	if(radio24Hour.isChecked()){
		    		
		    		startHourWheelView.setCurrentItem(0);
		    		stopHourWheelView.setCurrentItem(0);
		    		
		    		setLayout.setVisibility(View.GONE);
		    		
		    	}
		    	else if(radioSetTime.isChecked()){
		    		
		    		setLayout.setVisibility(View.VISIBLE);
		    		
		    		startHourWheelView.setCurrentItem(startHour);
		    		stopHourWheelView.setCurrentItem(stopHour);
		    		
		    	}		    	
		    	}
		    });
			
		    // Reloads the stored values, then checks a button after the listener is registered, so
		    // the listener runs once and sets the wheels and panel to match.
		    fromCmdSetSequence(dataManager.getCmdSetData(camera,CMDCODE));
		    if(startHour+stopHour == 0 )		    
		    	radio24Hour.setChecked(true);
			else		    
		    	radioSetTime.setChecked(true);
			
		}
		
	} // SmsFunctionCmdView
	
	
	
	
	
	
	@Override
	public boolean onConfirmSendBtnClick() {
		return true;
	}

	@Override
	public boolean onConfirmBtnClick() {
		// Only the hour fields are updated here. If neither button is checked, the fields stay
		// unchanged and false is returned.
		if(radio24Hour.isChecked()) {
			startHour = 0;
			stopHour = 0;			
			return true;
		} else if (radioSetTime.isChecked()) {
			
			startHour = startHourWheelView.getCurrentItem();
			stopHour = stopHourWheelView.getCurrentItem();
						
			return true;
		}
		return false;
	}

	@Override
	public boolean onCancleBtnClick() {
		return true;
	}

	
	
	
	@Override
	public boolean hasSetView() {
		return true;
	}
	
	
	
	
	
	//返回命令日志中将要记录的字符。
	@Override
	public String getRecordStr() {
		// Uses fixed English constants, while getCmdSetInfo uses localized resource strings.
		String str = CMDNAME+": ";
		if(startHour + stopHour == 0)
			str += STR_24HOUR;
		else {
			str += STR_SETTIME + " "
			+ String.format("%02d", startHour)
			+ "-"
			+ String.format("%02d", stopHour);
		}
		return str;
	}



	
	
	
	

	
}

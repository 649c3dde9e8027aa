/*
 * Holds a camera's trigger-mode setting (PIR only, timelapse only, or both) and converts it
 * between a '#'-delimited stored sequence, a localized summary, an English record line and an
 * editing view. The constructor loads the stored sequence for this camera and command code through
 * the data manager and parses it into the fields. The view parses it again when built and sets its
 * radio buttons, spinner and wheels from those fields. onConfirmBtnClick copies widget state back
 * into the fields so toCmdSetSequence can serialize them; it reads widget fields, so getView must
 * have run first.
 */
package com.velvivel.camctrl.view_commandset_UM785;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.Spinner;

import com.velvivel.camctrl.R;
import com.velvivel.camctrl.common.CommonFunction;
import com.velvivel.camctrl.dataclass.CameraClass;
import com.velvivel.camctrl.dataclass.CmdAndRecordDataManager;
import com.velvivel.camctrl.dataclass.CmdSetClass;
import com.velvivel.camctrl.widget.WheelAdapter_Algorithm;
import com.velvivel.camctrl.widget.WheelView;

public class Cmd_UM785_TriggerMode extends CmdSetClass {
	public static final int CMDCODE = 350 ;	

	public static final String CMDNAME = "Trigger Mode";

	public static final String GAP = "#";
	public static final String STR_PIR = "PIR Trigger";
	public static final String STR_TIMELAPSE = "Timelapse";
	public static final String STR_BOTH = "PIR Trigger+Timelapse";
	
	public static final int PIR = 0;
	public static final int TIMELAPSE = 1;
	public static final int BOTH = 2;

	public static final int UNIT_SEC = 0;
	public static final int UNIT_MIN = 1;
	public static final int UNIT_HOUR = 2;
	
	public static final String[] STR_UNIT = {"second","minute","hour"};
	public static final String[] STR_UNIT_FLAG = {"s","m","h"};
	public static final String[] STR_PIRSENSITIVITY = {"low","auto","high"};
	
	public static final int PIRSENSITIVITY_LOW = 0;
	public static final int PIRSENSITIVITY_AUTO = 1;
	public static final int PIRSENSITIVITY_HIGH = 2;
	
	/**
	 * Defaults of TIMELAPSE every 10 s remain for any field that parsing never reaches.
	 */
	private int cmdValue = TIMELAPSE;
	private int pirIntervalValue = 10;
	private int pirIntervalUnit = UNIT_SEC;
	/**
	 * Index into STR_PIRSENSITIVITY and the localized sensitivity array, so it must stay within
	 * 0..2.
	 */
	private int pirSensitivity;//0low ,1:auto 2high
	private int timeLapseValue = 10;
	private int timeLapseUnit = UNIT_SEC;	

	private CmdAndRecordDataManager dataManager;
	
	public Cmd_UM785_TriggerMode(Context cx,CameraClass cc) {
		super(cx, cc, CMDCODE,
				cx.getString(R.string.TriggerMode));
		dataManager = new CmdAndRecordDataManager(cx,cc);
		// A null or malformed stored sequence makes parsing return false, leaving defaults in
		// every field it had not yet assigned.
		fromCmdSetSequence(dataManager.getCmdSetData(cc,CMDCODE));
	}



	/**
	 * 
	 * @return sequence that describe the setting of command
	 */
	@Override
	public String getCmdSetInfo() {
		// Builds a multi-line localized summary using unit letters, e.g. PIR, auto, 10 s gives
		// "<TriggerMode>: <PirTrigger>,\n<PIRSensitivity>=<Auto>,\n<PirInterval>=10 s".
		String ans = "";

		String str_trigger=ctx.getString(R.string.TriggerMode);
		String str_pir=ctx.getString(R.string.PirTrigger);
		String str_sensitivity=ctx.getString(R.string.PIRSensitivity);
		String str_pirinterval=ctx.getString(R.string.PirInterval);
		String str_tlapse=ctx.getString(R.string.TimerLapse);
		String str_both="PIR+"+str_tlapse;
		
		String[] str_PIRSensitivity=new String[]{ctx.getString(R.string.Low),ctx.getString(R.string.Auto),ctx.getString(R.string.High)};
		
		if (cmdValue == PIR) {			
			ans = str_trigger+": "+str_pir;
			ans += ",\n"+str_sensitivity+"=" + str_PIRSensitivity[pirSensitivity];
			ans += ",\n"+str_pirinterval+"=" + pirIntervalValue + " "
					+ STR_UNIT_FLAG[pirIntervalUnit];
		} else if (cmdValue == TIMELAPSE) {
			ans = str_trigger+": "+str_tlapse;
			ans += ",\n"+str_tlapse+"=" + timeLapseValue + " "
					+ STR_UNIT_FLAG[timeLapseUnit];
		} else if (cmdValue == BOTH) {
			ans = str_trigger+": "+str_both;
			ans += ",\n"+str_sensitivity+"=" + str_PIRSensitivity[pirSensitivity];
			ans += ",\n"+str_pirinterval+"=" + pirIntervalValue + " "
					+ STR_UNIT_FLAG[pirIntervalUnit];
			ans += ",\n"+str_tlapse+"=" + timeLapseValue + " "
					+ STR_UNIT_FLAG[timeLapseUnit];
		} else {
			// A mode outside 0..2 shows only the label.
			ans = str_trigger+": ";
		}

		return ans;
	}

	/**
	 * data sequence of function
	 * @return string of setting data
	 */
	@Override
	public String toCmdSetSequence() {
		// The unit letter precedes the value, e.g. BOTH with PIR 30 s, auto and timelapse 5 min
		// gives "#350#2#s30#1#m5#". A mode outside 0..2 returns null.
		String ans = null;
		if (cmdValue == PIR) {
			ans = GAP + CMDCODE
					+ GAP 
					+ cmdValue 
					+GAP+ STR_UNIT_FLAG[pirIntervalUnit]+pirIntervalValue+GAP                    
					+pirSensitivity+GAP
					;
		} else if (cmdValue == TIMELAPSE) {
			ans = GAP + CMDCODE
					+ GAP 
					+ cmdValue 
					+ GAP+ STR_UNIT_FLAG[timeLapseUnit]+timeLapseValue+GAP;
		} else if (cmdValue == BOTH) {
			ans = GAP + CMDCODE
					+ GAP 
					+ cmdValue 
					+GAP+ STR_UNIT_FLAG[pirIntervalUnit]+pirIntervalValue+GAP					 
					+pirSensitivity+GAP
					+ STR_UNIT_FLAG[timeLapseUnit]+timeLapseValue+GAP;
		}
		return ans;
	}


	/**
	 * Parse setting data sequence of function
	 * 
	 * @param sequence
	 * @return true:successfully parse the data string ;false:Wrong format
	 */
	@Override
	public boolean fromCmdSetSequence(String sequence) {

		if (sequence == null) 
			return false;
		
		// The leading '#' yields an empty first element, so the code sits at seq[1], the mode at
		// seq[2] and the first field at seq[3]; "#350#1#m5#" splits to ["", "350", "1", "m5"]
		// because split drops trailing empty strings.
		String seq[] = sequence.split(GAP);
		if(seq == null) 
			return false;
		// At least the code, the mode and one field are required.
		if (seq.length <= 3)
			return false;
		if (!seq[1].equals(String.valueOf(CMDCODE)))
			return false;
		if (seq[2] == null)
			return false;
		if (seq[3] == null)
			return false;
		if (CommonFunction.CheckDigitStr(seq[2]) != 1)
			return false;
		
		// A mode other than 0, 1 or 2 enters neither branch below and ends at the final return
		// false.
		cmdValue = Integer.valueOf(seq[2]);
		
		int countIndex=3;
		if (cmdValue == PIR||cmdValue==BOTH) {			
			// substring(1) strips the unit letter so only the number is checked.
			if(CommonFunction.CheckDigitStr(seq[countIndex].substring(1))<=0){				
				return false;
			}
			// The interval value is stored before the unit letter is checked, so an unknown letter
			// returns false with the value already changed.
			pirIntervalValue = Integer.valueOf(seq[countIndex].substring(1));			
			char tempCh=seq[countIndex].charAt(0);
			switch(tempCh){
			case 's':
				pirIntervalUnit = UNIT_SEC;
				break;
			case 'm':
				pirIntervalUnit = UNIT_MIN;
				break;
			case 'h':
				pirIntervalUnit = UNIT_HOUR;
				break;
			default:
				return false;
			}
			
			// a non-numeric sensitivity leaves the index on the interval field
			if(CommonFunction.CheckDigitStr(seq[countIndex+1])==1){
				pirSensitivity=Integer.valueOf(seq[countIndex+1]);
				if(cmdValue==PIR)return true;
				// Skipping the interval and sensitivity fields moves BOTH to its timelapse field;
				// for "#350#2#s30#1#m5#" the index goes from 3 ("s30") to 5 ("m5"). TIMELAPSE
				// never enters this block, so its field stays at index 3.
				countIndex+=2;
			}
		} 
		 
		if (cmdValue == TIMELAPSE||cmdValue==BOTH) {
			if(CommonFunction.CheckDigitStr(seq[countIndex].substring(1))<=0){
				return false;
			}
			timeLapseValue = Integer.valueOf(seq[countIndex].substring(1));
			char tempCh=seq[countIndex].charAt(0);
			// Success needs a known unit letter; any other letter falls through to the final
			// false.
			switch(tempCh){
			case 's':
				timeLapseUnit = UNIT_SEC;
				return true;					
			case 'm':
				timeLapseUnit = UNIT_MIN;
				return true;			
			case 'h':
				timeLapseUnit = UNIT_HOUR;
				return true;
			}
		}
		
		return false;
	}
	
	@Override
	public View getView() {
		// Each call builds a new view, which rebinds all the widget fields below.
		View sendModeCmdView = new SendModeCmdView(ctx);
		return sendModeCmdView;
	}

	

	/**
	 * Widget fields are assigned by the SendModeCmdView constructor and read by onConfirmBtnClick.
	 */
	private RadioButton pirRadioButton;
	private RadioButton timelapseRadioButton;
	private RadioButton bothRadioButton;
	private View layout_pir;
	private View layout_timelapse;
	private Spinner pirSensitivitySpinner;
	private WheelView pirWheelView;
	private RadioButton pirBtnSec;
	private RadioButton pirBtnMin;
	private WheelView timelapseWheelView;
	private RadioButton timelapseBtnSec;
	private RadioButton timelapseBtnMin;
	private RadioButton timelapseBtnHour;
	private WheelAlgo_sec wheelAlgo_sec_pir;
	private WheelAlgo_sec wheelAlgo_sec_timelapse;
	private WheelAlgo_min wheelAlgo_min;
	private WheelAlgo_hour wheelAlgo_hour;
	
	/**
	 * Maps wheel index to seconds in 5 s steps: with zero, index 0..11 gives 0..55; without, index
	 * 0..10 gives 5..55. getIndex inverts it, e.g. 10 s gives index 2 with zero and 1 without.
	 */
	private class WheelAlgo_sec implements WheelAdapter_Algorithm.WheelAlgorithm{
		private boolean hasZero=true;
		public WheelAlgo_sec(boolean hasZ){
			hasZero=hasZ;
		}
		@Override
		public int getItemVal(int index) {
			int tempVal=index;
			if(hasZero==false){
				tempVal+=1;
			}
			return tempVal*5;
		}
		public int getIndex(int val){
			if(hasZero){
				return val/5;
			}else{
				return val/5-1;
			}
		}
	}
	
	
	/**
	 * Index 0..4 gives 1..5 minutes and index 5..15 gives 10..60 in steps of 5, e.g. index 7 gives
	 * (7-5)*5+10 = 20 and getIndex(20) = (20-10)/5+5 = 7. Values above 60 map to index 0 and
	 * indexes from 16 give 0.
	 */
	private class WheelAlgo_min implements WheelAdapter_Algorithm.WheelAlgorithm{
		
		@Override
		public int getItemVal(int index) {
			int tempVal=0;
			if(index<5)tempVal= index+1;
			else if(index<16)	tempVal= (index-5)*5+10;
			return tempVal;
		}
		public int getIndex(int val){
			if(val<=5)return val-1;
			else if(val<=60)return (val-10)/5+5;
			else return 0;
		}
	}
	
	/**
	 * Index 0..7 gives 1..8 hours and index 8..11 gives 12, 16, 20, 24, e.g. getIndex(16) =
	 * (16-12)/4+8 = 9. Values above 24 map to index 0.
	 */
	private class WheelAlgo_hour implements WheelAdapter_Algorithm.WheelAlgorithm{
		
		@Override
		public int getItemVal(int index) {
			int tempVal=0;
			if(index<8)tempVal= index+1;
			else if(index<12)	tempVal= (index-8)*4+12;
			return tempVal;
		}
		public int getIndex(int val){
			if(val<=8)return val-1;
			else if(val<=24)return (val-12)/4+8;
			else return 0;
		}
	}
		
	
	
	
	
	/**
	 * Listeners are attached before the final setChecked calls. Checking a mode button fires the
	 * mode listener, which checks a unit button, which fires a unit listener that installs a wheel
	 * adapter positioned from the current field value. Without that order the wheels would get no
	 * adapter.
	 */
	private class SendModeCmdView extends LinearLayout {

		public SendModeCmdView(Context context) {
			super(context);
			this.setGravity(Gravity.CENTER);
			LayoutInflater.from(context).inflate(
					R.layout.um785_command_sublayout_triggermode, this);

			RadioGroup radioGroup = (RadioGroup) findViewById(R.id.RadioGroup1); 
			pirRadioButton = (RadioButton) findViewById(R.id.raaiobtn_1);
			timelapseRadioButton = (RadioButton) findViewById(R.id.raaiobtn_2);
			bothRadioButton=(RadioButton) findViewById(R.id.raaiobtn_3);
			layout_pir=findViewById(R.id.pirLayout);
			layout_timelapse=findViewById(R.id.timelapseLayout);
			
			pirSensitivitySpinner=(Spinner)findViewById(R.id.spinner1);
			String[] str=new String[]{ctx.getString(R.string.Low),ctx.getString(R.string.Auto),ctx.getString(R.string.High)};
			ArrayAdapter<String> adapter=new ArrayAdapter<String>(ctx,android.R.layout.simple_spinner_item,str);
			adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);			
			pirSensitivitySpinner.setAdapter(adapter);
			
			pirWheelView=(WheelView)findViewById(R.id.pir_WheelView);
			pirWheelView.setCyclic(true);
			pirBtnSec=(RadioButton)findViewById(R.id.PirInterval_btn_sec);
			pirBtnMin=(RadioButton)findViewById(R.id.PirInterval_btn_min);
			// The PIR seconds wheel starts at 0, while the timelapse seconds wheel starts at 5.
			wheelAlgo_sec_pir=new WheelAlgo_sec(true);
			wheelAlgo_sec_timelapse=new WheelAlgo_sec(false);
			wheelAlgo_min=new WheelAlgo_min();
			wheelAlgo_hour=new WheelAlgo_hour();			
			
			RadioGroup pirRadioGroup=(RadioGroup)findViewById(R.id.PirInterval_RadioGroup);
			pirRadioGroup.setOnCheckedChangeListener(new OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(RadioGroup group, int checkedId) {
					if(pirBtnSec.isChecked()){
						// 12 items cover 0..55 s.
						pirWheelView.setAdapter(new WheelAdapter_Algorithm(12,wheelAlgo_sec_pir));
						pirWheelView.setCurrentItem(wheelAlgo_sec_pir.getIndex(pirIntervalValue));
					}else if(pirBtnMin.isChecked()){
						pirWheelView.setAdapter(new WheelAdapter_Algorithm(16,wheelAlgo_min));
						pirWheelView.setCurrentItem(wheelAlgo_min.getIndex(pirIntervalValue));
					}
				}
			});
			
			timelapseWheelView=(WheelView)findViewById(R.id.timelaps_WheelView);
			timelapseWheelView.setCyclic(true);
			timelapseBtnSec=(RadioButton)findViewById(R.id.timelaps_btn_sec);
			timelapseBtnMin=(RadioButton)findViewById(R.id.timelaps_btn_min);
			timelapseBtnHour=(RadioButton)findViewById(R.id.timelaps_btn_hour);			
			RadioGroup timelapseRadioGroup=(RadioGroup)findViewById(R.id.timelaps_RadioGroup);
			timelapseRadioGroup.setOnCheckedChangeListener(new OnCheckedChangeListener() {
				
				@Override
				public void onCheckedChanged(RadioGroup group, int checkedId) {
					if(timelapseBtnSec.isChecked()){
						// 11 items cover 5..55 s.
						timelapseWheelView.setAdapter(new WheelAdapter_Algorithm(11,wheelAlgo_sec_timelapse));
						timelapseWheelView.setCurrentItem(wheelAlgo_sec_timelapse.getIndex(timeLapseValue));
					}else if(timelapseBtnMin.isChecked()){
						// 15 items cover indexes 0..14, that is 1..55 minutes.
						timelapseWheelView.setAdapter(new WheelAdapter_Algorithm(15,wheelAlgo_min));
						timelapseWheelView.setCurrentItem(wheelAlgo_min.getIndex(timeLapseValue));
					}else if(timelapseBtnHour.isChecked()){
						timelapseWheelView.setAdapter(new WheelAdapter_Algorithm(12,wheelAlgo_hour));
						timelapseWheelView.setCurrentItem(wheelAlgo_hour.getIndex(timeLapseValue));
					}
					
					
				}
			});
			
			

			radioGroup.setOnCheckedChangeListener(new OnCheckedChangeListener() {

				@Override
				public void onCheckedChanged(RadioGroup group, int checkedId) {
					if(pirRadioButton.isChecked()||bothRadioButton.isChecked()){					
						layout_pir.setVisibility(VISIBLE);
						if(pirRadioButton.isChecked())
							layout_timelapse.setVisibility(GONE);
						
						// Spinner positions match the sensitivity constants 0..2.
						pirSensitivitySpinner.setSelection(pirSensitivity);		
						// The PIR interval has no hour button, so a stored hour unit checks no PIR
						// unit button.
						if(pirIntervalUnit==UNIT_SEC){
							pirBtnSec.setChecked(true);
						}else if(pirIntervalUnit==UNIT_MIN){
							pirBtnMin.setChecked(true);
						}					
					} 
					if(timelapseRadioButton.isChecked()||bothRadioButton.isChecked()){
						if(timelapseRadioButton.isChecked())
							layout_pir.setVisibility(GONE);						
						layout_timelapse.setVisibility(VISIBLE);
				
						if(timeLapseUnit==UNIT_SEC){
							timelapseBtnSec.setChecked(true);
						}else if(timeLapseUnit==UNIT_MIN){
							timelapseBtnMin.setChecked(true);
						}else if(timeLapseUnit==UNIT_HOUR){
							timelapseBtnHour.setChecked(true);
						}
					}
				}
            });	
			
			// Parses the stored sequence again so the widgets start from it; if parsing fails, the
			// current field values are used.
			fromCmdSetSequence(dataManager.getCmdSetData(camera,CMDCODE));			
			// setChecked fires the mode listener above, which fills in the rest of the view.
			if (cmdValue == PIR) {
				pirRadioButton.setChecked(true);
			} else if (cmdValue == TIMELAPSE) {
				timelapseRadioButton.setChecked(true);
			} else if (cmdValue == BOTH) {
				bothRadioButton.setChecked(true);
			}

		}

	}

	/**
	 * @return console record info of this command
	 */
	@Override	
	public String getRecordStr(){
		// English-only record with full unit words, e.g. "Trigger Mode: Timelapse,\nTimeLapse=10
		// second".
		String ans = "Trigger Mode: ";
		if (cmdValue == PIR) {			
			ans += STR_PIR;
			ans += ",\nPir Sensitivity=" + STR_PIRSENSITIVITY[pirSensitivity];
			ans += ",\nPir Interval=" + pirIntervalValue + " "
					+ STR_UNIT[pirIntervalUnit];			
		} else if (cmdValue == TIMELAPSE) {
			ans += STR_TIMELAPSE;
			ans += ",\nTimeLapse=" + timeLapseValue + " "
					+ STR_UNIT[timeLapseUnit];
		} else if (cmdValue == BOTH) {
			ans += STR_BOTH;
			ans += ",\nPir Sensitivity=" + STR_PIRSENSITIVITY[pirSensitivity];
			ans += ",\nPir Interval=" + pirIntervalValue + " "
					+ STR_UNIT[pirIntervalUnit];
			ans += ",\nTimeLapse=" + timeLapseValue + " "
					+ STR_UNIT[timeLapseUnit];
		}
		
		return ans;
	}

	@Override
	public boolean hasSetView(){
		return true;
	}
	
	@Override
	public boolean onConfirmBtnClick() {
		// If no mode button is checked, the previous cmdValue is kept.
		if(pirRadioButton.isChecked()){
			cmdValue=PIR;
		}
		else if(timelapseRadioButton.isChecked()){
			cmdValue=TIMELAPSE;
		}else if(bothRadioButton.isChecked()){
			cmdValue=BOTH;
		}
		
		if(cmdValue == PIR || cmdValue==BOTH) {	
			
			// Sensitivity is stored before the unit check, so a false return below leaves it
			// already updated.
			pirSensitivity=pirSensitivitySpinner.getSelectedItemPosition();
			
			if(pirBtnSec.isChecked()){
				pirIntervalUnit=UNIT_SEC;
				pirIntervalValue=wheelAlgo_sec_pir.getItemVal(pirWheelView.getCurrentItem());
			}else if(pirBtnMin.isChecked()){
				pirIntervalUnit=UNIT_MIN;
				pirIntervalValue=wheelAlgo_min.getItemVal(pirWheelView.getCurrentItem());
			}else{
				// Returns false when no PIR unit button is checked.
				return false;
			}	
			
			// PIR ends here; BOTH goes on to read the timelapse widgets.
			if(cmdValue == PIR) return true;
		} 
		   
		// cmdValue can only be outside 0..2 here if it was already outside that range, and then
		// the method returns false.
		if (cmdValue == TIMELAPSE || cmdValue==BOTH ) {
			
			// If no timelapse unit button is checked, the timelapse fields keep their values and
			// the method still returns true.
			if(timelapseBtnSec.isChecked()){
				timeLapseUnit=UNIT_SEC;
				timeLapseValue=wheelAlgo_sec_timelapse.getItemVal(timelapseWheelView.getCurrentItem());
			}else if(timelapseBtnMin.isChecked()){
				timeLapseUnit=UNIT_MIN;
				timeLapseValue=wheelAlgo_min.getItemVal(timelapseWheelView.getCurrentItem());
			}else if(timelapseBtnHour.isChecked()){
				timeLapseUnit=UNIT_HOUR;
				timeLapseValue=wheelAlgo_hour.getItemVal(timelapseWheelView.getCurrentItem());
			}
			
		} else {
			return false;
		}

		
		return true;
	}



	@Override
	public boolean onConfirmSendBtnClick() {
		// Accepts the send without changing any state.
		return true;
	}



	@Override
	public boolean onCancleBtnClick() {
		// Cancelling leaves the fields as they were before the view was edited.
		return true;
	}
	
	
	
	
}

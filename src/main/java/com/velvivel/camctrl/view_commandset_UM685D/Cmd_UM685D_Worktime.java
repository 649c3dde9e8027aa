/*
 * Edits and stores a camera setting made of two daily start/stop periods, each either off or on
 * with a start and stop hour and minute. The constructor loads the saved command string through
 * the data manager, and fromCmdSetSequence parses it into the shared fields
 * oneTimeControl/twoTimeControl and the oneTime/twoTime arrays. getView builds a
 * wheel-and-checkbox form that assigns the widget fields and fills them from those values.
 * onConfirmBtnClick copies the widgets back into the fields. toCmdSetSequence, getRecordStr and
 * getCmdSetInfo then render the fields as the "#"-separated command or as readable text.
 */
package com.velvivel.camctrl.view_commandset_UM685D;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import com.velvivel.camctrl.R;
import com.velvivel.camctrl.common.CommonFunction;
import com.velvivel.camctrl.dataclass.CameraClass;
import com.velvivel.camctrl.dataclass.CmdAndRecordDataManager;
import com.velvivel.camctrl.dataclass.CmdSetClass;
import com.velvivel.camctrl.widget.NumericWheelAdapter;
import com.velvivel.camctrl.widget.WheelView;

public class Cmd_UM685D_Worktime extends CmdSetClass{
	private final static int CMDCODE = 324;
	private final static String CMDNAME = "Start Stop";

	/**
	 * Every sequence starts with GAP, so split yields an empty params[0] and the command code in
	 * params[1].
	 */
	private final static String GAP = "#";
	public final static String OFF = "off";
	public final static String ON = "on";
		
	private WheelView oneStarthour,oneStartMinute,oneStophour,oneStopMinute;
	private WheelView twoStarthour,twoStartMinute,twoStophour,twoStopMinute;
	private CheckBox checkBoxOne,checkBoxTwo;
	
	View layoutOne , layoutTwo;
	
    /**
     * Each stays null until a sequence parses or confirm is pressed; every formatter and the view
     * skip both periods unless both are non-null.
     */
    private String oneTimeControl = null;
    private String twoTimeControl = null;
    /**
     * Holds start hour, start minute, stop hour and stop minute; values stay unchanged while a
     * period is OFF and are then not written to the sequence.
     */
    private int[] oneTime = new int[4];
    private int[] twoTime = new int[4];

	private CmdAndRecordDataManager dataManager;
	
	public Cmd_UM685D_Worktime(Context ctx, CameraClass cc) {
		super(ctx, cc, CMDCODE, ctx.getString(R.string.WorkTime));
		this.dataManager=new CmdAndRecordDataManager(ctx,cc);
		// Parsing here lets the info and record strings work before any view has been built.
		fromCmdSetSequence(dataManager.getCmdSetData(cc, CMDCODE));
	}

	@Override
	public boolean onConfirmBtnClick() {
		if(checkBoxOne.isChecked()){
			oneTimeControl = ON;
			// The wheel's item index is stored directly as the value, which matches because the
			// adapters set up in the view both begin at 0.
			oneTime[0]=oneStarthour.getCurrentItem();
		    oneTime[1]=oneStartMinute.getCurrentItem();
		    oneTime[2]=oneStophour.getCurrentItem();
		    oneTime[3]=oneStopMinute.getCurrentItem();
		}else{
			oneTimeControl = OFF;
		}
		if(checkBoxTwo.isChecked()){
			twoTimeControl = ON;
			twoTime[0]=twoStarthour.getCurrentItem();
		    twoTime[1]=twoStartMinute.getCurrentItem();
		    twoTime[2]=twoStophour.getCurrentItem();
		    twoTime[3]=twoStopMinute.getCurrentItem();
		}else{
			twoTimeControl = OFF;
		}
		return true;
	}

	@Override
	public String getRecordStr() {
		// With period one on and period two off this yields "Start Stop: \n(1) ON,08:00 -
		// 17:30;\n(2) OFF"; with either control null only the header is returned.
		String str = "Start Stop"+": \n";
		if((oneTimeControl!=null)&&(twoTimeControl!=null)){
			str=str+"(1) ";
			if(oneTimeControl.equals(ON)){
				str=str+"ON,";
				str=str+String.format("%02d", oneTime[0])+":"+String.format("%02d", oneTime[1])+" - "+String.format("%02d", oneTime[2])+":"+String.format("%02d", oneTime[3]);
			}else if(oneTimeControl.equals(OFF)){
				str=str+"OFF";
			}
			str=str+";\n(2) ";
			if(twoTimeControl.equals(ON)){
				str=str+"ON,";
				str=str+String.format("%02d", twoTime[0])+":"+String.format("%02d", twoTime[1])+" - "+String.format("%02d", twoTime[2])+":"+String.format("%02d", twoTime[3]);
			}else if(twoTimeControl.equals(OFF)){
				str=str+"OFF";
			}
		}
		return str;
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
	public View getView() {
		return new WorktimeCmdView(ctx);
	}

	@Override
	public boolean hasSetView() {
		return true;
	}

	@Override
	public boolean fromCmdSetSequence(String cmdStr) {
		if (cmdStr == null)
			return false;
		String[] params = cmdStr.split(GAP);
		
		if (params == null)
			return false;
		int len = params.length;
		// The leading empty token and the code give 2 tokens, an OFF period adds 1 and an ON
		// period adds 5, so valid totals are 4 (off/off), 8 (one on) and 12 (on/on).
		if (len != 12 && len != 8 && len != 4)
			return false;
		
		if (!params[1].equals(String.valueOf(CMDCODE)))
			return false;
		
		if (params[2] == null || params[3] == null)
			return false;
		
		// stays 0 when the first period can't be parsed
		int lastparamindex = 0;
		
		// lastparamindex becomes the index of the second period's token: 7 after an ON period of 5
		// tokens starting at 2, or 3 after an OFF period.
		if (params[2].equals(ON)) {
			if (CommonFunction.isDigitString(params[3])
					&& CommonFunction.isDigitString(params[4])
					&& CommonFunction.isDigitString(params[5])
					&& CommonFunction.isDigitString(params[6])) {
				oneTimeControl = ON;
				oneTime[0]=Integer.valueOf(params[3]);
				oneTime[1]=Integer.valueOf(params[4]);
				oneTime[2]=Integer.valueOf(params[5]);
				oneTime[3]=Integer.valueOf(params[6]);
				lastparamindex = 7;
			}
		} else if (params[2].equals(OFF)) {
			oneTimeControl = OFF;
			lastparamindex = 3;
		}
		
		if (params[lastparamindex] == null)
			return false;
		// If the first period did not parse, lastparamindex is 0 and params[0] is the empty
		// leading token, which matches neither ON nor OFF, so the method ends in the final else.
		if (params[lastparamindex].equals(ON)) {
			if (!CommonFunction.isDigitString(params[lastparamindex+1]))
				return false;
			if (!CommonFunction.isDigitString(params[lastparamindex+2]))
				return false;
			if (!CommonFunction.isDigitString(params[lastparamindex+3]))
				return false;
			if (!CommonFunction.isDigitString(params[lastparamindex+4]))
				return false;
			twoTimeControl = ON;
			twoTime[0]=Integer.valueOf(params[lastparamindex+1]);
			twoTime[1]=Integer.valueOf(params[lastparamindex+2]);
			twoTime[2]=Integer.valueOf(params[lastparamindex+3]);
			twoTime[3]=Integer.valueOf(params[lastparamindex+4]);
		} else if (params[lastparamindex].equals(OFF)) {
			twoTimeControl = OFF;
		} else {
			// The first period's fields, if they were parsed above, keep their new values even
			// though false is returned.
			return false;
		}
		return true;
	}

	@Override
	public String toCmdSetSequence() {
		// For period one on 8:00 to 17:30 and period two off this builds
		// "#324#on#08#00#17#30#off#".
		String str = GAP + CMDCODE+ GAP;
		// If either control is null only "#324#" is returned, which fromCmdSetSequence rejects
		// because it splits into just two tokens.
		if((oneTimeControl!=null)&&(twoTimeControl!=null)){
			if(oneTimeControl.equals(ON)){
				str=str+ ON + GAP;
				str=str + String.format("%02d",oneTime[0]) + GAP + String.format("%02d", oneTime[1]) + GAP + String.format("%02d", oneTime[2]) + GAP + String.format("%02d", oneTime[3]) + GAP;
			}else if(oneTimeControl.equals(OFF)){
				str=str+ OFF + GAP;
			}
			if(twoTimeControl.equals(ON)){
				str=str+ ON + GAP;
				str=str + String.format("%02d", twoTime[0]) + GAP + String.format("%02d", twoTime[1]) + GAP + String.format("%02d", twoTime[2]) + GAP + String.format("%02d", twoTime[3]) + GAP;
			}else if(twoTimeControl.equals(OFF)){
				str=str+ OFF + GAP;
			}
		}
		return str;
	}
	
	@Override
	public String getCmdSetInfo()
	{

		// Same text as getRecordStr except that the title comes from the localized WorkTime
		// string.
		String str = ctx.getString(R.string.WorkTime) + ": \n";
		if((oneTimeControl!=null)&&(twoTimeControl!=null)){
			str=str+"(1) ";
			if(oneTimeControl.equals(ON)){
				str=str+"ON,";
				str=str+String.format("%02d", oneTime[0])+":"+String.format("%02d", oneTime[1])+" - "+String.format("%02d", oneTime[2])+":"+String.format("%02d", oneTime[3]);
			}else if(oneTimeControl.equals(OFF)){
				str=str+"OFF";
			}
			str=str+";\n(2) ";
			if(twoTimeControl.equals(ON)){
				str=str+"ON,";
				str=str+String.format("%02d", twoTime[0])+":"+String.format("%02d", twoTime[1])+" - "+String.format("%02d", twoTime[2])+":"+String.format("%02d", twoTime[3]);
			}else if(twoTimeControl.equals(OFF)){
				str=str+"OFF";
			}
		}
		return str;
	}

	/**
	 * Inflates the form and assigns the outer class's widget fields, which onConfirmBtnClick later
	 * reads.
	 */
	private class WorktimeCmdView extends LinearLayout {
		public WorktimeCmdView(Context ctx) {
			super(ctx);
			this.setGravity(Gravity.CENTER);
			LayoutInflater.from(ctx).inflate(R.layout.um685d_command_sublayout_startstop, this);
			oneStarthour = (WheelView) findViewById(R.id.one_starthour);
			oneStartMinute = (WheelView) findViewById(R.id.one_startmin);
			oneStophour = (WheelView) findViewById(R.id.one_stophour);
			oneStopMinute = (WheelView) findViewById(R.id.one_stopmin);
			
			twoStarthour = (WheelView) findViewById(R.id.two_starthour);
			twoStartMinute = (WheelView) findViewById(R.id.two_startmin);
			twoStophour = (WheelView) findViewById(R.id.two_stophour);
			twoStopMinute = (WheelView) findViewById(R.id.two_stopmin);
			
			// One adapter instance is shared by all four hour wheels, and one by all four minute
			// wheels below.
			NumericWheelAdapter hourAdapter = new NumericWheelAdapter(0, 23);
			oneStarthour.setAdapter(hourAdapter);
			oneStophour.setAdapter(hourAdapter);
			twoStarthour.setAdapter(hourAdapter);
			twoStophour.setAdapter(hourAdapter);
			
			NumericWheelAdapter minuteAdapter = new NumericWheelAdapter(0, 59);
			oneStartMinute.setAdapter(minuteAdapter);
			oneStopMinute.setAdapter(minuteAdapter);
			twoStartMinute.setAdapter(minuteAdapter);
			twoStopMinute.setAdapter(minuteAdapter);
			
			// Cyclic wheels let the value wrap, so scrolling past 23 or 59 continues at 0.
			oneStarthour.setCyclic(true);
			oneStartMinute.setCyclic(true);
			oneStophour.setCyclic(true);
			oneStopMinute.setCyclic(true);
			twoStarthour.setCyclic(true);
			twoStartMinute.setCyclic(true);
			twoStophour.setCyclic(true);
			twoStopMinute.setCyclic(true);
			
			checkBoxOne = (CheckBox) findViewById(R.id.startstop_chackbox_one);
			checkBoxTwo = (CheckBox) findViewById(R.id.startstop_chackbox_two);
			
			layoutOne = findViewById(R.id.one_Layout);
			layoutTwo = findViewById(R.id.two_Layout);
			
			// An unchecked period's wheels are faded to 0.1 alpha and disabled; checking it
			// restores full opacity.
			checkBoxOne.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton button, boolean isChecked) {
					if(isChecked){
						layoutOne.setAlpha(1.0F);	
						layoutOne.setEnabled(true);
					}else{
						layoutOne.setAlpha(0.1F);			
						layoutOne.setEnabled(false);
					}
				}
			});
			checkBoxTwo.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton button, boolean isChecked) {
					if(isChecked){
						layoutTwo.setAlpha(1.0F);	
						layoutTwo.setEnabled(true);
					}else{
						layoutTwo.setAlpha(0.1F);		
						layoutTwo.setEnabled(false);
					}
				}
			});
			
			// Reloads the saved sequence, so the form shows stored values and overwrites any
			// confirmed but unsaved ones in the fields whenever parsing succeeds.
			fromCmdSetSequence(dataManager.getCmdSetData(camera, CMDCODE));
			if((oneTimeControl!=null)&&(twoTimeControl!=null)){
				if(oneTimeControl.equals(ON)){
					checkBoxOne.setChecked(true);
					oneStarthour.setCurrentItem(oneTime[0]);
					oneStartMinute.setCurrentItem(oneTime[1]);
					oneStophour.setCurrentItem(oneTime[2]);
					oneStopMinute.setCurrentItem(oneTime[3]);
					// Alpha and enabled state are set explicitly because setChecked only calls the
					// listener when the checked state actually changes.
					layoutOne.setAlpha(1.0F);	
					layoutOne.setEnabled(true);
				}else if(oneTimeControl.equals(OFF)){
					checkBoxOne.setChecked(false);
					layoutOne.setAlpha(0.1F);		
					layoutOne.setEnabled(false);
				}
				if(twoTimeControl.equals(ON)){
					checkBoxTwo.setChecked(true);
					twoStarthour.setCurrentItem(twoTime[0]);
					twoStartMinute.setCurrentItem(twoTime[1]);
					twoStophour.setCurrentItem(twoTime[2]);
					twoStopMinute.setCurrentItem(twoTime[3]);
					layoutTwo.setAlpha(1.0F);	
					layoutTwo.setEnabled(true);
				}else if(twoTimeControl.equals(OFF)){
					checkBoxTwo.setChecked(false);
					layoutTwo.setAlpha(0.1F);		
					layoutTwo.setEnabled(false);
				}
			}
		}
	}
}

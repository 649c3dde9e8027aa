/*
 * Edits and serializes four weekly work-time slots for a camera, each with an on/off switch, a set
 * of weekdays and a start and end time. The outer class owns the shared slot arrays and handles
 * slots 1 and 2 under command code 130. The inner Cmd_UM785_WorkTime34 reads and writes slots 3
 * and 4 of the same arrays under code 131. Both halves load their stored sequence when
 * constructed, and the outer view lets the user toggle slots and edit them in a dialog. Confirming
 * stores each half under its own code, so each constructor reads back only its own part later.
 */
package com.velvivel.camctrl.view_commandset_UM785;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.velvivel.camctrl.R;
import com.velvivel.camctrl.common.CommonFunction;
import com.velvivel.camctrl.common.CustomDialog;
import com.velvivel.camctrl.dataclass.CameraClass;
import com.velvivel.camctrl.dataclass.CmdAndRecordDataManager;
import com.velvivel.camctrl.dataclass.CmdSetClass;
import com.velvivel.camctrl.widget.DaySetView;
import com.velvivel.camctrl.widget.TimesSetView;

public class Cmd_UM785_Worktime extends CmdSetClass {
	
	private final static String CMDNAME = "Worktime";
	/**
	 * GAP separates every field of a sequence, and ON and OFF are the per-slot switch tokens
	 * written into it.
	 */
	private final static  String GAP = "#";
	private final static int CMDCODE = 130;
	
	private final static String ON = "1";
	private final static String OFF = "0";
	
	private CmdAndRecordDataManager dataManager;
	
	View.OnClickListener setViewClickListener;
	/**
	 * Each UI array is indexed by slot 0 to 3 and is filled by the WorktimeCmdView constructor, so
	 * showSetView and removeSetView work only after a view has been built.
	 */
	DaySetView[] daySetView = new DaySetView[4];
	ViewGroup[] dayViewGroups = new ViewGroup[4];
	ViewGroup[] setViewGroups = new ViewGroup[4];
	CheckBox[] worktimeOnOff = new CheckBox[4];
	TextView[] timeTextViews = new TextView[4];
	
	/**
	 * A day value of 0 means no weekday is chosen, and the view treats such a slot as off.
	 */
	int[] daySetValue = new int[4];			// 用于存储每个时间段的星期设置
	int[][] timeSetValue = new int[4][2];	//用于存每个时间段开关机时间
	boolean[] switchValue = new boolean[4];	//用于存储每个时间段开关

	/**
	 * Handles slots 2 and 3 of the arrays below; it is created last in the constructor.
	 */
	Cmd_UM785_WorkTime34 workTime34Obj;
	
	public Cmd_UM785_Worktime(Context context,CameraClass cc)
	{
		super(context,cc,CMDCODE,context.getString(R.string.WorkTime));
		dataManager = new CmdAndRecordDataManager(context, cc);
		// Loads the stored code-130 sequence into slots 0 and 1; if the parse fails, the arrays
		// keep their defaults.
		String seqStr = dataManager.getCmdSetData(cc, CMDCODE);
		this.fromCmdSetSequence(seqStr);
		// Built after the outer parse; its own constructor reads code 131 into slots 2 and 3 of
		// these same arrays.
		workTime34Obj = new Cmd_UM785_WorkTime34(context,cc);
	}

	@Override
	public String getCmdSetInfo()
	{
		// These locals shadow the static tokens with localized text; only slots 0 and 1 are listed
		// here, and slots 3 and 4 come from the inner object.
		String ON = ctx.getString(R.string.On);
		String OFF = ctx.getString(R.string.Off);
		
		String cmdSetInfo = ctx.getString(R.string.WorkTime)+":"+'\n';
		cmdSetInfo += "(1) ";
		if( switchValue[0] ){
			cmdSetInfo += ON;
			cmdSetInfo += '\n'+ TimesSetView.toSetTimeString(timeSetValue[0][0])+"~"+TimesSetView.toSetTimeString(timeSetValue[0][1]);
			cmdSetInfo += '\n'+ DaySetView.toSetDayString(daySetValue[0]);
		}else{
			cmdSetInfo += OFF;
		}		
		cmdSetInfo += '\n'+"(2) ";
		if( switchValue[1] ){
			cmdSetInfo += ON;
			cmdSetInfo += '\n'+ TimesSetView.toSetTimeString(timeSetValue[1][0])+"~"+TimesSetView.toSetTimeString(timeSetValue[1][1]);
			cmdSetInfo += '\n'+ DaySetView.toSetDayString(daySetValue[1]);
		}else{
			cmdSetInfo += OFF;
		}
		cmdSetInfo += '\n'+workTime34Obj.getCmdSetInfo();
		
		return cmdSetInfo;

	}

	@Override
	public String toCmdSetSequence()
	{
		// Joins the two halves with "*", e.g. "#130#0#0#*#131#0#0#" when all four slots are off.
		String cmdSetSeq = this.toCmdSetSequenceWorkTime12();
		cmdSetSeq += "*";
		cmdSetSeq += workTime34Obj.toCmdSetSequence();
		return cmdSetSeq;
	}
	
	public String toCmdSetSequenceWorkTime12()
	{
		// The leading GAP makes split yield an empty data[0] and the code in data[1]; an on slot
		// then adds "1#days#start#end#" and an off slot adds "0#".
		String cmdSetSeq = GAP+CMDCODE+GAP;
		if(switchValue[0]){
			cmdSetSeq += ON+GAP;
			cmdSetSeq += DaySetView.toBitSeqString(daySetValue[0])+GAP+TimesSetView.toBitSeqString(timeSetValue[0][0])+GAP+TimesSetView.toBitSeqString(timeSetValue[0][1])+GAP;
		}else{
			cmdSetSeq += OFF+GAP;
		}
		if(switchValue[1]){
			cmdSetSeq += ON+GAP;
			cmdSetSeq += DaySetView.toBitSeqString(daySetValue[1])+GAP+TimesSetView.toBitSeqString(timeSetValue[1][0])+GAP+TimesSetView.toBitSeqString(timeSetValue[1][1])+GAP;
		}else{
			cmdSetSeq += OFF+GAP;
		}
		return cmdSetSeq;
	}

	@Override
	public boolean fromCmdSetSequence(String sequnceStr)
	{
		// Walks tokens from index 2 for slot 0 and then slot 1; an on slot uses four tokens, and
		// any other token stops the walk, leaving the remaining slots unchanged. Example:
		// "#130#0#0#" splits into ["", "130", "0", "0"], len 4 passes the check, both slots turn
		// off, idx ends at 2 and the result is true.
		boolean ret = false;
		if (sequnceStr != null) {
			String[] data = sequnceStr.split(GAP);
			int  i = 2, idx = 0;
			if (data != null) {
				int len = data.length;
				if (len > 3 && data[1].equals(String.valueOf(CMDCODE))) {
					
					while(i <len && idx < 2)
					{
						if(data[i].equals(ON)){
							switchValue[idx] = true;
							i++;
							// The day field must make CheckDigitStr return 7, and each time field
							// must make it return 4.
							if(CommonFunction.CheckDigitStr(data[i]) == 7){
								daySetValue[idx] = DaySetView.toSetValue(data[i]);
								i++;
								if(CommonFunction.CheckDigitStr(data[i]) == 4){
									i++;
									if(CommonFunction.CheckDigitStr(data[i]) == 4){
										// Both times are written only after both checks pass, so a
										// bad end time leaves the old start and end in place.
										timeSetValue[idx][0] = TimesSetView.toSetValue(data[i-1]);
										timeSetValue[idx][1] = TimesSetView.toSetValue(data[i]);
										i++;
									}else break;
								}else break;
							}else break;
						}else if(data[i].equals(OFF)){
							switchValue[idx] = false;
							// Clearing the days makes the view constructor, which keys on
							// daySetValue, show this slot unchecked.
							daySetValue[idx] = 0;
							i++;
						}else break;
						idx++;
					}
				}
			}
			// idx counts the slots read, so the result is true only when both slots parsed.
			ret = idx > 1;
		}
		return ret;
	}

	@Override
	public View getView()
	{
		// Each call builds a new view, which rebinds the shared UI arrays to its own widgets.
		return new WorktimeCmdView(ctx);
	}

	
	private void showSetView(int i){
		// The switch is still off when the dialog closes without a confirmed choice, so the box is
		// unchecked; once listeners are attached, this fires the checkbox listener, which hides
		// the panel and zeroes the days.
		if( ! switchValue[i]){
			worktimeOnOff[i].setChecked(false);
			return;
		}
		setViewGroups[i].setVisibility(View.VISIBLE);
		dayViewGroups[i].removeAllViews();
		daySetView[i] = new DaySetView(ctx,daySetValue[i],false);
		dayViewGroups[i].addView(daySetView[i]);
		timeTextViews[i].setText(TimesSetView.toSetTimeString(timeSetValue[i][0])+" ~ "+TimesSetView.toSetTimeString(timeSetValue[i][1]));
	}
	
	/**
	 * Only hides the panel and drops the day widget; stored values are changed by the caller.
	 */
	private void removeSetView(int i){
		dayViewGroups[i].removeAllViews();
		setViewGroups[i].setVisibility(View.GONE);
	}
	
	private class WorktimeCmdView extends LinearLayout
	{
		public WorktimeCmdView(Context context)
		{
			super(context);
			// Inflating must come before the findViewById lookups below, which search this layout.
			LayoutInflater.from(context).inflate(R.layout.um785_command_sublayout_worktime, this);
			
			setViewGroups[0]		= (ViewGroup) findViewById(R.id.setView1);
			setViewGroups[1]		= (ViewGroup) findViewById(R.id.setView2);
			setViewGroups[2]		= (ViewGroup) findViewById(R.id.setView3);
			setViewGroups[3]		= (ViewGroup) findViewById(R.id.setView4);
			
			dayViewGroups[0]		= (ViewGroup) findViewById(R.id.inflaterLayout1);
			dayViewGroups[1]		= (ViewGroup) findViewById(R.id.inflaterLayout2);
			dayViewGroups[2]		= (ViewGroup) findViewById(R.id.inflaterLayout3);
			dayViewGroups[3]		= (ViewGroup) findViewById(R.id.inflaterLayout4);
			
			worktimeOnOff[0]		= (CheckBox) findViewById(R.id.chackbox1);
			worktimeOnOff[1]		= (CheckBox) findViewById(R.id.chackbox2);
			worktimeOnOff[2]		= (CheckBox) findViewById(R.id.chackbox3);
			worktimeOnOff[3]		= (CheckBox) findViewById(R.id.chackbox4);
			
			timeTextViews[0]		= (TextView) findViewById(R.id.timeText1);
			timeTextViews[1]		= (TextView) findViewById(R.id.timeText2);
			timeTextViews[2]		= (TextView) findViewById(R.id.timeText3);
			timeTextViews[3]		= (TextView) findViewById(R.id.timeText4);
			
			setViewClickListener = new View.OnClickListener()
			{
				// idx is kept as a field so the confirm and dismiss callbacks can read the slot of
				// the latest click.
				int idx;
				@Override
				public void onClick(View v)
				{
					switch(v.getId()){
						case R.id.setView1: idx = 0;break;
						case R.id.setView2: idx = 1;break;
						case R.id.setView3: idx = 2;break;
						case R.id.setView4: idx = 3;break;
						default : return;
					}
					String confirmTitle = ctx.getString(R.string.WorkTime)+(idx+1);
					final Dialog cmdSetDialog = CustomDialog.getCustomConfirmDialog(ctx, confirmTitle,
							null, null, null);
					Button btn_confirm = cmdSetDialog.findViewById(R.id.btn_confimr);
					ViewGroup confirmViewGroup = cmdSetDialog.findViewById(R.id.confirm_inflat_layout);
					// The editors start from the slot's current days and times.
					final DaySetView daySet = new DaySetView(ctx,daySetValue[idx],true);
					final TimesSetView timeSet = new TimesSetView(ctx,timeSetValue[idx]);
					confirmViewGroup.removeAllViews();
					confirmViewGroup.addView(daySet);
					confirmViewGroup.addView(timeSet);
					btn_confirm.setOnClickListener(new View.OnClickListener()
					{
						@Override
						public void onClick(View v)
						{
							// A zero day set is rejected with a toast and the dialog stays open.
							if(daySet.getValue() != 0){
								daySetValue[idx] = daySet.getValue();
								// Replaces the slot's row with the array returned by the time
								// editor.
								timeSetValue[idx] = timeSet.getValue();
								switchValue[idx] = true;
								cmdSetDialog.dismiss();
							}else{
								Toast.makeText(ctx, R.string.Unselected, Toast.LENGTH_SHORT).show();
							}
						}
					});
					// Every dismissal, confirmed or not, refreshes the panel through showSetView.
					cmdSetDialog.setOnDismissListener(new DialogInterface.OnDismissListener()
					{
						@Override
						public void onDismiss(DialogInterface dialog)
						{
							showSetView(idx);
						}
					});
				}
			};
			
			setViewGroups[0].setOnClickListener(setViewClickListener);
			setViewGroups[1].setOnClickListener(setViewClickListener);
			setViewGroups[2].setOnClickListener(setViewClickListener);
			setViewGroups[3].setOnClickListener(setViewClickListener);
			
			
			// Checking a box opens the edit dialog by simulating a click on that slot's panel;
			// unchecking hides the panel and clears the slot.
			CompoundButton.OnCheckedChangeListener onCheckedChangeListener =  new CompoundButton.OnCheckedChangeListener()
			{
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					int i;
					switch(buttonView.getId()){
						case R.id.chackbox1: i = 0;break;
						case R.id.chackbox2: i = 1;break;
						case R.id.chackbox3: i = 2;break;
						case R.id.chackbox4: i = 3;break;
						default : i = 0;
					}
					if(isChecked){
						setViewClickListener.onClick(setViewGroups[i]);
					}else{
						removeSetView(i);
						switchValue[i] = false;
						daySetValue[i] = 0;
					}

				}
			};
			
			// Re-reads only code 130, so slots 2 and 3 keep their values from the inner
			// constructor or from earlier edits.
			fromCmdSetSequence(dataManager.getCmdSetData(camera, CMDCODE));
			// A slot shows as on only when its days are nonzero, and switchValue is forced to
			// match.
			for(int i=0;i<4;i++){
				if(daySetValue[i] != 0)
				{
					worktimeOnOff[i].setChecked(true);
					switchValue[i] = true;
					showSetView(i);
				}else{
					worktimeOnOff[i].setChecked(false);
					switchValue[i] = false;
					removeSetView(i);
				}
			}
			
			
			
			// Listeners are attached after the initial setChecked calls, so restoring the state
			// opens no dialog and clears no values.
			worktimeOnOff[0].setOnCheckedChangeListener(onCheckedChangeListener);
			worktimeOnOff[1].setOnCheckedChangeListener(onCheckedChangeListener);
			worktimeOnOff[2].setOnCheckedChangeListener(onCheckedChangeListener);
			worktimeOnOff[3].setOnCheckedChangeListener(onCheckedChangeListener);
		}
	}

	@Override
	public boolean onConfirmSendBtnClick()
	{
		// The halves are stored under their own codes, not as the joined sequence, matching what
		// each constructor reads back.
		dataManager.storageCmdSetData(camera, getCmdCode(), toCmdSetSequenceWorkTime12());
		dataManager.storageCmdSetData(camera, workTime34Obj.getCmdCode(), workTime34Obj.toCmdSetSequence());
		return true;
	}

	@Override
	public boolean onCancleBtnClick()
	{
		return true;
	}

	@Override
	public String getRecordStr()
	{
		// Unlike getCmdSetInfo, this uses fixed English ON and OFF instead of localized strings.
		String cmdSetInfo = "Worktime:"+'\n';
		cmdSetInfo += "(1) ";
		if( switchValue[0] ){
			cmdSetInfo += "ON";
			cmdSetInfo += '\n'+ TimesSetView.toSetTimeString(timeSetValue[0][0])+"~"+TimesSetView.toSetTimeString(timeSetValue[0][1]);
			cmdSetInfo += '\n'+ DaySetView.toSetDayString(daySetValue[0]);
		}else{
			cmdSetInfo += "OFF";
		}
		cmdSetInfo += '\n'+"(2) ";
		if( switchValue[1] ){
			cmdSetInfo += "ON";
			cmdSetInfo += '\n'+ TimesSetView.toSetTimeString(timeSetValue[1][0])+"~"+TimesSetView.toSetTimeString(timeSetValue[1][1]);
			cmdSetInfo += '\n'+ DaySetView.toSetDayString(daySetValue[1]);
		}else{
			cmdSetInfo += "OFF";
		}
		cmdSetInfo += '\n'+workTime34Obj.getRecordStr();
		
		return cmdSetInfo;
	}

	@Override
	public boolean onConfirmBtnClick()
	{
		return true;
	}
	
	@Override
	public boolean hasSetView()
	{
		return true;
	}
	
	
	/**
	 * Non-static inner class that reads and writes slots 2 and 3 of the outer arrays directly,
	 * with no copies of its own.
	 */
	class Cmd_UM785_WorkTime34 extends CmdSetClass {
		private final static String CMDNAME = "WorkTime34";
		private final static  String GAP = "#";
		private final static int CMDCODE = 131;

		String[] preSetEmailArray = null;

		private CmdAndRecordDataManager dataManager;

		public Cmd_UM785_WorkTime34(Context context,CameraClass cc) {
			super(context,cc, CMDCODE,context.getString(R.string.WorkTime));
			dataManager = new CmdAndRecordDataManager(context, cc);
			String seqStr = dataManager.getCmdSetData(cc, CMDCODE);
			// Fills slots 2 and 3 from the stored code-131 sequence.
			this.fromCmdSetSequence(seqStr);
		}

		public String getCmdName() {
			return CMDNAME;
		}

		public String getCmdSetInfo() {
			String ON = ctx.getString(R.string.On);
			String OFF = ctx.getString(R.string.Off);
			String cmdSetInfo = "";
			cmdSetInfo += "(3) ";
			// Lists slots 3 and 4 without a heading, since the outer getCmdSetInfo adds it.
			if( switchValue[2] ){
				cmdSetInfo += ON;
				cmdSetInfo += '\n'+ TimesSetView.toSetTimeString(timeSetValue[2][0])+"~"+TimesSetView.toSetTimeString(timeSetValue[2][1]);
				cmdSetInfo += '\n'+ DaySetView.toSetDayString(daySetValue[2]);
			}else{
				cmdSetInfo += OFF;
			}
			cmdSetInfo += '\n'+"(4) ";
			if( switchValue[3] ){
				cmdSetInfo += ON;
				cmdSetInfo += '\n'+ TimesSetView.toSetTimeString(timeSetValue[3][0])+"~"+TimesSetView.toSetTimeString(timeSetValue[3][1]);
				cmdSetInfo += '\n'+ DaySetView.toSetDayString(daySetValue[3]);
			}else{
				cmdSetInfo += OFF;
			}
			return cmdSetInfo;

		}

		public String toCmdSetSequence() {
			String cmdSetSeq = GAP + CMDCODE + GAP;
			if( switchValue[2] ){
				// With no local here, ON refers to the outer static token "1", not localized text.
				cmdSetSeq += ON+GAP;
				cmdSetSeq += DaySetView.toBitSeqString(daySetValue[2])+GAP+TimesSetView.toBitSeqString(timeSetValue[2][0])+GAP+TimesSetView.toBitSeqString(timeSetValue[2][1])+GAP;
			}else{
				cmdSetSeq += OFF+GAP;
			}
			if( switchValue[3] ){
				cmdSetSeq += ON+GAP;
				cmdSetSeq += DaySetView.toBitSeqString(daySetValue[3])+GAP+TimesSetView.toBitSeqString(timeSetValue[3][0])+GAP+TimesSetView.toBitSeqString(timeSetValue[3][1])+GAP;
			}else{
				cmdSetSeq += OFF+GAP;
			}
			return cmdSetSeq;

		}

		public boolean fromCmdSetSequence(String sequnceStr) {
			boolean ret = false;
			if (sequnceStr != null) {
				String[] data = sequnceStr.split(GAP);
				// Same walk as the outer parser, but idx starts at 2 and the result is true only
				// once slots 2 and 3 are both read.
				int  i = 2, idx = 2;
				if (data != null) {
					int len = data.length;
					if (len > 3 && data[1].equals(String.valueOf(CMDCODE))) {
						while(i <len && idx < 4)
						{
							if(data[i].equals(ON)){
								switchValue[idx] = true;
								i++;
								if(CommonFunction.CheckDigitStr(data[i]) == 7){
									daySetValue[idx] = DaySetView.toSetValue(data[i]);
									i++;
									if(CommonFunction.CheckDigitStr(data[i]) == 4){
										i++;
										if(CommonFunction.CheckDigitStr(data[i]) == 4){
											timeSetValue[idx][0] = TimesSetView.toSetValue(data[i-1]);
											timeSetValue[idx][1] = TimesSetView.toSetValue(data[i]);
											i++;
										}else break;
									}else break;
								}else break;
							}else if(data[i].equals(OFF)){
								switchValue[idx] = false;
								daySetValue[idx] = 0;
								i++;
							}else break;
							idx++;
						}
					}
				}
				ret = idx > 3;
			}
			return ret;
		}

		/**
		 * Returns no view and hasSetView is false; these slots are edited through the outer view.
		 */
		public View getView() {
			return null;
		}

		@Override
		public boolean onConfirmSendBtnClick() {
			return false;
		}

		@Override
		public boolean onCancleBtnClick() {
			return false;
		}

		@Override
		public String getRecordStr() {
			String cmdSetInfo = "";

			if( switchValue[2] ){
				cmdSetInfo += "(3) "+"ON";
				cmdSetInfo += '\n'+ TimesSetView.toSetTimeString(timeSetValue[2][0])+"~"+TimesSetView.toSetTimeString(timeSetValue[2][1]);
				cmdSetInfo += '\n'+ DaySetView.toSetDayString(daySetValue[2]);
			}else{
				// Plain assignment gives the same result as appending, because the string is still
				// empty here.
				cmdSetInfo = "(3) "+"OFF";
			}
			cmdSetInfo += '\n'+"(4) ";
			if( switchValue[3] ){
				cmdSetInfo += "ON";
				cmdSetInfo += '\n'+ TimesSetView.toSetTimeString(timeSetValue[3][0])+"~"+TimesSetView.toSetTimeString(timeSetValue[3][1]);
				cmdSetInfo += '\n'+ DaySetView.toSetDayString(daySetValue[3]);
			}else{
				cmdSetInfo += "OFF";
			}

			return cmdSetInfo;
		}

		@Override
		public int getCmdCode() {
			return CMDCODE;
		}

		@Override
		public boolean hasSetView() {
			return false;
		}
		@Override
		public boolean onConfirmBtnClick() {
			return false;
		}
	}


}

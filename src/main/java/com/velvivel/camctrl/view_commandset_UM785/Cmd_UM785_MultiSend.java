/*
 * Combines up to twelve UM785 commands into one send. In a view of twelve checkbox rows, ticking a
 * row lazily creates that slot's command object. If the command has its own setting view, that
 * view opens in a dialog, and the slot counts as selected only once the dialog is confirmed. Two
 * parallel lists indexed by slot, checkedList and cmdSetClassList, hold the selection state shared
 * by the view, the dialogs and the methods that build the joined sequence, info text, record text
 * and stored data.
 */
package com.velvivel.camctrl.view_commandset_UM785;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.velvivel.camctrl.MainAcitvity;
import com.velvivel.camctrl.R;
import com.velvivel.camctrl.common.CustomDialog;
import com.velvivel.camctrl.dataclass.CameraClass;
import com.velvivel.camctrl.dataclass.CmdAndRecordDataManager;
import com.velvivel.camctrl.dataclass.CmdSetClass;

import java.util.ArrayList;
import java.util.List;

public class Cmd_UM785_MultiSend extends CmdSetClass {

	private CmdAndRecordDataManager dataManager;
	
	/**
	 * Number of command slots; the lists, the view arrays and the numbered checkbox and name ids
	 * all map onto indexes 0 to 11.
	 */
	public static final int CMDCOUNT = 12;
	
	
	public static final String CMDNAME = "Multi-Send";
	public static final int CMDCODE = 0;	
	public static final String GAP = "#";
	private Dialog cmdSetDialog;
	public Cmd_UM785_MultiSend(Context ctx, CameraClass camera) {
		super(ctx, camera, CMDCODE, ctx.getString(R.string.MultiSend));
		cmdType = CMDTYPE_UNCONFIRM;
		
		dataManager = new CmdAndRecordDataManager(ctx, camera);
		
		// An ArrayList's initial capacity creates no elements, so both lists are filled with
		// twelve entries; without them the set calls by slot index would throw
		// IndexOutOfBoundsException.
		checkedList = new ArrayList<>(CMDCOUNT);
		cmdSetClassList = new ArrayList<>(CMDCOUNT);
		checkedList.clear();
		cmdSetClassList.clear();
		for(int i=0;i<CMDCOUNT;i++){
			checkedList.add(false);
			cmdSetClassList.add(null);
		}
	}

	@Override
	public String getCmdSetInfo() {
		String ret = ctx.getString(R.string.MultiSend)+":\n";
		for(int i=0;i<CMDCOUNT;i++){
			if(checkedList.get(i)){
				// A slot is marked checked only after its command object has been created, so this
				// get returns a command for every checked slot.
				ret += cmdSetClassList.get(i).getCmdSetInfo()+"\n";
			}
		}
		return ret;
	}
	
	/**
	 * Slot i here is true once the command in slot i of cmdSetClassList has been confirmed or
	 * needs no setting; unticking clears the flag but keeps the object, so ticking again reuses
	 * the same command.
	 */
	final List<Boolean> checkedList;
	final List<CmdSetClass> cmdSetClassList;
	
	
	
	@Override
	public boolean fromCmdSetSequence(String sequence) {
		return true;
	}

	@Override
	public String toCmdSetSequence() {
		String ret = "";

		int count = 0;
		for(int i=0;i<CMDCOUNT;i++){
			if(checkedList.get(i)){
				// The count test puts "*" before every selected sequence except the first, so with
				// slots 6 and 8 selected the result is the date-time sequence, then "*", then
				// "#360#".
				if(count++ > 0){
					ret += "*";
				}
				ret += cmdSetClassList.get(i).toCmdSetSequence();
			}
		}
		
		return ret;
	}

	@Override
	public View getView() {
		return new MultiSendCmdView(ctx);
	}

	@Override
	public boolean hasSetView() {
		
		return true;
	}


	/**
	 * Assigned in the view constructor before any checkbox listener is attached, so
	 * onCheckedChanged can call it directly.
	 */
	View.OnClickListener setViewClickListener;
	
	private class MultiSendCmdView extends LinearLayout{
		
		public MultiSendCmdView(Context context) {
			super(context);
			setGravity(Gravity.CENTER);
			LayoutInflater.from(context).inflate(R.layout.um785_command_sublayout_multisend, this);
			
			setViews[0] = findViewById(R.id.cmdname1);
			setViews[1] = findViewById(R.id.cmdname2);
			setViews[2] = findViewById(R.id.cmdname3);
			setViews[3] = findViewById(R.id.cmdname4);
			setViews[4] = findViewById(R.id.cmdname5);
			setViews[5] = findViewById(R.id.cmdname6);
			setViews[6] = findViewById(R.id.cmdname7);
			setViews[7] = findViewById(R.id.cmdname8);
			setViews[8] = findViewById(R.id.cmdname9);
			setViews[9] = findViewById(R.id.cmdname10);
			setViews[10] = findViewById(R.id.cmdname11);
			setViews[11] = findViewById(R.id.cmdname12);
			
			checkBoxs[0] = ((CheckBox)findViewById(R.id.chackbox1));
			checkBoxs[1] = ((CheckBox)findViewById(R.id.chackbox2));
			checkBoxs[2] = ((CheckBox)findViewById(R.id.chackbox3));
			checkBoxs[3] = ((CheckBox)findViewById(R.id.chackbox4));
			checkBoxs[4] = ((CheckBox)findViewById(R.id.chackbox5));
			checkBoxs[5] = ((CheckBox)findViewById(R.id.chackbox6));
			checkBoxs[6] = ((CheckBox)findViewById(R.id.chackbox7));
			checkBoxs[7] = ((CheckBox)findViewById(R.id.chackbox8));
			checkBoxs[8] = ((CheckBox)findViewById(R.id.chackbox9));
			checkBoxs[9] = ((CheckBox)findViewById(R.id.chackbox10));
			checkBoxs[10] = ((CheckBox)findViewById(R.id.chackbox11));
			checkBoxs[11] = ((CheckBox)findViewById(R.id.chackbox12));
			
			CompoundButton.OnCheckedChangeListener checkedListener = new CompoundButton.OnCheckedChangeListener() {
				
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					int idx = 0;
					switch(buttonView.getId()){
					case R.id.chackbox1:	idx=0;break;
					case R.id.chackbox2:	idx=1;break;
					case R.id.chackbox3:	idx=2;break;
					case R.id.chackbox4:	idx=3;break;
					case R.id.chackbox5:	idx=4;break;
					case R.id.chackbox6:	idx=5;break;
					case R.id.chackbox7:	idx=6;break;
					case R.id.chackbox8:	idx=7;break;
					case R.id.chackbox9:	idx=8;break;
					case R.id.chackbox10:	idx=9;break;
					case R.id.chackbox11:	idx=10;break;	
					case R.id.chackbox12:	idx=11;break;	
					}
					if(isChecked){//勾选
							// Ticking runs the same handler as tapping the row name, which creates
							// the command and opens its dialog, and then enables the name so the
							// settings can be reopened later.
							setViewClickListener.onClick(setViews[idx]);
							setViews[idx].setClickable(true);
					}else{
						// Unticking disables the name and drops the slot from the selection while
						// keeping its command object.
						setViews[idx].setClickable(false);
						checkedList.set(idx, false);
						removeSetView(idx);
						
					}
					
				}

			
			};
			
			 setViewClickListener = new OnClickListener(){

				// idx is a field of this listener rather than a local, so the confirm, cancel and
				// dismiss callbacks read the slot set by the most recent onClick at the time they
				// run.
				int idx;
				@Override
				public void onClick(final View v) {

					switch (v.getId()) {//选择序号
					case R.id.cmdname1:// 设置报警
						idx = 0;
						if(cmdSetClassList.get(idx) == null){
							cmdSetClassList.set(idx, new Cmd_UM785_Alarm(ctx, camera));
						}
						break;
					case R.id.cmdname2:// 设置工作时段
						idx = 1;
						if(cmdSetClassList.get(idx) == null){
							cmdSetClassList.set(idx, new Cmd_UM785_Worktime(ctx, camera));
						}
						break;
					case R.id.cmdname3:
						idx = 2;
						if(cmdSetClassList.get(idx) == null){
							cmdSetClassList.set(idx, new Cmd_UM785_WifiSD(ctx, camera));
						}
						break;
					case R.id.cmdname4:// 设置拍摄模式
						idx = 3;
						if(cmdSetClassList.get(idx) == null){
							cmdSetClassList.set(idx, new Cmd_UM785_CameraMode(ctx, camera));
						}
	
						break;
					case R.id.cmdname5:
						idx = 4;
						if(cmdSetClassList.get(idx) == null){
							cmdSetClassList.set(idx, new Cmd_UM785_CameraScene(ctx, camera));
						}
	
						break;
					case R.id.cmdname6:
						idx = 5;
						if(cmdSetClassList.get(idx) == null){
							cmdSetClassList.set(idx, new Cmd_UM785_VideoSet(ctx, camera));
						}
	
						break;
					case R.id.cmdname7:
						idx = 6;
						if(cmdSetClassList.get(idx) == null){
							cmdSetClassList.set(idx, new Cmd_UM785_DateTime(ctx, camera));
						}

						break;
					case R.id.cmdname8:
						idx = 7;
						if(cmdSetClassList.get(idx) == null){
							cmdSetClassList.set(idx, new Cmd_UM785_TriggerMode(ctx, camera));
						}

						break;
					case R.id.cmdname9:
						idx = 8;
						if(cmdSetClassList.get(idx) == null){
							cmdSetClassList.set(idx, new Cmd_UM785_GetLocation(ctx, camera));
						}
						break;
					case R.id.cmdname10:
						idx = 9;
						if(cmdSetClassList.get(idx) == null){
							cmdSetClassList.set(idx, new Cmd_UM785_SendMode(ctx, camera));
						}
						break;

					case R.id.cmdname11:
						idx = 10;
						if(cmdSetClassList.get(idx) == null){
							cmdSetClassList.set(idx, new Cmd_UM785_SendTo(ctx, camera));
						}

						break;

					case R.id.cmdname12:
						idx = 11;
						if(cmdSetClassList.get(idx) == null){
							cmdSetClassList.set(idx, new Cmd_UM785_SmsFunction(ctx, camera));
						}

						break;
					default:

						return;
					}
					
					final CmdSetClass cmdSetClass = cmdSetClassList.get(idx);
					// Commands without a setting view, such as the location request in slot 8, are
					// selected at once with no dialog.
					if(cmdSetClass.hasSetView()){
							
						String title = cmdSetClass.getCmdName();

						cmdSetDialog = CustomDialog.getCommandSetDialog(ctx, title, cmdSetClass.getView());
						
						Button confirmBtn = (Button) cmdSetDialog.findViewById(R.id.btn_confimr);
						Button cancleBtn = (Button) cmdSetDialog.findViewById(R.id.btn_cancle);
						
						confirmBtn.setOnClickListener(new OnClickListener() {

							@Override
							public void onClick(View view) {
								// 设置页面确认时，回调命令的确认函数
								if (cmdSetClass.onConfirmBtnClick()) {
									
									// The slot is marked selected before dismissing, so the
									// dismiss listener below sees it as confirmed and leaves the
									// box ticked.
									checkedList.set(idx, true);
									cmdSetDialog.dismiss();

								}
							}
						});

						cancleBtn.setOnClickListener(new OnClickListener() {

							@Override
							public void onClick(View view) {
								// 设置页面取消时，回调命令的取消函数

								if (cmdSetClass.onCancleBtnClick()) {
									cmdSetDialog.dismiss();
								}
							}
						});

						cmdSetDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
							
							@Override
							public void onDismiss(DialogInterface arg0) {
								// Runs after every dismissal; if the dialog closed without
								// confirm, the slot is still unselected and showSetView unticks
								// its box.
								showSetView(idx);
							}
						});
					}else{
						checkedList.set(idx, true);
					}
				}
			};
		
		
			// Names start disabled and become clickable only when their box is ticked.
			for(CheckBox cBox : checkBoxs){
				cBox.setOnCheckedChangeListener(checkedListener);
			}
			for( View v : setViews ){
				v.setOnClickListener(setViewClickListener);
				v.setClickable(false);
			}
			
			// When MainAcitvity.defaultLanguage is "jp", the row with id layout9 is hidden.
			if(MainAcitvity.defaultLanguage.equals("jp")){
				findViewById(R.id.layout9).setVisibility(View.GONE);
			}
		}
	};
	/**
	 * Indexed by slot like the two lists, and refilled each time a view is built.
	 */
	View[] setViews = new View[CMDCOUNT];
	CheckBox[] checkBoxs = new CheckBox[CMDCOUNT];
	private void removeSetView(int index){
		
	}
	
	private void showSetView(int index){
		// Unticking the box fires onCheckedChanged with false, which disables the name and clears
		// the slot flag again.
		if(!checkedList.get(index)){//不勾选直接退出
			checkBoxs[index].setChecked(false);
			return ;
		}
		

	}
	
	
	@Override
	public boolean onConfirmBtnClick() {
		// Confirmation is refused with a toast unless at least one slot is selected.
		for(Boolean c : checkedList){
			if(c){
				return true;
			}
		}
		Toast.makeText(ctx, R.string.Unselected, Toast.LENGTH_SHORT).show();
		
		return false;
	}

	@Override
	public boolean onCancleBtnClick() {
		
		return true;
	}


	@Override
	public boolean onConfirmSendBtnClick() {
		for(int i=0;i<CMDCOUNT;i++){
			if(checkedList.get(i)){
				CmdSetClass csc = cmdSetClassList.get(i);
				if(csc != null){
					// Each selected command's sequence is stored under that command's own code
					// before its own send hook runs; this method returns true in every case.
					dataManager.storageCmdSetData(camera, csc.getCmdCode(), csc.toCmdSetSequence());
					csc.onConfirmSendBtnClick();//call cmdset's onConfirmSendBtn
				}
			}
		}
		return true;
	}

	@Override
	public String getRecordStr() {
		String ret = "Multi-Send:\n";
		// One record line per selected slot, in slot order.
		for(int i=0;i<CMDCOUNT;i++){
			if(checkedList.get(i)){
				ret += cmdSetClassList.get(i).getRecordStr()+"\n";
			}
		}
		return ret;
	}
	


}

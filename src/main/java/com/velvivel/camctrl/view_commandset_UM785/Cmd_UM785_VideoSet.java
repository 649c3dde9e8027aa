/*
 * Holds the video size and clip length for the camera's Video Set command. It moves them between
 * three forms: a '#'-separated command sequence, display and record text, and an on-screen spinner
 * and wheel. The constructor and the settings view both load the stored sequence from
 * CmdAndRecordDataManager through fromCmdSetSequence. Confirming the view copies the selections
 * back into the fields, and toCmdSetSequence then encodes them.
 */
package com.velvivel.camctrl.view_commandset_UM785;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.Spinner;

import com.velvivel.camctrl.R;
import com.velvivel.camctrl.common.CommonFunction;
import com.velvivel.camctrl.dataclass.CameraClass;
import com.velvivel.camctrl.dataclass.CmdAndRecordDataManager;
import com.velvivel.camctrl.dataclass.CmdSetClass;
import com.velvivel.camctrl.widget.WheelAdapter_Algorithm;
import com.velvivel.camctrl.widget.WheelView;

public class Cmd_UM785_VideoSet extends CmdSetClass {
	
	public static final String CMDNAME = "Video Set";
	public static final int CMDCODE = 330;
	public static final String GAP = "#";
	
	public static final int SIZE_1080P = 0;
	public static final int SIZE_720P  = 1;
	public static final int SIZE_WVGA  = 2;
	
	public static final String STR_VIDEOSIZE[] = {"1080P", "720P", "WVGA"};
	
	private int videoLength	= 10;
	/**
	 * Defaults kept when no stored sequence parses are a 10 second clip at 720P. videoSize indexes
	 * STR_VIDEOSIZE, so it is expected to be 0, 1 or 2.
	 */
	private int videoSize	= SIZE_720P;
	
	WheelAlgo_sec wheelAlgo;
	private CmdAndRecordDataManager dataManager;
	
	/**
	 * Set only when VideoSetView is built, so onConfirmBtnClick works only after getView has been
	 * called.
	 */
	private Spinner spinner;
	private WheelView wheelView;

	public Cmd_UM785_VideoSet(Context context, CameraClass camera) {
		super(context, camera, CMDCODE, context.getString(R.string.VideoSet));
		dataManager = new CmdAndRecordDataManager(context, camera);
		String cmdStr = dataManager.getCmdSetData(camera, CMDCODE);
		fromCmdSetSequence(cmdStr);
	}

	@Override
	public String getCmdSetInfo() {
		String info=ctx.getString(R.string.VideoSet)+":\n";
		info = info + ctx.getString(R.string.VideoSize) + "= " + STR_VIDEOSIZE[videoSize] + ",\n";
		info = info + ctx.getString(R.string.VideoLength) + "= " + videoLength+"s";
		return info;
	}

	@Override
	public String toCmdSetSequence() {
		// For size 1 and length 10 this gives "#330#1#10#".
		String cmdStr = GAP+CMDCODE+GAP+videoSize+GAP+videoLength+GAP;
		return cmdStr;
	}

	@Override
	public boolean fromCmdSetSequence(String cmdSequence) {
		if (cmdSequence != null) {

			// String.split drops the trailing empty field but keeps the leading one, so
			// "#330#1#10#" splits into "", "330", "1", "10". That is why exactly four parts are
			// expected and the code sits at index 1.
			String args[] = cmdSequence.split(GAP);

			if ((args != null) && (args.length == 4)) {
				if (!args[1].equals(String.valueOf(CMDCODE)))
					return false;

				// both values must be valid before either is taken
				if (args[2] != null
						&& CommonFunction.CheckDigitStr(args[2]) == 1
						&& CommonFunction.CheckDigitStr(args[3]) > 0)
				{
					videoSize = Integer.valueOf(args[2]);
					videoLength = Integer.valueOf(args[3]);
				}
				else
					return false;

				return true;

			} else
				return false;
		}

		return false;
	}

	@Override
	public View getView() {
		LinearLayout layout = new VideoSetView(ctx);
		return layout;
	}

	@Override
	public boolean onCancleBtnClick() {
		return true;
	}

	@Override
	public boolean onConfirmBtnClick() {
	  
		videoSize = spinner.getSelectedItemPosition();
		// The wheel holds positions, so the position is turned back into seconds; position 1 gives
		// (1 + 1) * 5 = 10.
		videoLength = wheelAlgo.getItemVal(wheelView.getCurrentItem());

		return true;
	}

	@Override
	public boolean onConfirmSendBtnClick() {
		return true;
	}

	@Override
	public String getRecordStr() {
		String recordStr = new String();
		// Fixed English text, unlike getCmdSetInfo, which uses localized resources.
		recordStr = "Video Set:\n"
                    + "Video Size= "+ STR_VIDEOSIZE[videoSize] + ",\n"
                    +"Video Length= "+videoLength+"s"
                    ;
		return recordStr;
	}
	
	@Override
	public boolean hasSetView(){
		
		return true;
	}
	
	private class VideoSetView extends LinearLayout{
		
		public VideoSetView(Context context) {
			super(context);
			setGravity(Gravity.CENTER);
			
			LayoutInflater inflater = LayoutInflater.from(context);
			// Inflating into this layout attaches its children, so the findViewById calls below
			// can find the wheel and spinner.
			inflater.inflate(R.layout.um785_command_sublayout_videoset, this);
			
			wheelView = (WheelView) findViewById(R.id.wheelView);
			wheelView.setCyclic(true);
			
			// spinner
			spinner = (Spinner) findViewById(R.id.spinner1);

			// spinner adapter
			ArrayAdapter<String> spinner_adapter = new ArrayAdapter<String>(
					ctx, android.R.layout.simple_spinner_item,
					STR_VIDEOSIZE);
			spinner_adapter
					.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			spinner.setAdapter(spinner_adapter);
			
			// cmd check
			fromCmdSetSequence(dataManager.getCmdSetData(camera, CMDCODE));
			
			// The stored sequence has just been re-read, so the wheel and spinner below start at
			// the stored values, or at the current fields if it fails to parse. With hasZero false
			// the first wheel position is 5 seconds rather than 0.
			wheelAlgo = new WheelAlgo_sec(false);
			
			WheelAdapter_Algorithm wheelAdapter = new WheelAdapter_Algorithm(
					12, wheelAlgo);
			wheelView.setAdapter(wheelAdapter);
			// Needs the adapter set first; it converts the loaded length to a position, so 10
			// seconds gives 10/5 - 1 = 1.
			wheelView.setCurrentItem(wheelAlgo
					.getIndex(videoLength));
			spinner.setSelection(videoSize);
		}
		
	}
	
	// wheel values in steps of 5 seconds
	private class WheelAlgo_sec implements WheelAdapter_Algorithm.WheelAlgorithm {

		private boolean hasZero = true;

		public WheelAlgo_sec(boolean hasZero) {
			this.hasZero = hasZero;
		}

		@Override
		public int getItemVal(int index) {
			return (hasZero ? index : index + 1)*5;
		}

		public int getIndex(int val) {

			// Integer division rounds down, so a length of 12 maps to index 1, which getItemVal
			// reads back as 10.
			return hasZero ? val/5 : (val/5) - 1;
		}

	}

}

/*
 * Defines the time-lapse command (code 322), which holds an interval as a number plus a unit
 * letter s, m or h. The constructor restores the interval from the stored command data, and the
 * interval is written out as a "#322#<value><unit>#" sequence and as display strings. getView
 * builds a dialog of three radio buttons and one cyclic wheel. Each button swaps the wheel's
 * adapter, and onConfirmBtnClick maps the wheel index back to a value. The view is what sets the
 * button and wheel fields, so getView must run before onConfirmBtnClick.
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

public class Cmd_UM685D_TimeLapse extends CmdSetClass {
	private static final int CMDCODE = 322;
	private static final String CMDNAME = "TimeLapse";

	private RadioButton btnSec, btnMin, btnHour;
	private WheelView wheelView;

	static final String SEC = "s";
	static final String MIN = "m";
	static final String HOUR = "h";

	private String cmdValueUnit = null;
	/**
	 * Interval count in the unit held by cmdValueUnit, 0 by default; when set through the dialog,
	 * seconds run 0 to 55 in steps of 5, minutes 1 to 59, and hours 1 to 8 or 24.
	 */
	private int cmdValue;

	private CmdAndRecordDataManager dataManager;
	
	public Cmd_UM685D_TimeLapse(Context context, CameraClass _cc) {
		super(context,_cc,CMDCODE,context.getString(R.string.TimerLapse));

		// restore previous settings
		dataManager = new CmdAndRecordDataManager(context, _cc);
		String data = dataManager.getCmdSetData(_cc, CMDCODE);
		this.fromCmdSetSequence(data);
	}

	@Override
	public View getView() {
		// Each call builds a new view, which rebinds the radio button and wheel fields that
		// onConfirmBtnClick reads.
		return new TiemLapseView(ctx);
	}

	@Override
	public boolean hasSetView() {
		return true;
	}

	@Override
	public String getCmdSetInfo() {

		String tt = ctx.getString(R.string.TimerLapse);
		tt += ": " + cmdValue;

		// cmdValueUnit stays null until a stored sequence is parsed or the dialog is confirmed;
		// until then no unit is shown.
		if (SEC.equals(cmdValueUnit)) {
			tt += " second";
		} else if (MIN.equals(cmdValueUnit)) {
			tt += " minute";
		} else if (HOUR.equals(cmdValueUnit)) {
			tt += " hour";
		}

		return tt;
	}

	@Override
	public String getRecordStr() {
		// Unlike getCmdSetInfo, the label here is fixed English text rather than a string
		// resource.
		String tt = "TimeLapse: " + cmdValue;

		if (SEC.equals(cmdValueUnit)) {
			tt += " second";
		} else if (MIN.equals(cmdValueUnit)) {
			tt += " minute";
		} else if (HOUR.equals(cmdValueUnit)) {
			tt += " hour";
		}

		return tt;
	}

	@Override
	public String toCmdSetSequence() {
		String tt = "#" + CMDCODE + "#";
		// With value 15 and unit SEC this yields "#322#15s#"; if no unit has been set yet, string
		// concatenation writes the text null in its place.
		tt += cmdValue + cmdValueUnit + "#";
		return tt;
	}

	@Override
	public boolean fromCmdSetSequence(String sequence) {
		if (sequence != null) {
			// Splitting "#322#15s#" gives "", "322" and "15s": the leading # yields an empty first
			// element and trailing empty strings are dropped, so the code is at index 1 and the
			// value at index 2.
			String subs[] = sequence.split("#");
			if (subs != null && subs.length > 2) {

				String val = null;
				if (subs[1].equals(String.valueOf(CMDCODE))
						&& (val = subs[2]) != null) {

					// The unit is picked by searching the whole sequence in the order s, m, h, and
					// the number is the text of the third field before that letter, e.g.
					// "#322#5m#" gives 5 minutes; a non-numeric prefix makes Integer.parseInt
					// throw NumberFormatException.
					if (sequence.contains(SEC)) {
						cmdValue = Integer.parseInt(val.substring(0, val.indexOf(SEC)));
						cmdValueUnit = SEC;
						return true;
					} else if (sequence.contains(MIN)) {
						cmdValue = Integer.parseInt(val.substring(0, val.indexOf(MIN)));
						cmdValueUnit = MIN;
						return true;
					} else if (sequence.contains(HOUR)) {
						cmdValue = Integer.parseInt(val.substring(0, val.indexOf(HOUR)));
						cmdValueUnit = HOUR;
						return true;
					}
				}
			}
		}
		// A null sequence, one with too few fields, or one for another command code leaves both
		// fields unchanged.
		return false;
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
	public boolean onConfirmBtnClick() {

		// These index-to-value mappings must match the wheel algorithms in TiemLapseView; for
		// example hour index 3 gives 4 hours and index 8 gives 24.
		if (btnSec.isChecked()) {
			cmdValue = wheelView.getCurrentItem() * 5;
			cmdValueUnit = SEC;
			return true;
		} else if (btnMin.isChecked()) {
			cmdValue = wheelView.getCurrentItem()+1;
			cmdValueUnit = MIN;
			return true;
		} else if (btnHour.isChecked()) {
			int cur = wheelView.getCurrentItem();
			cmdValue = (cur ==  8)?24:cur+1;
			cmdValueUnit = HOUR;
			return true;
		}

		// Reached only when no unit button is checked; cmdValue and cmdValueUnit stay as they
		// were.
		Toast.makeText(ctx, R.string.InvalidInput, Toast.LENGTH_SHORT).show();
		return false;
	}

	
	/**
	 * Dialog content: inflates the time-lapse layout into this LinearLayout and binds the outer
	 * class's wheel and button fields.
	 */
	private class TiemLapseView extends LinearLayout {

		public TiemLapseView(Context context) {
			super(context);
			setGravity(Gravity.CENTER);
			LayoutInflater.from(context).inflate(R.layout.um685d_command_sublayout_tiemelapse, this);

			// get view
			wheelView = (WheelView) findViewById(R.id.timelaps_WheelView);
			wheelView.setCyclic(true);
			btnSec = (RadioButton) findViewById(R.id.timelaps_btn_sec);
			btnMin = (RadioButton) findViewById(R.id.timelaps_btn_min);
			btnHour = (RadioButton) findViewById(R.id.timelaps_btn_hour);
			
			
			// algorithm
			final WheelAdapter_Algorithm.WheelAlgorithm wheelAlgo_sec = new WheelAdapter_Algorithm.WheelAlgorithm(){
				@Override
				public int getItemVal(int curItem) {
					// Seconds wheel: 12 items give 0, 5, 10 and so on up to 55.
					return curItem*5;
				}
			};

			// the last hour item stands for 24 hours
			final WheelAdapter_Algorithm.WheelAlgorithm wheelAlgo_hour = new WheelAdapter_Algorithm.WheelAlgorithm(){
				@Override
				public int getItemVal(int curItem) {
					return (curItem ==  8)?24:curItem+1;
				}
			};
			
			// RadioButton seting
			btnSec.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// Switching unit resets the selection to the first item, since an index kept
					// from another unit's wheel would map to a different value.
					wheelView.setAdapter(new WheelAdapter_Algorithm(12,wheelAlgo_sec));
					wheelView.setCurrentItem(0);
				}
			});
			
			btnMin.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					wheelView.setAdapter(new NumericWheelAdapter(1,59));
					wheelView.setCurrentItem(0);
				}
			});
			
			btnHour.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					wheelView.setAdapter(new WheelAdapter_Algorithm(9,wheelAlgo_hour));
					// The hour wheel starts at index 3, which wheelAlgo_hour turns into 4 hours.
					wheelView.setCurrentItem(3);
				}
			});
			
			// Re-reads the stored data so the dialog shows the latest saved setting, not only what
			// the constructor loaded.
			fromCmdSetSequence(dataManager.getCmdSetData(camera,CMDCODE));
			
			if (cmdValueUnit != null && !cmdValueUnit.isEmpty()) {
				if (cmdValueUnit.equals(Cmd_UM685D_TimeLapse.SEC)) {
					btnSec.setChecked(true);
					wheelView.setAdapter(new WheelAdapter_Algorithm(12,wheelAlgo_sec));
					// Inverse of the seconds mapping: 15 seconds becomes index 3.
					wheelView.setCurrentItem(cmdValue/5);
				} else if (cmdValueUnit.equals(Cmd_UM685D_TimeLapse.MIN)) {
					btnMin.setChecked(true);
					wheelView.setAdapter(new NumericWheelAdapter(1, 59));
					wheelView.setCurrentItem(cmdValue-1);
				} else if (cmdValueUnit.equals(Cmd_UM685D_TimeLapse.HOUR)) {
					btnHour.setChecked(true);
					wheelView.setAdapter(new WheelAdapter_Algorithm(9,wheelAlgo_hour));
					// 24 hours maps to the last index, 8; every other hour value sits at the index
					// one below its count.
					wheelView.setCurrentItem((cmdValue == 24) ? 8 : cmdValue-1);
				} else {
					btnSec.setChecked(true);
					wheelView.setAdapter(new WheelAdapter_Algorithm(12,wheelAlgo_sec));
					wheelView.setCurrentItem(0);
				}
			} else {
				// With no stored unit, the dialog opens on seconds with the first item, 0,
				// selected.
				btnSec.setChecked(true);
				wheelView.setAdapter(new WheelAdapter_Algorithm(12,wheelAlgo_sec));
				wheelView.setCurrentItem(0);
			}
			
		}
	}

}

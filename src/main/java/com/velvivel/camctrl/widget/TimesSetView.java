/*
 * A LinearLayout holding four wheels, for start hour, start minute, stop hour and stop minute,
 * which together edit a pair of times in minutes since midnight. setValue splits each minute count
 * into hour (/60) and minute (%60) wheel positions, and getValue joins them again. Static helpers
 * format a minute count as "HH:MM" or "HHMM" and parse a four-digit "HHMM" string back.
 */
package com.velvivel.camctrl.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.velvivel.camctrl.R;
import com.velvivel.camctrl.common.CommonFunction;

public class TimesSetView extends LinearLayout
{
	/**
	 * Indexes 0 and 1 are the start hour and minute; 2 and 3 are the stop hour and minute.
	 */
	WheelView[] wheelViewArray=new WheelView[4];
	
	public TimesSetView(Context context, int[] times) {
		this(context);
		
		setValue(times);
	}
	
	public TimesSetView(Context context) 
	{
		super(context);
		LayoutInflater inflater = LayoutInflater.from(context);
		inflater.inflate(R.layout.um785_command_sublayout_worktime_timeset, this);
		
		wheelViewArray[0] = (WheelView) findViewById(R.id.starthour);
		wheelViewArray[1] = (WheelView) findViewById(R.id.startmin);
		wheelViewArray[2] = (WheelView) findViewById(R.id.stophour);
		wheelViewArray[3] = (WheelView) findViewById(R.id.stopmin);
		
		// Each adapter is shared by both wheels of its kind, and all four wheels are set cyclic.
		NumericWheelAdapter numericWheelAdapter_hour =new NumericWheelAdapter(0,23);
		NumericWheelAdapter numericWheelAdapter_min =new NumericWheelAdapter(0,59);
		wheelViewArray[0].setAdapter(numericWheelAdapter_hour);
		wheelViewArray[1].setAdapter(numericWheelAdapter_min);
		wheelViewArray[2].setAdapter(numericWheelAdapter_hour);
		wheelViewArray[3].setAdapter(numericWheelAdapter_min);
		
		wheelViewArray[0].setCyclic(true);
		wheelViewArray[1].setCyclic(true);
		wheelViewArray[2].setCyclic(true);
		wheelViewArray[3].setCyclic(true);
	}
	
	public boolean setValue(int[] times)
	{
		// times[0] is the start and times[1] the stop, and any extra elements are ignored.
		// Example: 510 sets hour 8 and minute 30. With null or fewer than two entries it returns
		// false and leaves the wheels unchanged.
		if(times!=null && times.length>=2)
		{
			wheelViewArray[0].setCurrentItem(times[0]/60);
			wheelViewArray[1].setCurrentItem(times[0]%60);
			wheelViewArray[2].setCurrentItem(times[1]/60);
			wheelViewArray[3].setCurrentItem(times[1]%60);
			
			return true;
		}
		
		return false;
	}
	
	public int[] getValue()
	{
		int[] times=new int[2];
		
		// Reverses setValue: hour item 8 and minute item 30 give 8*60+30 = 510.
		times[0]=wheelViewArray[0].getCurrentItem()*60+wheelViewArray[1].getCurrentItem();
		times[1]=wheelViewArray[2].getCurrentItem()*60+wheelViewArray[3].getCurrentItem();
		
		return times;
	}
	
	public static String toSetTimeString(int time)
	{
		String str="";
		// %02d pads to two digits, so 510 gives "08:30" and 5 gives "00:05".
		str+=String.format("%02d", time/60);
		str+=":";
		str+=String.format("%02d", time%60);
		
		return str;
	}
	
	public static String toBitSeqString(int time)
	{
		String str="";
		
		// Same split as toSetTimeString but with no colon, so 510 gives "0830".
		str+=String.format("%02d", time/60);
		str+=String.format("%02d", time%60);
		
		return str;
	}
	
	
	//将字符转换成数字型
		public static int toSetValue(String seqStr)
		{
			int setvalue = 0;
			
			if(seqStr != null && CommonFunction.CheckDigitStr(seqStr) == 4)
			{
				// Reads the four digits as decimal HHMM: "0830" becomes 830, then 60*8+30 = 510.
				// Returns 0 for null, or when CheckDigitStr does not return 4.
				int value = Integer.valueOf(seqStr);
				setvalue = 60*(value/100) + value%100;
			}

			return setvalue;
		}
}

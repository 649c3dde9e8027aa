/*
 * A LinearLayout that turns a seven-bit day mask into seven day check boxes plus an "all" box, and
 * turns the boxes back into a mask. Bit i goes with checkBoxArray[i] and DAYARRAY[i], so bit 0 is
 * Sun and bit 6 is Sat. setValue and getValue convert in each direction. Static helpers write a
 * mask as day names or as a '0'/'1' string, and parse that string back. Two listeners and the
 * shared isAll flag keep the "all" box consistent with the days.
 */
package com.velvivel.camctrl.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.LinearLayout;

import com.velvivel.camctrl.R;
import com.velvivel.camctrl.common.CommonFunction;

public class DaySetView extends LinearLayout
{
	public final static String[] DAYARRAY={"Sun","Mon","Tue","Wed","Thu","Fri","Sat"};
	/**
	 * Filled in the constructor from checkBox1..checkBox7, so index i always holds the box for bit
	 * i.
	 */
	CheckBox[] checkBoxArray=new CheckBox[7];
	CheckBox checkAll;
	View checkAllLayout;
	/**
	 * Set when "all" becomes checked and cleared when any day is unchecked. It lets the "all"
	 * listener tell a direct uncheck of "all" from one caused by a day.
	 */
	boolean isAll=false;
	
	/**
	 * Chains to the one-argument constructor first, because the views must exist before they can
	 * be hidden or made non-clickable. setValue still checks boxes in read-only mode, since
	 * setChecked works without clicks.
	 */
	public DaySetView(Context context, int dayset, boolean allowEditable) {
		this(context);
		setGravity(Gravity.CENTER);
		if(allowEditable == false)
		{
			checkAllLayout.setVisibility(View.GONE);
			checkBoxArray[0].setClickable(false);
			checkBoxArray[1].setClickable(false);
			checkBoxArray[2].setClickable(false);
			checkBoxArray[3].setClickable(false);
			checkBoxArray[4].setClickable(false);
			checkBoxArray[5].setClickable(false);
			checkBoxArray[6].setClickable(false);
			checkAll.setClickable(false);
		}
		
		setValue(dayset);
	}

	public DaySetView(Context context) 
	{
		super(context);
		LayoutInflater inflater = LayoutInflater.from(context);
		inflater.inflate(R.layout.um785_command_sublayout_worktime_dayset, this);
		
		checkAllLayout=findViewById(R.id.layoutCheckAll);
		
		checkAll=(CheckBox) findViewById(R.id.checkBox0);
		checkBoxArray[0]=(CheckBox) findViewById(R.id.checkBox1);
		checkBoxArray[1]=(CheckBox) findViewById(R.id.checkBox2);
		checkBoxArray[2]=(CheckBox) findViewById(R.id.checkBox3);
		checkBoxArray[3]=(CheckBox) findViewById(R.id.checkBox4);
		checkBoxArray[4]=(CheckBox) findViewById(R.id.checkBox5);
		checkBoxArray[5]=(CheckBox) findViewById(R.id.checkBox6);
		checkBoxArray[6]=(CheckBox) findViewById(R.id.checkBox7);
		
		
		// Clears isAll before unchecking "all", so the "all" listener then sees isAll false and
		// leaves the other days alone. Example: all seven checked, then the user unchecks Mon;
		// "all" clears and the other six stay checked.
		OnCheckedChangeListener listener=new OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if(isChecked==false)
				{
					isAll=false;
					checkAll.setChecked(false);					
				}
			}
		};
		
		checkBoxArray[0].setOnCheckedChangeListener(listener);
		checkBoxArray[1].setOnCheckedChangeListener(listener);
		checkBoxArray[2].setOnCheckedChangeListener(listener);
		checkBoxArray[3].setOnCheckedChangeListener(listener);
		checkBoxArray[4].setOnCheckedChangeListener(listener);
		checkBoxArray[5].setOnCheckedChangeListener(listener);
		checkBoxArray[6].setOnCheckedChangeListener(listener);
		
		
		checkAll.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// Checking "all" checks every day; those days' listeners see true and do nothing.
				// Unchecking it clears every day only while isAll is still true, which means the
				// user unchecked "all" directly.
				if(isChecked==true)
				{
					checkBoxArray[0].setChecked(true);
					checkBoxArray[1].setChecked(true);
					checkBoxArray[2].setChecked(true);
					checkBoxArray[3].setChecked(true);
					checkBoxArray[4].setChecked(true);
					checkBoxArray[5].setChecked(true);
					checkBoxArray[6].setChecked(true);
					
					isAll=true;
					
				}
				else if(isAll==true)
				{
					checkBoxArray[0].setChecked(false);
					checkBoxArray[1].setChecked(false);
					checkBoxArray[2].setChecked(false);
					checkBoxArray[3].setChecked(false);
					checkBoxArray[4].setChecked(false);
					checkBoxArray[5].setChecked(false);
					checkBoxArray[6].setChecked(false);
				}
			}
		});
	}
	
	public boolean setValue(int dayset)
	{
		// Only the low seven bits count. Example: 0x41 (65) checks Sun and Sat and leaves "all"
		// clear.
		dayset=dayset&0x7F;
		for(int i=0;i<7;i++)
		{
			int t=((dayset>>i)&0x01);
			
			if(t==1)
				checkBoxArray[i].setChecked(true);
			else
				checkBoxArray[i].setChecked(false);
		}
		
		// Runs after the days are set. A full mask fires the "all" listener, which re-checks the
		// days and sets isAll.
		if(dayset==0x7F)
			checkAll.setChecked(true);
		else
			checkAll.setChecked(false);
		
		return true;
	}
	
	/**
	 * Built from the seven days alone, ignoring the "all" box, so the result is always 0..127.
	 */
	public int getValue()
	{
		int dayset=0;
		
		for(int i=0;i<7;i++)
		{
			if(checkBoxArray[i].isChecked())
				dayset |= (1<<i);
		}
		
		return dayset;
	}
	
	public static String toSetDayString(int dayset)
	{
		// temp counts the names added so far, so commas go only between names. Example: 0x03 gives
		// "Sun,Mon", and 0 gives an empty string.
		String str="";
		int temp=0;
		
		dayset=dayset&0x7F;
		for(int i=0;i<7;i++)
		{
			int t=((dayset>>i)&0x01);
			
			if(t==1)
			{
				if(temp!=0)
					str+=",";
				
				str+=DAYARRAY[i];
				temp++;
			}
		}
		
		return str;
	}
	
	public static String toBitSeqString(int dayset)
	{
		String str="";
		
		dayset=dayset&0x7F;
		
		// Writes bit 0 first, so 0x03 gives "1100000"; the result is always seven characters.
		for(int i=0;i<7;i++)
		{
			str+=String.valueOf((dayset>>i)&0x01);
		}
		
		return str;
	}
	
	
	//将字符转换成数字型
			public static int toSetValue(String seqStr)
			{
				// Reverses toBitSeqString: a '1' at position i sets bit i, so "1100000" gives 3.
				// Any other character leaves the bit clear. Returns 0 for null, or when
				// CheckDigitStr does not return 7.
				int setvalue = 0;
				
				if(seqStr != null && CommonFunction.CheckDigitStr(seqStr) == 7)
				{
					for(int i=0;i<7;i++)
					{
						if(seqStr.charAt(i) == '1')
							setvalue |= (1 << i);
					}
				}

				return setvalue;
			}
}

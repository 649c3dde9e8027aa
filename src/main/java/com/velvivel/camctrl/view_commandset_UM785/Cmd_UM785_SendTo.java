/*
 * Holds one camera's send-to setting, phone or email, plus for email a choice of big photo/video
 * or smaller photo. The setting moves between stored '#'-separated text, a dialog and display
 * strings. The constructor loads the saved sequence; getView builds the dialog, which reloads it
 * and checks the matching buttons. onConfirmBtnClick copies the checked buttons into cmdValue and
 * sizeValue, and toCmdSetSequence writes them back. The button fields are set only when the view
 * is built, so getView must come before onConfirmBtnClick.
 */
package com.velvivel.camctrl.view_commandset_UM785;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import com.velvivel.camctrl.MainAcitvity;
import com.velvivel.camctrl.R;
import com.velvivel.camctrl.common.CommonFunction;
import com.velvivel.camctrl.dataclass.CameraClass;
import com.velvivel.camctrl.dataclass.CmdAndRecordDataManager;
import com.velvivel.camctrl.dataclass.CmdSetClass;

public class Cmd_UM785_SendTo extends CmdSetClass
{

	/**
	 * Second field of every sequence; fromCmdSetSequence accepts only sequences carrying this
	 * code.
	 */
	public static final int CMDCODE = 230;
	public static final String CMDNAME = "Send to";

	public static final int PHONE = 0;
	public static final int EMAIL = 1;
	public static final int SIZE_BIG = 0;
	public static final int SIZE_SMALL = 1;
	public static final String GAP = "#";
	public static final String STR_PHONE = "Phone";
	public static final String STR_EMAIL = "Email";
	public static final String STR_BIG = "Big photo/video";
	public static final String STR_SMALL = "Smaller photo";

	/**
	 * -1 means no target yet; toCmdSetSequence then returns null.
	 */
	private int cmdValue = -1;
	/**
	 * Email size; it starts as SIZE_BIG and is written to or read from a sequence only when the
	 * target is email.
	 */
	private int sizeValue = 0;

	private LinearLayout optionLayout;
	private RadioButton radioButtonPhone = null;
	private RadioButton radioButtonEmail = null;
	
	private RadioButton radioButtonBig = null;
	private RadioButton radioButtonSmall = null;

	private CmdAndRecordDataManager dataManager;

	@Override
	public String getCmdSetInfo()
	{
		String mInfo = ctx.getString(R.string.SendTo) + ": ";
		if (cmdValue == PHONE)
		{
			mInfo += ctx.getString(R.string.Phone);
		}
		else if (cmdValue == EMAIL)
		{
			mInfo += ctx.getString(R.string.Email);
			if (sizeValue == SIZE_BIG)
			{
				mInfo += (",\n" + ctx.getString(R.string.BigPhotoVideo));
			}
			else if (sizeValue == SIZE_SMALL)
			{
				mInfo += (",\n" + ctx.getString(R.string.SmallerPhoto));
			}
		}
		return mInfo;
	}

	@Override
	public boolean hasSetView()
	{
		return true;
	}

	@Override
	public View getView()
	{
		return new SendToCmdView(ctx);
	}

	@Override
	public boolean onConfirmBtnClick()
	{
		if (radioButtonPhone.isChecked())
		{
			cmdValue = PHONE;
			return true;
		}
		else if (radioButtonEmail.isChecked())
		{
			cmdValue = EMAIL;
			if (radioButtonBig.isChecked())
			{
				sizeValue = SIZE_BIG;
				return true;
			}
			else if (radioButtonSmall.isChecked())
			{
				sizeValue = SIZE_SMALL;
				return true;
			}
			else
				return false;
		}
		return false;
	}

	@Override
	public boolean onCancleBtnClick()
	{
		return true;
	}

	@Override
	public boolean onConfirmSendBtnClick()
	{
		return true;
	}

	@Override
	public String toCmdSetSequence()
	{
		String str;
		if (cmdValue == PHONE)
		{
			str = GAP + CMDCODE + GAP + cmdValue + GAP;
		}
		else if (cmdValue == EMAIL)
		{
			str = GAP + CMDCODE + GAP + cmdValue + GAP + sizeValue + GAP;
		}
		else
			return null;
		return str;
	}

	@Override
	public boolean fromCmdSetSequence(String str)
	{
		if (str != null)
		{
			String tmp[];

			tmp = str.split(GAP);
			if (tmp != null && tmp.length > 2)
			{
				if (tmp[1].equals(String.valueOf(CMDCODE)))
				{
					if (tmp[2] != null && CommonFunction.CheckDigitStr(tmp[2]) == 1)
					{
						cmdValue = Integer.valueOf(tmp[2]);
						if (cmdValue == EMAIL && tmp.length >= 4 && CommonFunction.CheckDigitStr(tmp[3]) == 1)
						{
							sizeValue = Integer.valueOf(tmp[3]);
						}
						return true;
					}
				}
			}
		}
		return false;
	}

	@Override
	public String getRecordStr()
	{
		String mInfo = "Send to: ";
		if (cmdValue == PHONE)
		{
			mInfo += "Phone";
		}
		else if (cmdValue == EMAIL)
		{
			mInfo += "Email";
			if (sizeValue == SIZE_BIG)
			{
				mInfo += ",\n" + "Big photo/video";
			}
			else if (sizeValue == SIZE_SMALL)
			{
				mInfo += ",\n" + "Smaller photo";
			}
		}
		return mInfo;
	}

	public Cmd_UM785_SendTo(Context cx, CameraClass cc)
	{
		super(cx, cc, CMDCODE, cx.getString(R.string.SendTo));
		dataManager = new CmdAndRecordDataManager(cx, cc);
		fromCmdSetSequence(dataManager.getCmdSetData(cc, CMDCODE));
	}

	private class SendToCmdView extends LinearLayout
	{

		/**
		 * Both target listeners are attached before the initial check below. Checking email at
		 * start therefore shows the size options and checks the size matching sizeValue, while
		 * checking phone hides them.
		 */
		public SendToCmdView(Context ctx)
		{
			super(ctx);
			LayoutInflater inflater = LayoutInflater.from(ctx);
			inflater.inflate(R.layout.um785_command_sublayout_sendto, this);
			radioButtonPhone = (RadioButton) findViewById(R.id.btn_0);
			radioButtonEmail = (RadioButton) findViewById(R.id.btn_1);
			radioButtonPhone.setText(ctx.getString(R.string.Phone));
			radioButtonEmail.setText(ctx.getString(R.string.Email));

			radioButtonBig = (RadioButton) findViewById(R.id.btn_big);
			radioButtonSmall = (RadioButton) findViewById(R.id.btn_small);
			optionLayout = (LinearLayout) findViewById(R.id.optionLayout);
			radioButtonPhone.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
			{
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
				{
					if (isChecked)
					{
						optionLayout.setVisibility(View.GONE);
					}
				}
			});
			radioButtonEmail.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
			{
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
				{
					if (isChecked)
					{
						optionLayout.setVisibility(View.VISIBLE);
						if (sizeValue == SIZE_BIG)
						{
							radioButtonBig.setChecked(true);
						}
						else if (sizeValue == SIZE_SMALL)
						{
							radioButtonSmall.setChecked(true);
						}
					}
				}
			});

			// Init DATA
			fromCmdSetSequence(dataManager.getCmdSetData(camera, CMDCODE));
			// With Japanese as the default language the phone choice is hidden and email is
			// checked, whatever target is stored.
			if (MainAcitvity.defaultLanguage.equals("jp"))
			{
				radioButtonPhone.setVisibility(View.GONE);
				radioButtonEmail.setChecked(true);
			}
			else if (cmdValue == EMAIL)
			{
				radioButtonEmail.setChecked(true);
			}
			else if (cmdValue == PHONE)
			{
				radioButtonPhone.setChecked(true);
			}
		}

	}
}

/*
 * Shows the command picker for one camera model as three swipeable pages of buttons, and opens the
 * right dialog when a command button is clicked. A ViewPager and a RadioGroup of tabs each move
 * the other, so swiping and tapping a tab stay in step. Each click builds a fresh command object
 * in cmdSetClass and chooses a dialog by its type. A confirmed send goes through SendSmsRunable,
 * which passes the command to CommandActivity.sendSMS and closes the open settings dialog. The
 * button listeners and the runnable all read the shared fields cmdSetClass and cmdSetDialog at the
 * moment they run.
 */
package com.velvivel.camctrl.view_commandselect_model;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioGroup;

import com.velvivel.camctrl.CommandActivity;
import com.velvivel.camctrl.MainAcitvity;
import com.velvivel.camctrl.R;
import com.velvivel.camctrl.common.CustomDialog;
import com.velvivel.camctrl.dataclass.CameraClass;
import com.velvivel.camctrl.dataclass.CmdSetClass;
import com.velvivel.camctrl.view_commandset_UM685D.Cmd_UM685D_Alarm;
import com.velvivel.camctrl.view_commandset_UM685D.Cmd_UM685D_CameraMode;
import com.velvivel.camctrl.view_commandset_UM685D.Cmd_UM685D_DateTime;
import com.velvivel.camctrl.view_commandset_UM685D.Cmd_UM685D_FlashRange;
import com.velvivel.camctrl.view_commandset_UM685D.Cmd_UM685D_GetLocation;
import com.velvivel.camctrl.view_commandset_UM685D.Cmd_UM685D_GetPicVideo;
import com.velvivel.camctrl.view_commandset_UM685D.Cmd_UM685D_PirInterval;
import com.velvivel.camctrl.view_commandset_UM685D.Cmd_UM685D_PirOnOff;
import com.velvivel.camctrl.view_commandset_UM685D.Cmd_UM685D_Recipients;
import com.velvivel.camctrl.view_commandset_UM685D.Cmd_UM685D_SendMode;
import com.velvivel.camctrl.view_commandset_UM685D.Cmd_UM685D_SendTo;
import com.velvivel.camctrl.view_commandset_UM685D.Cmd_UM685D_TimeLapse;
import com.velvivel.camctrl.view_commandset_UM685D.Cmd_UM685D_ViewCameraSettings;
import com.velvivel.camctrl.view_commandset_UM685D.Cmd_UM685D_WifiSD;
import com.velvivel.camctrl.view_commandset_UM685D.Cmd_UM685D_WirelessStatus;
import com.velvivel.camctrl.view_commandset_UM685D.Cmd_UM685D_Worktime;

import java.util.ArrayList;

public class CommandSelectView_UM685D extends CommandSelectViewClass {

	private Context ctx;

	private Resources res;
	private LayoutInflater inflater;

	private RadioGroup pageSwitchGroup;
	private final ViewPager mTabPager;
	/**
	 * Static, so it is shared by every instance. Each constructor reloads it from resources, and
	 * it is the prompt text for every send confirmation.
	 */
	public static String confirmMessage;

	/**
	 * Holds the command chosen by the most recent onClick. Dialog listeners read this field when
	 * clicked, not when created, so they always act on the latest choice.
	 */
	private CmdSetClass cmdSetClass;
	/**
	 * Holds the dialog that cancel and SendSmsRunable dismiss. It is set only for commands that
	 * show a settings view or a custom dialog.
	 */
	private Dialog cmdSetDialog;

	private CameraClass camera;

	public CommandSelectView_UM685D(Context ctx, CameraClass camera) {
		super(ctx);
		this.ctx = ctx;
		this.camera = camera;
		res = getResources();
		confirmMessage = res.getString(R.string.SendSMSConfirm);

		inflater = LayoutInflater.from(ctx);

		// The outer layout must be added first, because the findViewById calls below search this
		// view's children for the pager and the tab group.
		addView(inflater.inflate(R.layout.um685d_commandselcetview, null));

		mTabPager = (ViewPager) findViewById(R.id.command_ViewPager);
		mTabPager.setOnPageChangeListener(new MyOnPageChangeListener());

		// All three pages are inflated once and kept in views, so the pager re-adds the same
		// instances and keeps their state instead of inflating again.
		View CommandView1 = inflater.inflate(R.layout.um685d_commandpage1,
				null);
		View CommandView2 = inflater.inflate(R.layout.um685d_commandpage2,
				null);
		View CommandView3 = inflater.inflate(R.layout.um685d_commandpage3,
				null);

		final ArrayList<View> views = new ArrayList<View>();
		views.add(CommandView1);
		views.add(CommandView2);
		views.add(CommandView3);

		PagerAdapter mPagerAdapter = new PagerAdapter() {

			@Override
			public int getCount() {
				return views.size();
			}

			// Removes the page from the pager only; the list still holds it for reuse.
			@Override
			public void destroyItem(View container, int position, Object object) {
				((ViewPager) container).removeView(views.get(position));
			}

			// Returns the page View itself as the key, which is why isViewFromObject can compare
			// by identity.
			@Override
			public Object instantiateItem(View container, int position) {
				((ViewPager) container).addView(views.get(position));
				return views.get(position);
			}

			@Override
			public boolean isViewFromObject(View arg0, Object arg1) {
				return arg0 == arg1;
			}
		};

		mTabPager.setAdapter(mPagerAdapter);

		pageSwitchGroup = (RadioGroup) findViewById(R.id.PageSwitchRadioGroup);
		pageSwitchGroup
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(RadioGroup group, int checkedId) {
						// Maps each tab id to a page index, 0 to 2; any other id leaves the page
						// unchanged.
						switch (checkedId) {
						case R.id.func_common:
							mTabPager.setCurrentItem(0);
							break;
						case R.id.func_commumication:
							mTabPager.setCurrentItem(1);
							break;
						case R.id.func_camera:
							mTabPager.setCurrentItem(2);
							break;
						}
					}
				});

		/*
		 * if this language is japanese, view1's get location item would be set
		 * to disabled
		 */
		if (MainAcitvity.defaultLanguage.equals("jp")) {
			// On this model the location button is on the first page. The row is dimmed to 10%
			// opacity and the icon stops taking clicks.
			ImageView getLocationBtn = (ImageView) CommandView1
					.findViewById(R.id.command_getlocation);
			View getLocationLayout = CommandView1
					.findViewById(R.id.layout_getlocation);
			getLocationLayout.setAlpha((float) 0.1);
			getLocationLayout.setEnabled(false);
			getLocationBtn.setClickable(false);
		}

	}

	@Override
	public void onClick(View v) {
		// Each click builds a new command object from ctx and camera, so no settings carry over
		// between opens.
		switch (v.getId()) {
		case R.id.command_armdisarm:
			cmdSetClass = new Cmd_UM685D_Alarm(ctx, camera);
			break;
		case R.id.command_getlocation:
			cmdSetClass = new Cmd_UM685D_GetLocation(ctx, camera);
			break;
		case R.id.command_startstop:
			cmdSetClass = new Cmd_UM685D_Worktime(ctx, camera);
			break;
		case R.id.command_recipient:
			cmdSetClass = new Cmd_UM685D_Recipients(ctx, camera);
			break;
		case R.id.command_timelapse:
			cmdSetClass = new Cmd_UM685D_TimeLapse(ctx, camera);
			break;
		case R.id.command_cameramode:
			cmdSetClass = new Cmd_UM685D_CameraMode(ctx, camera);
			break;
		case R.id.command_wifisd:
			cmdSetClass = new Cmd_UM685D_WifiSD(ctx, camera);
			break;
		case R.id.command_sendto:
			cmdSetClass = new Cmd_UM685D_SendTo(ctx, camera);
			break;
		case R.id.command_sendmode:
			cmdSetClass = new Cmd_UM685D_SendMode(ctx, camera);
			break;
		case R.id.command_getpicture:
			cmdSetClass = new Cmd_UM685D_GetPicVideo(ctx, camera);
			break;
		case R.id.command_sms:
			cmdSetClass = new Cmd_UM685D_WirelessStatus(ctx, camera);
			break;
		case R.id.command_viewcameraset:
			cmdSetClass = new Cmd_UM685D_ViewCameraSettings(ctx, camera);
			break;
		case R.id.command_datetimesync:
			cmdSetClass = new Cmd_UM685D_DateTime(ctx, camera);
			break;
		case R.id.command_pir:
			cmdSetClass = new Cmd_UM685D_PirOnOff(ctx, camera);
			break;
		case R.id.command_flashrange:
			cmdSetClass = new Cmd_UM685D_FlashRange(ctx, camera);
			break;
		case R.id.command_pirinterval:
			cmdSetClass = new Cmd_UM685D_PirInterval(ctx, camera);
			break;
		// An id not listed clears cmdSetClass, and the method returns without opening anything.
		default:
			cmdSetClass = null;
			break;
		}
		if (cmdSetClass == null) {
			return;
		}

		String title = cmdSetClass.getCmdName();
		// command type 0: normal command, 1: dialog without buttons
		if (cmdSetClass.getCmdType() == CmdSetClass.CMDTYPE_STANDARD) {
			// With no settings view, the confirmation prompt opens at once, showing getCmdSetInfo,
			// and SendSmsRunable runs if the user accepts.
			if (!cmdSetClass.hasSetView()) {
				CustomDialog.getCustomConfirmDialog(ctx, confirmMessage,
						cmdSetClass.getCmdSetInfo(), null, new SendSmsRunable());
			} else {
				Dialog dialog = CustomDialog
						.getCommandSetDialog(ctx, title,
								cmdSetClass.getView());

				Button confirmBtn = (Button) dialog
						.findViewById(R.id.btn_confimr);
				Button cancelBtn = (Button) dialog.findViewById(R.id.btn_cancle);
				confirmBtn.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View view) {
						// If onConfirmBtnClick returns false, the settings dialog stays open and
						// no prompt is shown.
						if (cmdSetClass.onConfirmBtnClick()) {
									CustomDialog.getCustomConfirmDialog(
											ctx,
											confirmMessage,
											cmdSetClass.getCmdSetInfo(),
											null, new SendSmsRunable());
								}
					}
				});

				cancelBtn.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						// Cancel closes the dialog only when the command agrees by returning true.
						if (cmdSetClass.onCancleBtnClick())
							cmdSetDialog.dismiss();
					}
				});
				// This is assigned after the listeners are attached. That works because the cancel
				// listener reads the field only when clicked, and by then it is set.
				cmdSetDialog = dialog;
			}
		} else if (cmdSetClass.getCmdType() == CmdSetClass.CMDTYPE_CUSTOM) {
			// A custom command gets a dialog without buttons; its own view drives the send. The
			// dialog is stored so SendSmsRunable can close it.
			cmdSetDialog = CustomDialog.getNoBtnCustomDialog(ctx, title,
					cmdSetClass.getView());
		}
	}

	@Override
	public OnClickListener getOnClickListener() {
		// Returns this object, whose onClick dispatches on the command button ids.
		return this;
	}

	/**
	 * Closes the dialog it was given when run, and does nothing if that dialog is null.
	 */
	class runCloseDialog implements Runnable {

		Dialog mDialog;

		public runCloseDialog(Dialog mDialog) {
			this.mDialog = mDialog;
		}

		@Override
		public void run() {
			if (mDialog != null) {
				mDialog.dismiss();
			}
		}
	}

	/**
	 * Sends the current command by SMS, tells the command the send was confirmed, and then closes
	 * the settings or custom dialog if one is stored.
	 */
	private class SendSmsRunable implements Runnable {

		@Override
		public void run() {
			CommandActivity.sendSMS(cmdSetClass);
			cmdSetClass.onConfirmSendBtnClick();
			if (cmdSetDialog != null) {
				cmdSetDialog.dismiss();
			}
		}
	}

	public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageSelected(int arg0) {
			// Checks the tab that matches a swiped page. Checking a tab that is already checked
			// fires no change, so the tab and pager listeners do not loop.
			switch (arg0) {
			case 0:
				pageSwitchGroup.check(R.id.func_common);
				break;
			case 1:
				pageSwitchGroup.check(R.id.func_commumication);
				break;
			case 2:
				pageSwitchGroup.check(R.id.func_camera);
				break;
			default:
				break;
			}
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		@Override
		public void onPageScrollStateChanged(int arg0) {
		}
	}

}

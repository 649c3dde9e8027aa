/*
 * Shows the command picker for one camera model as three swipeable pages of buttons, and opens a
 * dialog for the command that is clicked. Swiping and the tab RadioGroup move each other, so the
 * page and the checked tab stay in step. Each click builds a fresh command in cmdSetClass, whose
 * type decides how it reaches SendSmsRunable. Some commands send straight from their settings
 * dialog without a second prompt. Listeners and the runnable read the shared cmdSetClass and
 * cmdSetDialog fields at the moment they run.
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
import android.widget.Toast;

import com.velvivel.camctrl.CommandActivity;
import com.velvivel.camctrl.MainAcitvity;
import com.velvivel.camctrl.R;
import com.velvivel.camctrl.common.CustomDialog;
import com.velvivel.camctrl.dataclass.CameraClass;
import com.velvivel.camctrl.dataclass.CmdSetClass;
import com.velvivel.camctrl.view_commandset_UM785.Cmd_UM785_Alarm;
import com.velvivel.camctrl.view_commandset_UM785.Cmd_UM785_CameraMode;
import com.velvivel.camctrl.view_commandset_UM785.Cmd_UM785_CameraScene;
import com.velvivel.camctrl.view_commandset_UM785.Cmd_UM785_ChooseCarrie;
import com.velvivel.camctrl.view_commandset_UM785.Cmd_UM785_DateTime;
import com.velvivel.camctrl.view_commandset_UM785.Cmd_UM785_GetLocation;
import com.velvivel.camctrl.view_commandset_UM785.Cmd_UM785_GetPicVideo;
import com.velvivel.camctrl.view_commandset_UM785.Cmd_UM785_MultiSend;
import com.velvivel.camctrl.view_commandset_UM785.Cmd_UM785_Recipients;
import com.velvivel.camctrl.view_commandset_UM785.Cmd_UM785_SendEmailSet;
import com.velvivel.camctrl.view_commandset_UM785.Cmd_UM785_SendMode;
import com.velvivel.camctrl.view_commandset_UM785.Cmd_UM785_SendTo;
import com.velvivel.camctrl.view_commandset_UM785.Cmd_UM785_SmsFunction;
import com.velvivel.camctrl.view_commandset_UM785.Cmd_UM785_TriggerMode;
import com.velvivel.camctrl.view_commandset_UM785.Cmd_UM785_VideoSet;
import com.velvivel.camctrl.view_commandset_UM785.Cmd_UM785_ViewCameraSettings;
import com.velvivel.camctrl.view_commandset_UM785.Cmd_UM785_WifiSD;
import com.velvivel.camctrl.view_commandset_UM785.Cmd_UM785_Worktime;

import java.util.ArrayList;

public class CommandSelectView_UM785 extends CommandSelectViewClass {

	private Context ctx;

	private Resources res;
	private LayoutInflater inflater;

	private RadioGroup pageSwitchGroup;
	private final ViewPager mTabPager;

	/**
	 * Holds the command from the most recent onClick. Every listener and SendSmsRunable reads it
	 * at run time, so they act on the latest choice.
	 */
	private CmdSetClass cmdSetClass;
	/**
	 * Holds the dialog that cancel and SendSmsRunable close. It is set only when a settings view
	 * or a custom dialog is shown.
	 */
	private Dialog cmdSetDialog;

	private CameraClass camera;

	/**
	 * Static, so it is shared by all instances. Each constructor reloads it, and it is the prompt
	 * text for every send confirmation.
	 */
	public static String confirmMessage;	
	public CommandSelectView_UM785(Context ctx, CameraClass camera) {
		super(ctx);
		this.ctx = ctx;
		this.camera = camera;
		res = getResources();
		confirmMessage = res.getString(R.string.SendSMSConfirm);

		inflater = LayoutInflater.from(ctx);

		// Must be added before findViewById, which looks for the pager and tab group among this
		// view's children.
		addView(inflater.inflate(R.layout.um685d_commandselcetview, null));

		mTabPager = (ViewPager) findViewById(R.id.command_ViewPager);
		mTabPager.setOnPageChangeListener(new MyOnPageChangeListener());

		// The pages are inflated once and kept in views. The pager then re-adds the same
		// instances, which keep their input state across swipes.
		View CommandView1 = inflater.inflate(R.layout.um785_commandpage1,
				null);
		View CommandView2 = inflater.inflate(R.layout.um785_commandpage2,
				null);
		View CommandView3 = inflater.inflate(R.layout.um785_commandpage3,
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

			// Detaches the page from the pager; the list still holds it for reuse.
			@Override
			public void destroyItem(View container, int position, Object object) {
				((ViewPager) container).removeView(views.get(position));
			}

			// Returns the page View itself as its key, so isViewFromObject can compare by
			// identity.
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
						// Maps each tab id to page 0, 1 or 2; any other id is ignored.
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
		 * if this language is japanese, view3's get location item would be set
		 * to disabled
		 */
		if (MainAcitvity.defaultLanguage.equals("jp")) {
			// On this model the location button is on the third page. Its row is dimmed to 10%
			// opacity and the icon stops taking clicks.
			ImageView getLocationBtn = (ImageView) CommandView3
					.findViewById(R.id.command_getlocation);
			View getLocationLayout = CommandView3
					.findViewById(R.id.layout_getlocation);
			getLocationLayout.setAlpha((float) 0.1);
			getLocationLayout.setEnabled(false);
			getLocationBtn.setClickable(false);
		}

	}

	@Override
	public void onClick(View v) {
		// Each click builds a new command object from ctx and camera; nothing is reused between
		// opens.
		switch (v.getId()) {
		case R.id.command_sendingemailset:
			cmdSetClass = new Cmd_UM785_SendEmailSet(ctx, camera);
			break;
		case R.id.command_sendto:
			cmdSetClass = new Cmd_UM785_SendTo(ctx, camera);
			break;
		case R.id.command_recipient:
			cmdSetClass = new Cmd_UM785_Recipients(ctx, camera);
			break;
		case R.id.command_sendmode:
			cmdSetClass = new Cmd_UM785_SendMode(ctx, camera);
			break;
		case R.id.command_sms:
			cmdSetClass = new Cmd_UM785_SmsFunction(ctx, camera);
			break;
		case R.id.command_multisend:
			cmdSetClass = new Cmd_UM785_MultiSend(ctx, camera);
			break;
		case R.id.command_choosecarrie:
			cmdSetClass = new Cmd_UM785_ChooseCarrie(ctx, camera);
			break;
		case R.id.command_getpicture:
			cmdSetClass = new Cmd_UM785_GetPicVideo(ctx, camera);
			break;
		case R.id.command_viewcameraset:
			cmdSetClass = new Cmd_UM785_ViewCameraSettings(ctx, camera);
			break;
		case R.id.command_datetimesync:
			cmdSetClass = new Cmd_UM785_DateTime(ctx, camera);
			break;
		case R.id.command_worktime:
			cmdSetClass = new Cmd_UM785_Worktime(ctx, camera);
			break;
		case R.id.command_getlocation:
			cmdSetClass = new Cmd_UM785_GetLocation(ctx, camera);
			break;
		case R.id.command_armdisarm:
			cmdSetClass = new Cmd_UM785_Alarm(ctx, camera);
			break;
		case R.id.command_cameramode:
			cmdSetClass = new Cmd_UM785_CameraMode(ctx, camera);
			break;
		case R.id.command_videoset:
			cmdSetClass = new Cmd_UM785_VideoSet(ctx, camera);
			break;
		case R.id.command_wifisd:
			cmdSetClass = new Cmd_UM785_WifiSD(ctx, camera);
			break;
		case R.id.command_camerscene:
			cmdSetClass = new Cmd_UM785_CameraScene(ctx, camera);
			break;
		case R.id.command_triggermode:
			cmdSetClass = new Cmd_UM785_TriggerMode(ctx, camera);
			break;
		// An unlisted id clears cmdSetClass, and the method returns without showing anything.
		default:
			cmdSetClass = null;
			break;
		}
		
		if (cmdSetClass == null) {
			return;
		}

		String title = cmdSetClass.getCmdName();
		// command type 0: normal, 1: dialog without buttons, 2: send without confirmation
		if (cmdSetClass.getCmdType() == CmdSetClass.CMDTYPE_STANDARD||
				cmdSetClass.getCmdType() == CmdSetClass.CMDTYPE_UNCONFIRM) {
			// With no settings view, the confirmation prompt opens directly for either type, and
			// SendSmsRunable runs if the user accepts.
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
						// onConfirmBtnClick decides whether the input is acceptable. For example,
						// if it returns false, a short invalid-input toast appears and the dialog
						// stays open.
						if (cmdSetClass.onConfirmBtnClick()) {
							SendSmsRunable sendSmsRunable = new SendSmsRunable();
							// An unconfirmed command sends at once on the UI thread; run() also
							// closes this dialog through cmdSetDialog.
							if(cmdSetClass.getCmdType() == CmdSetClass.CMDTYPE_UNCONFIRM){
								sendSmsRunable.run();
							}else{
								CustomDialog.getCustomConfirmDialog(
										ctx, confirmMessage,
										cmdSetClass.getCmdSetInfo(), null,
										sendSmsRunable);
							}
						}else{
								 Toast.makeText(ctx, R.string.InvalidInput,
								 Toast.LENGTH_SHORT).show();
						}
					}
				});

				cancelBtn.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						// Cancel closes the dialog only when the command returns true.
						if (cmdSetClass.onCancleBtnClick())
							cmdSetDialog.dismiss();
					}
				});
				// This is set after the listeners are attached. It works because the listeners
				// read the field only when clicked.
				cmdSetDialog = dialog;
			}
		} else if (cmdSetClass.getCmdType() == CmdSetClass.CMDTYPE_CUSTOM) {
			// A custom command gets a dialog without buttons and drives its own send. The dialog
			// is stored so SendSmsRunable can close it.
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
	 * Closes the dialog it was given when run, and skips a null dialog.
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
	 * the stored dialog if there is one. It may run directly or from a confirmation prompt.
	 */
	public class SendSmsRunable implements Runnable {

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
			// Checks the tab matching a swiped page. Checking an already checked tab fires no
			// change, so the page and tab listeners do not loop.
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

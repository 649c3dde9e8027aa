/*
 * Builds the command selection panel for one camera: a two-page ViewPager of command icons kept in
 * step with a two-button RadioGroup, with some commands faded out by camera type or language.
 * onClick maps the clicked view's id to a new CmdSetClass for this camera. Commands without a
 * settings view go straight to a send confirmation. Others first open a settings dialog with
 * confirm and cancel buttons, and custom commands open a dialog without buttons. cmdSetClass and
 * cmdSetDialog are shared fields, so each click replaces what later dialog callbacks and
 * SendSmsRunable act on.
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
import com.velvivel.camctrl.view_commandset_UM565.Cmd_UM565_CameraMode;
import com.velvivel.camctrl.view_commandset_UM565.Cmd_UM565_DateTime;
import com.velvivel.camctrl.view_commandset_UM565.Cmd_UM565_FlashRange;
import com.velvivel.camctrl.view_commandset_UM565.Cmd_UM565_GetLocation;
import com.velvivel.camctrl.view_commandset_UM565.Cmd_UM565_GetPicVideo;
import com.velvivel.camctrl.view_commandset_UM565.Cmd_UM565_PirOnOff;
import com.velvivel.camctrl.view_commandset_UM565.Cmd_UM565_Recipients;
import com.velvivel.camctrl.view_commandset_UM565.Cmd_UM565_SendMode;
import com.velvivel.camctrl.view_commandset_UM565.Cmd_UM565_SendTo;
import com.velvivel.camctrl.view_commandset_UM565.Cmd_UM565_WirelessStatus;

import java.util.ArrayList;

public class CommandSelectView_UM565 extends CommandSelectViewClass {
	private CmdSetClass cmdSetClass;
	private CameraClass camera;
	private Context ctx;
	/**
	 * Static, so every new instance overwrites it with the SendSMSConfirm string loaded in the
	 * constructor.
	 */
	public static String confirmMessage;
	private Dialog cmdSetDialog;

	private LayoutInflater inflater;
	private Resources res;



	private RadioGroup pageSwitchGroup;

	private  final ViewPager mTabPager;

	public CommandSelectView_UM565(Context context, final CameraClass camera) {
		super(context);

		this.ctx = context;
		this.camera = camera;
		res = this.getResources();
		confirmMessage = res.getString(R.string.SendSMSConfirm);
		inflater = LayoutInflater.from(context);
		this.addView(inflater.inflate(R.layout.um565_commandselcetview, null));
		// Looked up only after the inflated layout has been added, since findViewById searches
		// this view's children.
		mTabPager=(ViewPager)findViewById(R.id.tabpager);
		mTabPager.setOnPageChangeListener(new MyOnPageChangeListener());

		// Both pages are inflated once; the adapter adds and removes these same View objects
		// instead of creating new ones.
		final View Commandpage1=inflater.inflate(R.layout.um565_commandpage1, null);
		final View Commandpage2=inflater.inflate(R.layout.um565_commandpage2, null);
		final ArrayList<View> views = new ArrayList<View>();
		views.add(Commandpage1);
		views.add(Commandpage2);


		PagerAdapter mPagerAdapter = new PagerAdapter() {

			@Override
			public boolean isViewFromObject(View arg0, Object arg1) {
				// instantiateItem returns the page view itself as the key, so an identity check is
				// enough.
				return arg0 == arg1;
			}

			@Override
			public int getCount() {
				return views.size();
			}

			@Override
			public void destroyItem(View container, int position, Object object) {
				((ViewPager)container).removeView(views.get(position));
			}

			@Override
			public Object instantiateItem(View container, int position) {
				((ViewPager)container).addView(views.get(position));
				return views.get(position);
			}


		};
		mTabPager.setAdapter(mPagerAdapter);
		
		pageSwitchGroup=(RadioGroup)findViewById(R.id.PageSwitchRadioGroup);
		// A radio tap moves the pager, and MyOnPageChangeListener checks the matching radio button
		// after a swipe, so the two controls follow each other.
		pageSwitchGroup.setOnCheckedChangeListener( new RadioGroup.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(RadioGroup arg0, int arg1) {
				switch(arg1){
				case R.id.commandsel_page1:
					mTabPager.setCurrentItem(0);
					break;
				case R.id.commandsel_page2:
					mTabPager.setCurrentItem(1);
					break;
				}
				
			}
		});

		if(camera.getType()==CameraClass.CAM_NETTYPE_2G){
			// pir view is greyed out and disabled for this camera type
			ImageView pirButton = (ImageView)Commandpage2.findViewById(R.id.command_pir);
			View pirLayout = Commandpage2.findViewById(R.id.layout_pir);
			{
				pirLayout.setAlpha(0.1f);
				pirLayout.setEnabled(false);
				pirButton.setClickable(false);
			}
		}
		// With defaultLanguage "jp" the location command is faded to 0.1 alpha and made
		// unclickable, the same way as the PIR row for 2G cameras.
		if(MainAcitvity.defaultLanguage.equals("jp")){
			//Location view
			ImageView locationButton = (ImageView)Commandpage1.findViewById(R.id.command_getlocation);
			View locationLayout = Commandpage1.findViewById(R.id.layout_getlocation);
			locationLayout.setAlpha(0.1f);
			locationLayout.setEnabled(false);
			locationButton.setClickable(false);
		}
	}

	/**
	 * Runnable that dismisses the dialog given at construction and does nothing when that dialog
	 * is null.
	 */
	class runCloseDialog implements Runnable {
		Dialog mDialog;

		public runCloseDialog(Dialog d) {
			mDialog = d;
		}

		@Override
		public void run() {
			if (mDialog != null) {
				mDialog.dismiss();
			}
		}
	}

	@Override
	public void onClick(View v) {

		// Each recognised id builds a fresh command bound to this camera; any other id yields
		// null, and the method returns without showing anything.
		switch (v.getId()) {
		case R.id.command_getpicture:
			cmdSetClass = new Cmd_UM565_GetPicVideo(ctx, camera);
			break;
		case R.id.command_recipient:
			cmdSetClass = new Cmd_UM565_Recipients(ctx, camera);
			break;
		case R.id.command_cameramode:
			cmdSetClass = new Cmd_UM565_CameraMode(ctx, camera);
			break;
		case R.id.command_pir:
			cmdSetClass = new Cmd_UM565_PirOnOff(ctx, camera);
			break;
		case R.id.command_sendto:
			cmdSetClass = new Cmd_UM565_SendTo(ctx, camera);
			break;
		case R.id.command_getlocation:
			cmdSetClass = new Cmd_UM565_GetLocation(ctx, camera);
			break;
		case R.id.commandflashrange:
			cmdSetClass = new Cmd_UM565_FlashRange(ctx, camera);
			break;	
		case R.id.command_datetimesync:
			cmdSetClass = new Cmd_UM565_DateTime(ctx, camera);
			break;	
		case R.id.command_sendmode:
			cmdSetClass = new Cmd_UM565_SendMode(ctx, camera);
			break;	
		case R.id.command_sms:
			cmdSetClass = new Cmd_UM565_WirelessStatus(ctx, camera);
			break;	
		default:
			cmdSetClass = null;
			break;
		}

		if (cmdSetClass == null)
			return;
		String cmdTite = cmdSetClass.getCmdName();
		// CMDTYPE_STANDARD commands follow a confirm-then-send path, CMDTYPE_CUSTOM commands only
		// get a dialog holding their view, and any other type does nothing.
		if (cmdSetClass.getCmdType() == CmdSetClass.CMDTYPE_STANDARD) {
			if (!cmdSetClass.hasSetView()) {
				// With no settings to edit, the confirmation shows the command's summary at once;
				// cmdSetDialog is not assigned on this path.
				CustomDialog.getCustomConfirmDialog(ctx, confirmMessage,
						cmdSetClass.getCmdSetInfo(), null,new SendSmsRunable());
			} else {
				cmdSetDialog = CustomDialog.getCommandSetDialog(ctx, cmdTite,
						cmdSetClass.getView());
				// The buttons are looked up in the dialog CustomDialog returns, so its layout must
				// contain btn_confimr and btn_cancle.
				Button btnCf = (Button) cmdSetDialog
						.findViewById(R.id.btn_confimr);
				Button btnCan = (Button) cmdSetDialog
						.findViewById(R.id.btn_cancle);
				btnCf.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						// Only a true result from the command opens the send confirmation; the
						// settings dialog stays open either way until SendSmsRunable dismisses it.
						boolean r = cmdSetClass.onConfirmBtnClick();
						if (r) {
							CustomDialog.getCustomConfirmDialog(ctx,
									confirmMessage, cmdSetClass.getCmdSetInfo(),
									null,new SendSmsRunable());
						}

					}
				});
				btnCan.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						// The dialog closes only when the command returns true.
						boolean r = cmdSetClass.onCancleBtnClick();
						if (r) {
							cmdSetDialog.dismiss();
						}
					}
				});
			}
		} else if (cmdSetClass.getCmdType() == CmdSetClass.CMDTYPE_CUSTOM) {
			// The dialog has no buttons of its own, so all interaction comes from the command's
			// view; it is still stored in cmdSetDialog.
			cmdSetDialog = CustomDialog.getNoBtnCustomDialog(ctx, cmdTite,
					cmdSetClass.getView());
		}
	}

	/**
	 * Sends the current command by SMS and closes the settings dialog.
	 */
	private class SendSmsRunable implements Runnable {
		@Override
		public void run() {
			// Sends first, then tells the command, then closes whatever cmdSetDialog holds; both
			// fields are read when it runs, so it acts on the most recent click.
			CommandActivity.sendSMS(cmdSetClass);
			cmdSetClass.onConfirmSendBtnClick();
			if (cmdSetDialog != null)
				cmdSetDialog.dismiss();
		}
	}

	@Override
	public View.OnClickListener getOnClickListener() {
		// The panel itself is the listener, so any view registered with it routes its clicks into
		// onClick above.
		return this;
	}
	
	public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener{

		@Override
		public void onPageScrollStateChanged(int arg0) {

		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {

		}

		@Override
		public void onPageSelected(int arg0) {
			// Only pages 0 and 1 exist, matching the two views given to the adapter.
			switch(arg0){
			case 0:
				pageSwitchGroup.check(R.id.commandsel_page1);
				break;
			case 1:
				pageSwitchGroup.check(R.id.commandsel_page2);
				break;
			}

		}

	}


}

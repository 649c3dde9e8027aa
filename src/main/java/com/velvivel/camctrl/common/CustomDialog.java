/*
 * Builds dialogs that share the confirm_dialog layout and the dialog_notitle style. Each builder
 * creates the Dialog, fills the title (left as the layout's default when null or empty) and the
 * message (hidden when null, empty or not used), wires dismiss on the cancel button and the
 * top-right close button, and can put extra content into the confirm_inflat_layout container. The
 * no-button variants remove the button row instead of wiring cancel. Every builder calls show()
 * before returning, so the caller receives a dialog that is already on screen.
 */
package com.velvivel.camctrl.common;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.velvivel.camctrl.R;

/**
 * dialog外圍
 *
 */
public class CustomDialog {
	
	/**
	 * 自訂Dialog共用函式
	 * @param context 當前activity
	 * @param title   dialog的標題
	 * @param messsge dialog的訊息
	 * @param inflatLayoutId 需要另外載入的layout 若不需要，請帶null
	 * @return 該dialog
	 */
	public static Dialog getCustomDialog(Context context, String title, String messsge, Integer inflatLayoutId){
        // Every builder starts with these two steps; findViewById on the dialog only finds views
        // after setContentView has run.
        final Dialog mDialog = new Dialog(context,R.style.dialog_notitle);                  //自訂dialog的style
        
        mDialog.setContentView(R.layout.confirm_dialog);                       //自訂dialog的外觀layout檔案
        LayoutInflater inflater = LayoutInflater.from(context); 
 
        TextView titleText = (TextView)mDialog.findViewById(R.id.confirm_titel_text); //自訂dialog的title
        if(title != null && !title.isEmpty())   titleText.setText(title);
        
        TextView messageText = (TextView)mDialog.findViewById(R.id.message_text);     //自訂dialog的message
        if(messsge != null && !messsge.isEmpty()) messageText.setText(messsge);    
        else                                        messageText.setVisibility(View.GONE);
 
        // Only cancel and the close button get listeners here, both just dismissing; this builder
        // sets no listener on the confirm button.
        Button cancelBtn = (Button)mDialog.findViewById(R.id.btn_cancle);             //自訂dialog的取消按鈕
        cancelBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                                    mDialog.dismiss();                                //關閉dialog
                        }
        });
        
        ImageButton close_btn = (ImageButton)mDialog.findViewById(R.id.confirm_close_btn); //自訂dialog右上角X按鈕
        close_btn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                                    mDialog.dismiss();
                        }
        });
        
        // inflate with a non-null parent attaches the new views to confirm_inflat_layout directly,
        // so the returned view is not needed.
        if(inflatLayoutId != null) {
        	ViewGroup inflatViewGroup=(ViewGroup) mDialog.findViewById(R.id.confirm_inflat_layout);
        	inflater.inflate(inflatLayoutId.intValue(), inflatViewGroup);
        }

     
        mDialog.show();
        return mDialog;
    }
	
	/**
	 * 顯示自訂confirmDialog
	 * @param context 當前activity
	 * @param title   dialog的標題
	 * @param messsge dialog的訊息
	 * @param inflatLayoutId 需要另外載入的layout 若不需要，請帶null
	 * @param okRunnable 按下ok後會做事情(若有帶runnable，ok鈕才會有作用)
	 */
	public static Dialog getCustomConfirmDialog(Context context, String title, String messsge, Integer inflatLayoutId, final Runnable okRunnable){
		// Same layout and setup as getCustomDialog, with an OK action added on the confirm button.
		final Dialog mDialog = new Dialog(context,R.style.dialog_notitle);                  //自訂dialog的style
		
		mDialog.setContentView(R.layout.confirm_dialog);                       //自訂dialog的外觀layout檔案
		LayoutInflater inflater = LayoutInflater.from(context); 
		
		TextView titleText = (TextView)mDialog.findViewById(R.id.confirm_titel_text); //自訂dialog的title
		if(title != null && !title.isEmpty())   titleText.setText(title);
		
		TextView messageText = (TextView)mDialog.findViewById(R.id.message_text);     //自訂dialog的message
		if(messsge != null && !messsge.isEmpty()) messageText.setText(messsge);    
		else                                        messageText.setVisibility(View.GONE);
		
		Button cancelBtn = (Button)mDialog.findViewById(R.id.btn_cancle);             //自訂dialog的取消按鈕
		cancelBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mDialog.dismiss();                                //關閉dialog
			}
		});
		// ok鈕
		if(okRunnable != null){
			((Button)mDialog.findViewById(R.id.btn_confimr)).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The action runs on the UI thread from this click handler, and the dialog
					// closes only after it returns; with a null okRunnable no confirm listener is
					// set at all.
					okRunnable.run();
					mDialog.dismiss();                                //關閉dialog
				}
			});			
		}	
			
		ImageButton close_btn = (ImageButton)mDialog.findViewById(R.id.confirm_close_btn); //自訂dialog右上角X按鈕
		close_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mDialog.dismiss();
			}
		});
		
		// RecordActivity passes null here, so its delete confirmation holds only the title and the
		// selected count.
		if(inflatLayoutId != null) {
			ViewGroup inflatViewGroup=(ViewGroup) mDialog.findViewById(R.id.confirm_inflat_layout);
			inflater.inflate(inflatLayoutId.intValue(), inflatViewGroup);
		}
		
		
		mDialog.show();
		return mDialog;
	}
	
	
	/**
	 * 設定命令用dialog
	 * @param context 當前activity
	 * @param title   dialog的標題
	 * @param settingView 設定顯示內容
	 * @return 該dialog
	 */
	public static Dialog getCommandSetDialog(Context context, String title, View settingView ){
        // Takes a ready-made View instead of a layout id, and never shows a message line.
        final Dialog mDialog = new Dialog(context,R.style.dialog_notitle);                  //自訂dialog的style
        
        mDialog.setContentView(R.layout.confirm_dialog);                       //自訂dialog的外觀layout檔案

        TextView titleText = (TextView)mDialog.findViewById(R.id.confirm_titel_text); //自訂dialog的title
        if(title != null && !title.isEmpty())   titleText.setText(title);
        
        TextView messageText = (TextView)mDialog.findViewById(R.id.message_text);     //自訂dialog的message
        messageText.setVisibility(View.GONE);
        
        // 取消鈕
        Button cancelBtn = (Button)mDialog.findViewById(R.id.btn_cancle);             //自訂dialog的取消按鈕
        cancelBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                                    mDialog.dismiss();                                //關閉dialog
                        }
        });
        
        //取消符號
        ImageButton close_btn = (ImageButton)mDialog.findViewById(R.id.confirm_close_btn); //自訂dialog右上角X按鈕
        close_btn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                                    mDialog.dismiss();
                        }
        });
        
        // 設定命令加入
        if(settingView != null) {
        	ViewGroup inflatViewGroup=(ViewGroup) mDialog.findViewById(R.id.confirm_inflat_layout);
        	// addView throws IllegalStateException when settingView already has a parent, so each
        	// call needs a view not attached elsewhere, such as a freshly inflated one.
        	inflatViewGroup.addView(settingView);
        }
     
        mDialog.show();
        return mDialog;
	}
	
	/**
	 * 新增Dialog函式(不會有確認與取消按鈕)
	 * @param title dialog標題
	 * @param message dialog訊息
	 */
	public static Dialog getNoBtnCustomDialog(Context context, String title, String message, Integer inflatLayoutId){
		// Layout-id variant without confirm and cancel buttons; the button row is taken out of the
		// view tree before the dialog is shown.
		final Dialog mDialog = new Dialog(context,R.style.dialog_notitle); //自訂dialog的style

		mDialog.setContentView(R.layout.confirm_dialog);          //自訂dialog的外觀layout檔案
		LayoutInflater inflater = LayoutInflater.from(context); 

		// 指定dialog視窗元素
		TextView titleText = (TextView)mDialog.findViewById(R.id.confirm_titel_text);//自訂dialog的title    
		if(title != null && !title.isEmpty())   titleText.setText(title);

		TextView messageText = (TextView)mDialog.findViewById(R.id.message_text);//自訂dialog的message
		if(message != null && !message.isEmpty()) messageText.setText(message);  
		else                                        messageText.setVisibility(View.GONE);
		
		//移除確認與取消按鈕
		ViewGroup confirmViewGroup=(ViewGroup) mDialog.findViewById(R.id.confimr_layout);
		View btn_group_layout = mDialog.findViewById(R.id.confimr_btn_layout);
		// Removing the whole row from confimr_layout drops both buttons at once, so no cancel
		// listener is wired; the cast requires that row to be a ViewGroup.
		confirmViewGroup.removeView((ViewGroup) btn_group_layout);

		// The close button is the only control this method wires to dismiss the dialog.
		ImageButton close_btn = (ImageButton)mDialog.findViewById(R.id.confirm_close_btn); //自訂dialog右上角X按鈕
		close_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mDialog.dismiss();
			}
		});

		if(inflatLayoutId != null) {
			ViewGroup inflatViewGroup=(ViewGroup) mDialog.findViewById(R.id.confirm_inflat_layout);
			inflater.inflate(inflatLayoutId.intValue(), inflatViewGroup);
		}

		mDialog.show();
		return mDialog;
	}
	
	
	/**
	 * 設定命令用dialog(不會有確認與取消按鈕)
	 * @param context 當前activity
	 * @param title   dialog的標題
	 * @param settingView 設定顯示內容
	 * @return 該dialog
	 */
	public static Dialog getNoBtnCustomDialog(Context context, String title, View settingView ){
		// View variant of the no-button dialog: the message is always hidden and settingView, if
		// given, is added to the container under the same parent rule as getCommandSetDialog.
		final Dialog mDialog = new Dialog(context,R.style.dialog_notitle);                  //自訂dialog的style
		mDialog.setContentView(R.layout.confirm_dialog);           //自訂dialog的外觀layout檔案

		TextView titleText = (TextView)mDialog.findViewById(R.id.confirm_titel_text); //自訂dialog的title
		if(title != null && !title.isEmpty())   titleText.setText(title);

		TextView messageText = (TextView)mDialog.findViewById(R.id.message_text);     //自訂dialog的message
		messageText.setVisibility(View.GONE);

		//移除確認與取消按鈕
		ViewGroup confirmViewGroup=(ViewGroup) mDialog.findViewById(R.id.confimr_layout);
		View btn_group_layout = mDialog.findViewById(R.id.confimr_btn_layout);
		confirmViewGroup.removeView((ViewGroup) btn_group_layout);

		//取消符號
		ImageButton close_btn = (ImageButton)mDialog.findViewById(R.id.confirm_close_btn); //自訂dialog右上角X按鈕
		// Forced visible here, unlike in the layout-id overload, so it shows even if the layout
		// hides it by default.
		close_btn.setVisibility(View.VISIBLE);
		close_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mDialog.dismiss();
			}
		});

		// 設定命令加入
		if(settingView != null) {
			ViewGroup inflatViewGroup=(ViewGroup) mDialog.findViewById(R.id.confirm_inflat_layout);
			inflatViewGroup.addView(settingView);
		}

		mDialog.show();
		return mDialog;
	}
	
}

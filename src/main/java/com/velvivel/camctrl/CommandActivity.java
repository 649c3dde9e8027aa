/*
 * Shows the chosen camera's model, name and number, and hosts a model-specific view that issues
 * commands. onCreate reads the camera from the "cameraClass" extra and puts it, a per-camera
 * CmdAndRecordDataManager and the application context in static fields. The static sendSMS and
 * RunSendSMS use these fields, so onCreate must have run first. sendSMS texts the command sequence
 * to the camera's number, copies unencrypted messages to the sent box, logs a history record and
 * stores the last sequence sent for that command code.
 */
package com.velvivel.camctrl;

import android.app.Activity;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.telephony.SmsManager;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.velvivel.camctrl.dataclass.CameraClass;
import com.velvivel.camctrl.dataclass.CmdAndRecordDataManager;
import com.velvivel.camctrl.dataclass.CmdSetClass;
import com.velvivel.camctrl.dataclass.RecordClass;
import com.velvivel.camctrl.view_commandselect_model.CommandSelectViewClass;
import com.velvivel.camctrl.view_commandselect_model.CommandSelectView_UM565;
import com.velvivel.camctrl.view_commandselect_model.CommandSelectView_UM785;

import java.text.SimpleDateFormat;
import java.util.Date;

public class CommandActivity extends Activity {
    /**
     * Static so sendSMS can reach the current camera without an instance; each onCreate replaces
     * it.
     */
    public static CameraClass camera;
    public static CmdAndRecordDataManager dataManager;
    private static Context context;
    private CommandSelectViewClass customCommandSelectView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.commandselectpage);

        // The static fields outlive this screen, so they hold the application, not the activity.
        this.context = getApplicationContext();
        camera = getIntent().getParcelableExtra("cameraClass");
        dataManager = new CmdAndRecordDataManager(getApplicationContext(), camera);

        TextView mTitle = (TextView) findViewById(R.id.txtviewtitle);
        TextView mTxtMode = (TextView) findViewById(R.id.textviewmodel);
        TextView mTxtName = (TextView) findViewById(R.id.textviewname);
        TextView mTxtNum = (TextView) findViewById(R.id.textviewnumber);
        // 标题
        mTitle.setText(R.string.commandselect);
        // With the jp language, the UM595_3G model is shown as TREL 3G-R; the stored model string
        // is not changed.
        if (MainAcitvity.defaultLanguage.equals("jp")
                && CameraClass.CAMERA_MODEL_STR[CameraClass.CAMERA_MODEL_UM595_3G].equals(camera.getModel())) {
            mTxtMode.setText("TREL 3G-R");
        } else {
            mTxtMode.setText(camera.getModel());
        }
        mTxtName.setText(camera.getName());
        mTxtNum.setText(camera.getNumber());

        ImageView btn_back = (ImageView) findViewById(R.id.returnback);
        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               onBackPressed();
            }
        });

        // 添加可加载自定义控件ViewGroup
        ViewGroup commandSelectLayout = (ViewGroup) findViewById(R.id.commandselcet_layout);
        // 根据型号加载自定义控件
        if (camera.getModel().equals(CameraClass.CAMERA_MODEL_STR[CameraClass.CAMERA_MODEL_UM785HD])
                || camera.getModel().equals(CameraClass.CAMERA_MODEL_STR[CameraClass.CAMERA_MODEL_UM685_3G])) {
            customCommandSelectView = new CommandSelectView_UM785(this, camera);
        } else if (camera.getModel().equals(CameraClass.CAMERA_MODEL_STR[CameraClass.CAMERA_MODEL_UM565_3G])
                || camera.getModel().equals(CameraClass.CAMERA_MODEL_STR[CameraClass.CAMERA_MODEL_UM595_3G])) {
            customCommandSelectView = new CommandSelectView_UM565(this, camera);
        } else if (camera.getModel().equals(CameraClass.CAMERA_MODEL_STR[CameraClass.CAMERA_MODEL_UM565_SMS2G])
                || camera.getModel().equals(CameraClass.CAMERA_MODEL_STR[CameraClass.CAMERA_MODEL_UM595_GSM])) {
            customCommandSelectView = new CommandSelectView_UM565(this, camera);
        } else {
            customCommandSelectView = null;
        }

        // UM785HD and UM685_3G load CommandSelectView_UM785, and the UM565/UM595 3G, SMS2G and GSM
        // models load CommandSelectView_UM565. Any other model adds no view here.
        if (customCommandSelectView != null) {
            commandSelectLayout.addView(customCommandSelectView);
        }
    }

    //返回
    @Override
    public void onBackPressed(){
        finish();
    }

    // 发送SMS

    public static class RunSendSMS implements Runnable {

        /**
         * Optional; run dismisses it only if it was set and is still showing.
         */
        private Dialog mDialog;
        private CmdSetClass cmd;

        public RunSendSMS(CmdSetClass cmd) {
            this.cmd = cmd;
        }

        /**
         * Sends first, then runs the command's confirm hook, then closes the dialog. The boolean
         * from sendSMS is not checked, so the hook runs even when nothing was sent.
         */
        public void run() {
            sendSMS(cmd);
            cmd.onConfirmBtnClick();
            if (mDialog != null && mDialog.isShowing()) {
                mDialog.dismiss();
            }
        }

        public void setDialog(Dialog mDialog) {
            this.mDialog = mDialog;
        }
    }

    /**
     * Returns false for a null command, a missing SmsManager or a null sequence. True only means
     * the text was handed to SmsManager, not that it was delivered.
     */
    public static boolean sendSMS(CmdSetClass cmd) {
        if (cmd == null) {
            return false;
        }
        SmsManager smsManager = SmsManager.getDefault();
        if (smsManager == null) {
            return false;
        }
        // The record string is read before sending; a null value later means no history entry is
        // written.
        String recordStr = cmd.getRecordStr();
        String cmdSequence = cmd.toCmdSetSequence();// 指令序列
        if (cmdSequence == null) {
            return false;
        }
        // 创建一个空的Intent
        PendingIntent pi = PendingIntent.getActivity(context, 0,
                new Intent(), 0);
        // 发送短信
        System.out.println("phontNumber:" + camera.getNumber() + ",message:"
                + cmdSequence);
        // The sent callback wraps an empty Intent and no delivery callback is given, so the
        // outcome of the send is not reported back to this code.
        smsManager.sendTextMessage(camera.getNumber(), null, cmdSequence, pi,
                null);
        // 加短信插入发件箱
        if (!cmd.isEncrypt()) {
            // Only plain commands are copied to the sent box; type 2 marks the row as sent and
            // read 0 leaves it unread.
            ContentValues values = new ContentValues();
            values.put("date", System.currentTimeMillis());
            values.put("read", 0);
            values.put("type", 2);// ALL = 0; INBOX = 1; SENT = 2; DRAFT = 3;
            values.put("address", camera.getNumber());
            values.put("body", cmdSequence); // 设置短信内容
            // 插入短信
            context.getContentResolver().insert(Uri.parse("content://sms/sent"), values);
        }
        // 保存执行指令的记录
        SimpleDateFormat format = new SimpleDateFormat(
                "yyyy-MM-dd HH:mm:ss");
        String date = format.format(new Date());
        // A null record string skips the history entry, but the sequence is still stored under
        // this command code for the camera.
        if (recordStr != null) {
            RecordClass record = new RecordClass(cmd.getCmdCode(),
                    cmd.getCmdName(), recordStr, date);
            dataManager.addRecord(camera, record);

        }
        // 暂存设置的参数值
        dataManager.storageCmdSetData(camera, cmd.getCmdCode(), cmdSequence);
        return true;
    }

    //指令选择页面
    public void onCommandSelectPageClick(View v) {
        // Clicks declared in the layout are forwarded to the model view's listener, if it has one.
        if (customCommandSelectView.getOnClickListener() != null) {
            customCommandSelectView.getOnClickListener().onClick(v);
        }

    }

}

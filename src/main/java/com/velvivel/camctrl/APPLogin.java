/*
 * Shows a title-less splash layout and, after 2000 ms via a Handler, opens MainAcitvity and
 * finishes itself. onChick, wired from the layout, skips the wait: it first cancels the queued
 * Runnable so MainAcitvity is not started a second time, then starts it at once.
 */
package com.velvivel.camctrl;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;

public class APPLogin extends Activity {
    Handler handler;
    Runnable updateRunnable;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
       super.onCreate(savedInstanceState);
       requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.applogin);
        handler = new Handler();
        updateRunnable = new Runnable() {
            @Override
            public  void run() {
                Intent intent = new Intent(APPLogin.this, MainAcitvity.class);
                APPLogin.this.startActivity(intent);
                APPLogin.this.finish();
            }
        };
        // The Runnable is kept in a field so onDestroy and onChick can cancel this same posted
        // instance.
        handler.postDelayed(updateRunnable, 2000);
    }

    /** Leaving the splash, with Back for one, drops the pending start of MainAcitvity. */
    @Override
    protected void onDestroy() {
        handler.removeCallbacks(updateRunnable);
        super.onDestroy();
    }
    public void onChick(View v){
        handler.removeCallbacks(updateRunnable);
        Intent intent = new Intent(APPLogin.this,MainAcitvity.class);
        startActivity(intent);
        finish();
    }
}

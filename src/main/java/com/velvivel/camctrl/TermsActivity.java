/*
 * Shows the legal terms in a WebView: onCreate loads the layout, enables JavaScript, picks the
 * smaller text preset and loads one fixed policy page over plain HTTP.
 */
package com.velvivel.camctrl;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;

/**
 * 法律條款
 *
 */
public class TermsActivity extends Activity{

	private WebView webView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_terms);
        
		webView =(WebView)findViewById(R.id.web_terms);
		WebSettings webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setTextSize(WebSettings.TextSize.SMALLER);
		webView.loadUrl("http://www.camvendor.example/policy_52373.html");
		
	}
}

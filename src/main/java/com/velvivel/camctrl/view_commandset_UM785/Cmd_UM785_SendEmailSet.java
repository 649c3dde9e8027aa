/*
 * Edits, stores and serializes a camera's outgoing-email setting: SMTP server, port, security
 * mode, optional SSL/TLS version, address, account and password. The values live in instance
 * fields, which `toCmdSetSequence` writes as a '#'-separated string and `fromCmdSetSequence` reads
 * back from the string stored by `CmdAndRecordDataManager`. Preset servers come from the JSON
 * asset `sendEmail.json`, and their names plus a final "custom" entry fill the type spinner.
 * `getView` must build the form before `onConfirmBtnClick`, which reads its widgets.
 * `onConfirmSendBtnClick` then stores the chosen preset name so a later parse can reselect it.
 */
package com.velvivel.camctrl.view_commandset_UM785;

import android.content.Context;
import android.content.res.Resources;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;

import com.velvivel.camctrl.R;
import com.velvivel.camctrl.common.CommonFunction;
import com.velvivel.camctrl.dataclass.CameraClass;
import com.velvivel.camctrl.dataclass.CmdAndRecordDataManager;
import com.velvivel.camctrl.dataclass.CmdSetClass;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Cmd_UM785_SendEmailSet extends CmdSetClass {
	
	/**
	 * One preset server read from the JSON asset; keys that are absent or null leave the field at
	 * its default, so null strings and port 0.
	 */
	class SendEmailParm {
		public SendEmailParm() {}
		public SendEmailParm(JSONObject obj) {
			fromJsonObj(obj);
		}
		/**
		 * Returns false for a null object or a value of the wrong type, such as a non-numeric
		 * "port". Fields read before the failing key keep their new values.
		 */
		boolean fromJsonObj(JSONObject obj) {
			if (obj != null) {
				try {
					if (!obj.isNull("emailName")) {
						emailName = obj.getString("emailName");
					}
					if (!obj.isNull("smtp")) {
						smtp = obj.getString("smtp");
					}
					if (!obj.isNull("port")) {
						port = obj.getInt("port");
					}
					if (!obj.isNull("secure")) {
						secure = obj.getString("secure");
					}
				} catch (JSONException e) {
					e.printStackTrace();
					return false;
				}
				return true;
			}
			return false;
		}
		private String emailName;
		private String smtp;
		private int port;
		private String secure;
	}
	
	public static final int CMDCODE = 0x0104;
	/**
	 * Used here only as the storage key for the chosen preset's name, never in the sequence
	 * itself.
	 */
	public static final int CMDCODE_SENDEMAILTYPE = 0x0A28;
	public static final String CMDNAME = "Sending Email Set";
	/**
	 * Field separator in the command sequence, so onConfirmBtnClick refuses a value containing it.
	 */
	public static final String GAP = "#";
	public static final String FILENAME = "sendEmail.json";
	/**
	 * Overwritten with the localized text in the constructor and placed as the last entry of
	 * emailNames, so a stored name equal to it means custom mode.
	 */
	public String CUSTOMSTR = "Customize";

	public static final int SECURE_NOSSL = 0;
	public static final int SECURE_SSL = 1;
	public static final int SECURE_STARTTLS = 2;
	/**
	 * Indexed by the SECURE_* constants, so secureValue doubles as an index into this array.
	 */
	public static final String[] STR_SECURE = {"NO SSL", "SSL", "STARTTLS"};
	/**
	 * sslVersion is a position in this array, taken straight from the SSL version spinner.
	 */
	public static final  String[] STR_SSLVEL = {"SSL3.0", "TLS1.0", "TLS1.1","TLS1.2"};
	
	private Spinner emailTypeSpinner;
	private Spinner secureSpinner;
	private Spinner sslVersionSpinner;
	private View customView;
	private EditText smtpEdit;
	private EditText portEdit;
	private EditText emailEdit;
	private EditText accountEdit;
	private EditText passwordEdit;
	
	/**
	 * Index into emailNames; the last index always means custom server settings.
	 */
	private int emailType;
	private String emailValue;
	private String accountValue;
	private String passwordValue;
	private String smtpValue;
	private int portValue;
	private int secureValue = SECURE_NOSSL;
	private int sslVersion = 0;
	
	private CmdAndRecordDataManager dataManager;
	
	SendEmailParm[] emailParms;
	String[] emailNames;

	public Cmd_UM785_SendEmailSet(Context context, CameraClass cc) {
		super(context, cc, CMDCODE, context.getString(R.string.SendingEmailSet));
		dataManager = new CmdAndRecordDataManager(context, cc);
		CUSTOMSTR = context.getString(R.string.Customize);
		// Presets and names must exist before the parse below, because it matches the stored
		// preset name against emailNames.
		emailParms = getSendEmailParmArray();
		emailNames = getEmailParmNameArray(emailParms);
		// init value
		fromCmdSetSequence(dataManager.getCmdSetData(cc, CMDCODE));
	}
	
	@Override
	public String getCmdSetInfo() {
		Resources res = ctx.getResources();
		String emailSetStr = res.getString(R.string.SendingEmailSet);
		String portStr = res.getString(R.string.Port);
		String accountStr = res.getString(R.string.Account);
		String pwdStr = res.getString(R.string.Password);
		String secureStr = res.getString(R.string.Secure);
		
		String reStr = emailSetStr+ ": \n";
		reStr = reStr+"SMTP="+smtpValue+",\n";
		reStr = reStr+portStr+"="+portValue+",\n";
		reStr = reStr+secureStr+"="+STR_SECURE[secureValue];
		reStr = reStr+"\n"+"Email="+emailValue+",\n";
		reStr = reStr+accountStr+"="+accountValue+",\n";
		// The password is masked in this summary, while toCmdSetSequence carries it in plain form.
		reStr = reStr+pwdStr+"="+"******";
		return reStr;
	}

	@Override
	public String toCmdSetSequence() {
		String reStr = GAP+CMDCODE+GAP;
		reStr = reStr + emailValue+GAP;
		reStr = reStr + accountValue+GAP;
		reStr = reStr + passwordValue+GAP;
		reStr = reStr + smtpValue+GAP;
		reStr = reStr + portValue+GAP;
		reStr = reStr + secureValue+GAP;
		// The version field is appended only for SSL or STARTTLS, so NO SSL sequences have one
		// field fewer.
		if (secureValue == SECURE_SSL || secureValue == SECURE_STARTTLS) {
			reStr = reStr + sslVersion+GAP;
		}
		return reStr;
	}
	//cmdSeq = #CMDCODE#Email#Account#Password#SMTP#port#Secure#
	//or cmdSeq = #CMDCODE#Email#Account#Password#SMTP#port#Secure#sslversion#
	@Override
	public boolean fromCmdSetSequence(String cmdSeq) {
		if (cmdSeq != null) {
			// The leading '#' makes sa[0] empty, and split drops the trailing empty string. The
			// example above gives 9 elements, or 8 without a version, so at least 8 are required.
			String[] sa = cmdSeq.split(GAP);
			if (sa != null && sa.length > 7) {
				if (!sa[1].equals(String.valueOf(CMDCODE))) {
					return false;
				}
				if (sa[2] == null || sa[3] == null ) {
					return false;
				}
				// The port passes only when CheckDigitStr returns more than 1, and the secure
				// field only when it returns exactly 1. Fields are assigned only after every
				// check, so a rejected sequence leaves the previous values intact.
				if (CommonFunction.CheckDigitStr(sa[6]) <= 1) {
					return false;
				}
				if (CommonFunction.CheckDigitStr(sa[7]) != 1) {
					return false;
				}
				emailValue = sa[2];
				accountValue = sa[3];
				passwordValue = sa[4];
				smtpValue = sa[5];
				portValue = Integer.valueOf(sa[6]);
				secureValue = Integer.valueOf(sa[7]);
				
				// sslVersion keeps its previous value when the field fails the digit check.
				if ((secureValue == SECURE_SSL) || ( (secureValue == SECURE_STARTTLS) && (sa.length==9) ) ) {
					if (CommonFunction.CheckDigitStr(sa[8]) == 1) {
						sslVersion = Integer.valueOf(sa[8]);
					}
				}
				
				// An unknown stored name leaves emailType unchanged. With duplicate preset names
				// the loop does not stop, so the last match wins.
				String name = dataManager.getCmdSetData(camera, CMDCODE_SENDEMAILTYPE);
				if (name != null) {
					if (name.equals(CUSTOMSTR)) {
						emailType = emailNames.length - 1;
					} else {
						for (int i = 0; i < emailNames.length; i++) {
							if (name.equals(emailNames[i])) {
								emailType = i;
							}
						}
					}
				}
				return true;
			}
		}
		return false;
	}

	@Override
	public boolean hasSetView() {
		return true;
	}

	@Override
	public boolean onCancleBtnClick() {
		return true;
	}

	@Override
	public boolean onConfirmBtnClick() {
		// Needs the view from getView, since every widget field is assigned in its constructor.
		emailType = emailTypeSpinner.getSelectedItemPosition();
		emailValue = emailEdit.getText().toString();
		accountValue = accountEdit.getText().toString();
		passwordValue = passwordEdit.getText().toString();
		
		// Custom mode reads server settings from the form. A non-numeric port returns false, but
		// email, account and password have already been overwritten above.
		if (emailType == emailNames.length - 1) {
			smtpValue = smtpEdit.getText().toString();
			try {
				portValue = Integer.valueOf(portEdit.getText().toString());
			} catch (NumberFormatException e) {
				return false;
			}
			sslVersion = sslVersionSpinner.getSelectedItemPosition();
			secureValue = secureSpinner.getSelectedItemPosition();
		} else if (emailType < emailNames.length) {
			// Presets supply SMTP and port. sslVersion is left untouched, and secureValue stays
			// unchanged when the preset's secure text matches no STR_SECURE entry.
			SendEmailParm parm = emailParms[emailType];
			smtpValue = parm.smtp;
			portValue = parm.port;
			if (parm.secure != null) {
				for (int i=0; i < STR_SECURE.length; i++) {
					if (parm.secure.equals(STR_SECURE[i])) {
						secureValue = i;
						break;
					}
				}
			}
		}
		
		// Confirms only when email, account, password and SMTP are all non-empty and none holds
		// the field separator.
		return (emailValue != null && !emailValue.isEmpty() &&
				accountValue != null && !accountValue.isEmpty() &&
				passwordValue != null && !passwordValue.isEmpty() &&
				smtpValue != null && !smtpValue.isEmpty() &&
				!(emailValue + accountValue + passwordValue + smtpValue).contains(GAP)
				);
	}

	@Override
	public boolean onConfirmSendBtnClick() {
		// Saving the preset name lets fromCmdSetSequence restore the same spinner position next
		// time.
		if (emailType < emailNames.length) {
			dataManager.storageCmdSetData(camera, CMDCODE_SENDEMAILTYPE, emailNames[emailType]);
		}
		return true;
	}
	
	@Override
	public View getView() {
		return new SendEmailSetView(ctx);
	}
	
	@Override
	public String getRecordStr() {	
		// Fixed English labels, unlike the localized text built in getCmdSetInfo.
		String reStr = "Sending Email Set: SMTP="+smtpValue+",Port="+portValue+",Secure="+STR_SECURE[secureValue];
		reStr = reStr+"\n"+"Email="+emailValue+",Account="+accountValue+",Password="+"******";
		return reStr;
	}
	
	SendEmailParm[] getSendEmailParmArray() {
		// Any JSON parse error returns null instead of a partial array.
		String jsonStr = Cmd_UM785_ChooseCarrie.getJson(ctx, FILENAME);
		SendEmailParm[] spa = null;
		try {
			JSONArray jArray = new JSONArray(jsonStr);
			if (jArray != null) {
				int length = jArray.length();
				spa = new SendEmailParm[length];
				for (int i =0; i < length; i++) {
					JSONObject obj = jArray.getJSONObject(i);
					if (obj != null) {
						spa[i] = new SendEmailParm(obj);
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
		return spa;
	}
	
	private String[] getEmailParmNameArray(SendEmailParm[] parms) {
		String[] names = null;
		if (parms != null) {
			int length = parms.length;
			// One slot longer than the presets, so index parms.length is CUSTOMSTR. That is the
			// "length - 1" test used in onConfirmBtnClick and the spinner listener.
			names = new String[length + 1];
			for (int i =0; i < length; i++) {
				names[i] = parms[i].emailName;
			}
			names[length] = CUSTOMSTR;
		}
		return names;
	}
	
	private class SendEmailSetView extends LinearLayout {

		public SendEmailSetView(Context context) {
			super(context);
			setGravity(Gravity.CENTER);
			LayoutInflater.from(context).inflate(R.layout.um785_command_sublayout_sendemailset, this);

			emailTypeSpinner = (Spinner) findViewById(R.id.spinner1);
			secureSpinner = (Spinner) findViewById(R.id.spinner2);
			sslVersionSpinner = (Spinner) findViewById(R.id.spinner3);
			customView = findViewById(R.id.customView);
			smtpEdit = (EditText) findViewById(R.id.editText1);
			portEdit = (EditText) findViewById(R.id.editText2);
			emailEdit = (EditText) findViewById(R.id.editText3);
			accountEdit = (EditText) findViewById(R.id.editText4);
			passwordEdit = (EditText) findViewById(R.id.editText5);
			
			ArrayAdapter<String> typeAdapter = new ArrayAdapter<String>(
					ctx, android.R.layout.simple_spinner_item,
					emailNames);
			typeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			emailTypeSpinner.setAdapter(typeAdapter);

			ArrayAdapter<String> secureAdapter = new ArrayAdapter<String>(
					ctx, R.layout.simple_spinner_item_small,
					STR_SECURE);
			secureAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			secureSpinner.setAdapter(secureAdapter);

			ArrayAdapter<String> sslVersionAdapter = new ArrayAdapter<String>(
					ctx, R.layout.simple_spinner_item_small,
					STR_SSLVEL);
			sslVersionAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			sslVersionSpinner.setAdapter(sslVersionAdapter);

			// Shows the version spinner only for SSL or STARTTLS and preselects the current
			// sslVersion.
			secureSpinner.setOnItemSelectedListener(new OnItemSelectedListener() {
				@Override
				public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
					if(position==SECURE_SSL || position==SECURE_STARTTLS)
					{
						sslVersionSpinner.setVisibility(View.VISIBLE);
						sslVersionSpinner.setSelection(sslVersion);
					}
					else{
						sslVersionSpinner.setVisibility(View.GONE);
					}
				}
				@Override
				public void onNothingSelected(AdapterView<?> arg0) {
				}
			});

			// Custom mode shows the server fields filled with the current values. Setting
			// secureSpinner here can also toggle the version spinner through the listener above.
			emailTypeSpinner.setOnItemSelectedListener(new OnItemSelectedListener() {
				@Override
				public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
					if (position == emailNames.length - 1) {
						customView.setVisibility(View.VISIBLE);
						smtpEdit.setText(smtpValue);
						portEdit.setText(String.valueOf(portValue));
						secureSpinner.setSelection(secureValue);
					} else {
						customView.setVisibility(View.GONE);
					}
				}
				
				@Override
				public void onNothingSelected(AdapterView<?> arg0) {
				}
			});
			
			// Re-reads the stored sequence so the form shows the saved values, not edits made
			// since construction that were never stored. It must run before the selections and
			// texts below.
			fromCmdSetSequence(dataManager.getCmdSetData(camera, CMDCODE));
			
			emailTypeSpinner.setSelection(emailType);
			emailEdit.setText(emailValue);
			accountEdit.setText(accountValue);
			passwordEdit.setText(passwordValue);
		}
	}
}

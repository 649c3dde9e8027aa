/*
 * Builds the carrier-selection command for a camera from a bundled JSON asset, operator.json. It
 * loads the asset into a country list and a parallel table of per-country operator presets. A
 * saved "#"-separated command and a separately stored country name are read back into the selected
 * country and operator indices. Either a preset or the user's custom MMS and email settings is
 * then written into the command, an info text and a record text. The view class and the confirm
 * handlers share the outer fields, so the view must be built before onConfirmBtnClick reads its
 * spinners and edit boxes.
 */
package com.velvivel.camctrl.view_commandset_UM785;

import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;

import com.velvivel.camctrl.MainAcitvity;
import com.velvivel.camctrl.R;
import com.velvivel.camctrl.common.CommonFunction;
import com.velvivel.camctrl.dataclass.CameraClass;
import com.velvivel.camctrl.dataclass.CmdAndRecordDataManager;
import com.velvivel.camctrl.dataclass.CmdSetClass;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Country index 0 is always Auto and the last country index is always Customize. Each JSON country
 * row gets a trailing Customize operator, so both the country and the operator index decide
 * whether custom settings apply.
 */
public class Cmd_UM785_ChooseCarrie extends CmdSetClass {
    public static final int CMDCODE = 250;
    public static final String CMDNAME = "Choose Carrier";
    public static final String FILENAME = "operator.json";
    /**
     * Key under which onConfirmSendBtnClick stores the chosen country name; the serialized command
     * itself holds no country, so fromCmdSetSequence needs this second record.
     */
    public static final int CMDCODE_COUNTRY = 2500;
    private CmdAndRecordDataManager dataManager;
    /**
     * Shown as a label and also compared against stored strings, so the Finnish override in the
     * constructor changes what a saved country or operator name must equal to match.
     */
    public String CUSTOMSTR = "Customize";
    public String AUTOSTR="Auto";
    private Spinner countrySpinner;
    private Spinner operatorSpinner;
    /**
     * Indices into countryNameArray and operatorArray[country]. A nonzero operator also acts as a
     * one-shot pending spinner selection that the country listener applies and then resets to 0.
     */
    private int country = 0;
    private int operator = 0;
    private String operatorStr = "";
    private String operatorCodeStr = "";
    public static final int CMDCODE_AUTO = 251;
    /**
     * Field separator of the command; fromCmdSetSequence splits on it with a -1 limit so empty
     * fields keep their positions.
     */
    public static final String GAP = "#";

    /**
     * Rows are index-aligned with countryNameArray: row 0 is the single Auto entry, and the last
     * row is the single Customize entry.
     */
    public OperatorParm operatorArray[][];
    public String countryNameArray[];
    public String operatorNameArray[];

    private View customView;
    private EditText mmsUrlEdit;
    private EditText mmsGatewayEdit;
    private EditText mmsApnEdit;
    private EditText mmsPortEdit;
    private EditText mmsAccountEdit;
    private EditText mmsPasswordEdit;
    private EditText emailApnEdit;
    private EditText emailAccountEdit;
    private EditText emailPasswordEdit;

    private String mmsUrl;
    private String mmsGateway;
    private String mmsApn;
    private int mmsPort;
    private String mmsAccount;
    private String mmsPassword;
    private String emailApn;
    private String emailAccount;
    private String emailPassword;

    public Cmd_UM785_ChooseCarrie(Context context, CameraClass camera) {
        super(context, camera, CMDCODE, context.getResources().getString(R.string.ChooseCarrie));
        cmdEncrypt = true;
        this.dataManager = new CmdAndRecordDataManager(context, camera);
        if (MainAcitvity.defaultLanguage.equals("fi")){
            CUSTOMSTR = "kustomitu";
        }
        // Both tables must exist before fromCmdSetSequence runs, because it resolves the saved
        // names into indices within them.
        countryNameArray = getCountryArray();
        operatorArray = getOperatorArray();
        String cmdSetStr = dataManager.getCmdSetData(camera, CMDCODE);
        fromCmdSetSequence(cmdSetStr);
        // Built after parsing so the operator names belong to the restored country; with no saved
        // data country stays 0 and the single Auto name is used.
        operatorNameArray = getOperatorNameArray(operatorArray, country);
    }

    @Override
    public String getCmdSetInfo() {
        Resources res = ctx.getResources();

        String info = res.getString(R.string.ChooseCarrie) + ": ";
        String OperatorStr = res.getString(R.string.Operator);
        String CountryStr = res.getString(R.string.Country);
        String gatewayStr = res.getString(R.string.Gateway);
        String portStr = res.getString(R.string.Port);
        String accountStr = res.getString(R.string.Account);
        String passwordStr = res.getString(R.string.Password);
        String urlStr = "URL=";
        String apnStr = "APN=";
        String emailstr = "Email";
        String mmsStr = "MMS";
        String lineStr = "\n";
        String starStr = "******";
        String equal = "=";
        // Customized means the last country, or the last operator of a row with more than one
        // entry. The length check keeps the single-entry Auto row out. operatorNameArray is filled
        // in the constructor and again by the country spinner listener.
        if (country == countryNameArray.length-1 || (operatorArray[country].length > 1 && operator == operatorArray[country].length-1 )) {
            //customize
            info += lineStr+OperatorStr + equal + CUSTOMSTR;
            // Passwords appear only as stars here, while getRecordStr writes the stored values.
            info += lineStr+mmsStr +lineStr+urlStr+mmsUrl+
                    lineStr+gatewayStr+equal+mmsGateway+
                    lineStr+apnStr+mmsApn+
                    lineStr+portStr+equal+mmsPort+
                    lineStr+accountStr+equal+mmsAccount+
                    lineStr+passwordStr+equal+starStr;
            info += lineStr+emailstr +lineStr+apnStr+emailApn+
                    lineStr+accountStr+equal+emailAccount+
                    lineStr+passwordStr+equal+starStr;

        }else if(country < countryNameArray.length && operator < operatorArray[country].length){
            // For a normal preset only the country and operator names are reported, not the
            // preset's MMS or email values.
            info += lineStr+CountryStr + equal + countryNameArray[country];
            info += lineStr+OperatorStr + equal + operatorNameArray[operator];
        }
        return info;
    }

    @Override
    public String toCmdSetSequence() {
        // operatorCodeStr is never reassigned in this class, so every branch below starts as
        // "#250##". Custom example: "#250###url#gw#80#apn#acc#pw#eapn#eacc#epw#", which splits
        // into index 3 empty, url at 4, port at 6 and email password at 12.
        String commond = "#" + CMDCODE + "#" + operatorCodeStr + GAP;
        if ( country == countryNameArray.length-1 || (operatorArray[country].length > 1 && operator == operatorArray[country].length-1 )) {
            //customize
            commond+= GAP
                    + mmsUrl + GAP
                    + mmsGateway + GAP
                    + mmsPort + GAP
                    + mmsApn +GAP
                    + mmsAccount + GAP
                    + mmsPassword + GAP

                    + emailApn +GAP
                    + emailAccount + GAP
                    + emailPassword + GAP;
        }else if(country == 0){
            // Auto replaces the whole command with code 251 and no fields; the Auto test comes
            // after the customize test, which row 0 can never pass because it holds a single
            // entry.
            commond = "#" + CMDCODE_AUTO + "#";
        }else if(country < countryNameArray.length && operator < operatorArray[country].length) {
            // The preset branch puts the operator name at index 3 and then writes the fields in
            // the same order as the custom branch, so one parser reads both.
            commond += operatorNameArray[operator] + GAP ;

            OperatorParm operator = operatorArray[country][this.operator];
            commond+= operator.mmsUrl + GAP
                    + operator.mmsGateway + GAP
                    + operator.mmsPort + GAP
                    + operator.mmsApn +GAP
                    + operator.mmsAccount + GAP
                    + operator.mmsPassword + GAP

                    + operator.emailApn +GAP
                    + operator.emailAccount + GAP
                    + operator.emailPassword + GAP;
        }
        return commond;
    }

    @Override
    public boolean fromCmdSetSequence(String cmdStr) {
        // Returns false without touching country or operator when nothing is stored, so the
        // constructor keeps the default Auto indices.
        if (cmdStr == null) return false;
        String[] parmArray = cmdStr.split(GAP, -1);
        // A string starting with any other code is rejected, including the Auto form "#251#",
        // which splits into only three parts.
        if (parmArray == null || parmArray.length <= 3 || !parmArray[1].equals(String.valueOf(CMDCODE))) return false;

        // Index 3 is the operator name slot; it is empty for a custom command, since that branch
        // writes two separators in a row.
        operatorStr = parmArray[3];
        // The country comes only from the separately stored name, so a command without a matching
        // stored country leaves country at 0.
        String countryStr = dataManager.getCmdSetData(camera, CMDCODE_COUNTRY);
        country = 0;
        operator = 0;
        if (countryStr != null) {
            for (int i=0; i<countryNameArray.length; i++) {
                if (countryStr.equals(countryNameArray[i])) {
                    country = i;
                    // Auto needs no operator or field data, so parsing stops here.
                    if (country == 0) {
                        operatorStr = AUTOSTR;
                        return true;
                    }
                    // This test skips the last, Customize, country; its row has a single entry, so
                    // operator stays 0 there.
                    if (country < countryNameArray.length-1) {
                        if (operatorStr == null || operatorStr.isEmpty()) {
                            // An empty name slot maps to the row's trailing Customize entry. For
                            // example, a row with 3 presets has length 4, giving operator 3.
                            operator = operatorArray[country].length-1;
                            operatorStr = CUSTOMSTR;
                        } else {
                            // An unmatched name leaves operator at 0, so a renamed or removed
                            // preset falls back to the country's first operator.
                            for (int j=0; j<operatorArray[i].length; j++) {
                                if (operatorStr.equals(operatorArray[country][j].operatorStr)) {
                                    operator = j;
                                    operatorStr = operatorArray[i][j].operatorStr;
                                    break;
                                }
                            }
                        }
                    }
                    break;
                }
            }
        }
        // The custom fields are read only when the country or the resolved operator is Customize,
        // so preset values in a preset command never overwrite the fields.
        if (parmArray.length>10 && (CUSTOMSTR.equals(countryStr)  || (operatorStr != null && operatorStr.equals(CUSTOMSTR)))) {
            //customize
            mmsUrl = parmArray[4];
            mmsGateway = parmArray[5];
            // toCmdSetSequence writes mmsPort as an int, so a port in a sequence it produced
            // always parses here.
            mmsPort = Integer.valueOf(parmArray[6]);
            mmsApn = parmArray[7];
            mmsAccount = parmArray[8];
            mmsPassword = parmArray[9];
            emailApn = parmArray[10];
            // The -1 limit keeps trailing empty fields, so a sequence written by toCmdSetSequence
            // always reaches index 12; this guard only covers a shorter foreign string.
            if (parmArray.length>12) {
                emailAccount = parmArray[11];
                emailPassword = parmArray[12];
            }
        }
        return true;
    }

    @Override
    public View getView() {
        return new ChooseCarrieView(ctx);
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
        // Spinner positions equal array indices because both adapters are built directly from
        // countryNameArray and operatorNameArray.
        country = countrySpinner.getSelectedItemPosition();
        operator = operatorSpinner.getSelectedItemPosition();
        if ( country == countryNameArray.length-1 || (operatorArray[country].length > 1 && operator == operatorArray[country].length-1 )) {
            //customize
            operatorStr = "";
            // operatorStr was just emptied to match the empty name slot that a custom command
            // serializes at index 3.
            mmsUrl = mmsUrlEdit.getText().toString();
            mmsGateway = mmsGatewayEdit.getText().toString();
            mmsApn = mmsApnEdit.getText().toString();
            String portStr = mmsPortEdit.getText().toString();
            // An unaccepted port string leaves mmsPort at its previous value instead of failing
            // the confirm.
            if (CommonFunction.CheckDigitStr(portStr) > 0) {
                mmsPort = Integer.valueOf(portStr);
            }
            mmsAccount = mmsAccountEdit.getText().toString();
            mmsPassword = mmsPasswordEdit.getText().toString();

            emailApn = emailApnEdit.getText().toString();
            emailAccount = emailAccountEdit.getText().toString();
            emailPassword = emailPasswordEdit.getText().toString();
            // A field holding the separator would shift every later field of the command.
            return !(mmsUrl + mmsGateway + mmsApn + mmsAccount + mmsPassword
                    + emailApn + emailAccount + emailPassword).contains(GAP);
        }else if(country < countryNameArray.length && operator < operatorArray[country].length){
            // The preset's values are copied into the working fields, so a later switch to
            // Customize shows the last preset as the starting point.
            OperatorParm operatorParm = operatorArray[country][operator];
            operatorStr = operatorParm.operatorStr;

            mmsUrl = operatorParm.mmsUrl;
            mmsGateway = operatorParm.mmsGateway;
            mmsApn = operatorParm.mmsApn;
            mmsPort = operatorParm.mmsPort;
            mmsAccount=operatorParm.mmsAccount;
            mmsPassword = operatorParm.mmsPassword;

            emailApn = operatorParm.emailApn;
            emailAccount = operatorParm.emailAccount;
            emailPassword = operatorParm.emailPassword;
            return true;
        }
        return false;
    }

    @Override
    public boolean onConfirmSendBtnClick() {
        if (country < countryNameArray.length){
            // Stores the country name rather than its index, so a saved choice follows that name
            // if operator.json reorders its countries.
            dataManager.storageCmdSetData(camera, CMDCODE_COUNTRY, countryNameArray[country]);
        }
        return true;
    }

    @Override
    public String getRecordStr() {
        // Uses fixed English labels and shows passwords, unlike getCmdSetInfo, which uses
        // localized resources and masks them.
        String record = "Choose Carrier: ";
        if ( country == countryNameArray.length-1 || (operatorArray[country].length > 1 && operator == operatorArray[country].length-1 )) {
            //customize
            record += "\nOperator=Customize";
            record += "\nMMS\nURL=" + mmsUrl
                    + "\nGateway=" + mmsGateway
                    + "\nAPN=" + mmsApn
                    + "\nPort=" + mmsPort
                    + "\nAccount=" + mmsAccount
                    + "\nPassword=" + mmsPassword;
            record += "\nEmail\nAPN=" + emailApn
                    + "\nAccount=" + emailAccount
                    + "\nPassword=" + emailPassword;
        }else if(country < countryNameArray.length && operator < operatorArray[country].length){
            record += "\nCountry=" + countryNameArray[country];
            record += "\nOperator=" + operatorNameArray[operator];
        }
        return record;
    }

    /**
     * Its constructor assigns the outer class's spinner and edit fields, which onConfirmBtnClick
     * reads later, so a confirm before getView runs would find them null.
     */
    private class ChooseCarrieView extends LinearLayout {

        public ChooseCarrieView(Context context) {
            super(context);

            setGravity(Gravity.CENTER);
            LayoutInflater.from(context).inflate(
                    R.layout.um785_command_sublayout_choosecarrie, this);

            // The ids come from the inflated sub-layout; customView holds all nine custom edit
            // boxes and is shown or hidden as a whole.
            customView = findViewById(R.id.customView);
            countrySpinner = (Spinner) findViewById(R.id.spinner1);
            operatorSpinner = (Spinner) findViewById(R.id.spinner2);

            mmsUrlEdit = (EditText) findViewById(R.id.editText1);
            mmsGatewayEdit = (EditText) findViewById(R.id.editText2);
            mmsApnEdit = (EditText) findViewById(R.id.editText3);
            mmsPortEdit = (EditText) findViewById(R.id.editText4);
            mmsAccountEdit = (EditText) findViewById(R.id.editText5);
            mmsPasswordEdit = (EditText) findViewById(R.id.editText6);

            emailApnEdit = (EditText) findViewById(R.id.editText7);
            emailAccountEdit = (EditText) findViewById(R.id.editText8);
            emailPasswordEdit = (EditText) findViewById(R.id.editText9);


            ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(ctx,
                    R.layout.simple_spinner_item_small, countryNameArray);
            arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            countrySpinner.setAdapter(arrayAdapter);

            countrySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView,
                                           View view, int pos, long l) {
                    // Each country change rebuilds the operator adapter so that operator positions
                    // match the new row.
                    country = pos;
                    operatorNameArray = getOperatorNameArray(operatorArray, country);
                    ArrayAdapter<String> adapter = new ArrayAdapter<>(ctx, R.layout.simple_spinner_item_small, operatorNameArray);
                    adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    operatorSpinner.setAdapter(adapter);
                    // restore the operator loaded from the saved command only once
                    if (operator > 0 && operator < operatorSpinner.getCount()) {
                        operatorSpinner.setSelection(operator);
                    }
                    operator = 0;

                    // Only the Customize country shows the panel here. For a normal country the
                    // operator listener decides, because its Customize entry is the row's last
                    // one.
                    if (pos == countryNameArray.length-1) {
                        customView.setVisibility(View.VISIBLE);
                        mmsUrlEdit.setText(mmsUrl);
                        mmsGatewayEdit.setText(mmsGateway);
                        mmsApnEdit.setText(mmsApn);
                        mmsPortEdit.setText(String.valueOf(mmsPort));
                        mmsAccountEdit.setText(mmsAccount);
                        mmsPasswordEdit.setText(mmsPassword);

                        emailApnEdit.setText(emailApn);
                        emailAccountEdit.setText(emailAccount);
                        emailPasswordEdit.setText(emailPassword);
                    }else{
                        customView.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });

            operatorSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView,
                                           View view, int pos, long l) {
                    // Auto is excluded because its single-entry row makes position 0 also the last
                    // position. The Customize country's single entry passes, so its panel stays
                    // visible.
                    if (country == 0 || pos != operatorNameArray.length - 1) {
                        customView.setVisibility(View.GONE);
                        return;
                    }
                    customView.setVisibility(View.VISIBLE);
                    if (mmsUrl != null) mmsUrlEdit.setText(mmsUrl);
                    if (mmsGateway != null) mmsGatewayEdit.setText(mmsGateway);
                    if (mmsApn != null)
                        mmsApnEdit.setText(mmsApn);
                    // mmsPort is a primitive int, so no null check is needed; before any data is
                    // loaded it shows 0.
                    mmsPortEdit.setText(String.valueOf(mmsPort));
                    if (mmsAccount != null) mmsAccountEdit.setText(mmsAccount);
                    if (mmsPassword != null) mmsPasswordEdit.setText(mmsPassword);

                    if (emailApn != null) emailApnEdit.setText(emailApn);
                    if (emailAccount != null) emailAccountEdit.setText(emailAccount);
                    if (emailPassword != null) emailPasswordEdit.setText(emailPassword);
                }
                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });

            // The saved data is parsed again so the spinners start from the current stored state
            // rather than from edits that were abandoned.
            String cmdSetStr = dataManager.getCmdSetData(camera, CMDCODE);
            fromCmdSetSequence(cmdSetStr);

            // The listeners are attached first, so selecting the saved country runs the country
            // listener, which rebuilds the operator list and applies the pending operator.
            if (country < countrySpinner.getCount()) {
                countrySpinner.setSelection(country);
            }
        }
    }

    /**
     * Reads a text asset line by line and joins the lines without separators, which JSON
     * tolerates. On IOException it returns whatever was read, possibly nothing, and the callers'
     * JSON parsing then decides what happens.
     */
    public static String getJson(Context context, String fileName) {

        StringBuilder stringBuilder = new StringBuilder();
        AssetManager assetManager = context.getAssets();
        try (BufferedReader bf = new BufferedReader(new InputStreamReader(
                assetManager.open(fileName)))) {
            String line;
            while ((line = bf.readLine()) != null) {
                stringBuilder.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return stringBuilder.toString();
    }

    String[] getCountryArray(){
        String json = getJson(ctx, FILENAME);
        String[] list = null;
        try {
            JSONArray arrayList = new JSONArray(json);
            int len = arrayList.length();
            // Two extra slots hold Auto and Customize. For example, 3 JSON countries give 5 names:
            // Auto, the 3 names, and Customize.
            list = new String[len+2];
            list[0] = AUTOSTR;
            JSONObject obj;
            for (int i=0;i<len;i++) {
                obj = arrayList.getJSONObject(i);
                // An entry without countryName leaves a null slot, yet the indices stay aligned
                // with getOperatorArray.
                if (obj != null && !obj.isNull("countryName"))
                    list[i+1] = obj.getString("countryName");
            }
            // On a JSONException the array may be returned partly filled, or null if parsing fails
            // before it is allocated.
            list[len+1] = CUSTOMSTR;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }

    OperatorParm[][] getOperatorArray(){
        OperatorParm[][] ret = null;
        String json = getJson(ctx, FILENAME);
        try {
            JSONArray arrayList = new JSONArray(json);
            int len = arrayList.length();
            // Same len+2 layout as getCountryArray, so row i belongs to countryNameArray[i].
            ret = new OperatorParm[len+2][];
            ret[0] = new OperatorParm[]{new OperatorParm()};
            ret[0][0].operatorStr = AUTOSTR;
            JSONObject obj;
            for (int i=0;i<len;i++) {
                obj = arrayList.getJSONObject(i);
                // A country without an operatorList keeps a null row.
                if (obj == null || obj.isNull("operatorList")) continue;
                JSONArray opArr = obj.getJSONArray("operatorList");
                if (opArr == null) continue;
                int len2 = opArr.length();
                // One extra slot per country for the trailing Customize entry. For example, 2
                // presets give length 3, with Customize at index 2.
                ret[i+1] = new OperatorParm[len2+1];
                for (int j=0; j < len2; j++) {
                    JSONObject operatorObj = opArr.getJSONObject(j);
                    ret[i+1][j] = new OperatorParm(operatorObj);
                }
                // The placeholder has empty strings and port 0, so choosing it starts from blank
                // custom fields unless earlier values remain in the working fields.
                ret[i+1][len2] = new OperatorParm();
                ret[i+1][len2].operatorStr=CUSTOMSTR;
            }
            ret[len+1] = new OperatorParm[1];
            ret[len+1][0] = new OperatorParm();
            ret[len+1][0].operatorStr = CUSTOMSTR;
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
        return ret;
    }

    private String[] getOperatorNameArray(OperatorParm[][] operatorParms, int n){
        // Reads the operatorArray field rather than the operatorParms argument. The names are
        // index-aligned with the row, which the operator spinner positions rely on.
        int len = operatorArray[n].length;
        String[] retArr = new String[len];
        for (int i=0; i<len; i++) {
            retArr[i] = operatorArray[n][i].operatorStr;
        }
        return retArr;
    }

    /**
     * A non-static inner class holding one operator's preset values. Its no-argument form serves
     * as the Auto and Customize placeholders.
     */
    class OperatorParm{
        public OperatorParm(){

        }
        public OperatorParm(JSONObject obj){
            fromJsonObj(obj);
        }
        /**
         * The empty-string defaults stay in place for any field the JSON does not supply.
         */
        private String operatorStr = "";
        private String mmsUrl = "";
        private String mmsGateway = "";
        private String mmsApn = "";
        /**
         * Defaults to 0 when the port is missing, fails the digit check, or the mmsParm array has
         * the wrong length.
         */
        private int mmsPort;
        private String mmsAccount = "";
        private String mmsPassword = "";
        private String emailApn = "";
        private String emailAccount = "";
        private String emailPassword = "";

        boolean fromJsonObj(JSONObject obj){
            if (obj == null) return false;
            try {
                operatorStr   = obj.getString("operatorName");
                JSONArray arr = obj.getJSONArray("mmsParm");
                // The six mmsParm values are positional: URL, gateway, port, APN, account,
                // password. Any other length leaves all six at their defaults.
                if (arr.length() == 6) {
                    mmsUrl      = arr.getString(0);
                    mmsGateway  = arr.getString(1);
                    String str  = arr.getString(2);
                    // A port string failing the check leaves mmsPort at 0 rather than throwing
                    // from Integer.valueOf.
                    if (str != null && CommonFunction.isDigitString(str))
                        mmsPort = Integer.valueOf(str);

                    mmsApn      = arr.getString(3);
                    mmsAccount  = arr.getString(4);
                    mmsPassword = arr.getString(5);
                }
                // gprsParm supplies the email APN, account and password in that order, and only
                // when it has exactly three entries.
                arr = obj.getJSONArray("gprsParm");
                if (arr.length() == 3) {
                    emailApn      = arr.getString(0);
                    emailAccount  = arr.getString(1);
                    emailPassword = arr.getString(2);
                }
            } catch (JSONException e) {
                // A missing key ends parsing early. Values read before it are kept, and the
                // constructor ignores the false result, so the entry still appears with partial
                // data.
                e.printStackTrace();
                return false;
            }
            return true;
        }
    }
}

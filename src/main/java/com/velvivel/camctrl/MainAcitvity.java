/*
 * Lists the stored cameras and lets the user add, edit and delete them, switch the app language,
 * and view version and product details. Camera and language data go through a static
 * CameraDataStorable created in onCreate. The chosen language code sits in the public static
 * defaultLanguage, which CommandActivity also reads. Tapping a camera sends it as a Parcelable
 * extra to CommandActivity. Add and edit share editDialog, which checks the input and passes the
 * result to addCamera or editCamera; delete gathers checked positions for delCamera, which also
 * clears each removed camera's commands and records.
 */
package com.velvivel.camctrl;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.velvivel.camctrl.common.CustomDialog;
import com.velvivel.camctrl.dataclass.CameraClass;
import com.velvivel.camctrl.dataclass.CameraDataManager;
import com.velvivel.camctrl.dataclass.CameraDataStorable;
import com.velvivel.camctrl.dataclass.CmdAndRecordDataManager;
import com.velvivel.camctrl.view_adapter.DelCameraAdapter;
import com.velvivel.camctrl.view_adapter.EditorAdapter;
import com.velvivel.camctrl.view_adapter.LanguageAdapter;
import com.velvivel.camctrl.view_adapter.MainAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class MainAcitvity extends Activity {
    private ListView mListView;
    private MainAdapter mainAdapter;
    /**
     * Loaded once in onCreate and shared by mainAdapter and the delete dialog's adapter; delCamera
     * changes this list in place.
     */
    List<CameraClass> cameraList;
    /**
     * Last camera tapped in the list; editDialog declares its own local of the same name.
     */
    protected CameraClass cameraClass;
    private static CameraDataStorable cameraManager;
    /**
     * Language code such as "en" or "jp", read from storage in onCreate and languageSet, and
     * written by changeLanguage.
     */
    public static String defaultLanguage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        cameraManager = new CameraDataManager(this);
        defaultLanguage = cameraManager.getLanguage();
        if (defaultLanguage == null || defaultLanguage.equals("")) {
            defaultLanguage = "en";
        }

        // The locale is set before setContentView so the layout inflates with strings for the
        // stored language.
        Resources resources = getResources();
        Configuration config = resources.getConfiguration();
        config.locale = new Locale(defaultLanguage);
        resources.updateConfiguration(config, resources.getDisplayMetrics());

        setContentView(R.layout.main_layout);
        mListView = (ListView) findViewById(R.id.call_log_list);
        cameraList = cameraManager.getCameraList();
        mainAdapter = new MainAdapter(this, cameraList);
        mListView.setAdapter(mainAdapter);
        mainAdapter.notifyDataSetChanged();


        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The "cameraClass" key must match the one CommandActivity reads with
                // getParcelableExtra.
                cameraClass = (CameraClass) mainAdapter.getItem(position);
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setClassName("com.velvivel.camctrl", "com.velvivel.camctrl.CommandActivity");
                intent.putExtra("cameraClass", cameraClass);
                startActivity(intent);
            }


        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    //语言切换
    public void changeLanguage(String language) {
        // Does nothing when the code is already current. Otherwise it saves the code, switches the
        // resource locale and redraws the list so its rows use the new strings.
        if (!language.equals(defaultLanguage)) {
            defaultLanguage = language;
            cameraManager.storageLanguage(language);
            Resources resources = getResources();
            Configuration config = resources.getConfiguration();
            config.locale = new Locale(language);
            resources.updateConfiguration(config, resources.getDisplayMetrics());
            mainAdapter.notifyDataSetChanged();
        }
    }

    //增加和编辑摄像头信息
    private void editDialog(CameraClass cc) {
        // A null cc opens the dialog in add mode on a new CameraClass. Otherwise the given object
        // is edited in place, so its fields change before editCamera saves it.
        CameraClass curCc;
        boolean isAdd;
        // 添加新摄像头
        if (cc == null) {
            curCc = new CameraClass();
            isAdd = true;
        } else {
            curCc = cc;
            isAdd = false;
        }

        // Final copies let the listeners below capture these values.
        final CameraClass cameraClass = curCc;
        // 初始化
        final boolean isAddCamera = isAdd;
        final Dialog dialog = CustomDialog.getCustomDialog(MainAcitvity.this, getResources().getString(
                isAddCamera ? R.string.AddCamera : R.string.EditCamera), null, R.layout.add_camera);

        final EditText nameEdit = (EditText) dialog.findViewById(R.id.edit_name);
        final EditText numberEdit = (EditText) dialog.findViewById(R.id.edit_number);
        final Spinner spinner = (Spinner) dialog.findViewById(R.id.ModelSpinner);
        final RadioGroup radioGroupPhonetype = (RadioGroup) dialog.findViewById(R.id.radioGroup_phonetype);

        // 选择型号
        // 定义一个下拉列表需要显示的内容

        String[] modeArr = new String[CameraClass.CAMERA_MODEL_STR.length];
        // The display array is a copy, so the Japanese rename does not touch CAMERA_MODEL_STR,
        // which stays the source of saved model strings.
        System.arraycopy(CameraClass.CAMERA_MODEL_STR, 0, modeArr, 0, CameraClass.CAMERA_MODEL_STR.length);
        //定制TREL 3G-Rjapanese
        if (defaultLanguage.equals("jp")) {
            modeArr[CameraClass.CAMERA_MODEL_UM595_3G] = "TREL 3G-R";
        }
        ArrayAdapter<String> mArrayAdapter = new ArrayAdapter<String>(
                MainAcitvity.this, android.R.layout.simple_spinner_item, modeArr);
        mArrayAdapter
                .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(mArrayAdapter);// 选择型号：一下把所用型号都加上了
        // Model constants serve both as indexes into CAMERA_MODEL_STR and as spinner positions.
        // The net type radio group is shown only for the UM565_3G and UM565_SMS2G positions.
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view,
                                       int position, long id) {
                // 除第4、5项型号外隐藏上网类型选择
                if (position != CameraClass.CAMERA_MODEL_UM565_3G && position != CameraClass.CAMERA_MODEL_UM565_SMS2G) {
                    radioGroupPhonetype.setVisibility(View.GONE);
                } else {
                    radioGroupPhonetype.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        if (!isAddCamera) {
            // 编辑设备
            nameEdit.setText(cameraClass.getName());
            numberEdit.setText(cameraClass.getNumber());
            // The stored model is matched against CAMERA_MODEL_STR rather than modeArr, so a
            // camera shown as TREL 3G-R is still found. With no match the spinner keeps its first
            // item.
            int index = 0;
            for (String m : CameraClass.CAMERA_MODEL_STR) {
                if (m.equals(cameraClass.getModel())) {
                    spinner.setSelection(index);
                    break;
                }
                index++;
            }
            // 编辑时不能修改型号
            spinner.setEnabled(false);
        }

        // 给确认按钮设置点击监听事件
        Button btn = (Button) dialog.findViewById(R.id.btn_confimr);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The name may be empty, in which case addCamera uses the number. The number must
                // be non-empty and hold only digits and '+': "+12345" passes, "123-45" is
                // rejected. Character.isDigit also accepts non-ASCII Unicode digits.
                String name = nameEdit.getText().toString();
                String number = numberEdit.getText().toString();
                // 检测输入是否有效
                int length = number.length();
                if (number.isEmpty()) {
                    Toast.makeText(MainAcitvity.this,
                            R.string.InvalidInput, Toast.LENGTH_SHORT).show();
                    return;
                }
                for (int i = 0; i < length; i++) {
                    char a = number.charAt(i);
                    if (!Character.isDigit(a) && a != '+') {
                        Toast.makeText(MainAcitvity.this,
                                R.string.InvalidInput, Toast.LENGTH_SHORT).show();
                        return;
                    }
                }

                cameraClass.setName(name);
                cameraClass.setNumber(number);
                // Saves the original model string at the selected position, even when the jp
                // display name was shown.
                String model = CameraClass.CAMERA_MODEL_STR[spinner
                        .getSelectedItemPosition()];
                // After the model comes the net type: UM565_3G and UM595_3G get CAM_NETTYPE_3G,
                // and UM565_SMS2G and UM595_GSM get CAM_NETTYPE_2G. Any other model keeps the type
                // it already had.
                cameraClass.setModel(model);
                // 设置摄像头上网类型
                if (spinner.getSelectedItemPosition() == CameraClass.CAMERA_MODEL_UM565_3G
                        || spinner.getSelectedItemPosition() == CameraClass.CAMERA_MODEL_UM595_3G) {
                    cameraClass.setType(CameraClass.CAM_NETTYPE_3G);
                } else {
                    if (spinner.getSelectedItemPosition() == CameraClass.CAMERA_MODEL_UM565_SMS2G
                            || spinner.getSelectedItemPosition() == CameraClass.CAMERA_MODEL_UM595_GSM) {
                        cameraClass.setType(CameraClass.CAM_NETTYPE_2G);
                    }
                }
                //OK，添加成功后，退出本对话框
                if (isAddCamera ?
                        addCamera(cameraClass)
                        : editCamera(cameraClass)) {
                    // A false result from addCamera or editCamera means the name is taken, so the
                    // dialog stays open for the user to change it.
                    dialog.dismiss();
                    mainAdapter.notifyDataSetChanged();
                } else {
                    Toast.makeText(MainAcitvity.this,
                            R.string.IsExisted, Toast.LENGTH_SHORT).show();
                }
            }

        });
    }

    //添加摄像头
    public void add(View v) {
        editDialog(null);
    }

    //删除摄像头
    public void delete(View v) {
        // Both delete and editor return early with a toast when there is nothing to act on.
        if (mainAdapter.isEmpty()) {
            Toast.makeText(this, R.string.IsEmpty, Toast.LENGTH_SHORT).show();
            return;
        }

        final Dialog mDialog = new Dialog(MainAcitvity.this, R.style.dialog_notitle);
        mDialog.setContentView(R.layout.delcamera_layout);
        ListView mListView = (ListView) mDialog
                .findViewById(R.id.delcamera_listview);
        // The delete adapter wraps the same cameraList, so mChecked positions line up with
        // delCamera's indexes.
        final DelCameraAdapter delAdapter = new DelCameraAdapter(this, cameraList);
        mListView.setAdapter(delAdapter);
        Button cancleButton = (Button) mDialog
                .findViewById(R.id.delcamera_cancle_button);
        cancleButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });
        // 全选
        ImageButton selectAll = (ImageButton) mDialog
                .findViewById(R.id.delcamera_selectall);
        selectAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                delAdapter.selectAll();
                delAdapter.notifyDataSetChanged();
            }
        });
        Button delButton = (Button) mDialog
                .findViewById(R.id.delcamera_button);
        delButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checked positions are gathered in ascending order, which delCamera relies on
                // when it shifts indexes during removal.
                final List<Integer> listItemID = new ArrayList<Integer>();
                listItemID.clear();
                int listSize = delAdapter.mChecked.size();
                for (int i = 0; i < listSize; i++) {
                    if (delAdapter.mChecked.get(i)) {
                        listItemID.add(Integer.valueOf(i));
                    }
                }
                if (listItemID.size() > 0) {
                    final Dialog confirmDialog = new Dialog(MainAcitvity.this, R.style.dialog_notitle);
                    confirmDialog.setContentView(R.layout.confirm_dialog);
                    confirmDialog.show();
                    TextView titel_text = (TextView) confirmDialog
                            .findViewById(R.id.confirm_titel_text);
                    Context context = v.getContext();
                    titel_text.setText(context.getResources().getString(
                            R.string.DelConfirm));
                    TextView message_text = (TextView) confirmDialog
                            .findViewById(R.id.message_text);
                    // The confirm text shows only the number of cameras chosen, e.g. "2".
                    message_text.setText(String.valueOf(listItemID.size()));
                    Button btn_confirm = (Button) confirmDialog
                            .findViewById(R.id.btn_confimr);
                    btn_confirm.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // delCamera empties listItemID as it works, so each confirm uses the
                            // list gathered by this click.
                            delCamera(listItemID);
                            //删除后，退出本对话框
                            confirmDialog.dismiss();
                            delAdapter.notifyDataSetChanged();
                            mainAdapter.notifyDataSetChanged();
                            mDialog.dismiss();
                        }
                    });
                    Button btn_cancle = (Button) confirmDialog
                            .findViewById(R.id.btn_cancle);
                    btn_cancle.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Cancel closes only the confirmation; the checklist dialog stays open
                            // with its selections.
                            confirmDialog.dismiss();
                            mainAdapter.notifyDataSetChanged();
                        }
                    });
                } else {
                    Toast.makeText(MainAcitvity.this, R.string.Unselected,
                            Toast.LENGTH_SHORT).show();
                }
            }

        });
        mDialog.show();

    }

    //编辑摄像头
    public void editor(View v) {
        if (mainAdapter.isEmpty()) {
            Toast.makeText(this, R.string.IsEmpty, Toast.LENGTH_SHORT).show();
            return;
        }
        // Lists cameras freshly read from storage. Tapping one closes this picker and opens
        // editDialog on that object.
        final Dialog editSelcetDialog = CustomDialog.getNoBtnCustomDialog(this, getResources()
                        .getString(R.string.EditCamera), null,
                R.layout.editor_camera_list_view);
        ListView editor_listview = (ListView) editSelcetDialog
                .findViewById(R.id.editor_record_list);

        final List<CameraClass> camerList = cameraManager.getCameraList();
        final EditorAdapter editorAdapter = new EditorAdapter(this,
                camerList);
        editor_listview.setAdapter(editorAdapter);
        editor_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                editSelcetDialog.dismiss();
                CameraClass cc = camerList.get(position);
                editDialog(cc);
            }
        });
        editorAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Redraws the list on every return to this screen, for example back from CommandActivity
        // or the terms page.
        mainAdapter.notifyDataSetChanged();
    }


    /**
     * 弹出菜单
     */
    public void showPopup(View v) {
        PopupMenu popup = new PopupMenu(this, v);
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // Returning true marks the Language and About items as handled; other ids fall
                // through with false.
                switch (item.getItemId()) {
                    case R.id.Language:
                        languageSet();
                        return true;
                    case R.id.About:
                        about();
                        return true;
                    default:
                        return false;
                }

            }
        });
        MenuInflater inflater = popup.getMenuInflater();
        inflater.inflate(R.menu.main_popupmenu, popup.getMenu());
        popup.show();
    }

    // 语言选择
    private void languageSet() {
        Resources resources = getResources();
        // 获取语言列表的字符串
        final String lanStrArray[] = resources.getStringArray(R.array.lanstr_array);
        final String lanCodeArray[] = resources.getStringArray(R.array.lancode_array);
        final Dialog mDialog = new Dialog(this, R.style.dialog_notitle);
        mDialog.setContentView(R.layout.list_lan);
        mDialog.show();
        ImageButton mClose = (ImageButton) mDialog
                .findViewById(R.id.lanselect_close_btn);
        mClose.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });
        // Reads the saved code again so the highlight follows storage. selcetIndex stays -1 when
        // no code matches, and then no row is marked.
        defaultLanguage = cameraManager.getLanguage();

        ListView languageListView = (ListView) mDialog.findViewById(R.id.lan_listview);
        List<String> lanList = new ArrayList<String>();
        lanList.clear();
        int length = lanStrArray.length;
        for (int i = 0; i < length; i++) {
            lanList.add(i, lanStrArray[i]);
        }
        int selcetIndex = -1;
        for (int i = 0; i < length; i++) {
            if (defaultLanguage.equals(lanCodeArray[i])) {
                selcetIndex = i;
                break;
            }
        }

        final LanguageAdapter mLanguageAdapter = new LanguageAdapter(MainAcitvity.this,
                lanList, selcetIndex);
        languageListView.setAdapter(mLanguageAdapter);
        mLanguageAdapter.notifyDataSetChanged();

        languageListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {

                // Clears the highlight, then applies the code at the tapped position;
                // changeLanguage ignores a pick equal to the current language.
                mLanguageAdapter.setSelcetIndex(-1);

                mLanguageAdapter.notifyDataSetChanged();
                changeLanguage(lanCodeArray[position]);
                mDialog.dismiss();
            }
        });

    }

    // 显示版本信息
    private void about() {

        // 获取包管理器
        PackageManager pm = getPackageManager();
        // 获取包信息
        PackageInfo packageInfo = null;
        try {
            packageInfo = pm.getPackageInfo(this.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e1) {
            e1.printStackTrace();
        }
        // 获取版本名称
        String versionName = packageInfo.versionName;
        final Dialog mDialog = new Dialog(this,
                R.style.dialog_notitle);
        mDialog.setContentView(R.layout.versioninfo);
        TextView mTextVersionText = (TextView) mDialog
                .findViewById(R.id.versiontext);
        mTextVersionText.setText(versionName);
        TextView terms_text = (TextView) mDialog.findViewById(R.id.tv_terms);
        // The terms text opens TermsActivity on top while this dialog is left open.
        terms_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainAcitvity.this, TermsActivity.class);
                startActivity(intent);
            }
        });
        TextView mTextProductText = (TextView) mDialog
                .findViewById(R.id.producttext);
        // Builds "Product:\n" followed by every model name joined with ", ", putting TREL 3G-R in
        // place of UM595_3G when the language is jp.
        String product = getString(R.string.Product) + ":\n";
        for (int i = 0; i < CameraClass.CAMERA_MODEL_STR.length; i++) {
            if (i > 0) {
                product += ", ";
            }
            if (defaultLanguage.equals("jp")
                    && i == CameraClass.CAMERA_MODEL_UM595_3G) {
                product += "TREL 3G-R";
            } else {
                product += CameraClass.CAMERA_MODEL_STR[i];
            }
        }
        mTextProductText.setText(product);
        mDialog.show();
        ImageButton mClose = (ImageButton) mDialog
                .findViewById(R.id.versioninfo_close_btn);
        mClose.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });
    }

    // 添加摄像头，名字已存在时返回false
    public Boolean addCamera(CameraClass camera) {
        // 如果名字为空，初始化名字为号码
        String name = camera.getName();
        // A blank name falls back to the number, so a camera added with number "123" and no name
        // is named "123".
        if (name == null || "".equals(name)) {
            camera.setName(camera.getNumber());
        }
        // 判断是否可以添加
        List<CameraClass> cameraList = cameraManager.getCameraList();
        int nums = cameraList.size();
        // Names must be unique: any stored camera with an equal name makes the add fail without
        // saving.
        for (int i = 0; i < nums; i++) {
            if (cameraList.get(i).getName().equals(camera.getName())) {
                return false;
            }
        }
        // 以号码和名字的哈希值之和作为id
        int id = camera.getNumber().hashCode() + camera.getName().hashCode();
        camera.setId(id);
        cameraList.add(camera);
        // The whole list is written back after the append.
        cameraManager.storageCameraList(cameraList);

        return true;
    }

    // 编辑一条摄像头信息
    public Boolean editCamera(CameraClass camera) {
        // Finds the entry with the same id to replace, and rejects the edit if any other entry has
        // the same name. pos starts at 0 and moves only on an id match.
        List<CameraClass> camerData = cameraManager.getCameraList();
        int nums = camerData.size();
        int pos = 0;
        for (int i = 0; i < nums; i++) {
            // 找到相同的ID跳过
            if (camerData.get(i).getId() == camera.getId()) {
                pos = i;
                continue;
            } else { // 检测名字重复
                if (camerData.get(i).getName().equals(camera.getName())) {
                    return false;
                }
            }
        }
        // Replaces the entry at pos with the edited object and saves the whole list.
        camerData.set(pos, camera);
        cameraManager.storageCameraList(camerData);
        return true;
    }


    //删除摄像头信息
    public Boolean delCamera(List<Integer> listItemID) {
        // Expects ascending indexes into cameraList; if more indexes are given than there are
        // cameras, it returns false with nothing changed.
        int length = cameraList.size();
        if (listItemID.size() > length) {
            return false;
        }

        // 已删除的个数，用于修正后续下标
        int count = 0;
        while (!listItemID.isEmpty()) {
            // Each removal shifts later items down by one, so count is subtracted. For selected
            // [1, 3], index 1 is removed first, then 3 - 1 = 2, which now holds the camera that
            // was at 3.
            int index = listItemID.get(0);
            // 删除指定摄像头的指令及记录
            listItemID.remove(0);
            clearAllSetAndRecordData(cameraList.get(index - count));
            cameraList.remove(index - count);
            count++;
        }
        // 保存摄像头列表
        cameraManager.storageCameraList(cameraList);
        return true;
    }


    /**
     * Builds a manager for the given camera and returns its clearAllData result; a null camera
     * returns false. delCamera ignores the result.
     */
    private boolean clearAllSetAndRecordData(CameraClass cClass) {
        if (cClass != null) {
            CmdAndRecordDataManager mManager = new CmdAndRecordDataManager(
                    this, cClass);
            return mManager.clearAllData(cClass);
        }
        return false;
    }

}

/*
 * Persists the app language and the camera list in a private SharedPreferences file named
 * CameraDataFile. Each camera's fields are stored under a key name plus the camera's list index,
 * and the total sits under a count key. storageCameraList and getCameraList must therefore agree
 * on both the key names and the indexing.
 */
package com.velvivel.camctrl.dataclass;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.List;

public class CameraDataManager implements CameraDataStorable{

	final String FILEAME="CameraDataFile";
	
	final String COUNT="camerAcount";
	
	final String LANGUAGE="language";
	
	final String NUMBER="cameraNumber";
	final String NAME="cameraName";
	final String TYPE="cameraType";
	final String ID="cameraId";
	
	final String MODEL="cameraModel";
	
	
	private List<CameraClass> cameraList=null;
	private Context ctx=null;
	private SharedPreferences sharedPreferences;
	private SharedPreferences.Editor editor;
	
	public CameraDataManager(Context ctx){
		super();
		this.ctx=ctx;
		// The editor is created once and reused by both store methods, each of which commits its
		// own changes.
		sharedPreferences = this.ctx.getSharedPreferences(FILEAME, Context.MODE_PRIVATE);
		editor = sharedPreferences.edit();
		cameraList=new ArrayList<CameraClass>();
	}
	
	
	@Override
	public String getLanguage() {
		
		return sharedPreferences.getString(LANGUAGE, "en");
	}

	
	@Override
	public void storageLanguage(String language) {
		editor.putString(LANGUAGE, language).commit();
	}

	
	@Override
	public List<CameraClass> getCameraList() {
		
		// Only the first count entries are read; for example, count 2 reads keys such as cameraId0
		// and cameraId1. The same list object is cleared and refilled on each call.
		int cameraCount=sharedPreferences.getInt(COUNT, 0);
		cameraList.clear();
		for (int i = 0; i < cameraCount; i++) {
			CameraClass cc=new CameraClass();
			cc.setId(sharedPreferences.getInt(ID+i,0));
			cc.setNumber(sharedPreferences.getString(NUMBER+i, ""));
			cc.setName(sharedPreferences.getString(NAME+i, ""));
			cc.setType(sharedPreferences.getInt(TYPE+i, 0));
			cc.setModel(sharedPreferences.getString(MODEL+i, ""));
			// A camera saved without a name is listed by its number instead.
			if(cc.getName()==null||"".equals(cc.getName())){
				cc.setName(cc.getNumber());
			}
			cameraList.add(cc);
		}
		
		return cameraList;
	}

	
	@Override
	public boolean storageCameraList(List<CameraClass> list) {
		
		int c=list.size();
		for (int i = 0; i < c; i++) {
			CameraClass cc=list.get(i);
			editor.putInt(ID+i, cc.getId());
			editor.putString(NAME+i, cc.getName());
			editor.putString(NUMBER+i, cc.getNumber());
			editor.putInt(TYPE+i, cc.getType());
			editor.putString(MODEL+i, cc.getModel());
		}
		editor.putInt(COUNT, c).commit();
		return true;
	}
	
}

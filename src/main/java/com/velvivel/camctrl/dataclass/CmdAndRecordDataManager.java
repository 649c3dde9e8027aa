/*
 * Keeps, for each camera, a history of command records and a saved settings string per command
 * code, in a SharedPreferences file named after the camera id. Records are cached in recordList.
 * addRecord and delRecord change that cache and then rewrite the whole list through
 * storageRecordList. delRecord does nothing until the cache has been loaded, for example by
 * getRecordList.
 */
package com.velvivel.camctrl.dataclass;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.List;

public class CmdAndRecordDataManager implements CmdDataAndRecordStorable {

private List<RecordClass> recordList=null;
	
	final String FILEAME="CmdAndRecordDataFile";

	final String RECORDCOUNT="RecordAcount";
	final String RECORDHEAD="RecordHead";
	final String RECORDCMDCODE="RecordCmdCode";
	final String RECORDCMDNAME="RecordCmdName";
	
	final String RECORDCMDVALUE="RecordCmdValue";
	final String RECORDCMDDATE="RecordCmdDat";
	
	final String CMDSETHEAD="CmdSetHead";
	
	
	private volatile SharedPreferences sharedPreferences=null;
	private volatile SharedPreferences.Editor editor=null;
	
	private CameraClass cameraClass=null;
	private Context ctx=null;
	
	public CmdAndRecordDataManager(Context ctx,CameraClass cameraClass){
		super();
		this.ctx=ctx;
		if(cameraClass!=null){
			this.cameraClass=cameraClass;
			// Uses one file per camera; for example, id 3 uses CmdAndRecordDataFile3. With a null
			// camera, no preferences are opened.
			sharedPreferences = this.ctx.getSharedPreferences(FILEAME+cameraClass.getId(), Context.MODE_PRIVATE);
			editor = sharedPreferences.edit();
		}
	}
	
	@Override
	public  List<RecordClass> getRecordList(CameraClass camera) {
		if(this.cameraClass==null) return null;
		
		// Keys join RecordHead, the index and a field name, e.g. RecordHead2RecordCmdCode, and the
		// count lives under RecordHeadRecordAcount. A record's id is its list position, not a
		// stored value.
		int recordCount=sharedPreferences.getInt(RECORDHEAD+RECORDCOUNT, 0);
		if(recordList==null)
			recordList=new ArrayList<RecordClass>();
		recordList.clear();
		for (int i = 0; i <recordCount; i++) {
			RecordClass rc=new RecordClass(sharedPreferences.getInt(RECORDHEAD+i+RECORDCMDCODE, 0), sharedPreferences.getString(RECORDHEAD+i+RECORDCMDNAME, ""));
			rc.setId(i);
			rc.setCommandDate(sharedPreferences.getString(RECORDHEAD+i+RECORDCMDDATE, ""));
			rc.setCommandValue(sharedPreferences.getString(RECORDHEAD+i+RECORDCMDVALUE, ""));
			recordList.add(rc);
		}
		return recordList;
	}

	@Override
	public boolean storageRecordList(CameraClass camera,List<RecordClass> list) {
		if(camera==null||list==null) return false;
		
		int count=list.size();
		
		for (int i = 0; i < count; i++) {
			RecordClass rc=list.get(i);
			editor.putInt(RECORDHEAD+i+RECORDCMDCODE, rc.getCommandCode());
			editor.putString(RECORDHEAD+i+RECORDCMDNAME, rc.getCommandName());
			editor.putString(RECORDHEAD+i+RECORDCMDVALUE, rc.getCommandValue());
			editor.putString(RECORDHEAD+i+RECORDCMDDATE, rc.getCommandDate());
		}
		// Writing the count last, in the same commit, fixes how many indexed entries getRecordList
		// will read back.
		editor.putInt(RECORDHEAD+RECORDCOUNT, count).commit();
		
		return true;
	}

	@Override
	public String getCmdSetData(CameraClass camera,int cmdCode) {
		if(camera==null) return null;
		return sharedPreferences.getString(CMDSETHEAD+cmdCode, "");
	}
	
	@Override
	public boolean storageCmdSetData(CameraClass camera,int cmdCode, String cmdSetSequence) {
		if(camera==null||cmdSetSequence==null) return false;
		editor.putString(CMDSETHEAD+cmdCode, cmdSetSequence).commit();
		return true;
	}

	@Override
	public boolean clearAllData(CameraClass camera){
		if(camera!=null){
			editor.clear().commit();
			return true;
		}else{
			return false;
		}
		
	}
	

	public Boolean addRecord(CameraClass cc,RecordClass record){
		if(cc==null||record==null)
			return false;
		if(recordList==null){
			this.getRecordList(cc);
		}
		
		if(recordList!=null&&record!=null){
			// Caps the history: at 101 records the oldest is dropped before adding, so adding
			// keeps the list at 101.
			if(recordList.size()>100){
				recordList.remove(0);
			}
			recordList.add(record);
			this.storageRecordList(cc, recordList);
			return true;
		}
		
		return false;
	}
	
	public Boolean delRecord(CameraClass cc,List<Integer> list){
		int pos=0;
		if(recordList!=null&&list.size()<=recordList.size()){
			int removed=0;
			// Indices must be in ascending order, because each later one is reduced by the number
			// already removed; for example, [1,3] on [a,b,c,d,e] removes b and then d. The list
			// passed in is emptied.
			while(!list.isEmpty()){
				pos=list.get(0);
				list.remove(0);
				// each earlier removal shifts the following indices down by one
				recordList.remove(pos-removed);
				removed++;
			}
			this.storageRecordList(cc, recordList);
			return true;
		}
		return false;
	}
	
}

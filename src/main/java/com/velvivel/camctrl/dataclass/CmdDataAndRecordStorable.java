/*
 * Contract for per-camera storage of command records and of settings strings keyed by command
 * code, with a way to clear all of it.
 */
package com.velvivel.camctrl.dataclass;

import java.util.List;

public interface CmdDataAndRecordStorable {
	
	public List<RecordClass> getRecordList(CameraClass camera);

	public boolean storageRecordList(CameraClass camera,List<RecordClass> list);
	
	public String getCmdSetData(CameraClass camera,int cmdCode);
	
	public boolean storageCmdSetData(CameraClass camera,int cmdCode, String cmdSetSequence);

	public boolean clearAllData(CameraClass camera);

}

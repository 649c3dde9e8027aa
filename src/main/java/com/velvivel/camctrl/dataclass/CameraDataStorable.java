/*
 * Contract for storing the interface language and the saved camera list.
 */
package com.velvivel.camctrl.dataclass;

import java.util.List;

public interface CameraDataStorable {
	
	public String getLanguage();

	public void storageLanguage(String language);

	public List<CameraClass> getCameraList();

	public boolean storageCameraList(List<CameraClass> list);

}

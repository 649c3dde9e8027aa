/*
 * Holds one camera's saved settings (id, name, number, model text and network type) and passes
 * them between Android components as a Parcelable. Network types and models are small integer
 * constants, and the matching label arrays give their display text. writeToParcel and CREATOR work
 * as a pair, writing and reading the fields in one fixed order.
 */
package com.velvivel.camctrl.dataclass;

import android.os.Parcel;
import android.os.Parcelable;

public class CameraClass implements Parcelable {

	/**
	 * Indexed by the CAM_NETTYPE constants, so CAM_NETTYPE_3G (1) gives "3G" and CAM_NETTYPE_2G
	 * (2) gives "2G"; index 0 has no named constant.
	 */
	public static final String[] CAM_NETTYPE_STR=
		        new String[] { 
		             "", 
		             "3G", 
		             "2G" 
		        
		    };

	    public static final int CAM_NETTYPE_3G=1;
	    public static final int CAM_NETTYPE_2G=2;
		public static final int CAMERA_MODEL_UM785HD=0;
		public static final int CAMERA_MODEL_UM685_3G=1;
		public static final int CAMERA_MODEL_UM595_3G=2;
		public static final int CAMERA_MODEL_UM595_GSM=3;
		public static final int CAMERA_MODEL_UM565_3G=4;
		public static final int CAMERA_MODEL_UM565_SMS2G=5;
	    
	    public static String STR_CAMERA_ID="cameraID";
	    public static String STR_CAMERA_NAME="cameraNamumber";
	    public static String STR_CAMERA_MODEL="cameraModel";
	    public static String STR_CAMERA_NETTYPE="cameraNetType";
	    
	    /**
	     * Indexed by the CAMERA_MODEL constants, e.g. CAMERA_MODEL_UM595_GSM (3) gives "UM595-2G";
	     * the model field below holds a String, not one of these ints.
	     */
	    public static final String[] CAMERA_MODEL_STR=
		        new String[] { 
		             "UM785-HD", 
		             "UM685-3G", 
		             "UM595-3G", 
		             "UM595-2G", 
		             "UM565-3G", 
		             "UM565-SMS(2G)" 
		        
		    };
	    
	    private int id=0;
	    private String name=null;
	    private String number=null;
	    private String model=null;
	    /**
	     * New cameras default to the 3G network type unless the constructor or setType changes it.
	     */
	    private int type=CAM_NETTYPE_3G;
	   
		
		public CameraClass() {
			super();
		}

		
		
		/**
		 * Leaves id at 0, so callers that need a distinct id set it afterwards with setId.
		 */
		public CameraClass(String name, String number,String model, int type) {
			super();
			
			this.name = name;
			this.number = number;
			this.type = type;
			this.model=model;
		}

		public int getId() {
			return id;
		}

		public void setId(int id) {
			this.id = id;
		}

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public String getNumber() {
			return number;
		}

		public void setNumber(String number) {
			this.number = number;
		}

		public String getModel() {
			return model;
		}

		public void setModel(String model) {
			this.model = model;
		}

		public int getType() {
			return type;
		}

		public void setType(int type) {
			this.type = type;
		}



		@Override
		public int describeContents() {
			return 0;
		}



		
		@Override
		public void writeToParcel(Parcel dest, int flags) {

			// The write order (id, model, name, number, type) must match the read order in
			// CREATOR, or values would come back in the wrong fields.
			dest.writeInt(this.getId());
			dest.writeString(this.getModel());
			dest.writeString(this.getName());
			dest.writeString(this.getNumber());
			dest.writeInt(this.getType());
			
		}

		public static final Parcelable.Creator<CameraClass> CREATOR = new Parcelable.Creator<CameraClass>() {  
	        public CameraClass createFromParcel(Parcel in) {  
	        	CameraClass cc = new CameraClass();  
	        	cc.setId(in.readInt());
	        	cc.setModel(in.readString());
	        	cc.setName(in.readString());
	        	cc.setNumber(in.readString());
	        	cc.setType(in.readInt());
	            return cc;  
	        }  
	  
	        public CameraClass[] newArray(int size) {  
	            return new CameraClass[size];  
	        }  
	    }; 
	
	}

/*
 * Abstract base for one camera command. It holds the command code, name, target camera and
 * context. Subclasses supply the settings view, the button handling and the conversion to and from
 * a settings sequence string.
 */
package com.velvivel.camctrl.dataclass;

import android.content.Context;
import android.view.View;

public abstract class CmdSetClass {
	
	protected Context ctx=null;
	protected CameraClass camera=null;
	protected int cmdCode;
	protected String cmdName=null;
	
	public static final int CMDTYPE_STANDARD=0;
	public static final int CMDTYPE_CUSTOM=1;
	public static final int CMDTYPE_UNCONFIRM=2;
	
	/**
	 * Defaults to a standard, unencrypted command; subclasses change this through the protected
	 * cmdType and cmdEncrypt fields.
	 */
	protected int cmdType=CMDTYPE_STANDARD;
	protected boolean cmdEncrypt=false;
	
	
	public CmdSetClass(Context ctx, CameraClass camera, int cmdCode,
			String cmdName) {
		super();
		this.ctx = ctx;
		this.camera = camera;
		this.cmdCode = cmdCode;
		this.cmdName = cmdName;
	}
	public int getCmdCode() {
		return cmdCode;
	}
	public String getCmdName() {
		return cmdName;
	}
	
	public int getCmdType() {
		return cmdType;
	}
	public boolean isEncrypt() {
		return cmdEncrypt;
	}
	
	public abstract boolean hasSetView();
	public abstract View getView();
	public abstract boolean onConfirmSendBtnClick();
	public abstract boolean onConfirmBtnClick();
	public abstract boolean onCancleBtnClick();
	public abstract String toCmdSetSequence();
	public abstract boolean fromCmdSetSequence(String sequence);
	public abstract String getCmdSetInfo();
	public abstract String getRecordStr();
	
}

package com.velvivel.camctrl.view_commandset_UM565;

import android.content.Context;

import com.velvivel.camctrl.dataclass.CameraClass;
import com.velvivel.camctrl.view_commandset_UM685D.Cmd_UM685D_CameraMode;

/************************************************************
 * 
 * CommandSet-Camera Mode
 * Command:
 *           "#310#" [photo/video mode.value] "#" 
 * 
 *          "photo/video mode.value" : value: p/v
 *          
 *  Demo: [Camera Mode] Value：            [Command]:   
 *           Photo                           #310#p#
 *           Video                           #310#v#
 *  
 ***********************************************************/

public class Cmd_UM565_CameraMode extends Cmd_UM685D_CameraMode {

	/**
	 * The UM565 uses the UM685D camera mode command as is: the same code 310, the same p/v values,
	 * the same view and parsing.
	 */
	public Cmd_UM565_CameraMode(Context ctx, CameraClass camera) {
		super(ctx, camera);
	}


}

/*
 * Gives the UM565 the UM685D date sync command unchanged: #330# followed by zero-padded date and
 * time fields.
 */
package com.velvivel.camctrl.view_commandset_UM565;

import android.content.Context;

import com.velvivel.camctrl.dataclass.CameraClass;
import com.velvivel.camctrl.view_commandset_UM685D.Cmd_UM685D_DateTime;

public class Cmd_UM565_DateTime extends Cmd_UM685D_DateTime {

	/**
	 * The time is taken only when confirm is clicked, set 5 seconds ahead.
	 */
	public Cmd_UM565_DateTime(Context ctx, CameraClass camera) {
		super(ctx, camera);

	}

}

/*
 * Gives the UM565 the Cmd_UM685D_Recipients command with no overrides, so all behavior is
 * inherited.
 */
package com.velvivel.camctrl.view_commandset_UM565;

import android.content.Context;

import com.velvivel.camctrl.dataclass.CameraClass;
import com.velvivel.camctrl.view_commandset_UM685D.Cmd_UM685D_Recipients;

/**
 * Type: UM565
 */

public class Cmd_UM565_Recipients extends Cmd_UM685D_Recipients {

	/**
	 * All setup happens in the parent constructor.
	 */
	public Cmd_UM565_Recipients(Context ctx, CameraClass camera) {
		super(ctx, camera);
	}

}

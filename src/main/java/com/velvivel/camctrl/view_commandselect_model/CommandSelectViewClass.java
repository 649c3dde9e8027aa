/*
 * Base for a command selection panel: a LinearLayout that handles clicks itself and hands out that
 * listener through getOnClickListener.
 */
package com.velvivel.camctrl.view_commandselect_model;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

public abstract class CommandSelectViewClass extends LinearLayout implements
		View.OnClickListener {

	public abstract View.OnClickListener getOnClickListener();

	public CommandSelectViewClass(Context context) {
		super(context);

	}
}

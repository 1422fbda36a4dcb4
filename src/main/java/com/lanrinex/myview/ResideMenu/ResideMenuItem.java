/*
 * A plain LinearLayout with only the context constructor and no behavior of its own.
 */
package com.lanrinex.myview.ResideMenu;

import android.content.Context;
import android.widget.LinearLayout;

public class ResideMenuItem extends LinearLayout {

	public ResideMenuItem(Context context) {
		super(context);
	}
}

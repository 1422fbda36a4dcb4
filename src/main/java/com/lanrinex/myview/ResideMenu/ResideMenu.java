/*
 * A plain FrameLayout with only the context constructor and no behavior of its own.
 */
package com.lanrinex.myview.ResideMenu;

import android.content.Context;
import android.widget.FrameLayout;

public class ResideMenu extends FrameLayout {

	public ResideMenu(Context context) {
		super(context);
	}
}

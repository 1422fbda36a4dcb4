/*
 * Reacts to point-earning callbacks from the Youmi offers SDK by showing a toast with the app's
 * ApplicationInfo name plus a success text. It also sets a boolean flag in shared preferences;
 * viewing points does nothing.
 */
package com.lanrinex.youmi;

import android.content.Context;
import android.content.SharedPreferences;

import com.lanrinex.myview.Toast.MyToast;

import net.youmi.android.offers.EarnPointsOrderList;
import net.youmi.android.offers.PointsReceiver;

public class YoumiReceiver extends PointsReceiver {
	@Override
	protected void onEarnPoints(Context context, EarnPointsOrderList list) {
                MyToast.showToast(context.getApplicationInfo().name+"激活成功", context);
                SharedPreferences sPreferences;
    			// Mode 0 is private. The synchronous commit stores "hasto" as true in file
    			// "onCreate", and this class never clears it.
    			sPreferences = context.getSharedPreferences("onCreate", 0);
    			sPreferences.edit().putBoolean("hasto", true).commit();
	}

	@Override
	protected void onViewPoints(Context context) {
	}

}

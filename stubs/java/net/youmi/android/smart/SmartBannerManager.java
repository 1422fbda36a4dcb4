// Stand-in for the Youmi SDK's smart banner: show puts a banner bar over the activity's content.
package net.youmi.android.smart;

import android.app.Activity;
import android.content.Context;

import net.youmi.android.banner.AdSize;
import net.youmi.android.banner.AdView;

public class SmartBannerManager {
	public static void init(Context context) {
	}

	public static void show(Context context) {
		if (context instanceof Activity) {
			AdView banner = new AdView(context, AdSize.FIT_SCREEN);
			((Activity) context).addContentView(banner, banner.getLayoutParams());
		}
	}
}

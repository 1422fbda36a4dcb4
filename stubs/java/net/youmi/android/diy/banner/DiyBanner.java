// Stand-in for the Youmi SDK's custom banner: a plain view that shows as a solid bar.
package net.youmi.android.diy.banner;

import android.content.Context;
import android.graphics.Color;

import net.youmi.android.banner.AdView;

public class DiyBanner extends AdView {
	public DiyBanner(Context context, DiyAdSize size) {
		super(context, size.height, Color.rgb(0, 150, 136));
	}
}

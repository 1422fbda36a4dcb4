// Stand-in for the Youmi SDK's banner: a plain view that shows as a solid bar, screen wide.
package net.youmi.android.banner;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

public class AdView extends View {
	public AdView(Context context, AdSize size) {
		this(context, size.height, Color.rgb(255, 152, 0));
	}

	protected AdView(Context context, int height, int color) {
		super(context);
		setBackgroundColor(color);
		setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
	}
}

// Stand-in for the Youmi SDK's offers wall: asks for the wall's screen by its action; no wall is
// served here.
package net.youmi.android.offers;

import android.content.Context;
import android.content.Intent;

public class OffersManager {
	public static final String ACTION_OFFERS_WALL = "net.youmi.android.offers.OFFERS_WALL";
	private final Context context;

	private OffersManager(Context context) {
		this.context = context;
	}

	public static OffersManager getInstance(Context context) {
		return new OffersManager(context);
	}

	public void showOffersWall() {
		context.startActivity(new Intent(ACTION_OFFERS_WALL).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
	}
}

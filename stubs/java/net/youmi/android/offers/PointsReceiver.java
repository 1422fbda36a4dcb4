// Stand-in for the Youmi SDK's points receiver: hands its earn-points broadcast to onEarnPoints
// and its view-points broadcast to onViewPoints.
package net.youmi.android.offers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class PointsReceiver extends BroadcastReceiver {
	public static final String ACTION_EARN_POINTS = "net.youmi.android.offers.EARN_POINTS";
	public static final String ACTION_VIEW_POINTS = "net.youmi.android.offers.VIEW_POINTS";

	@Override
	public void onReceive(Context context, Intent intent) {
		if (ACTION_EARN_POINTS.equals(intent.getAction())) {
			onEarnPoints(context, new EarnPointsOrderList());
		} else if (ACTION_VIEW_POINTS.equals(intent.getAction())) {
			onViewPoints(context);
		}
	}

	protected abstract void onEarnPoints(Context context, EarnPointsOrderList list);

	protected abstract void onViewPoints(Context context);
}

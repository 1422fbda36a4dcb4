// Stand-in for the Youmi SDK's points account: it answers 0 points; only a test's own call to
// setPoints gives it others. Nothing in the app sets them.
package net.youmi.android.offers;

import android.content.Context;

public class PointsManager {
	private static final PointsManager instance = new PointsManager();
	private int points;

	public static PointsManager getInstance(Context context) {
		return instance;
	}

	public int queryPoints() {
		return points;
	}

	public void setPoints(int points) {
		this.points = points;
	}
}

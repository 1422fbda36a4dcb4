// Stand-in for the Youmi ad SDK (net.youmi.android), which can't be had here: only the members
// the app calls. Its init has nothing to set up, since no ads are served.
package net.youmi.android;

import android.content.Context;

public class AdManager {
	private static final AdManager instance = new AdManager();

	public static AdManager getInstance(Context context) {
		return instance;
	}

	public void init(String appId, String appSecret, boolean testMode) {
	}
}

// Stand-in for the Youmi SDK's banner size: the height of the bar, in pixels.
package net.youmi.android.banner;

public class AdSize {
	public static final AdSize FIT_SCREEN = new AdSize(50);
	public final int height;

	public AdSize(int height) {
		this.height = height;
	}
}

// Stand-in for the Youmi SDK's custom banner size: screen wide, 32 pixels high.
package net.youmi.android.diy.banner;

public class DiyAdSize {
	public static final DiyAdSize SIZE_MATCH_SCREENx32 = new DiyAdSize(32);
	final int height;

	DiyAdSize(int height) {
		this.height = height;
	}
}

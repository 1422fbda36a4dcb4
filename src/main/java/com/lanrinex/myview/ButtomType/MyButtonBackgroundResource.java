/*
 * Maps a small integer button type to one of eleven clickable background drawables. The public
 * constants 0 to 10 are indexes into a private array that lists the drawables in the same order.
 */
package com.lanrinex.myview.ButtomType;

import com.lanrinex.myview.R;

public class MyButtonBackgroundResource {
	public static final int type_onbt_bright_green_click = 0;
	public static final int type_onbt_golden_yellow_click = 1;
	public static final int type_onbt_malachite_green_click = 2;
	public static final int type_onbt_peach_click = 3;
	public static final int type_onbt_persimmon_red_click = 4;
	public static final int type_onbt_pink_click = 5;
	public static final int type_onbt_salmon_click = 6;
	public static final int type_onbt_white_smoke_click = 7;
	public static final int type_onbt_turquoise_blue_click = 8;
	public static final int type_onbt_trchid_click = 9;
	public static final int type_onbt_strong_red_click = 10;

	/**
	 * Order must match the type constants above; inserting an entry shifts every later mapping.
	 */
	private static final int[] bg = new int[] {
			R.drawable.onbt_bright_green_click,
			R.drawable.onbt_golden_yellow_click,
			R.drawable.onbt_malachite_green_click, R.drawable.onbt_peach_click,
			R.drawable.onbt_persimmon_red_click, R.drawable.onbt_pink_click,
			R.drawable.onbt_salmon_click, R.drawable.onbt_white_smoke_click,
			R.drawable.onbt_turquoise_blue_click, R.drawable.onbt_trchid_click,
			R.drawable.onbt_strong_red_click };

	/**
	 * Types 0 to 10 map directly, so 10 gives the strong red drawable; 11 or more falls back to
	 * index 0, the bright green one.
	 */
	public static int getResourcebyId(int type) {
		if (type < bg.length) {
			return bg[type];
		}
		return bg[type_onbt_bright_green_click];
	}

}

/*
 * Checks that starting the main screen with no su available ends in the toast saying root cannot
 * be obtained and the app cannot be used.
 */
package com.prileria.window;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Runs in the pom's no-su execution, whose PATH holds no su. */
@RunWith(RobolectricTestRunner.class)
public class NoRootTest {
	@Test
	public void startWithoutSuSaysTheAppCannotBeUsed() {
		Robolectric.buildActivity(Floating_windowActivity.class).setup();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("不能获取root权限，无法使用本软件", ShadowToast.getTextOfLatestToast());
	}
}

/*
 * Launches Floating_windowActivity under Robolectric, runs pending main-looper work, then prints
 * the title, an indented tree of visible views under the content root, and the latest toast text.
 */
package com.prileria.window;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The README's start command, not a test: starts the launcher screen and prints what it shows. */
@RunWith(RobolectricTestRunner.class)
public class Start {
	@Test
	public void start() {
		Activity activity = Robolectric.buildActivity(Floating_windowActivity.class).setup().get();
		// Drains messages posted during setup, so work queued at startup shows in the printout.
		shadowOf(Looper.getMainLooper()).idle();
		System.out.println("screen: " + activity.getTitle());
		print(activity.findViewById(android.R.id.content), "  ");
		System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
	}

	private static void print(View view, String indent) {
		// Skips a hidden or gone view together with its whole subtree.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		// Views without an id print as "-", since getResourceEntryName has no entry to find for
		// NO_ID.
		String id = view.getId() == View.NO_ID ? "-" : view.getResources().getResourceEntryName(view.getId());
		String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
		System.out.println(indent + id + " " + view.getClass().getName() + text);
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				// Each level adds two spaces, so nesting depth shows as indentation.
				print(((ViewGroup) view).getChildAt(i), indent + "  ");
			}
		}
	}
}

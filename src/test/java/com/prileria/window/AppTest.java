/*
 * Robolectric tests for the floating-key app: the start screen, the service that shows a draggable
 * floating button and its key panel, and the activation-gated professional screen. Its static
 * helpers for polling, reading the su log, handling dialogs and writing build.prop are shared with
 * the other test classes. startService builds one FloatingWindowService per test and hands it each
 * intent directly, and windows lists the views it has added. setUp clears the su log; tearDown
 * zeroes the points and removes build.prop.
 */
package com.prileria.window;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.Button;
import android.widget.TextView;

import com.lanrinex.MyApp.MyExceptionHandler;
import com.velvatra.wxt.key.R;

import net.youmi.android.banner.AdView;
import net.youmi.android.diy.banner.DiyBanner;
import net.youmi.android.offers.OffersManager;
import net.youmi.android.offers.PointsManager;
import net.youmi.android.offers.PointsReceiver;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
	/**
	 * Must be set in the environment, since Paths.get throws on null and class setup then fails.
	 * It names the file that the su on PATH logs commands to.
	 */
	public static final Path SU_LOG = Paths.get(System.getenv("SU_LOG"));
	/**
	 * A real path on the test machine, created by writeProp.
	 */
	public static final File PROP = new File("/system/build.prop");
	Application app;

	@Before
	public void setUp() throws Exception {
		app = RuntimeEnvironment.getApplication();
		Files.deleteIfExists(SU_LOG);
	}

	@After
	public void tearDown() {
		PointsManager.getInstance(app).setPoints(0);
		// delete on the parent only succeeds when it is empty, so any other files under it stay.
		PROP.delete();
		PROP.getParentFile().delete();
	}

	/** Runs the main looper until the condition holds, for work done on other threads. */
	public static void await(Callable<Boolean> condition) throws Exception {
		// At most 400 rounds of 25 ms, about 10 seconds, draining the looper each time; the final
		// assert fails if the condition never held.
		for (int i = 0; i < 400 && !condition.call(); i++) {
			Thread.sleep(25);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(condition.call());
	}

	public static String suLog() throws Exception {
		// No file means su was never run, and that is reported as an empty string.
		return Files.exists(SU_LOG) ? new String(Files.readAllBytes(SU_LOG), "UTF-8") : "";
	}

	public static String dialogTitle() {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// The dialogs keep their title in progressdialog_content; the result is null when there is
		// no dialog or no such view.
		TextView title = dialog == null ? null : (TextView) dialog.findViewById(R.id.progressdialog_content);
		return title == null ? null : title.getText().toString();
	}

	public static void clickDialog(int button) {
		ShadowAlertDialog.getLatestAlertDialog().findViewById(button).performClick();
		// Drains the looper so the work posted by the click has run.
		shadowOf(Looper.getMainLooper()).idle();
	}

	public static void writeProp(String text) throws Exception {
		// Creates /system when it is missing.
		PROP.getParentFile().mkdirs();
		Files.write(PROP.toPath(), text.getBytes());
	}

	Activity startMain() {
		return Robolectric.buildActivity(Floating_windowActivity.class).setup().get();
	}

	List<View> windows() {
		// the floating windows, without the activities' and dialogs' own
		return WindowManagerGlobal.getInstance().getWindowViews().stream().filter(v -> !v.getClass().getSimpleName().equals("DecorView"))
				.collect(Collectors.toList());
	}

	SharedPreferences prefs() {
		// The service keeps SHOW and Y in this file, which is where the tests read them.
		return app.getSharedPreferences("Service", Context.MODE_PRIVATE);
	}

	FloatingWindowService service;

	void startService(Intent intent) {
		// One service per test, so later intents reach the same instance.
		if (service == null) {
			service = Robolectric.buildService(FloatingWindowService.class, intent).create().get();
		}
		// onStartCommand is called directly, since Robolectric only records started services.
		service.onStartCommand(intent, 0, 1);
		shadowOf(Looper.getMainLooper()).idle();
	}

	void startService(int operation) {
		startService(new Intent(app, FloatingWindowService.class).putExtra(FloatingWindowService.OPERATION, operation));
	}

	static void touch(View view, int action, float y) {
		// The event is at x 0 and the given y; draining the looper lets posted work run.
		view.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, 0, y, 0));
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void startAsksForRootAndShowsBannersAndFourButtons() {
		Activity main = startMain();
		shadowOf(Looper.getMainLooper()).idle();
		// Starting asks for root through su, toasts the result and installs MyExceptionHandler.
		assertEquals("获取root权限", ShadowToast.getTextOfLatestToast());
		assertTrue(Thread.getDefaultUncaughtExceptionHandler() instanceof MyExceptionHandler);
		assertTrue(((ViewGroup) main.findViewById(R.id.LinearLayout_miniyoumi)).getChildAt(0) instanceof DiyBanner);
		assertTrue(((ViewGroup) main.findViewById(R.id.LinearLayout_youmi)).getChildAt(0) instanceof AdView);
		for (int id : new int[] {R.id.btn_show, R.id.btn_hide, R.id.btn_show_profession, R.id.btn_hide_profession}) {
			Button button = (Button) main.findViewById(id);
			assertTrue(button.isShown() && button.getText().length() > 0);
		}
	}

	@Test
	public void showAndHideButtonsDriveTheFloatingKey() {
		Activity main = startMain();
		main.findViewById(R.id.btn_show).performClick();
		// The click only records the start request, so the test hands it to the service.
		startService(shadowOf(app).getNextStartedService());
		assertTrue(prefs().getBoolean("SHOW", false));
		assertEquals(1, windows().size());
		assertTrue(windows().get(0).isAttachedToWindow());

		// A tap in place on the button, then hide: SHOW becomes false and the button window is
		// removed.
		touch(windows().get(0), MotionEvent.ACTION_DOWN, 0);
		touch(windows().get(0), MotionEvent.ACTION_UP, 0);
		main.findViewById(R.id.btn_hide).performClick();
		startService(shadowOf(app).getNextStartedService());
		assertFalse(prefs().getBoolean("SHOW", true));
		assertEquals(0, windows().size());
	}

	@Test
	public void restoreShowsTheButtonOnlyWhenShowWasStored() {
		// OPERATION_OPEN shows nothing until SHOW is stored as true.
		startService(FloatingWindowService.OPERATION_OPEN);
		assertEquals(0, windows().size());
		prefs().edit().putBoolean("SHOW", true).commit();
		startService(FloatingWindowService.OPERATION_OPEN);
		assertEquals(1, windows().size());
	}

	@Test
	public void dragStoresYAndTapOpensThePanelWhoseKeysGoToTheRootShell() throws Exception {
		startService(FloatingWindowService.OPERATION_SHOW);
		View button = windows().get(0);
		touch(button, MotionEvent.ACTION_DOWN, 0);
		touch(button, MotionEvent.ACTION_MOVE, 100);
		touch(button, MotionEvent.ACTION_UP, 100);
		// A 100 px drag stores Y as 100 and keeps the same button window.
		assertEquals(100, prefs().getInt("Y", 0));
		assertEquals(button, windows().get(0));

		touch(button, MotionEvent.ACTION_DOWN, 100);
		// A 5 px move counts as a tap and swaps the button for the panel, leaving one window.
		touch(button, MotionEvent.ACTION_UP, 105);
		View panel = windows().get(0);
		assertEquals(1, windows().size());
		panel.findViewById(R.id.button1).performClick();
		panel.findViewById(R.id.button2).performClick();
		panel.findViewById(R.id.button3).performClick();
		// The first three keys send Android key codes 4, 3 and 82 (back, home, menu) through su on
		// another thread, hence await.
		await(() -> suLog().equals("input keyevent 4\ninput keyevent 3\ninput keyevent 82\n"));

		// button4 closes the panel and brings back the same button view.
		panel.findViewById(R.id.button4).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, windows().size());
		assertEquals(button, windows().get(0));
	}

	Activity openProfessionalScreen() {
		startMain().findViewById(R.id.btn_show_profession).performClick();
		// Builds the professional screen from the intent the click recorded.
		Intent intent = shadowOf(app).getNextStartedActivity();
		return Robolectric.buildActivity(Floating_window2Activity.class, intent).setup().get();
	}

	@Test
	public void professionalScreenAsksForActivationFirst() {
		// Without more than ten points the screen asks for activation, and OK opens the offers
		// wall.
		openProfessionalScreen().findViewById(R.id.btn_hide_profession).performClick();
		assertEquals("你如想使用本功能，请激活", dialogTitle());
		clickDialog(R.id.app_eixt_ok);
		assertEquals(OffersManager.ACTION_OFFERS_WALL, shadowOf(app).getNextStartedActivity().getAction());
	}

	@Test
	public void activatedProfessionalScreenShowsTheKeysAndOffersReboot() throws Exception {
		writeProp("ro.build.id=1\n");
		// 11 points count as activated, as LibraryTest's activation test shows.
		PointsManager.getInstance(app).setPoints(11);
		openProfessionalScreen().findViewById(R.id.btn_hide_profession).performClick();
		// OK appends qemu.hw.mainkeys=0 to build.prop off the main thread, and a reboot dialog
		// then appears.
		clickDialog(R.id.app_eixt_ok);
		await(() -> "是否重启手机".equals(dialogTitle()));
		assertEquals("ro.build.id=1\nqemu.hw.mainkeys=0\n", new String(Files.readAllBytes(PROP.toPath())));
		// Confirming the reboot runs reboot after chmod 644 on build.prop.
		clickDialog(R.id.app_eixt_ok);
		assertTrue(suLog().endsWith("chmod 644 /system/build.prop\nreboot\n"));
	}

	@Test
	public void closeProfessionalModeDropsTheLineOrSaysItWasNotOn() throws Exception {
		writeProp("ro.build.id=1\nqemu.hw.mainkeys=0\n");
		Activity main = startMain();
		// Closing with the line present removes it and asks to reboot.
		main.findViewById(R.id.btn_hide_profession).performClick();
		await(() -> "是否重启手机".equals(dialogTitle()));
		assertEquals("ro.build.id=1\n", new String(Files.readAllBytes(PROP.toPath())));

		// A second close finds no line and only toasts that the mode was not on.
		main.findViewById(R.id.btn_hide_profession).performClick();
		await(() -> "你没有开启专业版服务，不必开启".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void earnedPointsBroadcastActivates() {
		// An earn-points broadcast toasts success and stores hasto in the onCreate preferences.
		app.sendBroadcast(new Intent(PointsReceiver.ACTION_EARN_POINTS));
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(ShadowToast.getTextOfLatestToast().endsWith("激活成功"));
		assertTrue(app.getSharedPreferences("onCreate", 0).getBoolean("hasto", false));
	}
}

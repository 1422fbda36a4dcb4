/*
 * Robolectric tests for the library's UI and tool helpers, each run against a fresh MainActivity
 * built in setUp. Tests of the network dialog and HTTP client first call serve, which starts a
 * local HTTP server that tearDown stops; served lets a test wait until a request was answered.
 * Dialog titles and clicks go through AppTest's static helpers. Work posted to the main looper
 * runs only when a test drains it with idle or those helpers. tearDown also zeroes the offer
 * points that the activation test raises.
 */
package com.lanrinex;

import static com.prileria.window.AppTest.clickDialog;
import static com.prileria.window.AppTest.dialogTitle;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanrinex.MyApp.MyExceptionHandler;
import com.lanrinex.ProgressBarUitl.MyProgressBar;
import com.lanrinex.http.HttpConnManager;
import com.lanrinex.myview.ButtomType.MyButtonBackgroundResource;
import com.lanrinex.myview.Dialog.DialogUitl;
import com.lanrinex.myview.MainActivity;
import com.lanrinex.myview.R;
import com.lanrinex.myview.ResideMenu.MenuActivity_mode;
import com.lanrinex.myview.Toast.MyToast;
import com.lanrinex.netdialog.MyHandler;
import com.lanrinex.netdialog.NetDialogUitl;
import com.lanrinex.tool.AppUtil;
import com.lanrinex.tool.WiFiUitl;
import com.lanrinex.tool.WifiManagerUitl;
import com.lanrinex.youmi.YoumiSdk;
import com.prileria.window.AppTest;
import com.prileria.window.KeyCode;
import com.sun.net.httpserver.HttpServer;

import net.youmi.android.banner.AdView;
import net.youmi.android.diy.banner.DiyBanner;
import net.youmi.android.offers.OffersManager;
import net.youmi.android.offers.PointsManager;

import org.apache.http.client.methods.HttpGet;
import org.apache.http.util.EntityUtils;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;

import java.io.File;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class LibraryTest {
	/**
	 * Feed body with url, intro and versionCode each wrapped in start and stop markers. The
	 * netDialog tests show the leading sentence must be present for the feed to be acted on. Its
	 * versionCode 2 is above the installed one, as upgradeOnlyForAGreaterWholeNumber shows.
	 */
	static final String FEED = "<rss>从那时起，已经两年时间了，没有他一点消息 apkurlstarthttp://feeds.example/key.apkapkurlstop"
			+ "apkintrostart新版本apkintrostop apkversionCodestart2apkversionCodestop</rss>";
	Activity activity;
	HttpServer server;
	/**
	 * Counted down after the first response is sent, so a test can block until the background
	 * fetch has reached the server.
	 */
	final CountDownLatch served = new CountDownLatch(1);

	@Before
	public void setUp() {
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	@After
	public void tearDown() {
		// Zeroed so points raised by one test don't leave the next one activated.
		PointsManager.getInstance(activity).setPoints(0);
		if (server != null) {
			// stop(0) closes at once, freeing port 80 for the next test's serve.
			server.stop(0);
		}
	}

	static void idle() {
		// Runs the tasks queued on the main looper, such as messages sent to MyHandler, which
		// otherwise wait there.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Serves the body on port 80 of the loopback address, which the test's hosts file gives feeds.example. */
	void serve(String body) throws Exception {
		// Binds port 80 so URLs without a port reach it; backlog 0 leaves the queue length to the
		// system.
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 80), 0);
		server.createContext("/", exchange -> {
			byte[] bytes = body.getBytes("UTF-8");
			exchange.getResponseHeaders().add("Content-Type", "text/xml; charset=utf-8");
			// The length must be counted in UTF-8 bytes, not chars: 新版本 is 3 chars but 9 bytes.
			exchange.sendResponseHeaders(200, bytes.length);
			exchange.getResponseBody().write(bytes);
			exchange.close();
			// Counted down only after close, so a waiter knows the whole body has gone out.
			served.countDown();
		});
		server.start();
	}

	@Test
	public void mainActivityShowsHelloWorldAndMenuActivityOpens() {
		ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
		assertEquals("Hello world!", ((TextView) content.getChildAt(0)).getText().toString());
		// A MenuActivity_mode that finished itself during setup would report isFinishing true.
		assertFalse(Robolectric.buildActivity(MenuActivity_mode.class).setup().get().isFinishing());
	}

	/**
	 * Checks the latest toast's text view, and that its background was inflated from the given
	 * drawable resource id.
	 */
	void assertToast(String text, int background) {
		View view = ShadowToast.getLatestToast().getView();
		assertEquals(text, ((TextView) view.findViewById(R.id.toast_com)).getText().toString());
		assertEquals(background, shadowOf(view.getBackground()).getCreatedFromResId());
	}

	@Test
	public void toastsKeepTheirBackgroundAndTheDialogToastClosesAfterTwoSeconds() {
		MyToast.setToastBg(MyToast.salmon_bg);
		MyToast.showToast("a", activity);
		assertToast("a", R.drawable.bt_salmon_bg);
		// showToastInitBg also replaces the background MyToast keeps, which is why the later plain
		// showToast of c is turquoise.
		MyToast.showToastInitBg("b", activity, MyToast.turquoise_blue_bg);
		MyToast.showToast("c", activity);
		assertToast("c", R.drawable.bt_turquoise_blue_bg);
		// Sets the kept background to a fixed value for the rest of this test and for later tests.
		MyToast.setToastBg(MyToast.white_smoke_bg);

		List<String> dismissed = new ArrayList<>();
		MyToast.showToastInitDismissListener(activity, "d", dialog -> dismissed.add("d"));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("d", ((TextView) dialog.findViewById(R.id.toast_com)).getText().toString());
		// The dialog toast closes at 2000 ms: still showing after 1999 ms, gone after one more,
		// with the listener called once.
		ShadowLooper.idleMainLooper(1999, TimeUnit.MILLISECONDS);
		assertTrue(dialog.isShowing());
		ShadowLooper.idleMainLooper(1, TimeUnit.MILLISECONDS);
		assertFalse(dialog.isShowing());
		assertEquals(asList("d"), dismissed);

		// A dialog shown for a second activity after the first one finishes must be built on the
		// second one, as the base context check shows.
		Activity second = Robolectric.buildActivity(MainActivity.class).setup().get();
		activity.finish();
		MyToast.showToastInitDismissListener(second, "f", null);
		dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertSame(second, ((ContextWrapper) dialog.getContext()).getBaseContext());
		assertTrue(dialog.isShowing());
	}

	TextView progressMessage() {
		return (TextView) ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.progressdialog_content);
	}

	@Test
	public void progressDialogShowsAMessageOnlyWhenGivenOne() {
		MyProgressBar.showProgressDialog(activity);
		MyProgressBar.setProgressMessage("x");
		assertTrue(MyProgressBar.isShowProgressDialog());
		// When shown without a message, the message view stays hidden and setProgressMessage
		// leaves it empty.
		assertFalse(progressMessage().isShown());
		assertEquals("", progressMessage().getText().toString());
		// With an initial message the view is visible, and later setProgressMessage calls replace
		// its text.
		MyProgressBar.showProgressDialog(activity, "a");
		MyProgressBar.setProgressMessage("b");
		assertTrue(progressMessage().isShown());
		assertEquals("b", progressMessage().getText().toString());
		MyProgressBar.dismissProgressDialog();
		assertFalse(MyProgressBar.isShowProgressDialog());
	}

	/**
	 * The color behind the message view, used only to tell the two dialog styles apart.
	 */
	static int background(AlertDialog dialog) {
		return ((ColorDrawable) ((View) dialog.findViewById(R.id.progressdialog_content).getParent()).getBackground()).getColor();
	}

	@Test
	public void dialogStylesTextsCancelRowAndOkButton() {
		List<String> clicks = new ArrayList<>();
		// The last argument picks the style; 0 and 1 must give different background colors.
		DialogUitl.ShowDialog(activity, "t", "好", "不", v -> clicks.add("ok"), 0);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		int style0 = background(dialog);
		assertEquals("t", dialogTitle());
		assertEquals("好", ((TextView) dialog.findViewById(R.id.app_eixt_ok)).getText().toString());
		assertTrue(dialog.findViewById(R.id.app_eixt_not).isShown());
		assertEquals("不", ((TextView) dialog.findViewById(R.id.app_eixt_not)).getText().toString());
		clickDialog(R.id.app_eixt_not);
		assertFalse(dialog.isShowing());

		// An empty cancel text hides the whole cancel row.
		DialogUitl.ShowDialog(activity, "t", "好", "", v -> clicks.add("ok"), 1);
		dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertNotEquals(style0, background(dialog));
		assertEquals(View.GONE, dialog.findViewById(R.id.LinearLayout_app_eixt_not).getVisibility());
		// OK runs the listener once and closes the dialog without finishing the activity.
		clickDialog(R.id.app_eixt_ok);
		assertEquals(asList("ok"), clicks);
		assertFalse(dialog.isShowing() || activity.isFinishing());

		// A listener that opens another dialog must leave that new dialog showing once the first
		// closes.
		DialogUitl.ShowDialog(activity, "t", "好", "", v -> DialogUitl.ShowDialog(activity, "u", "好", "", v2 -> {}, 1), 1);
		clickDialog(R.id.app_eixt_ok);
		assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
		assertEquals("u", dialogTitle());
		// dismissDialog called inside the listener leaves the latest dialog closed.
		DialogUitl.ShowDialog(activity, "t", "好", "", v -> DialogUitl.dismissDialog(), 1);
		clickDialog(R.id.app_eixt_ok);
		assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());
		// Null texts and a null listener are accepted, and dismissDialog still closes the dialog.
		DialogUitl.ShowDialog(activity, "t", null, null, null, 1);
		DialogUitl.dismissDialog();
		assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());
		// With no listener, OK finishes the activity instead.
		DialogUitl.ShowDialog(activity, "t", null, null, null, 1);
		clickDialog(R.id.app_eixt_ok);
		assertTrue(activity.isFinishing());
	}

	@Test
	public void eachButtonTypeGivesItsStateDrawable() throws Exception {
		// Each public field is a type code. The drawable a code maps to must be named like its
		// field without the first five characters.
		for (Field type : MyButtonBackgroundResource.class.getFields()) {
			int id = MyButtonBackgroundResource.getResourcebyId(type.getInt(null));
			assertEquals(type.getName().substring(5), activity.getResources().getResourceEntryName(id));
		}
		assertEquals(R.drawable.onbt_bright_green_click, MyButtonBackgroundResource.getResourcebyId(11));
		// Pressing onbt_pink_click must switch its current drawable to the blue_select color.
		Drawable pressed = activity.getDrawable(R.drawable.onbt_pink_click);
		pressed.setState(new int[] {android.R.attr.state_pressed});
		assertEquals(activity.getColor(R.color.blue_select), ((ColorDrawable) pressed.getCurrent()).getColor());
	}

	@Test
	public void handlerShowsToastProgressAndUpdateDialogAndCallsBack() {
		List<Integer> seen = new ArrayList<>();
		// The callback receives each message's what. The final check shows that showToast,
		// showProgressDialog, dismissProgressDialog and NetShowDialog arrive as 0, 1, 2 and 200.
		MyHandler handler = new MyHandler(activity, msg -> seen.add(msg.what));
		handler.obtainMessage(MyHandler.showToast, "hi").sendToTarget();
		handler.sendEmptyMessage(MyHandler.showProgressDialog);
		// Messages stay queued until the looper is drained, so nothing shows before this.
		idle();
		assertEquals("hi", ShadowToast.getTextOfLatestToast());
		assertTrue(MyProgressBar.isShowProgressDialog());
		handler.sendEmptyMessage(MyHandler.dismissProgressDialog);
		idle();
		assertFalse(MyProgressBar.isShowProgressDialog());

		// NetShowDialog reads url, intro and versionCode from the bundle. The intro becomes the
		// dialog title, and OK opens the url with ACTION_VIEW.
		Message update = handler.obtainMessage(MyHandler.NetShowDialog);
		Bundle data = new Bundle();
		data.putString("url", "http://feeds.example/key.apk");
		data.putString("intro", "新版本");
		data.putString("versionCode", "2");
		update.setData(data);
		update.sendToTarget();
		idle();
		assertEquals("新版本", dialogTitle());
		clickDialog(R.id.app_eixt_ok);
		Intent view = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("http://feeds.example/key.apk", view.getDataString());
		assertEquals(asList(0, 1, 2, 200), seen);
	}

	@Test
	public void upgradeOnlyForAGreaterWholeNumber() {
		// The installed versionCode here is 1. "2" gives 2 > 1, true; "1" gives 1 > 1, false; null
		// or "2a" make parseInt throw, which also yields false.
		assertTrue(AppUtil.IsAppVersionUpgrade(activity, "2"));
		for (String versionCode : new String[] {"1", null, "2a"}) {
			assertFalse(AppUtil.IsAppVersionUpgrade(activity, versionCode));
		}
	}

	@Test
	public void netDialogReadsTheFeedAndOffersTheUpdate() throws Exception {
		serve(FEED);
		StringBuffer url = new StringBuffer();
		// Init fetches the feed off the main thread, so the test polls with await. The apk url
		// found between the markers is appended to url.
		NetDialogUitl.getSingleton().Init(activity, new MyHandler(activity, null), url);
		AppTest.await(() -> "新版本".equals(dialogTitle()));
		assertEquals("http://feeds.example/key.apk", url.toString());
	}

	@Test
	public void netDialogSendsNothingWithoutTheSwitchText() throws Exception {
		// The same feed with the leading sentence removed.
		serve(FEED.replace("从那时起", ""));
		StringBuffer url = new StringBuffer();
		NetDialogUitl.getSingleton().Init(activity, new MyHandler(activity, null), url);
		// Waits until the server has answered, gives the fetching thread time to finish, then
		// drains whatever it posted.
		assertTrue(served.await(10, TimeUnit.SECONDS));
		Thread.sleep(500);
		idle();
		// Nothing was appended and no dialog was ever shown.
		assertEquals("", url.toString());
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void httpClientReachesTheDataUrlOnThisMachine() throws Exception {
		serve("ok");
		// DATA_URL is a mutable static field, so the old value is restored in finally for the
		// other tests.
		String dataUrl = HttpConnManager.DATA_URL;
		// localhost without a port goes to port 80, where serve answers every path with ok.
		HttpConnManager.DATA_URL = "http://localhost/muas/business.do?method=crequest";
		try {
			assertEquals("ok", EntityUtils.toString(
					HttpConnManager.getHttpClient().execute(new HttpGet(HttpConnManager.DATA_URL)).getEntity()));
		} finally {
			HttpConnManager.DATA_URL = dataUrl;
		}
	}

	@Test
	public void wifiToggleLockAndConnection() throws Exception {
		WifiManager wifi = (WifiManager) activity.getSystemService(Context.WIFI_SERVICE);
		WiFiUitl.toggleWiFi(false, activity);
		assertFalse(wifi.isWifiEnabled());
		WiFiUitl.toggleWiFi(true, activity);
		assertTrue(wifi.isWifiEnabled());

		WifiManagerUitl util = new WifiManagerUitl(activity);
		// One acquire shows one active lock, and release brings the count back to zero.
		util.AcquireWifiLock();
		assertEquals(1, shadowOf(wifi).getActiveLockCount());
		util.ReleaseWifiLock();
		assertEquals(0, shadowOf(wifi).getActiveLockCount());

		WifiInfo info = ShadowWifiInfo.newInstance();
		// An address set on the shadow WifiInfo must come back through GetIPAddress and longToIP
		// as the same dotted string.
		shadowOf(info).setInetAddress(InetAddress.getByAddress(new byte[] {(byte) 192, (byte) 168, 7, (byte) 200}));
		shadowOf(info).setSSID("home");
		shadowOf(wifi).setConnectionInfo(info);
		assertEquals("192.168.7.200", WifiManagerUitl.longToIP(util.GetIPAddress()));
		WifiManagerUitl.WifiMessage message = util.GetWifiMessage();
		// wifiname holds the SSID with surrounding double quotes, as the assertion expects.
		assertEquals("\"home\"", message.wifiname);
		assertEquals(util.GetIPAddress(), message.wifiip);
	}

	@Test
	public void youmiOffersWallAndBanners() {
		YoumiSdk.init(activity, "id", "key");
		YoumiSdk.showOffersWall(activity, "id", "key");
		// showOffersWall starts an activity with the offers-wall action.
		assertEquals(OffersManager.ACTION_OFFERS_WALL, shadowOf(activity).getNextStartedActivity().getAction());
		LinearLayout box = new LinearLayout(activity);
		// AadView and AadMinView each add one view to the given layout in call order: an AdView,
		// then a DiyBanner.
		YoumiSdk.AadView(activity, box, "id", "key");
		YoumiSdk.AadMinView(activity, box, "id", "key");
		assertTrue(box.getChildAt(0) instanceof AdView && box.getChildAt(1) instanceof DiyBanner);
		// showSmartBannerView adds its AdView as the last child of the activity's content view.
		YoumiSdk.showSmartBannerView(activity, "id", "key");
		ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
		assertTrue(content.getChildAt(content.getChildCount() - 1) instanceof AdView);
	}

	@Test
	public void activationNeedsMoreThanTenPointsOrAFirstOrCountedTry() {
		// With no points the app is not activated, and 10 points are still not enough.
		assertFalse(YoumiSdk.isHaveActivate(activity));
		PointsManager.getInstance(activity).setPoints(10);
		assertFalse(YoumiSdk.isHaveActivate(activity));
		// At 10 points each of the two first-time checks keeps its own flag: true on its own first
		// call, false on the next.
		assertTrue(YoumiSdk.isActivateOrFirst_Hand(activity));
		assertTrue(YoumiSdk.isActivateOrFirst(activity));
		assertFalse(YoumiSdk.isActivateOrFirst(activity));
		assertFalse(YoumiSdk.isActivateOrFirst_Hand(activity));

		// After one setNotFirst_Hand, isActivateOrAsk with 1 is true; after a second one it is
		// false.
		YoumiSdk.setNotFirst_Hand(activity);
		assertTrue(YoumiSdk.isActivateOrAsk(activity, 1));
		YoumiSdk.setNotFirst_Hand(activity);
		assertFalse(YoumiSdk.isActivateOrAsk(activity, 1));
		// With 11 points every check is true, whatever the flags hold.
		PointsManager.getInstance(activity).setPoints(11);
		assertTrue(YoumiSdk.isHaveActivate(activity) && YoumiSdk.isActivateOrFirst(activity)
				&& YoumiSdk.isActivateOrFirst_Hand(activity) && YoumiSdk.isActivateOrAsk(activity, 1));
	}

	@Test
	public void sendKeyStartsTheKeyboardServiceWithWayThree() {
		// SendKey starts a service carrying the action, way 3 and the key value, which is 66 for
		// KEYCODE_ENTER.
		KeyCode.SendKey(activity, KeyCode.KEYCODE_ENTER);
		Intent intent = shadowOf(activity).getNextStartedService();
		assertEquals(KeyCode.Intent_Action_StartService, intent.getAction());
		assertEquals(3, intent.getIntExtra(KeyCode.Intent_Extra_Way, 0));
		assertEquals(66, intent.getIntExtra(KeyCode.Intent_Extra_KeyValue, 0));
	}

	@Test
	public void crashHandlerWritesTheTraceAndHandsItOn() throws Exception {
		List<Throwable> handedOn = new ArrayList<>();
		// Installed first so that init keeps it as the handler to pass exceptions on to.
		Thread.setDefaultUncaughtExceptionHandler((thread, e) -> handedOn.add(e));
		MyExceptionHandler.getInstance().init(activity);
		RuntimeException boom = new RuntimeException("boom");
		// Calls the installed MyExceptionHandler directly instead of throwing, so the test thread
		// keeps running.
		Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), boom);
		// Cleared so the test's lambda is not left as the default handler.
		Thread.setDefaultUncaughtExceptionHandler(null);
		assertSame(boom, handedOn.get(0));
		// The first file in the files directory is taken to be the crash log.
		File[] logs = activity.getFilesDir().listFiles();
		assertTrue(new String(Files.readAllBytes(logs[0].toPath())).contains("RuntimeException: boom"));
	}
}

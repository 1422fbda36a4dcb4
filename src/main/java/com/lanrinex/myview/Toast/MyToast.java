/*
 * Shows short messages in one of two ways: as a Toast with a custom inflated view and a selectable
 * background, or as a bottom-aligned AlertDialog that closes itself after a delay. The background
 * choice lives in the static bg field, which setToastBg and showToastInitBg change for every later
 * showToast call. The dialog path stores its inputs in static fields. Then onCreateToast reuses or
 * rebuilds one shared dialog and schedules dismissToast on a Handler, and all dialog methods
 * synchronize on the class.
 */
package com.lanrinex.myview.Toast;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.lanrinex.myview.R;

/**
 * Toast工具类。提供自定义视图的Toast以及基于AlertDialog的Toast显示方法。
 * 
 * 
 */
public class MyToast {

	public final static int bright_green_bg = R.drawable.bt_bright_green_bg;
	public final static int white_smoke_bg = R.drawable.bt_white_smoke_bg;
	public final static int malachite_green_bg = R.drawable.bt_malachite_green_bg;
	public final static int turquoise_blue_bg = R.drawable.bt_turquoise_blue_bg;
	public final static int salmon_bg = R.drawable.bt_salmon_bg;
	public final static int silver_gray_bg = R.drawable.bt_silver_gray_bg;
	/**
	 * Background used by showToast; it defaults to white_smoke_bg and keeps the last value set by
	 * either setter.
	 */
	public static int bg = white_smoke_bg;

	/**
	 * <b>设置自定义的Toast。</b>
	 * 
	 * @param mCom
	 *            ：Context.
	 * @param msg
	 *            :显示Toast信息。
	 */
	public static void showToast(String msg, Context mCom) {
		Toast toastStart = Toast.makeText(mCom, msg, Toast.LENGTH_LONG);
		View view = View.inflate(mCom, R.layout.toast_view, null);

		// 设置显示字符
		TextView com = (TextView) view.findViewById(R.id.toast_com);
		// A failing background lookup is only logged, so the toast still shows with the layout's
		// default look.
		try {
			view.setBackgroundResource(bg);
		} catch (Exception e) {
			e.printStackTrace();
		}

		com.setText(msg);
		toastStart.setView(view);
		toastStart.show();
	}

	public static void setToastBg(int bg_in) {
		bg = bg_in;
	}

	public static void showToastInitBg(String msg, Context mCom, int bg_in) {
		Toast toastStart = Toast.makeText(mCom, msg, Toast.LENGTH_LONG);
		View view = View.inflate(mCom, R.layout.toast_view, null);
		// 设置显示字符
		try {
			view.setBackgroundResource(bg_in);
			// The new id is stored only after it was applied, so a resource id that fails to load
			// leaves the previous background in place.
			bg = bg_in;
		} catch (Exception e) {
			e.printStackTrace();
		}

		TextView com = (TextView) view.findViewById(R.id.toast_com);
		com.setText(msg);
		toastStart.setView(view);
		toastStart.show();
	}

	private static Activity context;
	private static DialogInterface.OnDismissListener listener;
	private static String content;
	private static int duration;
	private static AlertDialog alertDialog = null;
	private static Handler handler = null;


	/**
	 * Returns false only for an Activity that is finishing; any other Context passes.
	 */
	private static boolean isCanShow(Context mCom) {
		boolean isShow = true;
		if (mCom instanceof Activity) {
			Activity activity = (Activity) mCom;
			if (activity.isFinishing()) {
				isShow = false;
			}
		}
		return isShow;
	}

	/**
	 * <b>AlertDialog初始化。</b>
	 * <p>
	 * 以AlertDialog的形式显示Toast。
	 * 
	 * @param context_in
	 *            ：Activity上下文
	 * @param content_in
	 *            ：显示内容
	 * @param listener_in
	 *            ：关闭时的监听方法
	 */
	public static synchronized void showToastInitDismissListener(
			Activity context_in, String content_in,
			DialogInterface.OnDismissListener listener_in) {
		MyToast.context = context_in;
		MyToast.content = content_in;
		MyToast.listener = listener_in;

		if (MyToast.content == null) {
			MyToast.content = "";
		}
		// Any duration other than 0 or 1 is reset to 0, which gives the 2000 ms display time.
		if (MyToast.duration != 0 && MyToast.duration != 1) {
			MyToast.duration = 0;
		}

		if (isCanShow(context)) {
			onCreateToast();
		}
	}

	/**
	 * 显示Toast。
	 */
	private static synchronized void onCreateToast() {
		if (alertDialog != null && alertDialog.isShowing()) {
			dismissToast();
		}

		// The dialog is rebuilt when the target activity changes, because a dialog is tied to the
		// window of the activity it was created for.
		if (alertDialog == null || alertDialog.getOwnerActivity() != MyToast.context) {
			alertDialog = new AlertDialog.Builder(MyToast.context).create();
			alertDialog.setOwnerActivity(MyToast.context);
		}

		alertDialog.show();
		Window window = alertDialog.getWindow();
		WindowManager.LayoutParams lp = window.getAttributes();

		// Gravity BOTTOM with y 100 lifts the box 100 pixels above the bottom edge, where a Toast
		// would normally appear.
		lp.x = -2;
		lp.y = 100;
		lp.gravity = Gravity.BOTTOM;
		alertDialog.onWindowAttributesChanged(lp);
		alertDialog.setCancelable(true);
		alertDialog.setCanceledOnTouchOutside(false);

		View view = View.inflate(context, R.layout.toast_view, null);
		TextView message = (TextView) view.findViewById(R.id.toast_com);

		window.setContentView(view);
		message.setText(content);

		int delayMillis = 2000;
		if (duration > 0) {
			delayMillis = 3000;
		}

		// Pending dismissals from an earlier toast are dropped so they cannot close this one
		// early.
		if (handler != null) {
			handler.removeCallbacksAndMessages(null);
		}
		// new Handler() binds to the calling thread's Looper, so this must run on a thread that
		// has one, normally the main thread.
		handler = new Handler();
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				dismissToast();
				handler.removeCallbacks(this);
			}
		}, delayMillis);
		alertDialog.setOnDismissListener(listener);
	}

	/**
	 * 关闭Toast。
	 */
	private static synchronized void dismissToast() {
		// Exceptions from cancel, such as the owner window already being gone, are swallowed.
		try {
			if (alertDialog != null && alertDialog.isShowing()) {
				alertDialog.cancel();
			}
		} catch (Exception e) {
		}
	}
}

/*
 * Shows one shared, non-cancelable, centered progress dialog, held in static fields so any caller
 * can show, retext, query or dismiss it. The two show methods first dismiss a dialog that is
 * already showing and then build a new one from the given Activity. Each then replaces the window
 * content with the progressdialog layout. Every method is synchronized on the class, so calls from
 * different threads take turns on the shared fields.
 */
package com.lanrinex.ProgressBarUitl;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.lanrinex.myview.R;

/**
 *
 * @Title MyProgressBar.java
 * @Description 自定义进度框
 *
 */
public class MyProgressBar {
	/**
	 * Null whenever no dialog has been built or the last showing one was dismissed.
	 */
	private static AlertDialog dialog = null;
	/**
	 * Set only by the message overload of showProgressDialog and cleared on dismiss.
	 */
	private static TextView message = null;

	public MyProgressBar() {
	}

	/**
	 * This overload does not assign the message field, so the layout keeps its own default text.
	 */
	public static synchronized void showProgressDialog(final Activity a) {
		if (dialog != null && dialog.isShowing()) {
			MyProgressBar.dismissProgressDialog();
		}
		if (null == dialog) {
			dialog = new AlertDialog.Builder(a).create();
		}
		// The dialog is shown before its window is read and its content replaced by the inflated
		// layout.
		dialog.show();
		final Window window = MyProgressBar.dialog.getWindow();
		final WindowManager.LayoutParams params = window.getAttributes();
		params.gravity = Gravity.CENTER;
		dialog.onWindowAttributesChanged(params);
		// Neither the back key nor a touch outside closes it; only dismissProgressDialog does.
		dialog.setCancelable(false);
		dialog.setCanceledOnTouchOutside(false);
		final View v = View.inflate(a, R.layout.progressdialog, null);
		window.setContentView(v);

	}

	public static synchronized void showProgressDialog(final Activity a, String msg) {
		if (dialog != null && dialog.isShowing()) {
			MyProgressBar.dismissProgressDialog();
		}
		if (null == dialog) {
			dialog = new AlertDialog.Builder(a).create();
		}
		dialog.show();
		final Window window = MyProgressBar.dialog.getWindow();
		final WindowManager.LayoutParams params = window.getAttributes();
		params.gravity = Gravity.CENTER;
		dialog.onWindowAttributesChanged(params);
		dialog.setCancelable(false);
		dialog.setCanceledOnTouchOutside(false);
		final View v = View.inflate(a, R.layout.progressdialog, null);
		// Keeps the text view so setProgressMessage can change it later without re-inflating.
		MyProgressBar.message = (TextView) v.findViewById(R.id.progressdialog_content);
		message.setText(msg);
		message.setVisibility(View.VISIBLE);
		window.setContentView(v);
	}

	/**
	 * Does nothing unless the dialog is showing and a message view was captured.
	 */
	public static synchronized void setProgressMessage(String msg) {
		if (dialog != null && dialog.isShowing()) {
			if (null != message) {
				message.setText(msg);
			}
		}

	}

	public static synchronized boolean isShowProgressDialog() {
		if (dialog != null) {
			return dialog.isShowing();
		} else {
			return false;
		}
	}

	/**
	 * Clears both fields only when the dialog is showing, so the next show builds a fresh dialog
	 * for the Activity it is given.
	 */
	public static synchronized void dismissProgressDialog() {
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
			dialog.cancel();
			dialog = null;
			message = null;
		}
	}
}

/*
 * Builds and shows one shared custom alert dialog from one of two inflated layouts, with a title,
 * an OK button and an optional cancel button. ShowDialog first closes any dialog still showing,
 * then stores the new one in the static field so dismissDialog can close it later. Both methods
 * synchronize on the class.
 */
package com.lanrinex.myview.Dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanrinex.myview.R;

public class DialogUitl {

	/**
	 * Most recently created dialog; only dismissDialog resets it to null.
	 */
	private static AlertDialog dialog;

	/**
	 * 显示对话框。
	 * 
	 * @param activity
	 * @param title
	 */
	public static synchronized void ShowDialog(final Activity activity,
			String title, final String okButton, String notButton,
			final android.view.View.OnClickListener okButtonOnClick, int style) {
		Button ok, not;
		TextView titleView;
		LinearLayout LinearLayoutnot;
		
		if (dialog != null && dialog.isShowing()) {
			dismissDialog();
		}
		// The local final copy lets the click listeners close this exact dialog even after a later
		// call replaces the static field.
		final AlertDialog dialog = DialogUitl.dialog = new AlertDialog.Builder(activity).create();
		dialog.setCanceledOnTouchOutside(true);
		dialog.setCancelable(true);
		View view = null;
		// Style 0 picks dialog_view01; any other value picks dialog_view02.
		if(style==0){
		 view = activity.getLayoutInflater().inflate(
				R.layout.dialog_view01, null);
		}else{
		view = activity.getLayoutInflater().inflate(
				R.layout.dialog_view02, null);
		}
		
		// 获取界面组件的
		ok = (Button) view.findViewById(R.id.app_eixt_ok);
		not = (Button) view.findViewById(R.id.app_eixt_not);
		LinearLayoutnot = (LinearLayout) view
				.findViewById(R.id.LinearLayout_app_eixt_not);
		titleView = (TextView) view.findViewById(R.id.progressdialog_content);
		if (okButton != null) {
			ok.setText(okButton);
		}
		if (title != null) {
			titleView.setText(title);
		}
		// A null or empty cancel label hides the whole cancel row instead of showing a blank
		// button.
		if (notButton == null || notButton.equals("")) {
			LinearLayoutnot.setVisibility(View.GONE);
		} else {
			not.setText(notButton);
		}
		not.setOnClickListener(new android.view.View.OnClickListener() {

			@Override
			public void onClick(android.view.View v) {

				dialog.dismiss();
				dialog.cancel();
			}
		});

		if (okButtonOnClick != null) {
			ok.setOnClickListener(new android.view.View.OnClickListener() {

				@Override
				public void onClick(android.view.View v) {
					okButtonOnClick.onClick(v);
					dialog.dismiss();
					dialog.cancel();
				}
			});
		} else {
			// Without an OK callback, the OK button also finishes the activity, so a plain call
			// acts as a confirm-to-exit dialog.
			ok.setOnClickListener(new android.view.View.OnClickListener() {

				@Override
				public void onClick(android.view.View v) {
					dialog.dismiss();
					dialog.cancel();
					activity.finish();
				}
			});
		}
		if (activity != null) {
			dialog.show();
			// The content is set after show, when the dialog's own layout is already installed, so
			// this view replaces it.
			dialog.setContentView(view);
		}
	}

	/**
	 * 关闭全局的对话框
	 */
	public static synchronized void dismissDialog() {
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
			dialog.cancel();
			dialog = null;
		}
	}

}

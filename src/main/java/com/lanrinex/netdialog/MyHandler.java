/*
 * Handler that first passes every message to an optional callback and then acts on four what
 * codes. These show a toast from msg.obj, show or hide a progress dialog, or offer an app
 * download. The NetShowDialog case reads the url, intro and versionCode bundle entries that
 * NetDialogUitl sends.
 */
package com.lanrinex.netdialog;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.lanrinex.ProgressBarUitl.MyProgressBar;
import com.lanrinex.myview.Dialog.DialogUitl;
import com.lanrinex.myview.Toast.MyToast;
import com.lanrinex.tool.AppUtil;

public class MyHandler extends Handler {

	public static final int showToast = 0;
	public static final int showProgressDialog = 1;
	public static final int dismissProgressDialog = 2;
	public static final int NetShowDialog = 200;

	private final Activity myActivity;
	private final MyHandlerCallBack CallBack;

	public interface MyHandlerCallBack {
		void handleMessage(Message msg);
	}

	public MyHandler(Activity myActivity, MyHandlerCallBack myCallBack) {
		this.myActivity = myActivity;
		this.CallBack = myCallBack;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		if (CallBack != null)
			CallBack.handleMessage(msg);

		switch (msg.what) {
		case showToast:
			// msg.obj must be non-null here, since toString is called on it.
			MyToast.showToast(msg.obj.toString(), myActivity);
			break;
		case showProgressDialog:
			MyProgressBar.showProgressDialog(myActivity, "正在处理");
			break;
		case dismissProgressDialog:
			MyProgressBar.dismissProgressDialog();
			break;
		case NetShowDialog:
			Bundle myBundle = msg.getData();
			final String url = myBundle.getString("url");
			String intro = myBundle.getString("intro");
			String versionCode = myBundle.getString("versionCode");

			// The dialog appears only when AppUtil reports a newer version. Passing null as the
			// cancel label hides the cancel row, so OK is the only button, and it opens url in a
			// viewer app before the dialog closes.
			if (AppUtil.IsAppVersionUpgrade(myActivity, versionCode)) {
				DialogUitl.ShowDialog(myActivity, intro, "下载", null,
						new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								// 创建一个Intent
								Intent playIntent = new Intent();
								// 设置Intent动作
								playIntent.setAction(Intent.ACTION_VIEW);
								// 设置Intent要启动的文件
								playIntent.setData(Uri.parse(url));
								// 启动Activity
								myActivity.startActivity(playIntent);
							}
						}, 0);
			}
			break;
		default:
			break;
		}
	}


}

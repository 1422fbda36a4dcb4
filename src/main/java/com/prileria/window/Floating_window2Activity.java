/*
 * Second screen with two ad views and one button. Once the ad SDK reports the app as activated,
 * the button asks for confirmation and then runs RootUitls.setShowKeyboard on a background thread.
 * On success it sends message 100 to han, whose callback offers a reboot. When the app is not
 * activated, the button's dialog opens the offers wall instead.
 */
package com.prileria.window;

import android.app.Activity;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.LinearLayout;

import com.lanrinex.myview.Dialog.DialogUitl;
import com.lanrinex.netdialog.MyHandler;
import com.lanrinex.netdialog.MyHandler.MyHandlerCallBack;
import com.lanrinex.tool.RootUitls;
import com.lanrinex.youmi.YoumiSdk;
import com.velvatra.wxt.key.R;

public class Floating_window2Activity extends Activity implements
		OnClickListener {
	private LinearLayout LinearLayout_youmi, LinearLayout_miniyoumi;
	private final String id = "YOUR_YOUMI_APP_ID";
	private final String key = "YOUR_YOUMI_APP_SECRET";
	private final String url = "http://www.uzzf.com/news/7946.html";

	private Button btn_show_p;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.two);
		LinearLayout_youmi = (LinearLayout) findViewById(R.id.LinearLayout_youmi);
		LinearLayout_miniyoumi = (LinearLayout) findViewById(R.id.LinearLayout_miniyoumi);
		YoumiSdk.AadMinView(this, LinearLayout_miniyoumi, id, key);
		YoumiSdk.AadView(this, LinearLayout_youmi, id, key);
		btn_show_p = (Button) findViewById(R.id.btn_hide_profession);
		btn_show_p.setOnClickListener(this);
	}

	/**
	 * Message 100 is sent only after the root call succeeds; the dialog's confirm button reboots
	 * through RootUitls with this same handler.
	 */
	MyHandler han = new MyHandler(this, new MyHandlerCallBack() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 100:
				DialogUitl.ShowDialog(Floating_window2Activity.this, "是否重启手机",
						"重启", "取消", new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								RootUitls.Singleton(han).reBoot();
							}
						}, 1);
				break;

			default:
				break;
			}
		}
	});

	@Override
	public void onClick(View v) {
		if (YoumiSdk.isHaveActivate(this)) {
			DialogUitl.ShowDialog(this, "由于本功能并非适用所有手机，确定开启", "开启", null,
					new View.OnClickListener() {

						@Override
						public void onClick(View v) {

							// The root call runs off the UI thread; its result reaches the screen
							// only as message 100 through han.
							new Thread() {
								public void run() {
									super.run();
									if (RootUitls.Singleton(han)
											.setShowKeyboard()) {
										han.sendEmptyMessage(100);
									}

								};
							}.start();
						}
					}, 1);
		} else {
			DialogUitl.ShowDialog(this, "你如想使用本功能，请激活", "激活", null,
					new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							YoumiSdk.showOffersWall(Floating_window2Activity.this,id, key);
						}
					}, 1);
		}
	}

}

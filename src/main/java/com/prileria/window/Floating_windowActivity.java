/*
 * Main screen with ad views and four buttons. Show and hide start FloatingWindowService with
 * OPERATION_SHOW or OPERATION_HIDE; show also creates the KeyBoardManagerUitl singleton ahead of
 * the first key press. The profession show button opens Floating_window2Activity. The profession
 * hide button runs RootUitls.setCloseKeyboard on a worker thread and, on success, sends message
 * 100 to han so a reboot can be offered.
 */
package com.prileria.window;

import android.app.Activity;
import android.content.Intent;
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

public class Floating_windowActivity extends Activity implements OnClickListener {
	private LinearLayout LinearLayout_youmi,LinearLayout_miniyoumi;
	private final String id = "YOUR_YOUMI_APP_ID";
	private final String key = "YOUR_YOUMI_APP_SECRET";
	private Button btn_show,btn_show_p;
	private Button btn_hide,btn_hide_p;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Root is requested before the layout is set, through the same handler that the reboot
		// path uses.
		RootUitls.Singleton(han).getRoot();
		setContentView(R.layout.main);
		LinearLayout_youmi = (LinearLayout) findViewById(R.id.LinearLayout_youmi);
		LinearLayout_miniyoumi = (LinearLayout) findViewById(R.id.LinearLayout_miniyoumi);
		YoumiSdk.AadMinView(this, LinearLayout_miniyoumi, id, key);
		YoumiSdk.AadView(this, LinearLayout_youmi, id, key);
		btn_show = (Button) findViewById(R.id.btn_show);
		btn_hide = (Button) findViewById(R.id.btn_hide);
		
		btn_show.setOnClickListener(this);
		btn_hide.setOnClickListener(this);
		
		btn_show_p = (Button) findViewById(R.id.btn_show_profession);
		btn_hide_p = (Button) findViewById(R.id.btn_hide_profession);

		btn_show_p.setOnClickListener(this);
		btn_hide_p.setOnClickListener(this);
	}


	/**
	 * Final field, so the worker thread, the dialog listener and the root helper all share this
	 * one handler.
	 */
	private final MyHandler han = new MyHandler(this, new MyHandlerCallBack() {
		
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 100:
				DialogUitl.ShowDialog(Floating_windowActivity.this, "是否重启手机", "重启", "取消",
						new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								RootUitls.Singleton(Floating_windowActivity.this.han).reBoot();
							}
						}, 1);
				break;

			}	
		}
	});

	@Override
	public void onClick(View v) {
		// One intent serves both service cases; only its operation extra differs.
		Intent in = new Intent(this, FloatingWindowService.class);
		switch (v.getId()) {
		case R.id.btn_show:
			in.putExtra(FloatingWindowService.OPERATION, FloatingWindowService.OPERATION_SHOW);
			startService(in);
			// Creating the singleton starts an sh process; init has an empty body.
			KeyBoardManagerUitl.getSingleton();
			KeyBoardManagerUitl.init();
			break;
		case R.id.btn_hide:
			in.putExtra(FloatingWindowService.OPERATION, FloatingWindowService.OPERATION_HIDE);			
			startService(in);
			break;

		case R.id.btn_show_profession:
			Intent in2 = new Intent(this, Floating_window2Activity.class);
			in2.putExtra(FloatingWindowService.OPERATION, FloatingWindowService.OPERATION_HIDE);			
			startActivity(in2);
			break;
		case R.id.btn_hide_profession:
			// The thread keeps the root call off the UI thread; a false result sends nothing, so
			// no dialog appears.
			new Thread(){
				public void run() {
					super.run();
					if (RootUitls.Singleton(han).setCloseKeyboard()) {
						han.sendEmptyMessage(100);
					}
					
				};
			}.start();
			break;
		}
	}
}

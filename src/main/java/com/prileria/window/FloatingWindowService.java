/*
 * Keeps a draggable button on the right screen edge that, when tapped, swaps itself for a
 * full-width panel at the bottom whose buttons inject back, home and menu key events through
 * KeyBoardManagerUitl. Start intents carry an operation code, and onStart turns it into a message
 * for mHandler, which adds or removes the windows. Whether the button should be visible is kept
 * under "SHOW" in the "Service" preferences. The button's vertical offset is saved under "Y" after
 * each drag and read again when the views are built, so its position survives restarts.
 */
package com.prileria.window;

import android.app.ActivityManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.widget.Button;
import android.widget.ImageButton;

import com.velvatra.wxt.key.R;

import java.util.List;

public class FloatingWindowService extends Service implements OnClickListener {
	
	private static final int HANDLE_CHECK_ACTIVITY = 200;
	/**
	 * Extra key and its values read by onStart; 102 restores the last stored visibility instead of
	 * forcing one.
	 */
	public static final String OPERATION = "operation";
	public static final int OPERATION_SHOW = 100;
	public static final int OPERATION_HIDE = 101;
	public static final int OPERATION_OPEN = 102;
	/**
	 * Preferences holding "SHOW" (button wanted on screen) and "Y" (button offset), written with
	 * commit so each value is stored before the next step runs.
	 */
	private  SharedPreferences myXml;
	private SharedPreferences.Editor myEditor;
	
	

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
	
	
	@Override
	public void onCreate() {
		super.onCreate();
		myXml = this.getSharedPreferences("Service", Context.MODE_PRIVATE);
		myEditor =myXml.edit();
		// Builds the button and the panel; the button is added by a show request, so a restore
		// (OPERATION_OPEN) shows it only when "SHOW" was stored true.
		createFloatView();
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
	}
	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
		// A start without the extra shows the button; a null intent makes getIntExtra throw, and
		// the method then returns without acting.
		int operation =OPERATION_SHOW;
		try {
			operation = intent.getIntExtra(OPERATION, OPERATION_SHOW);
		} catch (Exception e) {
			e.printStackTrace();
			return;
		}
		switch (operation) {
		case OPERATION_OPEN:
			if(myXml.getBoolean("SHOW", false)){
				mHandler.sendEmptyMessage(OPERATION_SHOW);
			}
			break;
		case OPERATION_SHOW:
			// Stored before posting, so a later OPERATION_OPEN start shows the button again.
			myEditor.putBoolean("SHOW", true).commit(); 
			mHandler.sendEmptyMessage(OPERATION_SHOW);
			break;
		case OPERATION_HIDE:
			// Hiding clears "SHOW", so an OPERATION_OPEN start afterwards leaves both windows off
			// screen.
			mHandler.sendEmptyMessage(OPERATION_HIDE);
			myEditor.putBoolean("SHOW", false).commit(); 
			break;
		}
	}
	
	
	/**
	 * WinView is the expanded key panel and btn_floatView the collapsed button; at most one of
	 * them is meant to be attached at a time.
	 */
	private View WinView;
	private Button btn_floatView;
	private ImageButton btn_back,btn_home,btn_menu,btn_close;
    private List<String> homeList;
	private ActivityManager mActivityManager;
	
	/**
	 * Static and shared by the handler, the touch listener and onClick; createFloatView overwrites
	 * them each time it runs.
	 */
	private static WindowManager wm;
	private static WindowManager.LayoutParams params;
	private static WindowManager.LayoutParams WinViewparams;
	/**
	 * Builds the collapsed button and the panel, each with its own layout params; adds neither.
	 */
	private void createFloatView() {
		WinView = View.inflate(getApplicationContext(), R.layout.keyview, null);
		btn_back = (ImageButton) WinView.findViewById(com.lanrinex.myview.R.id.button1);
		btn_home = (ImageButton) WinView.findViewById(R.id.button3);
		btn_menu = (ImageButton) WinView.findViewById(com.lanrinex.myview.R.id.button2);
		btn_close = (ImageButton) WinView.findViewById(R.id.button4);
		
		btn_back.setOnClickListener(this);
		btn_home.setOnClickListener(this);
		btn_menu.setOnClickListener(this);
		btn_close.setOnClickListener(this);		
		btn_floatView = new Button(getApplicationContext());
		btn_floatView.setBackgroundResource(R.drawable.back);
		btn_floatView.setEnabled(true);
		btn_floatView.setClickable(true);

		wm = (WindowManager) getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
		params = new WindowManager.LayoutParams();
		WinViewparams  = new WindowManager.LayoutParams();
		// Neither window takes focus, so key input stays with the app underneath, and touches
		// outside them pass through.
		params.type = LayoutParams.TYPE_SYSTEM_ALERT;
		WinViewparams.type = LayoutParams.TYPE_SYSTEM_ERROR;
		params.format = PixelFormat.RGBA_8888;
		WinViewparams.format = PixelFormat.RGBA_8888;
		params.flags = LayoutParams.FLAG_NOT_FOCUSABLE
				| LayoutParams.FLAG_NOT_TOUCH_MODAL
				| LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH;
		WinViewparams.flags = LayoutParams.FLAG_NOT_FOCUSABLE
				| LayoutParams.FLAG_NOT_TOUCH_MODAL
				| LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH;
		// The button is 40 by 50 pixels, pinned by RIGHT gravity; the panel spans the screen
		// width, 60 pixels high, at the bottom.
		params.width = 40;
		params.height = 50;
		WinViewparams.height = 60;

		params.windowAnimations = android.R.style.Animation_Dialog;
		WinViewparams.windowAnimations = android.R.style.Animation_InputMethod;
		WinViewparams.width = LayoutParams.FILL_PARENT;
		params.gravity = Gravity.RIGHT;
		WinViewparams.gravity = Gravity.BOTTOM;
		btn_floatView.setOnTouchListener(new OnTouchListener() {
			// Per-gesture state: raw press position and window offset taken at ACTION_DOWN, plus
			// the vertical delta of the last move.
			int dy;
			int lastX;
			int lastY;
			int paramX;
			int paramY;
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					lastX = (int) event.getRawX();
					lastY = (int) event.getRawY();
					paramX = params.x;
					paramY = params.y;
					break;
				case MotionEvent.ACTION_MOVE:
					// x stays 0, so the button only slides vertically along the right edge.
					dy = (int) event.getRawY() - lastY;
					params.y = paramY + dy;
					try {
						wm.updateViewLayout(btn_floatView, params);
					} catch (Exception e) {
						e.printStackTrace();
					}
					break;
				case MotionEvent.ACTION_UP:
					// a release within 10px of the press counts as a tap
					if ((event.getRawX() - lastX) < 10f
							&& (lastX - event.getRawX()) < 10f
							&& (lastY - event.getRawY()) < 10f
							&& (event.getRawY() - lastY) < 10f) {
						Log.e("OnClickListener", "OnClickListener");
						// Tap: the panel is added before the button is removed; if either step
						// throws, the catch drops the panel and puts the button back at x 0 and
						// its current y.
						try {
							wm.addView(WinView, WinViewparams);
							wm.removeView(btn_floatView);
						} catch (Exception e) {
							params.x = 0;
							params.y = paramY + dy;
							try {
								wm.removeView(WinView);
							} catch (Exception e1) {
								e1.printStackTrace();
							}
							try {
								wm.addView(btn_floatView, params);
							} catch (Exception e1) {
							e1.printStackTrace();
							}
						}
						return true;
					}
					else {
					// Drag ended: pressed at raw y 300 with params.y 100 and last moved at raw y
					// 420 gives dy 120 and y 220, which is saved under "Y".
					params.x = 0;
					params.y = paramY + dy;	
					myEditor.putInt("Y",params.y).commit();
					try {
						wm.updateViewLayout(btn_floatView, params);
					} catch (Exception e) {
						e.printStackTrace();
					}
					}
					break;
				default:
					break;
				}
				return true;
			}
		});
		// Starting position comes from "Y" (0 when absent) and is written straight back.
		params.x = 0;
		params.y =  myXml.getInt("Y", 0);
		myEditor.putInt("Y",params.y).commit();
	}
	
	/**
	 * Created with the service, so window changes run on the service's thread; each removal has
	 * its own try, so a window that was not attached does not stop the other from being removed.
	 */
	private final Handler mHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case OPERATION_SHOW:
				try {
					wm.addView(btn_floatView, params);
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			case OPERATION_HIDE:
				try {
					wm.removeView(WinView);
				} catch (Exception e) {
					e.printStackTrace();
				}
				try {
					wm.removeView(btn_floatView);
				} catch (Exception e) {
					e.printStackTrace();
				}
			    break;
			}
		};
	};
	
	
	@Override
	public void onClick(View v) {
		// button1 sends back, button3 sends menu and button2 sends home, each as the decimal key
		// code string, for example "4" for back.
		switch (v.getId()) {

		case com.lanrinex.myview.R.id.button1:
			KeyBoardManagerUitl.getSingleton().SendKey(KeyCode.KEYCODE_BACK+"");
			break;
		case R.id.button3:
			KeyBoardManagerUitl.getSingleton().SendKey(KeyCode.KEYCODE_MENU+"");
			break;
		case com.lanrinex.myview.R.id.button2:
			KeyBoardManagerUitl.getSingleton().SendKey(KeyCode.KEYCODE_HOME+"");
			break;
		case R.id.button4:
			// The close button sits inside the panel, so the panel is normally attached and
			// addView throws; the catch then swaps the panel back for the collapsed button.
			try {
			wm.addView(WinView, WinViewparams);
			wm.removeView(btn_floatView);
			} catch (Exception e) {
				try {
					wm.removeView(WinView);
					wm.addView(btn_floatView, params);
				} catch (Exception e1) {
					e1.printStackTrace();
				}
		    }
			break;
		default:
			break;
		}
	}
	
}

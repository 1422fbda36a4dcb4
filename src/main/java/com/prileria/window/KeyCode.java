/*
 * Holds constants for sending key events through an external keyboard service, plus a helper that
 * starts that service. The KEYCODE_ values match Android's KeyEvent codes, for example back 4,
 * home 3 and menu 82. FloatingWindowService sends them as strings to KeyBoardManagerUitl.
 */
package com.prileria.window;

import android.app.Activity;
import android.content.Intent;

public class KeyCode {

	
	public static final String APP_CLOSE = "APP_CLOSE";
	
	public static final String CONNECT_NAME = "CONNECT_NAME";
	
	public static final String Intent_Action_StartService = "com.bailead.keyboardservice.KeyBoardService";
	public static final String Intent_Extra_Way= "Intent_Extra_Way";
	public static final String Intent_Extra_KeyValue = "Intent_Extra_KeyValue";
	public static final int Intent_Extra_Way_One = 1;
	public static final int Intent_Extra_Way_Two = 2;
	public static final int Intent_Extra_Way_Three = 3;


	public static final int KEYCODE_BACK=4;
	public static final int KEYCODE_HOME=3;
	public static final int KEYCODE_MENU=82;
	public static final int KEYCODE_DOWN=20;
	public static final int KEYCODE_UP=19;
	public static final int KEYCODE_LEFT=21;
	public static final int KEYCODE_RIGHT=22;
	public static final int KEYCODE_ENTER=66;			
						
	/**
	 * One static intent, set up once with its action, target package and way 3; SendKey only
	 * overwrites the key value extra before each start, so passing 66 sends enter.
	 */
	private static final Intent serviceIntent = new Intent();
	static{				
		serviceIntent.setAction(Intent_Action_StartService);
		serviceIntent.setPackage("com.bailead.keyboardservice");
		serviceIntent.putExtra(Intent_Extra_Way, Intent_Extra_Way_Three);
		
	}
	
	
	
	public static void SendKey(Activity myActivity,int mKeyCode) {
		try {
			serviceIntent.putExtra(Intent_Extra_KeyValue, mKeyCode);		
			myActivity.startService(serviceIntent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
		
	
}

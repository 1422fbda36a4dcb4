package com.prileria.window;

import android.app.Instrumentation;

import java.io.DataInputStream;
import java.io.DataOutputStream;

/**
 * Lazily created singleton that sends key events as shell "input keyevent" commands.
 */
public class KeyBoardManagerUitl {
	private DataOutputStream myDataOutputStream;
	final Instrumentation ins = new Instrumentation();
	private Process shProcess;

	private KeyBoardManagerUitl() {
		try {
			// This plain shell's streams are never kept; key sending uses a separate su process.
			shProcess =  Runtime.getRuntime().exec("sh");
			 new DataOutputStream(shProcess.getOutputStream());
			 new DataInputStream(shProcess.getInputStream());

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private static KeyBoardManagerUitl mySingleton = null;

	/**
	 * Synchronized so concurrent first calls cannot create two instances.
	 */
	public synchronized static KeyBoardManagerUitl getSingleton() {
		if (mySingleton == null) {
			mySingleton = new KeyBoardManagerUitl();
		}
		return mySingleton;
	}

	public synchronized static void init() {

	}

	// sends the key through a root shell, opened on first use and kept for later calls
	public synchronized int SendKey(String key){
		try {
			if(myDataOutputStream!= null){
				// The su process is kept and reused, so root is asked for again only after a
				// write to it fails.
				myDataOutputStream.writeBytes("input keyevent " + key + "\n");
				myDataOutputStream.flush();
			}else{
				Process suProcess =  Runtime.getRuntime().exec("su");
				myDataOutputStream = new DataOutputStream(suProcess.getOutputStream());
				myDataOutputStream.writeBytes("input keyevent " + key + "\n");
				myDataOutputStream.flush();
			}
		} catch (Exception e) {
			e.printStackTrace();
			myDataOutputStream = null;
		}
		// Always returns -1, whether or not the write worked.
		return -1;
		
	}

}

package com.lanrinex.myview;

import android.app.Activity;
import android.os.Bundle;

public class MainActivity extends Activity {

	/**
	 * This does not call super.onCreate or set a layout.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
	}

}

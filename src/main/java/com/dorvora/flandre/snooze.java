/*
 * Shows the snooze layout as its whole content when created and has no other behaviour of its own.
 */
package com.dorvora.flandre;

import android.app.Activity;
import android.os.Bundle;

/**
 * The wake-up screen that alarmanager opens when the alarm fires: the character, nothing more.
 */
public class snooze extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.snooze);
	}
}

/*
 * The engine's base activity stores itself in a static field at creation for other classes to use.
 * It initialises the engine and device helpers, asks for microphone and notification permissions,
 * and passes pause and resume on to DeviceHelper.
 */
package org.cynovia.gamesdk;

import android.Manifest;
import android.app.Activity;
import android.os.Bundle;

import org.cocos2dx.lib.Cocos2dxHelper;

/**
 * The game's activity on the engine. Other classes start activities and read system services
 * through getContext().
 */
public class GameActivity extends Activity {
	private static Activity mContext;

	public static Activity getContext() {
		return mContext;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Assigned first, so getContext returns this activity from here on, including during the
		// init calls below. If a second activity is created, it takes over the field.
		mContext = this;
		Cocos2dxHelper.init(this);
		DeviceHelper.init();
		// The request starts the system's permission activity, which is the first activity started
		// after launch.
		requestPermissions(new String[] { Manifest.permission.RECORD_AUDIO, Manifest.permission.POST_NOTIFICATIONS }, 0);
	}

	@Override
	protected void onPause() {
		super.onPause();
		DeviceHelper.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		DeviceHelper.onResume();
	}
}

// Stand-in for the cocos2d-x engine's Cocos2dxHelper: only the members this project calls.
// The engine itself (renderer, GL thread, the game's C++) is not here.
package org.cocos2dx.lib;

import android.app.Activity;

public class Cocos2dxHelper {
	private static Activity sActivity;

	// The engine's activity hands itself in when it is created.
	public static void init(Activity activity) {
		sActivity = activity;
	}

	public static Activity getActivity() {
		return sActivity;
	}

	public static String getCocos2dxWritablePath() {
		return sActivity.getFilesDir().getAbsolutePath();
	}
}

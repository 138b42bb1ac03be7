/*
 * Registers the app name, icon and launch activity for scheduled notifications, after the base
 * activity has finished its own creation.
 */
package com.velnora.yixiu.gougou;

import android.os.Bundle;

import org.cynovia.gamesdk.DeviceHelper;

public class AppActivity extends P7725AppActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		DeviceHelper.setNotificationInfo(getString(R.string.app_name), com.velnora.yixiu.puppy5.R.drawable.icon,
				P7725LaunchActivity.class.getName());
	}
}

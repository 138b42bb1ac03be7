/*
 * Builds the game's SDK object when the activity is created, registers it with GameSdkShell so the
 * game's static calls reach it, then forwards each lifecycle step and each activity result to it.
 * Every callback runs the superclass first, so GameActivity's own work, such as publishing the
 * context, is done before the SDK sees the event.
 */
package com.velnora.yixiu.gougou;

import android.content.Intent;
import android.os.Bundle;

import org.cynovia.gamesdk.GameActivity;
import org.cynovia.gamesdk.GameSdkShell;

/**
 * Creates the P7725GameSdk, registers it with the shell and hands it the activity's lifecycle
 * and results.
 */
public class P7725AppActivity extends GameActivity {
	private P7725GameSdk mSdk;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mSdk = new P7725GameSdk();
		mSdk.initSdk(this, savedInstanceState);
		// Registration follows initSdk, so any shell call reaching the SDK finds it already
		// initialised, and precedes the SDK's onCreate.
		GameSdkShell.setSdk(mSdk);
		mSdk.onCreate();
	}

	@Override
	protected void onStart() {
		super.onStart();
		mSdk.onStart();
	}

	@Override
	protected void onPause() {
		super.onPause();
		mSdk.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		mSdk.onResume();
	}

	@Override
	protected void onStop() {
		super.onStop();
		mSdk.onStop();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mSdk.onDestroy();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		mSdk.onActivityResult(requestCode, resultCode, data);
	}
}

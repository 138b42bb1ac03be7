/*
 * Robolectric base class that launches the app the way the launcher does before each test. It
 * keeps the launcher, the intent it started and the game activity built from that intent.
 */
package com.velnora.yixiu.gougou;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Starts the app as its launcher does, before each test. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
	protected Activity launcher;
	protected Intent launched;
	protected AppActivity activity;

	@Before
	public void launch() {
		// setup() runs create, start and resume. The launcher finishes itself after starting the
		// game activity, and the game activity is then built from the exact intent the launcher
		// sent.
		launcher = Robolectric.buildActivity(P7725LaunchActivity.class).setup().get();
		launched = shadowOf(launcher).getNextStartedActivity();
		activity = Robolectric.buildActivity(AppActivity.class, launched).setup().get();
		// GameActivity.onCreate's permission request is the first activity the game starts. It is
		// checked and consumed here, so nextStarted in tests only sees what the test itself
		// caused.
		assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, nextStarted().getAction());
	}

	protected Intent nextStarted() {
		return shadowOf(activity).getNextStartedActivity();
	}
}

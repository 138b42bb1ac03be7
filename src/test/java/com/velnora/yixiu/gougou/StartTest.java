/*
 * Checks the launch path: the launcher finishes after starting AppActivity, the game activity
 * publishes itself as the shared context, and the platform sees the first three lifecycle steps in
 * order.
 */
package com.velnora.yixiu.gougou;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.cynovia.gamesdk.GameActivity;
import org.junit.Test;

import com.p7725.sdk.P7725Platform;

public class StartTest extends AppTestBase {
	@Test
	public void launcherOpensTheGameWithItsSdkFollowingTheLifecycle() {
		assertTrue(launcher.isFinishing());
		assertEquals(AppActivity.class.getName(), launched.getComponent().getClassName());
		assertSame(activity, GameActivity.getContext());
		// The list holds exactly these three entries, in the activity's order.
		assertEquals(Arrays.asList("lifecycle:onCreate", "lifecycle:onStart", "lifecycle:onResume"), P7725Platform.reports);
	}
}

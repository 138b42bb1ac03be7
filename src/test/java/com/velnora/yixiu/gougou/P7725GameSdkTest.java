/*
 * Tests the SDK only through GameSdkShell's static entries, as the game calls them. They check the
 * lines ShadowNatives records for the native side and the platform's reports list. Results of
 * CallSdk functions show a double space because ShadowNatives places an empty code between the
 * event and the params.
 */
package com.velnora.yixiu.gougou;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.cynovia.gamesdk.ShadowNatives.last;

import android.content.Intent;

import java.net.URLEncoder;

import org.cynovia.gamesdk.DeviceHelper;
import org.cynovia.gamesdk.GameSdkShell;
import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;

import com.p7725.sdk.P7725Platform;

public class P7725GameSdkTest extends AppTestBase {
	@Test
	public void loginAnswersTheAccountAndLogoutPassesItsMessage() {
		assertTrue(GameSdkShell.Login(""));
		// The openuid repeats the twelve-character uid. Values are URL-encoded, so the nickname's
		// space becomes '+' and "?" becomes %3F.
		assertTrue(last(), last().matches("P7725GameSdk login 0 openid=(\\w{12})&openuid=7725_\\1"
				+ "&nickname=Guest\\+\\w{6}&sex=%3F&logintime=\\d{10}&sign=[0-9a-f]{32}"));

		assertTrue(GameSdkShell.Login("type=logout"));
		// Logout answers code 2 with the platform's message "logout".
		assertEquals("P7725GameSdk login 2 logout", last());
	}

	@Test
	public void payHandsTheCallBackStringAndAnswersUnpaidUntilPaid() {
		GameSdkShell.Pay("zoneId=2&roleId=77&roleLevel=15&roleMission=4&itemId=gem&payMoney=6");
		// The callback string is zoneId_roleId_time_roleLevel_roleMission. It answers code 1,
		// unpaid, because setPaid was not called.
		assertTrue(last(), last().matches("P7725GameSdk pay 1 2_77_\\d{10}_15_4"));
		// "P7725GameSdk pay 1 " is 19 characters, so substring(19) is the callback string that was
		// passed on to the platform.
		assertTrue(P7725Platform.reports.contains("pay:gem,6," + last().substring(19)));

		GameSdkShell.Pay("roleId=77");
		// When the pairs are missing, zoneId defaults to 1 and level and mission default to 0.
		assertTrue(last(), last().matches("P7725GameSdk pay 1 1_77_\\d{10}_0_0"));

		P7725Platform.setPaid(true);
		GameSdkShell.Pay("roleId=77");
		assertTrue(last(), last().startsWith("P7725GameSdk pay 0 1_77_"));

		assertTrue(GameSdkShell.CallSdk("pay_from_server", "order=9"));
		assertTrue(P7725Platform.reports.contains("payFromServer:order=9"));
	}

	@Test
	public void roleAndEventReportsReachThePlatform() {
		assertTrue(GameSdkShell.CallSdk("OnEnterGame", "roleId=7&roleName=Wolf&serverId=2&serverName=S2"));
		assertTrue(GameSdkShell.CallSdk("OnCreateRole", "roleId=8&roleName=Fox&serverId=3&serverName=S3"));
		// TraceEvent reports its param yet answers false.
		assertFalse(GameSdkShell.CallSdk("TraceEvent", "param=level10"));
		int reported = P7725Platform.reports.size();
		assertFalse(GameSdkShell.CallSdk("TraceEvent", "param="));
		assertFalse(GameSdkShell.CallSdk("NoSuchFunction", ""));

		// The report count is unchanged, so an empty param and an unknown function add no report.
		assertEquals(reported, P7725Platform.reports.size());
		assertTrue(P7725Platform.reports.containsAll(java.util.Arrays.asList(
				"enterGame:7,Wolf,2,S2", "createRole:8,Fox,3,S3", "event:level10")));
	}

	@Test
	public void guestBindingIsKeptForTheBindState() {
		assertFalse(GameSdkShell.CallSdk("QueryVisitorBindState", ""));
		// Before any binding, the query fails with ret=1 and an empty message.
		assertEquals("P7725GameSdk QueryVisitorBindState  ret=1&msg=", last());

		assertTrue(GameSdkShell.CallSdk("VisitorBind", "content=me@mail.example"));
		assertEquals("P7725GameSdk VisitorBind  ret=0&msg=me%40mail.example", last());
		GameSdkShell.CallSdk("QueryVisitorBindState", "");
		assertEquals("P7725GameSdk QueryVisitorBindState  ret=0&msg=me%40mail.example", last());
	}

	@Test
	public void facebookShareAndInvite() throws Exception {
		assertTrue(GameSdkShell.CallSdk("FBShare", "title=T&explain=E&desc=D"));
		// The shared message is the URL-encoded '|' join of title, explanation, description and
		// two fixed links.
		assertEquals("P7725GameSdk FBShare  ret=0&msg=" + URLEncoder.encode("T|E|D|http://www.publisher.example/html/game/"
				+ "|http://www.publisher.example/html/game/icon.png", "UTF-8"), last());

		assertTrue(GameSdkShell.CallSdk("FBInviteFriendsInfo", ""));
		assertEquals("P7725GameSdk FBInviteFriendsInfo  ret=0&msg=", last());
		assertTrue(GameSdkShell.CallSdk("FBInvite", "text=Join&ids=11,12"));
		assertEquals("P7725GameSdk FBInvite  ret=0&msg=11%2C12", last());
	}

	@Test
	public void lineSharingAndServiceView() {
		assertTrue(GameSdkShell.CallSdk("LineShareText", "text=Come play"));
		Intent line = nextStarted();
		assertEquals(Intent.ACTION_VIEW, line.getAction());
		// The text goes into the link percent-encoded.
		assertEquals("line://msg/text/Come%20play", line.getDataString());

		assertTrue(GameSdkShell.CallSdk("ShowServiceView", "faq=1&lang=en"));
		assertTrue(P7725Platform.reports.contains("serviceView:faq=1&lang=en"));
	}

	@Test
	public void storeAndBrowserLinksOpenAfterTheDelay() {
		// CallUrl starts nothing at once. The store page opens only after the main looper has run
		// for 300 ms.
		assertTrue(GameSdkShell.CallUrl("app:home"));
		assertNull(nextStarted());
		ShadowLooper.idleMainLooper(300, java.util.concurrent.TimeUnit.MILLISECONDS);
		assertEquals("https://play.google.com/store/apps/details?id=com.velnora.yixiu.puppy5", nextStarted().getDataString());
		// Only "app:home" is a known target.
		assertFalse(GameSdkShell.CallUrl("app:other"));

		DeviceHelper.openBrowser("http://news.example/");
		DeviceHelper.openBrowser("");
		ShadowLooper.idleMainLooper(300, java.util.concurrent.TimeUnit.MILLISECONDS);
		assertEquals("http://news.example/", nextStarted().getDataString());
		// An empty address opens nothing, so only one browser intent appears after the delay.
		assertNull(nextStarted());
	}
}

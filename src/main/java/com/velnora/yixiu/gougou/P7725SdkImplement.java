package com.velnora.yixiu.gougou;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.cynovia.gamesdk.DeviceHelper;
import org.cynovia.gamesdk.HttpHelper;

import com.p7725.sdk.P7725Platform;

/**
 * Talks to the 7725 platform SDK for P7725GameSdk. What the game waits for comes back through
 * P7725GameSdk's notify methods; results of CallSdk's functions as "ret=<code>&msg=<encoded>".
 */
public class P7725SdkImplement {
	/**
	 * A copy of the platform account's six fields, so callers do not hold the platform's own
	 * Account object.
	 */
	public static class LoginReturnInfo {
		public String uid, openuid, nickname, sex, logintime, sign;
	}

	/**
	 * Set by init. openLine uses it to start activities, and it is the target of every platform
	 * callback.
	 */
	private Activity mActivity;
	private P7725GameSdk mSdk;

	public void init(Activity activity, P7725GameSdk sdk) {
		mActivity = activity;
		mSdk = sdk;
		P7725Platform.init(activity);
	}

	/**
	 * Each lifecycle method reports one entry such as "lifecycle:onCreate", so the platform sees
	 * the activity's steps in the order they occur.
	 */
	public void onCreate() {
		P7725Platform.report("lifecycle", "onCreate");
	}

	public void onStart() {
		P7725Platform.report("lifecycle", "onStart");
	}

	public void onPause() {
		P7725Platform.report("lifecycle", "onPause");
	}

	public void onResume() {
		P7725Platform.report("lifecycle", "onResume");
	}

	public void onStop() {
		P7725Platform.report("lifecycle", "onStop");
	}

	public void onDestroy() {
		P7725Platform.report("lifecycle", "onDestroy");
	}

	public void sdkLogin() {
		P7725Platform.login(mSdk::onLoginNotify);
	}

	public void sdkLogout() {
		P7725Platform.logout(mSdk::onLoginNotify);
	}

	/**
	 * The account is read with no null check, so this must only be called while an account is
	 * signed in.
	 */
	public LoginReturnInfo getLoginInfo() {
		P7725Platform.Account account = P7725Platform.getAccount();
		LoginReturnInfo info = new LoginReturnInfo();
		info.uid = account.uid;
		info.openuid = account.openuid;
		info.nickname = account.nickname;
		info.sex = account.sex;
		info.logintime = account.logintime;
		info.sign = account.sign;
		return info;
	}

	/**
	 * Missing pairs become "". For example "itemId=gem&payMoney=6" leads to pay("gem", "6",
	 * callBackString). The platform's answer comes back through onPayNotify with the code it
	 * chose.
	 */
	public void sdkPay(String callBackString, List<NameValuePair> params) {
		String itemId = HttpHelper.GetValueStringFromList(params, "itemId", "");
		String money = HttpHelper.GetValueStringFromList(params, "payMoney", "");
		P7725Platform.pay(itemId, money, callBackString, mSdk::onPayNotify);
	}

	public void PayReturnFromServer(String params) {
		P7725Platform.report("payFromServer", params);
	}

	public void OnEnterGame(String roleId, String roleName, String serverId, String serverName) {
		P7725Platform.report("enterGame", roleId, roleName, serverId, serverName);
	}

	public void OnCreateRole(String roleId, String roleName, String serverId, String serverName) {
		P7725Platform.report("createRole", roleId, roleName, serverId, serverName);
	}

	public void traceEvent(String param) {
		P7725Platform.report("event", param);
	}

	public void ShowServiceView(String params) {
		P7725Platform.report("serviceView", params);
	}

	/**
	 * The bound content is echoed in the result, for example "ret=0&msg=me%40mail.example".
	 */
	public void VisitorBind(String content) {
		P7725Platform.bind(content, result(P7725GameSdk.CallVisitorBind));
	}

	public void QueryVisitorBindState() {
		P7725Platform.queryBind(result(P7725GameSdk.CallQueryVisitorBindState));
	}

	public void FBShare(ArrayList<String> list) {
		P7725Platform.fbShare(list, result(P7725GameSdk.CallFBShare));
	}

	public void FBInviteFriendsInfo() {
		P7725Platform.fbFriends(result(P7725GameSdk.CallFBInviteFriendsInfo));
	}

	public void FBInvite(String text, String ids) {
		P7725Platform.fbInvite(text, ids, result(P7725GameSdk.CallFBInvite));
	}

	public void LineShareText(String text) {
		openLine("line://msg/text/" + Uri.encode(text));
	}

	/**
	 * Unlike the text variant, the image string is appended unencoded.
	 */
	public void LineShareImage(String image) {
		openLine("line://msg/image/" + image);
	}

	public void pickPicture(String path, String type, int w, int h) {
		DeviceHelper.pickPicture(path, type, w, h);
	}

	public boolean onPickFromPic(int resultCode, Intent data) {
		return DeviceHelper.onPickFromPic(resultCode, data);
	}

	public boolean onCutPic(int resultCode, Intent data) {
		return DeviceHelper.onCutPic(resultCode, data);
	}

	/**
	 * The message is URL-encoded so that any '&' or '=' it contains cannot break the query format.
	 * For example, code 0 with "11,12" gives "ret=0&msg=11%2C12".
	 */
	private P7725Platform.Callback result(final String event) {
		return (code, msg) -> mSdk.onGameResultNotify(event, "ret=" + code + "&msg=" + URLEncoder.encode(msg));
	}

	/**
	 * If no app handles the link, startActivity throws. That exception is printed here, and the
	 * caller gets no failure.
	 */
	private void openLine(String url) {
		try {
			mActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}

// Stand-in for the 7725 platform SDK (sign-in, billing, Facebook, customer service, reports):
// only the members P7725SdkImplement calls. Sign-in is a guest account of this device; billing
// answers unpaid unless a test calls setPaid(true); nothing reaches a server.
package com.p7725.sdk;

import android.app.Activity;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class P7725Platform {
	public static final int OK = 0;
	public static final int FAILED = 1;
	public static final int LOGOUT = 2;

	public interface Callback {
		void onResult(int code, String msg);
	}

	public static class Account {
		public String uid, openuid, nickname, sex, logintime, sign;
	}

	private static Activity sActivity;
	private static Account sAccount;
	private static String sBoundTo;
	private static boolean sPaid;
	/** Lifecycle events, reports, server confirmations and service views, as they arrive. */
	public static final List<String> reports = new ArrayList<String>();

	public static void init(Activity activity) {
		sActivity = activity;
		sAccount = null;
		sBoundTo = null;
		sPaid = false;
		reports.clear();
	}

	public static void setPaid(boolean paid) {
		sPaid = paid;
	}

	public static void report(String kind, String... values) {
		String line = kind + ":" + TextUtils.join(",", values);
		Log.d("p7725", line);
		reports.add(line);
	}

	/** Signs in this device's guest account, made on its first sign-in. */
	public static void login(Callback cb) {
		SharedPreferences prefs = sActivity.getSharedPreferences("p7725", Activity.MODE_PRIVATE);
		String uid = prefs.getString("uid", null);
		if (uid == null) {
			uid = UUID.randomUUID().toString().replace("-", "").substring(0, 12);
			prefs.edit().putString("uid", uid).apply();
		}
		Account account = new Account();
		account.uid = uid;
		account.openuid = "7725_" + uid;
		account.nickname = "Guest " + uid.substring(0, 6);
		account.sex = "?";
		account.logintime = String.valueOf(System.currentTimeMillis() / 1000);
		account.sign = md5(uid + account.logintime);
		sAccount = account;
		cb.onResult(OK, "login");
	}

	public static Account getAccount() {
		return sAccount;
	}

	public static void logout(Callback cb) {
		sAccount = null;
		cb.onResult(LOGOUT, "logout");
	}

	public static void pay(String itemId, String money, String callBackString, Callback cb) {
		report("pay", itemId, money, callBackString);
		cb.onResult(sPaid ? OK : FAILED, callBackString);
	}

	public static void bind(String content, Callback cb) {
		sBoundTo = content;
		cb.onResult(OK, content);
	}

	/** OK with the content when the guest account is bound, FAILED when it is not. */
	public static void queryBind(Callback cb) {
		cb.onResult(sBoundTo != null ? OK : FAILED, sBoundTo != null ? sBoundTo : "");
	}

	public static void fbShare(List<String> entries, Callback cb) {
		cb.onResult(OK, TextUtils.join("|", entries));
	}

	public static void fbFriends(Callback cb) {
		cb.onResult(OK, "");
	}

	public static void fbInvite(String text, String ids, Callback cb) {
		cb.onResult(OK, ids);
	}

	private static String md5(String text) {
		try {
			StringBuilder hex = new StringBuilder();
			for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8")))
				hex.append(String.format("%02x", b));
			return hex.toString();
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}
}

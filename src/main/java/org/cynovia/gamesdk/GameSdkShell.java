/*
 * A static bridge between the game's native code and one registered InterfaceGameSdk. Query-string
 * calls are split into name/value pairs before they reach the SDK, while CallSdk and CallUrl pass
 * their strings on unchanged. The on*Result methods send answers back to native code.
 */
package org.cynovia.gamesdk;

import android.os.Handler;
import android.os.Looper;

/**
 * The game's C++ calls these static entries with query strings such as "roleId=7&zoneId=2";
 * results go back to it through the native methods, tagged with the SDK's name.
 */
public class GameSdkShell {
	/**
	 * Null until setSdk runs, so every entry below needs P7725AppActivity.onCreate to have
	 * registered the SDK first.
	 */
	private static InterfaceGameSdk mSdk;

	public static native void nativeOnLoginResult(String sdkName, int code, String msg);
	public static native void nativeOnPayResult(String sdkName, int code, String msg);
	public static native void nativeOnGameResult(String sdkName, String event, String params);

	public static void setSdk(InterfaceGameSdk sdk) {
		mSdk = sdk;
	}

	public static boolean Init() {
		return mSdk.Init();
	}

	/**
	 * For example, "type=logout" reaches the SDK as the single pair (type, logout).
	 */
	public static boolean Login(String params) {
		return mSdk.Login(HttpHelper.HttpParamsToLists(params));
	}

	public static boolean Pay(String params) {
		return mSdk.Pay(HttpHelper.HttpParamsToLists(params));
	}

	public static boolean Analytics(String params) {
		return mSdk.Analytics(HttpHelper.HttpParamsToLists(params));
	}

	public static boolean Share(String params) {
		return mSdk.Share(HttpHelper.HttpParamsToLists(params));
	}

	public static boolean CallSdk(String funname, String params) {
		return mSdk.CallSdk(funname, params);
	}

	public static boolean CallUrl(String url) {
		return mSdk.CallUrl(url);
	}

	/**
	 * Always posts to the main thread, whatever thread calls. The runnable runs after at least
	 * delayMillis, once that thread's looper is processing.
	 */
	public static void PostDelayRunnable(Runnable runnable, long delayMillis) {
		new Handler(Looper.getMainLooper()).postDelayed(runnable, delayMillis);
	}

	public static void onLoginResult(String sdkName, int code, String msg) {
		nativeOnLoginResult(sdkName, code, msg);
	}

	public static void onPayResult(String sdkName, int code, String msg) {
		nativeOnPayResult(sdkName, code, msg);
	}

	public static void onGameResult(String sdkName, String event, String params) {
		nativeOnGameResult(sdkName, event, params);
	}
}

/*
 * Robolectric shadows for GameSdkShell's and DeviceHelper's native methods. Every call they
 * replace adds one line to a shared list, which tests read with last(). Results are recorded as
 * "<sdk class> <kind> <code> <msg>", and recordings as "record <bytes as text>".
 */
package org.cynovia.gamesdk;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

/**
 * The game's native side under Robolectric: keeps, one line each, what reaches the native
 * methods of GameSdkShell and DeviceHelper.
 */
public class ShadowNatives {
	public static final List<String> calls = new ArrayList<String>();

	/**
	 * Gives null when nothing has been recorded yet.
	 */
	public static String last() {
		return calls.isEmpty() ? null : calls.get(calls.size() - 1);
	}

	/**
	 * Keeps only the text after the last '.', so "com.velnora.yixiu.gougou.P7725GameSdk" becomes
	 * "P7725GameSdk". A name with no dot is kept whole.
	 */
	private static void keep(String sdkName, Object kind, Object code, String msg) {
		calls.add(sdkName.substring(sdkName.lastIndexOf('.') + 1) + " " + kind + " " + code + " " + msg);
	}

	@Implements(GameSdkShell.class)
	public static class Shell {
		@Implementation
		protected static void nativeOnLoginResult(String sdkName, int code, String msg) {
			keep(sdkName, "login", code, msg);
		}

		@Implementation
		protected static void nativeOnPayResult(String sdkName, int code, String msg) {
			keep(sdkName, "pay", code, msg);
		}

		@Implementation
		protected static void nativeOnGameResult(String sdkName, String event, String params) {
			// The event name takes the kind's place and the code is "", which leaves two spaces
			// before the params.
			keep(sdkName, event, "", params);
		}

		/**
		 * Robolectric runs resetters between tests, so each test starts with an empty list.
		 */
		@Resetter
		public static void reset() {
			calls.clear();
		}
	}

	@Implements(DeviceHelper.class)
	public static class Device {
		@Implementation
		protected static void nativeOnRecordFinish(byte[] data, int length) {
			// The bytes are decoded with the platform charset, and only the first length bytes are
			// used.
			calls.add("record " + new String(data, 0, length));
		}
	}
}

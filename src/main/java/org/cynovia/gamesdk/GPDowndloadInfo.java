package org.cynovia.gamesdk;

import android.content.Context;

public class GPDowndloadInfo {
	/** The store page of this app's package. */
	public static String getGoogleShopUrl(Context context) {
		return "https://play.google.com/store/apps/details?id=" + context.getPackageName();
	}
}

package org.cynovia.gamesdk;

import android.content.Intent;

import java.util.List;

import org.apache.http.NameValuePair;

/**
 * What an SDK offers the game through GameSdkShell. Params arrive as name/value pairs parsed
 * from the game's query strings.
 */
public abstract class InterfaceGameSdk {
	public abstract void onCreate();
	public abstract void onStart();
	public abstract void onPause();
	public abstract void onResume();
	public abstract void onStop();
	public abstract void onDestroy();
	public abstract boolean Init();
	public abstract boolean Login(List<NameValuePair> params);
	public abstract boolean Pay(List<NameValuePair> params);
	public abstract boolean Analytics(List<NameValuePair> params);
	public abstract boolean Share(List<NameValuePair> params);
	public abstract boolean CallSdk(String funname, String params);
	public abstract boolean onActivityResult(int requestCode, int resultCode, Intent data);
	public abstract boolean CallUrl(String param);
}

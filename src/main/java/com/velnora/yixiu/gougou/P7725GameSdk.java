/*
 * Adapts the engine's generic SDK interface to a P7725SdkImplement held in _imp. Requests from the
 * game, such as login, pay, named CallSdk functions, activity results and URLs, are parsed from
 * name/value parameters and forwarded to _imp. Results come back through onLoginNotify,
 * onPayNotify and onGameResultNotify, which pass them to GameSdkShell tagged with this class's
 * name. initSdk must run first, because it creates _imp and the lifecycle and most request methods
 * dereference it.
 */
package com.velnora.yixiu.gougou;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.cynovia.gamesdk.Config;
import org.cynovia.gamesdk.GPDowndloadInfo;
import org.cynovia.gamesdk.GameActivity;
import org.cynovia.gamesdk.GameSdkShell;
import org.cynovia.gamesdk.HttpHelper;
import org.cynovia.gamesdk.InterfaceGameSdk;

public class P7725GameSdk extends InterfaceGameSdk {
	
	/**
	 * Set by initSdk; CallUrl hands it to GPDowndloadInfo to look up the store address.
	 */
	private Activity _context = null;
	private P7725SdkImplement _imp = null;
	/**
	 * Replaced on every Pay call, so it holds only the most recent payment's parameters.
	 */
	private List<NameValuePair> _payParams;
	
	/**
	 * Function names accepted by CallSdk, compared exactly and case-sensitively against funname.
	 */
	public static String CallOnEnterGame = "OnEnterGame"; 
	public static String CallVisitorBind = "VisitorBind";
	public static String CallQueryVisitorBindState = "QueryVisitorBindState"; 
	public static String CallFBShare = "FBShare"; 
	public static String CallFBInviteFriendsInfo = "FBInviteFriendsInfo";
	public static String CallFBInvite = "FBInvite";
	public static String CallLineShareText = "LineShareText";
	public static String CallLineShareImage = "LineShareImage";			
	public static String CallShowServiceView = "ShowServiceView";			
	public static String CallOnCreateRole = "OnCreateRole";				
	public static String Callpay_from_server = "pay_from_server";	
	public static String CallPickImageAndSave = "PickImageAndSave";
	
	public static String CallTraceEvent = "TraceEvent";
	
	/**
	 * Request codes for startActivityForResult, with the same values DeviceHelper uses;
	 * onActivityResult routes only PICK_FROM_PIC and PHOTO_REQUEST_CUT.
	 */
	public static int PICK_FROM_PIC = 10012;
	public static int PICK_FROM_CAM = 10013;
	public static int PHOTO_REQUEST_CUT = 10014;
	
	/**
	 * savedInstanceState is not read; the activity is kept for CallUrl and passed to _imp.init
	 * together with this object.
	 */
	public void initSdk(Activity context, Bundle savedInstanceState) {
		_context = context;		
		_imp = new P7725SdkImplement();
		_imp.init(_context, this);
	}
	/**
	 * The lifecycle calls forward one-to-one to _imp, so calling any of them before initSdk throws
	 * NullPointerException.
	 */
	@Override
	public void onCreate() {
		_imp.onCreate();
	}
	@Override
	public void onStart() {
		_imp.onStart();
	}
	
	@Override
	public void onPause() {
		_imp.onPause();
	}
	@Override
	public void onResume() {
		_imp.onResume();
	}
	@Override
	public void onStop() {
		_imp.onStop();
	}
	@Override
	public void onDestroy() {
		_imp.onDestroy();
	}
	/**
	 * Does nothing and reports false; all setup happens in initSdk.
	 */
	@Override
	public boolean Init() {
		return false;
	}
	@Override
	public boolean Login(List<NameValuePair> params) {
		
		// Only a type of exactly "logout" logs out; any other value, including a missing type
		// (default ""), starts a login, and the method returns true either way.
		if (HttpHelper.GetValueStringFromList(params, "type", "").compareTo("logout")==0)
			_imp.sdkLogout();
		else
			_imp.sdkLogin();
		return true;
	}
	@Override
	public boolean Pay(List<NameValuePair> params) {
		_payParams = params;   

		String accountId = HttpHelper.GetValueStringFromList(_payParams, "accountId", "");
		String saveValue = HttpHelper.GetValueStringFromList(_payParams, "saveValue", "60");
		String zoneid = HttpHelper.GetValueStringFromList(_payParams, "zoneId", "1");
		String roleId = HttpHelper.GetValueStringFromList(_payParams, "roleId", "");
		String money = HttpHelper.GetValueStringFromList(_payParams, "payMoney", "");
		String itemId = HttpHelper.GetValueStringFromList(_payParams, "itemId", "");
				
	
		// The current time is taken in whole seconds since the epoch, e.g. 1000.
		String time = String.valueOf(System.currentTimeMillis() / 1000);
		
		String roleLevel = HttpHelper.GetValueStringFromList(_payParams, "roleLevel", "0");
		String roleMission = HttpHelper.GetValueStringFromList(_payParams, "roleMission", "0");
		
		// Builds the payment callback key zone_role_time_level_mission; for example zoneId 3,
		// roleId 42, time 1000, roleLevel 10 and no roleMission give "3_42_1000_10_0", and missing
		// zone, level or mission fall back to 1, 0 and 0.
		String callBackString = zoneid + "_" + roleId + "_" + time
				+ "_" + roleLevel + "_" + roleMission;
		_imp.sdkPay(callBackString, params);
		return true;
	}
	
	@Override
	public boolean Analytics(List<NameValuePair> params) {
		return false;
	}
	
	@Override
	public boolean Share(List<NameValuePair> params) {
		return false;
	}
	
	/**
	 * Non-zero status passes msg through unchanged; status 0 reads the login info from _imp and
	 * reports it as encoded parameters.
	 */
	public void onLoginNotify(int statuscode, String msg) {
		if (statuscode != 0)
		{
			GameSdkShell.onLoginResult(this.getClass().getName(), statuscode, msg);
		}
		else
		{
			List<NameValuePair> retParams = new ArrayList<NameValuePair> ();
			P7725SdkImplement.LoginReturnInfo info = _imp.getLoginInfo();
			
			retParams.add(new BasicNameValuePair("openid",info.uid));
			retParams.add(new BasicNameValuePair("openuid",info.openuid));
			// Only nickname and sex are URL-encoded, because they can hold free text; the other
			// fields are added as they are.
			retParams.add(new BasicNameValuePair("nickname", URLEncoder.encode(info.nickname)));
			retParams.add(new BasicNameValuePair("sex", URLEncoder.encode(info.sex)));
			retParams.add(new BasicNameValuePair("logintime",info.logintime));
			retParams.add(new BasicNameValuePair("sign",info.sign));
			
			String retString = HttpHelper.ListsToHttpParams(retParams);
			
			GameSdkShell.onLoginResult(this.getClass().getName(), 0, retString);
			
		}
	}
	
	public void onPayNotify(int statuscode, String retString) {				
		GameSdkShell.onPayResult(this.getClass().getName(), statuscode, retString);		
	}
	
	public void onGameResultNotify(String event, String params)
	{
		GameSdkShell.onGameResult(this.getClass().getName(), event, params);
	}
	/**
	 * Dispatches on funname. Most branches return true at once, OnEnterGame and VisitorBind return
	 * true through bSuccess, and QueryVisitorBindState, TraceEvent and unknown names return false.
	 */
	@Override
	public boolean CallSdk(String funname, String params) {
		String title = "";
		List<NameValuePair> paramsList;
		boolean bSuccess = false;
		
		if (funname.compareTo(CallOnEnterGame) == 0)
		{
			// params is turned into name/value pairs by HttpHelper; a missing key yields the
			// empty-string default.
			paramsList = HttpHelper.HttpParamsToLists(params);
			
			String roleId = HttpHelper.GetValueStringFromList(paramsList, "roleId", "");
			String roleName = HttpHelper.GetValueStringFromList(paramsList, "roleName", "");
			String serverId = HttpHelper.GetValueStringFromList(paramsList, "serverId", "");
			String serverName = HttpHelper.GetValueStringFromList(paramsList, "serverName", "");
			
			_imp.OnEnterGame(roleId, roleName, serverId, serverName);
			
			bSuccess = true;
		}
		else if (funname.compareTo(CallVisitorBind) == 0)
		{
			paramsList = HttpHelper.HttpParamsToLists(params);
				
			String content = HttpHelper.GetValueStringFromList(paramsList, "content", "");
			_imp.VisitorBind(content);
			bSuccess = true;
		}
		else if (funname.compareTo(CallQueryVisitorBindState) == 0)
		{
			// No parameters are read, and bSuccess stays false, so this call reports false even
			// though the query is made.
			_imp.QueryVisitorBindState();
		}
		else if (funname.compareTo(CallFBShare) == 0)
		{
			paramsList = HttpHelper.HttpParamsToLists(params);
			
			title = HttpHelper.GetValueStringFromList(paramsList, "title", "");
			String explain = HttpHelper.GetValueStringFromList(paramsList, "explain", "");
			String desc = HttpHelper.GetValueStringFromList(paramsList, "desc", "");
			
			// The share URL falls back to a fixed address when Config lacks FBShareUrl; the icon
			// URL falls back to an empty string.
			String url = Config.instance().getString("FBShareUrl", "http://www.publisher.example/html/game/");
			
			// _imp.FBShare receives its values by position: title, explain, desc, share URL, icon
			// URL; reordering these adds breaks the share.
			ArrayList<String> list = new ArrayList<String> ();
			list.add(title);
			list.add(explain);
			list.add(desc);
			list.add(url);
			list.add(Config.instance().getString("FBIconUrl", ""));
			
			_imp.FBShare(list);
			return true;
		}
		else if (funname.compareTo(CallFBInviteFriendsInfo) == 0)
		{
			_imp.FBInviteFriendsInfo();
			return true;
		}   
		else if (funname.compareTo(CallFBInvite) == 0)
		{
			
			paramsList = HttpHelper.HttpParamsToLists(params);
			
			String text = HttpHelper.GetValueStringFromList(paramsList, "text", "");
			String ids = HttpHelper.GetValueStringFromList(paramsList, "ids", "");
			_imp.FBInvite(text, ids);
			return true;
		}
		else if (funname.compareTo(CallLineShareText) == 0)
		{
			paramsList = HttpHelper.HttpParamsToLists(params);
			String text = HttpHelper.GetValueStringFromList(paramsList, "text", "");
			_imp.LineShareText(text);			
			return true;
		}
		else if (funname.compareTo(CallLineShareImage) == 0)
		{
			paramsList = HttpHelper.HttpParamsToLists(params);
			String image = HttpHelper.GetValueStringFromList(paramsList, "image", "");
			_imp.LineShareImage(image);	
			return true;
		}		
		else if (funname.compareTo(CallShowServiceView) == 0)
		{
			// params is forwarded unparsed.
			_imp.ShowServiceView(params);
			return true;
		}		
		else if (funname.compareTo(CallOnCreateRole) == 0)
		{
			paramsList = HttpHelper.HttpParamsToLists(params);
			
			String roleId = HttpHelper.GetValueStringFromList(paramsList, "roleId", "");
			String roleName = HttpHelper.GetValueStringFromList(paramsList, "roleName", "");
			String serverId = HttpHelper.GetValueStringFromList(paramsList, "serverId", "");
			String serverName = HttpHelper.GetValueStringFromList(paramsList, "serverName", "");
			
			_imp.OnCreateRole(roleId, roleName, serverId, serverName);
			return true;
		}				
		else if (funname.compareTo(Callpay_from_server) == 0)
		{
			// The raw server payload is passed straight to _imp.
			_imp.PayReturnFromServer(params);
			return true;
		}
		else if (funname.compareTo(CallPickImageAndSave) == 0)
		{
			paramsList = HttpHelper.HttpParamsToLists(params);
			
			// Defaults are folder temp, type pic and a 256 by 256 output.
			String path = HttpHelper.GetValueStringFromList(paramsList, "path", "temp");			
			String type = HttpHelper.GetValueStringFromList(paramsList, "type", "pic");			
			String width = HttpHelper.GetValueStringFromList(paramsList, "width", "256");			
			String height = HttpHelper.GetValueStringFromList(paramsList, "height", "256");
			// A non-numeric width or height makes parseInt throw NumberFormatException out of
			// CallSdk.
			int w = Integer.parseInt(width);
			int h = Integer.parseInt(height);
	
			_imp.pickPicture(path, type, w, h);
			return true;
		}
		else if (funname.compareTo(CallTraceEvent) == 0)
		{
			paramsList = HttpHelper.HttpParamsToLists(params);
			
			// An empty or missing param skips tracing; in both cases this branch returns false
			// through bSuccess.
			String param = HttpHelper.GetValueStringFromList(paramsList, "param", "");
			if (param.compareTo("")!=0)
			{
				_imp.traceEvent(param);
			}
		}
		return bSuccess;
	}
	
	/**
	 * Only gallery-pick and crop results are handled; any other request code, including
	 * PICK_FROM_CAM, returns false.
	 */
	@Override
	public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == PICK_FROM_PIC)
		{			
			return _imp.onPickFromPic(resultCode, data);
		} 
		else if (requestCode == PHOTO_REQUEST_CUT ) {
			return _imp.onCutPic(resultCode, data);			
		} 
		
		return false;
	}
	/**
	 * Both app:home and app:comment open the same store URL; any other param, or an empty store
	 * URL, returns false so the caller handles it.
	 */
	@Override
	public boolean CallUrl(String param) {
			
		String url_ = "";
		if(param.equals("app:home")) {
			url_ = GPDowndloadInfo.getGoogleShopUrl(_context);
		}else if(param.equals("app:comment")) {
			url_ = GPDowndloadInfo.getGoogleShopUrl(_context);
		}
		if(url_.equals(""))
			return false;
		
		final String url = url_;
		// The view intent is started 300 ms later through GameSdkShell and uses GameActivity's
		// context rather than _context; true is returned before the page opens.
		GameSdkShell.PostDelayRunnable(new Runnable() {			
			@Override
			public void run() {
				Intent intent = new Intent();
	
		        intent.setAction(Intent.ACTION_VIEW); // 动作：显示
		        Uri content_url = Uri.parse(url);
		        intent.setData(content_url);
		        // 调用
		        GameActivity.getContext().startActivity(intent);
					
				}
		}, 300);

		return true;
	}
}

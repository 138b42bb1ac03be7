/*
 * Static device services for the game layer: voice recording, Wi-Fi and SD-card checks, opening
 * URLs, local notifications, and picking and cropping a gallery image. Image picking is a
 * three-step chain sharing static fields: pickPicture stores the folder and size and opens the
 * gallery, onActivityResult sends PICK_FROM_PIC to onPickFromPic, which starts a crop, and sends
 * PHOTO_REQUEST_CUT to onCutPic, which saves the image and reports a PickImageAndSave game result.
 * init must run before the recording methods and onPause.
 */
package org.cynovia.gamesdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import org.cocos2dx.lib.Cocos2dxHelper;

public class DeviceHelper {
	/**
	 * Null until init runs, so startRecord, stopRecord, playeRecord and onPause need init first.
	 */
	private static VoiceRecorder mVoiceRecorder;
	
	/**
	 * Defaults until setNotificationInfo replaces them; a null launch class makes addNotification
	 * fall back to the current activity.
	 */
	private static String mNotificationLaunchClsName = null;
	private static String mNotificationTitle = "nvwang";
	private static int mNotificationIcon = -1;
	
	
	
	public static native void nativeOnScreenOn();
	public static native void nativeOnScreenOff();
	public static native void nativeOnRecordFinish(byte[] data, int length);
	public static native void nativeOnInputShow(int x, int y, int w, int h);
	public static native void nativeOnInputHide();

	
	public static String PickImageAndSave = "PickImageAndSave";
	/**
	 * Written by pickPicture and read by the crop steps; picFileName is set in onPickFromPic only
	 * when the crop saves to external storage.
	 */
	private static String picPath = null ;
	private static int picWidth = 0 ;
	private static int picHeight = 0;
	private static String picFileName = null;
	
	/**
	 * True makes the crop write a JPEG under ExterDir on external storage; false returns the
	 * bitmap in the result Intent, which onCutPic saves under the writable path.
	 */
	public static  boolean CROPSaveToExter = true;
	public static  String ExterDir = "_7725";
	
	public static int PICK_FROM_PIC = 10012;
	public static int PICK_FROM_CAM = 10013;
	public static int PHOTO_REQUEST_CUT = 10014;
	
	public static void init() {
		mVoiceRecorder = new VoiceRecorder();
	}
	
	public static boolean checkSDCard(){
		final boolean sdCardExist = Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED);     
		return sdCardExist;
	}
	
	
	
	public static void downloadApp(String url){
		
	}
	
	/**
	 * GameSdkShell.CallUrl gets the first chance; only when it declines is a non-empty url opened
	 * with ACTION_VIEW 300 ms later. The do/while(false) lets an empty url break out, and
	 * exceptions from starting the activity are printed, not thrown.
	 */
	public static void openBrowser(String url){
		do {
			if (!GameSdkShell.CallUrl(url)) {
			
				if(url.isEmpty()) {
					break;
				}
				
				Log.d("cocos2dx", "OpenBrowser" + url);
			
				GameSdkShell.PostDelayRunnable(new Runnable() {			
					@Override
					public void run() {
						try {
							Intent intent = new Intent();
					
					        intent.setAction(Intent.ACTION_VIEW); // 动作：显示
					        Uri content_url = Uri.parse(url);
					        intent.setData(content_url);
					        // 调用
					        GameActivity.getContext().startActivity(intent);
						}
						catch (Exception e) {
							e.printStackTrace();
						}
						
					}
				}, 300);
			}
		} while (false);
	}
	
	/**
	 * True only when the Wi-Fi network is connected, not merely switched on.
	 */
	public static boolean isWifiEnable(){
		ConnectivityManager manager = (ConnectivityManager) GameActivity.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo wifiNetworkInfo = manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		return wifiNetworkInfo.isConnected();
	}
	
	
	public static boolean isRecorderEnable() {
		return true;
	}
	
	public static boolean startRecord(){
		return mVoiceRecorder.startRecord();
	}
	
	public static boolean stopRecord(){
		return mVoiceRecorder.stopRecord();
	}
	
	public static boolean playeRecord(String filepath){
		return mVoiceRecorder.startPlayRecord(filepath);
	}
	public static void onResume(){
		
	}
	
	public static void onPause(){
		mVoiceRecorder.stopPlayRecord();
		mVoiceRecorder.stopRecord();
	}
	
	public static void setNotificationInfo(String appName, int icon, String launchClsName)
	{
		mNotificationTitle = appName;
		mNotificationLaunchClsName = launchClsName;
		mNotificationIcon = icon;
	}
	
	/**
	 * A times of 0 schedules nothing and returns false; any other value, negative included,
	 * schedules through NotificationReceiver and returns true.
	 */
	public static boolean addNotification(String id, int notificationId, String msg, int delayTime, int times, int cycleTime) {	
		boolean bSuccess = false;
		if (times != 0)
		{
			
			Activity activity = Cocos2dxHelper.getActivity();
			String clsName = mNotificationLaunchClsName;
			
			// fall back to the current activity when no launch class was set
			if (clsName==null)
				clsName = activity.getClass().getName();
			
			NotificationReceiver.addNotification(activity,id,notificationId,mNotificationTitle,msg,delayTime,times, cycleTime,clsName,mNotificationIcon);
			bSuccess = true;
				
		}
		
		return bSuccess;
	}
	
	public static boolean removeNotification(String id)
	{
		Activity activity = Cocos2dxHelper.getActivity();
		NotificationReceiver.removeNotification(activity.getApplicationContext(),id);
		return true;
	}
	
	/**
	 * Saves the folder and size for the later crop steps, then opens the gallery; the choice
	 * returns through onActivityResult with PICK_FROM_PIC.
	 */
	public static void pickPicture(String path, String type, int w, int h){
		
		 final Activity activity = Cocos2dxHelper.getActivity();
	
		 Log.d("p7725","pickPicture:"+path+" w:"+w+" h:"+h);
		 
		 
		picPath = path;
		picWidth = w;
		picHeight = h;
		
		Intent intent = new Intent(Intent.ACTION_PICK);
		intent.setType("image/*"); 
		
		activity.startActivityForResult(intent, PICK_FROM_PIC);
		
	}
	
	/**
	 * A null data Intent counts as a cancelled pick and reports ret=-1; otherwise it starts the
	 * crop and returns true.
	 */
	public static boolean onPickFromPic(int resultCode, Intent data)
	{
		boolean bSuccess = true;
		final Activity activity = Cocos2dxHelper.getActivity();
		
		do {
			Uri original_uri;	
			if (data != null) {
				original_uri = data.getData();
			} else {
				bSuccess = false;
				notifyPickImageResult(-1, "");
				break;
			}
			
			Intent intent = new Intent("com.android.camera.action.CROP");
			intent.setDataAndType(original_uri, "image/*");
			intent.putExtra("crop", "true");
		
			// The crop is square and scaled to picWidth by picHeight, e.g. 256 by 256 with the
			// defaults from P7725GameSdk.
			intent.putExtra("aspectX", 1);// 裁剪框比例
			intent.putExtra("aspectY", 1);
			intent.putExtra("outputX", picWidth);// 输出图片大小
			intent.putExtra("outputY", picHeight);
			intent.putExtra("outputFormat", "JPEG");
			intent.putExtra("noFaceDetection", true);
			
			if (CROPSaveToExter)
			{
				//处理存储
				intent.putExtra("return-data",false);
				
				// The file name is the current time in milliseconds, e.g. 1234.jpg, and is kept in
				// picFileName so onCutPic can find the crop output.
				File appDir = new File(Environment.getExternalStorageDirectory(), ExterDir);
				if (!appDir.exists()) {
		            appDir.mkdir();
		        }
				
				picFileName = System.currentTimeMillis()+".jpg";
				Uri imageUri = Uri.fromFile(new File(Environment.getExternalStorageDirectory(), ExterDir+"/"+picFileName));
				
				intent.putExtra("return-data",false);	
				intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
				intent.putExtra("outputFormat",
						Bitmap.CompressFormat.JPEG.toString());
			}
			else
			{
				// The cropped bitmap comes back as the result Intent's data extra, read by
				// onCutPic.
				intent.putExtra("return-data",true);	
			}
			activity.startActivityForResult(intent, PHOTO_REQUEST_CUT);
				
		} while (false);
		
		return bSuccess;
	}
	
	/**
	 * Result codes are 0 for success, -101 when the external file is missing, -4 for no Intent, -5
	 * for no bitmap, -2 when the file can't be opened and -3 for a write error.
	 */
	public static boolean onCutPic(int resultCode, Intent data)
	{
		boolean bSuccess = true;
		if (CROPSaveToExter)
		{
			//处理存储
			File jpgfullpath = new File(Environment.getExternalStorageDirectory(),ExterDir+"/"+picFileName);
			if (jpgfullpath.exists())
			{
				String params = "ret=0&filename="+picFileName;
				params = params + "&fullpath=" + jpgfullpath.getAbsolutePath();
				GameSdkShell.onGameResult("DeviceHelper", PickImageAndSave, params);
			}
			else
			{
				notifyPickImageResult(-101, "");				
			}
			return bSuccess;
		}
		
		do {
			if (null == data) {
				notifyPickImageResult(-4, "");
				bSuccess = false;
				break;
			} else {

				Bitmap bitmap = data
						.getParcelableExtra("data");
				if (bitmap == null) {					
					notifyPickImageResult(-5, "");
					bSuccess = false;
					break;
				}
				
				String writablePath = Cocos2dxHelper.getCocos2dxWritablePath();
				Log.d("p7725", "onCutPic writablePath:"+writablePath);
				// picPath is relative to the writable path, e.g. temp gives
				// writable/temp/1234.jpg.
				File appDir = new File(writablePath, picPath);
				Log.d("p7725", "onCutPic appDir:"+appDir);
				
				boolean existsTest = appDir.exists();
				Log.d("p7725", "onCutPic exists1"+ existsTest);
				
				if (!appDir.exists()) {
		            appDir.mkdir();
		        }
				
				Log.d("p7725", "onCutPic exists2"+ existsTest);
				String fileName = System.currentTimeMillis() + ".jpg";
				File file = new File(appDir, fileName);

				// try-with-resources closes the stream on every path; 100 is the highest JPEG
				// quality.
				try (FileOutputStream fos = new FileOutputStream(file)) {
					bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
					fos.flush();
					
					
					
					notifyPickImageResult(0, fileName);
					
				} catch (FileNotFoundException e) {
					e.printStackTrace();
					notifyPickImageResult(-2, "");
	
				} catch (IOException e) {
					e.printStackTrace();
					notifyPickImageResult(-3, "");
				}

			}
		} while (false);
		return bSuccess;
	}
	
	// reports the pick result to the game; code 0 means success and carries the file name
	private static void notifyPickImageResult(int code, String fileName)
	{		   
		// Code -4 gives ret=-4, while code 0 with 12.jpg gives ret=0&filename=12.jpg.
		String params = "ret="+code;  
		if (code == 0)
		{
			params += "&filename="+fileName;								
		}
		GameSdkShell.onGameResult("DeviceHelper", PickImageAndSave, params);
	}
	
	public static boolean onActivityResult(int requestCode, int resultCode, Intent data)
	{
		
		
		// Request codes other than these two return false.
		if (requestCode == PICK_FROM_PIC)
		{			
			return onPickFromPic(resultCode, data);
		} 
		else if (requestCode == PHOTO_REQUEST_CUT ) {
			return onCutPic(resultCode, data);			
		} 
		
		return false;
	}
	
}

/*
 * Robolectric tests of DeviceHelper's device features, driven by shell calls and static helpers,
 * with results read back through ShadowNatives. They cover image picking with cropping to a file
 * or to a bitmap, repeating local notifications, voice recording and playback along with their
 * release on pause, and checks of storage, Wi-Fi and recorder state.
 */
package org.cynovia.gamesdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.cynovia.gamesdk.ShadowNatives.last;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.util.DataSource;

import com.velnora.yixiu.gougou.AppTestBase;
import com.velnora.yixiu.gougou.P7725LaunchActivity;
import com.velnora.yixiu.gougou.R;

public class DeviceHelperTest extends AppTestBase {
	/**
	 * Asks to pick an image to save under "shots" at 128×64, answers the picker with the given
	 * URI, or with no data when the URI is null, and returns the activity started next: the crop
	 * request, or null.
	 */
	private Intent pick(String result) {
		assertTrue(GameSdkShell.CallSdk("PickImageAndSave", "path=shots&width=128&height=64"));
		Intent picker = nextStarted();
		assertEquals(Intent.ACTION_PICK, picker.getAction());
		shadowOf(activity).receiveResult(picker, Activity.RESULT_OK,
				result == null ? null : new Intent().setData(Uri.parse(result)));
		return nextStarted();
	}

	@Test
	public void pickedImageIsCroppedToTheAskedSizeAndSaved() throws Exception {
		Intent crop = pick("content://media/images/1");
		assertEquals("com.android.camera.action.CROP", crop.getAction());
		// The crop request carries the asked width and height as outputX and outputY.
		assertEquals(128, crop.getIntExtra("outputX", 0));
		assertEquals(64, crop.getIntExtra("outputY", 0));

		File cropped = new File(((Uri) crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
		// One byte is written where the crop was told to write, so the result handler finds an
		// existing file.
		Files.write(cropped.toPath(), new byte[] { 1 });
		shadowOf(activity).receiveResult(crop, Activity.RESULT_OK, null);
		// On success the game gets ret=0 with the file's name and full path.
		assertEquals("DeviceHelper PickImageAndSave  ret=0&filename=" + cropped.getName() + "&fullpath="
				+ cropped.getAbsolutePath(), last());
	}

	@Test
	public void cancelledPickAndBitmapCropModeReportToTheGame() {
		assertNull(pick(null));
		// A pick answered with no data starts no crop and reports ret=-1.
		assertEquals("DeviceHelper PickImageAndSave  ret=-1", last());

		// This mode returns the crop as a bitmap in the "data" extra. The static flag is restored
		// in finally so other tests keep the default.
		DeviceHelper.CROPSaveToExter = false;
		try {
			Intent crop = pick("content://media/images/2");
			Bitmap bitmap = Bitmap.createBitmap(128, 64, Bitmap.Config.ARGB_8888);
			shadowOf(activity).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("data", bitmap));
		} finally {
			DeviceHelper.CROPSaveToExter = true;
		}
		String fileName = last().replace("DeviceHelper PickImageAndSave  ret=0&filename=", "");
		// The bitmap is saved under the app's files directory in the asked "shots" folder.
		assertTrue(last(), new File(activity.getFilesDir(), "shots/" + fileName).exists());
	}

	@Test
	public void notificationsRepeatAndAreRemoved() {
		ShadowAlarmManager alarms = shadowOf((AlarmManager) activity.getSystemService(Context.ALARM_SERVICE));
		// A count of 0 is refused, and no alarm is set.
		assertFalse(DeviceHelper.addNotification("daily", 5, "Come back", 60, 0, 3600));
		assertNull(alarms.peekNextScheduledAlarm());

		long now = System.currentTimeMillis();
		assertTrue(DeviceHelper.addNotification("daily", 5, "Come back", 60, 2, 3600));
		// The first alarm fires at least the 60-second delay after now.
		assertTrue(alarms.peekNextScheduledAlarm().getTriggerAtMs() >= now + 60000);
		alarms.fireAlarm(alarms.peekNextScheduledAlarm());
		// fireAlarm sends the broadcast, and idling the main looper runs onReceive.
		ShadowLooper.idleMainLooper();

		Notification shown = shadowOf((NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE))
				.getNotification(5);
		assertEquals(activity.getString(R.string.app_name), shown.extras.getString(Notification.EXTRA_TITLE));
		assertEquals("Come back", shown.extras.getString(Notification.EXTRA_TEXT));
		// A tap on the notification opens the launcher activity.
		assertEquals(P7725LaunchActivity.class.getName(),
				shadowOf(shown.contentIntent).getSavedIntent().getComponent().getClassName());
		// With 2 times, one is left after the first fire, so the next alarm is cycleTime, 3600 s,
		// later.
		assertTrue(alarms.peekNextScheduledAlarm().getTriggerAtMs() >= now + 3600000);

		DeviceHelper.removeNotification("daily");
		// Removing by id clears the pending repeat.
		assertNull(alarms.peekNextScheduledAlarm());
	}

	@Test
	public void recordingGoesToTheGameAndPauseStopsRecordingAndPlayback() throws Exception {
		ShadowMediaPlayer[] player = new ShadowMediaPlayer[1];
		// Captures the shadow of the MediaPlayer that playeRecord creates, so its state can be
		// checked.
		ShadowMediaPlayer.setCreateListener((mediaPlayer, shadow) -> player[0] = shadow);

		assertTrue(DeviceHelper.startRecord());
		File record = new File(activity.getCacheDir(), "record.amr");
		// Known bytes are written into the record file, so the bytes stopRecord sends can be
		// checked.
		Files.write(record.toPath(), "voice".getBytes());
		assertTrue(DeviceHelper.stopRecord());
		assertEquals("record voice", last());

		// ShadowMediaPlayer needs media info for a data source before it can be prepared and
		// started: here 1000 ms long, prepared in 0 ms.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(record.getPath()), new ShadowMediaPlayer.MediaInfo(1000, 0));
		assertTrue(DeviceHelper.playeRecord(record.getPath()));
		assertEquals(ShadowMediaPlayer.State.STARTED, player[0].getState());
		assertTrue(DeviceHelper.startRecord());
		// The old record lines are cleared, so the line checked after pause comes from pause
		// itself.
		ShadowNatives.calls.clear();

		DeviceHelper.onPause();
		// Pause released the player and stopped the running recording, which sent the file's bytes
		// again.
		assertEquals(ShadowMediaPlayer.State.END, player[0].getState());
		assertEquals("record voice", last());
	}

	@Test
	public void deviceChecks() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		assertFalse(DeviceHelper.checkSDCard());
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		assertTrue(DeviceHelper.checkSDCard());

		ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		for (NetworkInfo.State state : new NetworkInfo.State[] { NetworkInfo.State.CONNECTED, NetworkInfo.State.DISCONNECTED }) {
			shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(null,
					ConnectivityManager.TYPE_WIFI, 0, true, state));
			assertEquals(state == NetworkInfo.State.CONNECTED, DeviceHelper.isWifiEnable());
		}
		assertTrue(DeviceHelper.isRecorderEnable());
	}
}

/*
 * Records the microphone as AMR to one fixed cache file. Each stop reads that whole file and hands
 * its bytes to native code. It also plays a file given by path. At most one recorder and one
 * player are held at a time, and each start first stops the previous one.
 */
package org.cynovia.gamesdk;

import android.media.MediaPlayer;
import android.media.MediaRecorder;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

/**
 * Records the microphone to one file and hands its bytes to the game when the recording ends.
 */
public class VoiceRecorder {
	private MediaRecorder mRecorder;
	private MediaPlayer mPlayer;

	/**
	 * One fixed path, so every recording overwrites the last.
	 */
	private static File recordFile() {
		return new File(GameActivity.getContext().getCacheDir(), "record.amr");
	}

	public boolean startRecord() {
		// A recording still running is stopped first, which also sends its bytes to the game.
		stopRecord();
		MediaRecorder recorder = new MediaRecorder();
		try {
			recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
			recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
			recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
			recorder.setOutputFile(recordFile().getAbsolutePath());
			recorder.prepare();
			recorder.start();
		} catch (Exception e) {
			e.printStackTrace();
			// On failure the recorder is released and not kept, so mRecorder stays null and a
			// later stopRecord returns false.
			recorder.release();
			return false;
		}
		mRecorder = recorder;
		return true;
	}

	public boolean stopRecord() {
		if (mRecorder == null)
			return false;
		// MediaRecorder.stop throws a RuntimeException when nothing valid was recorded. The error
		// is printed, and the recorder is still released and the file read.
		try {
			mRecorder.stop();
		} catch (RuntimeException e) {
			e.printStackTrace();
		}
		mRecorder.release();
		mRecorder = null;
		// The file is read after release, so the data is complete. A read failure returns false
		// but the recorder is already gone.
		try {
			byte[] data = Files.readAllBytes(recordFile().toPath());
			DeviceHelper.nativeOnRecordFinish(data, data.length);
			return true;
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * Any player still held is released first. prepare is synchronous, so this returns only once
	 * playback has started or failed.
	 */
	public boolean startPlayRecord(String filepath) {
		stopPlayRecord();
		MediaPlayer player = new MediaPlayer();
		try {
			player.setDataSource(filepath);
			player.prepare();
			player.start();
		} catch (Exception e) {
			e.printStackTrace();
			player.release();
			return false;
		}
		mPlayer = player;
		return true;
	}

	public void stopPlayRecord() {
		if (mPlayer != null) {
			mPlayer.release();
			mPlayer = null;
		}
	}
}

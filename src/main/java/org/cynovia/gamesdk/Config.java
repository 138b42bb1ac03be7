/*
 * A lazily created singleton holding the key/value pairs from the assets file. It needs
 * GameActivity.getContext() to be set before the first call.
 */
package org.cynovia.gamesdk;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * Settings read once from assets/config.properties.
 */
public class Config {
	private static Config mInstance;
	private final Properties mValues = new Properties();

	public static Config instance() {
		if (mInstance == null) {
			mInstance = new Config();
			// A missing or unreadable file only prints the IOException. The empty Properties then
			// answer every getString with its default, and the load is not tried again.
			try (InputStream in = GameActivity.getContext().getAssets().open("config.properties")) {
				mInstance.mValues.load(in);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return mInstance;
	}

	public String getString(String name, String defaultValue) {
		return mValues.getProperty(name, defaultValue);
	}
}

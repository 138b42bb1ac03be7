package com.velnora.yixiu.gougou;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * The launcher, which notifications open too: it brings up the game's AppActivity.
 */
public class P7725LaunchActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		startActivity(new Intent(this, AppActivity.class));
		finish();
	}
}

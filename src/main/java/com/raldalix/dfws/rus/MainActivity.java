/*
 * Hosts the Unity player and ties the Facebook handler singleton to the activity's life: it
 * creates the handler on create, passes activity results to the handler's login callback manager,
 * and destroys the handler before the activity ends.
 */
package com.raldalix.dfws.rus;

import android.content.Intent;
import android.os.Bundle;

import com.unity3d.player.UnityPlayerActivity;

public class MainActivity extends UnityPlayerActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		FacebookHandler.getInstance(this);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		FacebookHandler.getInstance(this).GetLoginCallbackMgr().onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onDestroy() {
		FacebookHandler.getInstance(this).onDestroy();
		super.onDestroy();
	}
}

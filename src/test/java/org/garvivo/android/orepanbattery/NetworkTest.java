/*
 * Tests the network screen and the recover-signal screen under Robolectric. The network screen's
 * four image switches show and flip wifi, Bluetooth, master sync and airplane mode. The
 * recover-signal screen turns airplane mode on and then off on a timed schedule. Each test seeds
 * the system settings first, builds the activity, and then advances the main looper's clock so the
 * screen's posted steps run. idleUntil also polls with real sleeps for results that arrive from a
 * worker thread. airplane and icon read back the global airplane setting and the resource a
 * switch's drawable was made from.
 */
package org.garvivo.android.orepanbattery;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Network switches and the recover-signal screen. */
@RunWith(RobolectricTestRunner.class)
public class NetworkTest {
	/**
	 * Settings written through this context's resolver are the values the activities read back
	 * under Robolectric.
	 */
	final Context app = RuntimeEnvironment.getApplication();

	/** Idles the main looper until the condition holds, while the worker thread runs (10 s bound). */
	static void idleUntil(BooleanSupplier done) throws InterruptedException {
		// Idling runs only queued main-thread work, while the worker thread runs in real time. So
		// each pass idles, checks the condition, and then sleeps 10 ms. The assertion fails the
		// test once 10 s of wall-clock time have passed.
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (done.getAsBoolean()) return;
			assertTrue("timed out", System.currentTimeMillis() < end);
			Thread.sleep(10);
		}
	}

	int airplane() {
		// The -1 default tells an unset value apart from 0 (off) and 1 (on).
		return Settings.Global.getInt(app.getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, -1);
	}

	static int icon(Activity a, int id) {
		// Robolectric's drawable shadow records the resource id the drawable was created from,
		// which shows whether the on or the off image is set.
		return shadowOf(((ImageView) a.findViewById(id)).getDrawable()).getCreatedFromResId();
	}

	@Test
	public void switchesShowAndFlipEachState() {
		WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
		BluetoothAdapter bt = BluetoothAdapter.getDefaultAdapter();
		// Seeds the state in the same order as ids: wifi on, Bluetooth off, sync on, airplane off.
		// This matches the before array.
		wifi.setWifiEnabled(true);
		bt.disable();
		ContentResolver.setMasterSyncAutomatically(true);
		Settings.Global.putInt(app.getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, 0);

		Activity a = Robolectric.buildActivity(NetworkActivity.class).setup().get();
		int on = R.drawable.stage07_peso_on, off = R.drawable.stage07_peso_off;
		int[] ids = {R.id.ImageWifi, R.id.ImageBluetooth, R.id.ImageSync, R.id.ImageMode};
		// The expected starting icon for each switch, aligned with ids.
		int[] before = {on, off, on, off};
		for (int i = 0; i < 4; i++) {
			assertEquals(before[i], icon(a, ids[i]));
			// 各スイッチの上にその名前 (network_wifi など) が見える
			ViewGroup parent = (ViewGroup) a.findViewById(ids[i]).getParent();
			// The label must be the sibling just before the switch in its parent. The test relies
			// on that layout order.
			TextView label = (TextView) parent.getChildAt(parent.indexOfChild(a.findViewById(ids[i])) - 1);
			assertEquals(a.findViewById(ids[i]).getContentDescription(), label.getText());
			// Each switch is clicked once, only after its starting icon and label are checked.
			a.findViewById(ids[i]).performClick();
		}
		// Advances the clock 3 s so that any delayed updates from the clicks have run before the
		// state is read.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));

		assertFalse(wifi.isWifiEnabled());
		assertTrue(bt.isEnabled());
		assertFalse(ContentResolver.getMasterSyncAutomatically());
		assertEquals(1, airplane());
		// Only the first recorded broadcast is checked, so it must be the airplane-mode change.
		Intent told = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0);
		assertEquals(Intent.ACTION_AIRPLANE_MODE_CHANGED, told.getAction());
		// The "state" extra is true, which matches airplane mode now being on.
		assertTrue(told.getBooleanExtra("state", false));
		for (int i = 0; i < 4; i++) {
			// Each icon must now be the opposite of its starting one.
			assertEquals(before[i] == on ? off : on, icon(a, ids[i]));
		}

		a.findViewById(R.id.ButtonBack).performClick();
		assertTrue(a.isFinishing());
	}

	@Test
	public void recoverTurnsAirplaneOnThenOffAndEndsThoughBeaconFails() throws Exception {
		// Airplane mode starts off, so the screen's own change is visible.
		Settings.Global.putInt(app.getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, 0);
		RecoverSignalActivity a = Robolectric.buildActivity(RecoverSignalActivity.class).setup().get();
		TextView text = a.findViewById(R.id.TextStatus);
		// Just after setup, airplane mode is already on.
		assertEquals(1, airplane());
		assertEquals(a.getString(R.string.recover_start), text.getText().toString());

		// At 3.5 s it is still on. After another 0.5 s (4 s in total) it is off.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3500)); // step 7
		assertEquals(1, airplane());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500)); // step 8
		assertEquals(0, airplane());
		assertEquals(a.getString(R.string.recovering), text.getText().toString());

		// steps 9..23, then the beacon fetch (fails here) on the worker
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(7500));
		String end = a.getString(R.string.recovering_end);
		// The end text is set only after the worker finishes, so fixed idling is not enough. end
		// is a local variable so the lambda can capture it.
		idleUntil(() -> end.equals(text.getText().toString()));
		// Airplane mode stays off even though the beacon fetch failed.
		assertEquals(0, airplane());
	}
}

/*
 * Tests the volume, brightness, sleep-timeout and preference screens. Each test seeds system state
 * (audio streams, Settings.System values or Preferences) and opens the screen as a user would,
 * through open. It then drives the widgets and checks both the screen and the system values. open
 * builds MainActivity, drains everything it started during setup, taps the given button, asserts
 * which class the resulting intent names, and builds that screen from the intent. The sleep test
 * uses native graphics so line counts are measured.
 */
package org.garvivo.android.orepanbattery;

import static android.media.AudioManager.*;
import static android.provider.Settings.System.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.SeekBar;
import android.widget.TextView;

import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNotificationManager;

/** The volume, brightness and preferences screens, each opened by its main-screen button. */
@RunWith(RobolectricTestRunner.class)
public class SettingScreensTest {
	private final Context app = RuntimeEnvironment.getApplication();
	/**
	 * Used with the statically imported Settings.System putInt and getInt.
	 */
	private final ContentResolver cr = app.getContentResolver();

	/** Opens the main screen, taps the button and opens the screen it starts. */
	static <T extends Activity> T open(int button, Class<T> screen) {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		while (shadowOf(main).getNextStartedActivity() != null);
		// The empty loop above drains the activities started during setup, so the read below gets
		// the one this click started. If nothing was started, the next line throws.
		main.findViewById(button).performClick();
		Intent intent = shadowOf(main).getNextStartedActivity();
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	@Test
	public void volume() {
		AudioManager am = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
		int[][] rows = { // stream, bar, label
				{STREAM_MUSIC, R.id.SeekBarVolumeMusic, R.id.TextVolumeMusic},
				{STREAM_VOICE_CALL, R.id.SeekBarVolumeCall, R.id.TextVolumeCall},
				{STREAM_ALARM, R.id.SeekBarVolumeAlarm, R.id.TextVolumeAlarm},
				{STREAM_RING, R.id.SeekBarVolumeRing, R.id.TextVolumeRing},
				{STREAM_NOTIFICATION, R.id.SeekBarVolumeNotification, R.id.TextVolumeNotification}};
		// Stream i gets volume i+1: music 1, call 2, alarm 3, ring 4, notification 5. Flags 0 show
		// no system UI.
		for (int i = 0; i < 5; i++) am.setStreamVolume(rows[i][0], i + 1, 0);
		VolumeActivity a = open(R.id.ButtonVolume, VolumeActivity.class);
		SeekBar[] bars = new SeekBar[5];
		for (int i = 0; i < 5; i++) {
			bars[i] = a.findViewById(rows[i][1]);
			int max = am.getStreamMaxVolume(rows[i][0]);
			assertEquals(max, bars[i].getMax());
			assertEquals(i + 1, bars[i].getProgress());
			// Each label shows "volume/max".
			assertEquals((i + 1) + "/" + max, text(a, rows[i][2]));
		}
		for (int i = 0; i < 5; i++) {
			int max = bars[i].getMax();
			// moving a bar sets its stream; ring and notification then re-read the other (tied on some devices)
			if (i > 2) am.setStreamVolume(rows[7 - i][0], 1, 0);
			bars[i].setProgress(3);
			// setProgress alone writes the stream volume, so a programmatic change is enough to
			// reach the audio manager.
			assertEquals(3, am.getStreamVolume(rows[i][0]));
			assertEquals("3/" + max, text(a, rows[i][2]));
			if (i > 2) {
				assertEquals(1, ((SeekBar) a.findViewById(rows[7 - i][1])).getProgress());
				assertEquals("1/" + am.getStreamMaxVolume(rows[7 - i][0]), text(a, rows[7 - i][2]));
			}
		}

		// silent and manner disable ring and notification, normal enables them; the labels re-read the streams
		int[][] modes = {{R.id.RadioSilent, RINGER_MODE_SILENT}, {R.id.RadioManner, RINGER_MODE_VIBRATE}, {R.id.RadioNormal, RINGER_MODE_NORMAL}};
		for (int[] m : modes) {
			// Ring is set to the mode constant plus 2 (2, 3 and 4 for silent, vibrate and normal).
			// The label must show that value, which proves the screen re-reads the stream when the
			// mode changes.
			am.setStreamVolume(STREAM_RING, m[1] + 2, 0);
			a.findViewById(m[0]).performClick();
			assertEquals(m[1], am.getRingerMode());
			// Bars 3 and 4 are ring and notification.
			assertEquals(m[1] == RINGER_MODE_NORMAL, bars[3].isEnabled());
			assertEquals(m[1] == RINGER_MODE_NORMAL, bars[4].isEnabled());
			assertEquals((m[1] + 2) + "/" + am.getStreamMaxVolume(STREAM_RING), text(a, R.id.TextVolumeRing));
			if (m[1] == RINGER_MODE_SILENT) {
				// a screen opened in silent mode shows it, with both bars disabled
				VolumeActivity b = Robolectric.buildActivity(VolumeActivity.class).setup().get();
				assertTrue(((CompoundButton) b.findViewById(R.id.RadioSilent)).isChecked());
				assertFalse(b.findViewById(R.id.SeekBarVolumeRing).isEnabled());
				assertFalse(b.findViewById(R.id.SeekBarVolumeNotification).isEnabled());
			}
		}
		a.findViewById(R.id.ButtonBack).performClick();
		assertTrue(a.isFinishing());
	}

	@Test
	public void brightness() throws Exception {
		// The setting is 130 and the bar shows 100. A drag to 150 stores 180, so these numbers fit
		// an offset of 30 between the bar and the setting.
		putInt(cr, SCREEN_BRIGHTNESS, 130);
		putInt(cr, SCREEN_BRIGHTNESS_MODE, SCREEN_BRIGHTNESS_MODE_MANUAL);
		putInt(cr, ACCELEROMETER_ROTATION, 0);
		BrightnessActivity a = open(R.id.ButtonBrightness, BrightnessActivity.class);
		SeekBar bar = a.findViewById(R.id.SeekBarBrightness);
		CheckBox auto = a.findViewById(R.id.CheckAutoBrightness);
		assertEquals(100, bar.getProgress());
		assertTrue(bar.isEnabled());
		assertFalse(auto.isChecked());

		// a tap on the thumb that doesn't move it keeps 130; a drag ending at 150 sets 180 for the system and the window
		SeekBar.OnSeekBarChangeListener drag = shadowOf(bar).getOnSeekBarChangeListener();
		// Starting and stopping a touch with no movement must not write a new value.
		drag.onStartTrackingTouch(bar);
		drag.onStopTrackingTouch(bar);
		assertEquals(130, getInt(cr, SCREEN_BRIGHTNESS));
		drag.onStartTrackingTouch(bar);
		bar.setProgress(150);
		drag.onStopTrackingTouch(bar);
		assertEquals(180, getInt(cr, SCREEN_BRIGHTNESS));
		// The window brightness is the setting as a fraction of 255: 180/255.
		assertEquals(180 / 255f, a.getWindow().getAttributes().screenBrightness, 1e-6);

		auto.performClick();
		assertEquals(SCREEN_BRIGHTNESS_MODE_AUTOMATIC, getInt(cr, SCREEN_BRIGHTNESS_MODE));
		assertFalse(bar.isEnabled());
		BrightnessActivity b = Robolectric.buildActivity(BrightnessActivity.class).setup().get();
		assertTrue(((CheckBox) b.findViewById(R.id.CheckAutoBrightness)).isChecked());
		assertFalse(b.findViewById(R.id.SeekBarBrightness).isEnabled());
		// 51 is written while automatic mode is on. Turning it off applies the stored value to the
		// window: 51/255 = 0.2.
		putInt(cr, SCREEN_BRIGHTNESS, 51);
		auto.performClick();
		assertEquals(SCREEN_BRIGHTNESS_MODE_MANUAL, getInt(cr, SCREEN_BRIGHTNESS_MODE));
		assertTrue(bar.isEnabled());
		assertEquals(0.2f, a.getWindow().getAttributes().screenBrightness, 1e-6);

		a.findViewById(R.id.ImageRotation).performClick();
		// Each tap on the rotation image flips accelerometer rotation between 0 and 1.
		assertEquals(1, getInt(cr, ACCELEROMETER_ROTATION));
		a.findViewById(R.id.ImageRotation).performClick();
		assertEquals(0, getInt(cr, ACCELEROMETER_ROTATION));
		a.findViewById(R.id.ButtonBack).performClick();
		assertTrue(a.isFinishing());
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE) // 文字の幅を測る
	public void sleepTimeout() {
		// Timeouts in dialog order, with -1 for never as the ninth choice.
		int[] ms = {15000, 30000, 45000, 60000, 120000, 180000, 300000, 600000, -1};
		putInt(cr, SCREEN_OFF_TIMEOUT, -1);
		BrightnessActivity a = open(R.id.ButtonBrightness, BrightnessActivity.class);
		String never = a.getString(R.string.sleep_timeout_never);
		assertEquals(never, text(a, R.id.TextSleepTimeout));
		// last is the choice that should be checked when the dialog opens. It starts at 8 because
		// the setting is -1, and then becomes the previous pick. The final pass (i=9) presses
		// Cancel, so the value stays ms[8].
		for (int i = 0, last = 8; i <= 9; last = i++) {
			a.findViewById(R.id.ButtonSleepTimeout).performClick();
			Dialog d = ShadowDialog.getLatestDialog();
			assertTrue(d.isShowing());
			// Idling lets the dialog lay out before its line counts are read.
			shadowOf(Looper.getMainLooper()).idle();
			for (int j = 0; j < 9; j++) { // only the current value is checked, each on one line
				CompoundButton choice = d.findViewById(id("RadioButton" + (j + 1)));
				assertEquals(j == last, choice.isChecked());
				assertEquals(1, choice.getLineCount());
			}
			d.findViewById(i < 9 ? id("LayoutItem0" + (i + 1)) : R.id.ButtonCancel).performClick();
			assertFalse(d.isShowing());
			int want = ms[Math.min(i, 8)];
			assertEquals(want, getInt(cr, SCREEN_OFF_TIMEOUT, 0));
			// The label is the never text or whole seconds with "秒" appended, for example 120000
			// gives "120秒".
			assertEquals(want < 0 ? never : want / 1000 + "秒", text(a, R.id.TextSleepTimeout));
		}
	}

	private int id(String name) {
		// Looks up a view id by name at run time. It returns 0 when no such id exists.
		return app.getResources().getIdentifier(name, "id", app.getPackageName());
	}

	@Test
	public void preferences() {
		MainService.batteryLevel = 50;
		Preferences p = Preferences.getInstance();
		// Alert 20, alert 60, notification and sound start off. Alert 40 and the charging popup
		// keep whatever is stored.
		p.setAlert20(false);
		p.setAlert60(false);
		p.putBoolean("pref_key_notification", false);
		p.setSoundEnabled(false);
		ShadowNotificationManager nm = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
		PrefActivity a = open(R.id.ButtonPref, PrefActivity.class);
		int[] boxes = {R.id.CheckBoxAlert20, R.id.CheckBoxAlert40, R.id.CheckBoxAlert60,
				R.id.CheckBoxNotification, R.id.CheckBoxChargingPopup, R.id.CheckBoxSound};
		BooleanSupplier[] stored = {p::isAlert20, p::isAlert40, p::isAlert60,
				() -> p.getBooleanPref("pref_key_notification", true), p::isChargingPopupEnabled, p::isSoundEnabled};
		for (int i = 0; i < boxes.length; i++) {
			CheckBox box = a.findViewById(boxes[i]);
			// Three taps per box. Before each tap the box must match its stored preference, so
			// every click writes through at once.
			for (int tap = 0; tap < 3; tap++) {
				assertEquals(box.isChecked(), stored[i].getAsBoolean());
				if (boxes[i] == R.id.CheckBoxNotification) {
					// Notification 1 must exist exactly while the box is checked, and when present
					// it must be ongoing.
					Notification n = nm.getNotification(1);
					assertEquals(box.isChecked(), n != null);
					assertTrue(n == null || (n.flags & Notification.FLAG_ONGOING_EVENT) != 0);
				}
				box.performClick();
			}
		}
		a.findViewById(R.id.ButtonBack).performClick();
		assertTrue(a.isFinishing());
	}
}

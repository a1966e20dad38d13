/*
 * Opens the charging popup and checks where its controls lead. The recommend line shows a default
 * ad when nothing is stored and a stored ad otherwise. Task-kill and no-display hand off through
 * MainActivity, and the alarm line starts a set-alarm activity or shows a toast. Helpers from
 * MainScreenTest (waitFor, start, install) are reused, and the shared ShadowApplication records
 * each started activity, so every tap is checked by the intent it produces.
 */
package org.garvivo.android.orepanbattery;

import static org.garvivo.android.orepanbattery.MainScreenTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.provider.AlarmClock;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowToast;

/** Charging popup screen: its buttons and its recommend ad line. */
@RunWith(RobolectricTestRunner.class)
public class ChargeScreenTest {
	final Application app = RuntimeEnvironment.getApplication();
	final ShadowApplication sa = shadowOf(app);

	static BatteryChargeActivity charge() {
		return Robolectric.buildActivity(BatteryChargeActivity.class).setup().get();
	}

	/** Waits for the recommend line, checks it and its icon, taps it and returns the opened URL. */
	String recommend(String title, boolean defaultIcon) throws Exception {
		BatteryChargeActivity c = charge();
		TextView text = c.findViewById(R.id.TextRecommend);
		// The title appears asynchronously, so this polls for up to 5 s while idling the main
		// looper.
		waitFor(() -> title.equals(text.getText().toString()));
		ImageView icon = c.findViewById(R.id.ImageAdIcon);
		// True only when the icon was built from the default charging drawable, so a stored ad
		// must replace it.
		assertEquals(defaultIcon, shadowOf(icon.getDrawable()).getCreatedFromResId() == R.drawable.img_icon_charging_default);
		// Cleared first so that the next started activity is the one the tap produced.
		sa.clearNextStartedActivities();
		text.performClick();
		return sa.getNextStartedActivity().getDataString();
	}

	@Test
	public void recommendAdThenOk() throws Exception {
		// the ad server can't be reached: the default ad
		assertEquals("http://www.facebook.com/pages/Example-Page/100000000000000", recommend("Pesoguin Facebook", true));

		// a setting stored earlier, with its image in the cache
		File dir = new File(app.getFilesDir(), "interstitial");
		dir.mkdirs();
		try (FileOutputStream out = new FileOutputStream(new File(dir, "ad.png"))) {
			Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		// A comma-separated entry: the third field is the shown title and the fourth is the link
		// the tap opens, as the assertion below checks.
		Preferences.getInstance().putString("pref_key_interstitial_str", "url,日本,Stored ad,http://link.example/,http://img.example/ad.png");
		assertEquals("http://link.example/", recommend("Stored ad", false));

		BatteryChargeActivity c = charge();
		c.findViewById(R.id.ButtonOK).performClick();
		assertTrue(c.isFinishing());
	}

	@Test
	public void taskKillAndNoDisplayReachMainScreen() {
		// Parallel arrays: the button at index i must end, through MainActivity, at the screen at
		// index i.
		int[] buttons = { R.id.ButtonTaskkill, R.id.TextNoDisplay };
		Class<?>[] screens = { TaskKillActivity.class, PrefActivity.class };
		for (int i = 0; i < buttons.length; i++) {
			BatteryChargeActivity c = charge();
			c.findViewById(buttons[i]).performClick();
			assertTrue(c.isFinishing());
			// The popup does not open the target directly. It starts MainActivity with an intent,
			// which is replayed through start() to see what MainActivity opens next.
			Intent main = sa.getNextStartedActivity();
			assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
			start(main);
			assertEquals(screens[i].getName(), sa.getNextStartedActivity().getComponent().getClassName());
		}
	}

	@Test
	public void alarmOpensAppOrToasts() throws Exception {
		// Makes startActivity fail for intents that nothing resolves, so the no-app path is taken.
		sa.checkActivities(true);
		MainActivity m = start(null).get();
		BatteryChargeActivity c = charge();
		c.findViewById(R.id.TextAlarm).performClick();
		assertTrue(c.isFinishing());
		assertEquals(app.getString(R.string.no_alarm_app), ShadowToast.getTextOfLatestToast());
		m.findViewById(R.id.ButtonAlarm).performClick();
		// One toast comes from the popup and one from the main screen's alarm button.
		assertEquals(2, ShadowToast.shownToastCount());

		// Once an app answers ACTION_SET_ALARM, both taps start it and the toast count stays at 2.
		install("com.other.clock", AlarmClock.ACTION_SET_ALARM, Intent.CATEGORY_DEFAULT);
		sa.clearNextStartedActivities();
		charge().findViewById(R.id.TextAlarm).performClick();
		m.findViewById(R.id.ButtonAlarm).performClick();
		assertEquals(AlarmClock.ACTION_SET_ALARM, sa.getNextStartedActivity().getAction());
		assertEquals(AlarmClock.ACTION_SET_ALARM, sa.getNextStartedActivity().getAction());
		assertEquals(2, ShadowToast.shownToastCount());
	}
}

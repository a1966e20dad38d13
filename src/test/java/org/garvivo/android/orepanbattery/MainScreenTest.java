/*
 * Drives MainActivity through Robolectric and checks each behaviour by the intents it starts, the
 * dialogs it shows and the values it leaves in the Preferences singleton. The static helpers here
 * (idle, waitFor, start, install) are shared by the other screen tests. start builds and resumes
 * the activity, then drains the main looper, so work posted during startup has run before any
 * assertion. Stored counters such as the back count and the notice launch count are written
 * directly, so a single start reaches the case under test.
 */
package org.garvivo.android.orepanbattery;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.time.Duration;
import java.util.List;
import java.util.stream.Collectors;
import java.util.Locale;
import java.util.function.BooleanSupplier;

import org.garvivo.android.orepanbattery.calc.Calculator;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;

/** Main screen: buttons, game/gacha ad dialog, new badge, intent actions, shortcut, review prompt, memo, startup notice. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
	/**
	 * Prefix of the store URL opened for an app that is not installed. The tests append the
	 * package's last segment and a class parameter.
	 */
	static final String STORE = "http://apps.example/lite/market.php?from=orepanbattery&type=detail&val=org.garvivo.android.";
	final Application app = RuntimeEnvironment.getApplication();
	final ShadowApplication sa = shadowOf(app);
	final Preferences p = Preferences.getInstance();

	@Before
	public void reset() {
		// Some paths depend on locale (see gameButtonAndNewBadge), and GameLauncher.lastShownFrom
		// is static, so both are reset before each test.
		Locale.setDefault(Locale.US);
		GameLauncher.lastShownFrom = null;
	}

	/**
	 * Runs every task already due on the paused main looper without advancing its clock.
	 */
	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Polls (idling the main looper) until cond holds, up to 5 s. */
	static void waitFor(BooleanSupplier cond) throws InterruptedException {
		// 500 polls of 10 ms give the 5 s limit; the final assert fails the test if cond never
		// held.
		for (int t = 0; t < 500 && !cond.getAsBoolean(); t++) {
			Thread.sleep(10);
			idle();
		}
		assertTrue(cond.getAsBoolean());
	}

	static ActivityController<MainActivity> start(Intent intent) {
		ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class, intent).setup();
		idle();
		return c;
	}

	String next() {
		Intent i = sa.getNextStartedActivity();
		// Explicit intents give their class name and URL intents give their data string. It throws
		// NullPointerException when nothing was started.
		return i.getComponent() != null ? i.getComponent().getClassName() : i.getDataString();
	}

	/**
	 * Clicks, drains the looper and returns the dialog, so the caller can check isShowing in one
	 * line.
	 */
	static Dialog clickIn(Dialog d, int id) {
		d.findViewById(id).performClick();
		idle();
		return d;
	}

	/** Installs a package whose activity answers action (with category). */
	static void install(String pkg, String action, String category) throws Exception {
		// The component is pkg + ".Main", which is the class name the tests then expect a launch
		// to target.
		ComponentName cn = new ComponentName(pkg, pkg + ".Main");
		IntentFilter f = new IntentFilter(action);
		f.addCategory(category);
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(cn);
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(cn, f);
	}

	@Test
	public void buttonsOpenTheirScreens() {
		MainActivity a = start(null).get();
		int[] ids = { R.id.ButtonSetWgt, R.id.ButtonVolume, R.id.ButtonBrightness, R.id.ButtonRecover, R.id.ButtonNetwork,
				R.id.ButtonApp, R.id.ButtonInfo, R.id.ButtonPref, R.id.ButtonStageInfo, R.id.ButtonTaskKill, R.id.ButtonCalc,
				R.id.ButtonMirror, R.id.ButtonSearch };
		Class<?>[] screens = { HomeSettingActivity.class, VolumeActivity.class, BrightnessActivity.class,
				RecoverSignalActivity.class, NetworkActivity.class, AppActivity.class, InfoActivity.class, PrefActivity.class,
				WidgetActivity.class, TaskKillActivity.class, Calculator.class, MirrorICSActivity.class, SearchActivity.class };
		sa.clearNextStartedActivities();
		for (int i = 0; i < ids.length; i++) {
			a.findViewById(ids[i]).performClick();
			// Peeked before next() consumes it, so the same intent can be resolved. A null
			// resolveActivity would mean the screen is not declared in the manifest.
			Intent started = sa.peekNextStartedActivity();
			assertEquals(screens[i].getName(), next());
			assertNotNull("in manifest", app.getPackageManager().resolveActivity(started, 0));
		}
	}

	void assertAdDialog(MainActivity a) {
		Dialog d = ShadowDialog.getLatestDialog();
		assertTrue(d.isShowing());
		assertEquals(a.getString(R.string.native_ad_message), ((TextView) d.findViewById(R.id.TextMessage)).getText().toString());
		int icon = shadowOf(((ImageView) d.findViewById(R.id.ImageIcon)).getDrawable()).getCreatedFromResId();
		// The icon must be one of the first three AdSlots icons.
		assertTrue(icon == AdSlots.iconResIds[0] || icon == AdSlots.iconResIds[1] || icon == AdSlots.iconResIds[2]);
		clickIn(d, R.id.ButtonClose);
		assertFalse(d.isShowing());
	}

	@Test
	public void gameButtonAndNewBadge() {
		// The badge appears once the last tap is old enough; the test pins that age between four
		// and six days. In the US locale the game button shows the ad dialog and leaves the tap
		// time alone. In the Japan locale it hands off to GameLauncher, hides the badge and stores
		// a new tap time.
		long day = 86400000L, now = System.currentTimeMillis();
		// first start stores the time: no badge for five days
		MainActivity a = start(null).get();
		assertEquals(View.GONE, a.findViewById(R.id.ImageNewIcon).getVisibility());
		// The first start stores the current time, hence a value of at least now.
		assertTrue(p.getLastGameTapTime() >= now);

		p.setLastGameTapTime(now - 4 * day);
		a = start(null).get();
		assertEquals(View.GONE, a.findViewById(R.id.ImageNewIcon).getVisibility());
		a.findViewById(R.id.ButtonGame).performClick();
		assertAdDialog(a);
		assertNull(GameLauncher.lastShownFrom);
		assertEquals(now - 4 * day, p.getLastGameTapTime());

		p.setLastGameTapTime(now - 6 * day);
		Locale.setDefault(Locale.JAPAN);
		a = start(null).get();
		assertEquals(View.VISIBLE, a.findViewById(R.id.ImageNewIcon).getVisibility());
		a.findViewById(R.id.ButtonGame).performClick();
		assertSame(a, GameLauncher.lastShownFrom);
		assertEquals(View.GONE, a.findViewById(R.id.ImageNewIcon).getVisibility());
		assertTrue(p.getLastGameTapTime() >= now);
	}

	@Test
	public void gachaPlaysCapsuleThenAdDialog() {
		MainActivity a = start(null).get();
		a.findViewById(R.id.ButtonGachaGame).performClick();
		a.findViewById(R.id.ButtonGachaGame).performClick(); // ignored while playing
		assertEquals(View.VISIBLE, a.gachaView.getVisibility());
		assertEquals(R.drawable.img_capsule_01, shadowOf(a.gachaView.getDrawable()).getCreatedFromResId());
		// After 3.1 s the capsule shows its end frame but no dialog yet; another 0.5 s hides it
		// and brings up the ad dialog.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3100)); // 18 frames of 200 ms
		assertEquals(R.drawable.img_capsule_end, shadowOf(a.gachaView.getDrawable()).getCreatedFromResId());
		assertNull(ShadowDialog.getLatestDialog());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		assertEquals(View.GONE, a.gachaView.getVisibility());
		assertAdDialog(a);
	}

	@Test
	public void intentActionsAndUpgradeDialog() {
		// The shortcut action goes straight to TaskKillActivity. The upgrade action, delivered by
		// newIntent, asks first: yes opens the app's store page and no opens nothing.
		ActivityController<MainActivity> c = start(new Intent("action_taskkill_shortcut"));
		assertEquals(TaskKillActivity.class.getName(), next());
		c.newIntent(new Intent("action_upgrade_notify"));
		assertFalse(clickIn(ShadowDialog.getLatestDialog(), R.id.ButtonYes).isShowing());
		assertEquals(STORE + "orepanbattery&class=MainActivity", next());
		c.newIntent(new Intent("action_upgrade_notify"));
		assertFalse(clickIn(ShadowDialog.getLatestDialog(), R.id.ButtonNo).isShowing());
		assertNull(sa.getNextStartedActivity());
	}

	@Test
	public void shortcutOnFirstStartOnly() {
		start(null);
		start(null);
		// Two starts produce only one INSTALL_SHORTCUT broadcast, so the request is sent on the
		// first start only.
		List<Intent> reqs = sa.getBroadcastIntents().stream().filter(b -> b.getAction().endsWith("INSTALL_SHORTCUT")).collect(Collectors.toList());
		assertEquals(1, reqs.size());
		Intent req = reqs.get(0);
		assertEquals(app.getString(R.string.taskkill_shortcut_name), req.getStringExtra(Intent.EXTRA_SHORTCUT_NAME));
		assertNotNull(req.getParcelableExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE));
		sa.clearNextStartedActivities();
		// The shortcut's own intent, replayed as a start, must reach TaskKillActivity.
		start(req.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT));
		assertEquals(TaskKillActivity.class.getName(), next());
	}

	@Test
	public void reviewPromptOnTwentiethStart() {
		// With 19 stored, the first start shows no prompt and the next one does, so the prompt
		// comes on the start that finds 20. After yes opens the store, a later start shows
		// nothing.
		p.putInt("pref_key_back_count", 19);
		start(null);
		assertNull(ShadowDialog.getLatestDialog());
		start(null);
		assertFalse(clickIn(ShadowDialog.getLatestDialog(), R.id.ButtonYes).isShowing());
		assertEquals(STORE + "orepanbattery&class=MainActivity", next());
		// Cleared so the following null check cannot see the old dialog.
		ShadowDialog.reset();
		start(null);
		assertNull(ShadowDialog.getLatestDialog());

		// Storing 20 again brings the prompt on that start; no opens nothing.
		p.putInt("pref_key_back_count", 20);
		start(null);
		assertFalse(clickIn(ShadowDialog.getLatestDialog(), R.id.ButtonNo).isShowing());
		assertNull(sa.getNextStartedActivity());
	}

	@Test
	public void memoButton() throws Exception {
		MainActivity a = start(null).get();
		a.findViewById(R.id.ButtonMemo).performClick();
		// With the memo app not installed, the button shows a dialog whose yes opens the memo
		// app's store page.
		assertFalse(clickIn(ShadowDialog.getLatestDialog(), R.id.ButtonYes).isShowing());
		assertEquals(STORE + "orepanmemo&class=MainActivity", next());

		// Once installed, the same button launches the app by component.
		install("org.garvivo.android.orepanmemo", Intent.ACTION_MAIN, Intent.CATEGORY_LAUNCHER);
		a.findViewById(R.id.ButtonMemo).performClick();
		assertEquals("org.garvivo.android.orepanmemo.Main", next());
	}

	@Test
	public void widgetHowToBackCloses() {
		WidgetActivity w = Robolectric.buildActivity(WidgetActivity.class).setup().get();
		w.findViewById(R.id.ButtonBack).performClick();
		assertTrue(w.isFinishing());
	}

	@Test
	public void noticeFromFourthStartOnce() throws Exception {
		// Fields are separated by ###: the id (5) and the target package come first, and the
		// message to show comes last.
		p.putString("pref_peron", "5###com.other.game###x###x###日本語###Get the game");
		// A fresh fetch time keeps the stored notice in use; noticeRules shows that a time of 0
		// drops it instead.
		p.putLong("pref_peron_get_time", System.currentTimeMillis());
		for (int n = 1; n <= 3; n++) {
			start(null);
			final int k = n;
			// The check completes asynchronously, so waiting for the launch count ensures it
			// finished before asserting that no dialog appeared.
			waitFor(() -> p.getIntPref("pref_peron_launch_count", 0) == k);
			assertNull(ShadowDialog.getLatestDialog());
		}
		start(null);
		waitFor(() -> ShadowDialog.getLatestDialog() != null);
		AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("Get the game", shadowOf(d).getMessage().toString());
		d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		// The positive button opens the market page of the notice's package with a fixed referrer,
		// and the notice id is stored as shown.
		assertEquals("market://details?id=com.other.game&referrer=peron_orepanbattery", next());
		assertEquals(5, p.getIntPref("pref_peroned_id", 0));
	}

	@Test
	public void noticeRules() {
		// A count of 3 makes each run the one that would show a notice, and the last shown id is
		// preset to 5.
		p.putInt("pref_peron_launch_count", 3);
		p.putInt("pref_peroned_id", 5);
		Activity a = Robolectric.buildActivity(Activity.class).setup().get();
		// not above the last id; installed app (id used up); five fields; fetch fails (stored notice dropped)
		String[] notices = { "5###com.other.game###x###x###j###e", "6###org.garvivo.android.orepanbattery###x###x###j###e",
				"7###com.other.game###x###x###e", "8###com.other.game###x###x###j###e" };
		// The expected last id after each case. Id 5 is not above 5, so it is skipped. Id 6 names
		// this app, which is installed, so it is recorded without showing. The five-field notice
		// is ignored. A time of 0 forces a fetch, which fails and drops the stored notice.
		int[] lastIds = { 5, 6, 6, 6 };
		for (int i = 0; i < notices.length; i++) {
			p.putString("pref_peron", notices[i]);
			p.putLong("pref_peron_get_time", i < 3 ? System.currentTimeMillis() : 0L);
			new NoticeCheckTask(new PeronNotice(), a).run();
			idle();
			assertNull(notices[i], ShadowDialog.getLatestDialog());
			assertEquals(lastIds[i], p.getIntPref("pref_peroned_id", 0));
		}
		// The failed fetch removed the notice and stored a fetch time.
		assertNull(p.getStringPref("pref_peron", null));
		assertTrue(p.getLongPref("pref_peron_get_time", 0L) > 0);
	}
}

/*
 * Tests the task-kill screen reached from the main screen's button and from the shortcut2 action.
 * The Kills shadow replaces ActivityManager.killBackgroundProcesses and records package names in a
 * static list that setUp clears. launcher registers fake launcher apps with chosen flags. finished
 * polls until the end layout shows and returns its message. played reads the captured MediaPlayer
 * shadow's state. setUp installs the media-info provider and create listener before loading the
 * sound, so the player SoundPlayer creates is the one captured in sound.
 */
package org.garvivo.android.orepanbattery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivityManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

/** Task kill from the main screen's button and from the shortcut2 action. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = TaskKillTest.Kills.class)
public class TaskKillTest {
	/** Records every package the killer asks the system to stop (restartPackage lands here). */
	@Implements(ActivityManager.class)
	public static class Kills extends ShadowActivityManager {
		/**
		 * Static, because Robolectric creates the shadow instances; the tests read the list
		 * through the class.
		 */
		static final List<String> killed = new ArrayList<>();

		@Implementation
		protected void killBackgroundProcesses(String pkg) {
			// Only records the package; no process is stopped.
			killed.add(pkg);
		}
	}

	private final Application app = RuntimeEnvironment.getApplication();
	private ShadowMediaPlayer sound;

	@Before
	public void setUp() {
		Kills.killed.clear();
		// let the shadow player "decode" the raw sound and reload it as the application does
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
		// Keeps the shadow of the last player created.
		ShadowMediaPlayer.setCreateListener((player, shadow) -> sound = shadow);
		SoundPlayer.getInstance().loadSound(app);
	}

	private void launcher(String pkg, int flags) {
		ResolveInfo info = new ResolveInfo();
		info.activityInfo = new ActivityInfo();
		info.activityInfo.name = pkg + ".Main";
		info.activityInfo.packageName = info.activityInfo.processName = pkg;
		info.activityInfo.applicationInfo = new ApplicationInfo();
		info.activityInfo.applicationInfo.flags = flags;
		// Registered for the MAIN/LAUNCHER query, so the killer finds this app among launcher
		// entries.
		shadowOf(app.getPackageManager()).addResolveInfoForIntent(
				new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER), info);
	}

	/** Waits (at most 10 s) for the finished layout, checks the stamp and returns the message. */
	private static String finished(TaskKillActivity a) throws InterruptedException {
		View end = a.findViewById(R.id.LayoutTaskkillEnd);
		// Up to 100 tries of 100 ms, about 10 s. The sleeps are real because the work runs off the
		// main thread. Idling then runs whatever it posted.
		for (int i = 0; i < 100 && end.getVisibility() != View.VISIBLE; i++) {
			Thread.sleep(100);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals(View.VISIBLE, end.getVisibility());
		assertEquals(View.GONE, a.findViewById(R.id.LayoutTaskkill).getVisibility());
		int stamp = shadowOf(((ImageView) a.findViewById(R.id.ImageStamp)).getDrawable()).getCreatedFromResId();
		// The stamp must be one of TaskKillActivity.successImages.
		assertTrue(Arrays.stream(TaskKillActivity.successImages).anyMatch(id -> id == stamp));
		return ((TextView) a.findViewById(R.id.TextMessage)).getText().toString();
	}

	private boolean played() {
		return sound.getState() == ShadowMediaPlayer.State.STARTED;
	}

	@Test
	public void killsOtherLauncherAppsOncePerTenMinutes() throws Exception {
		// Of six candidates, only com.example.user is killed. The system and persistent ones, the
		// phone, the input method and this app itself are all skipped.
		launcher("com.example.user", 0);
		launcher("com.example.system", ApplicationInfo.FLAG_SYSTEM);
		launcher("com.example.persistent", ApplicationInfo.FLAG_PERSISTENT);
		launcher("com.android.phone", 0);
		launcher("com.android.inputmethod.latin", 0);
		launcher(app.getPackageName(), 0);
		Preferences.getInstance().setSoundEnabled(false);

		TaskKillActivity a = SettingScreensTest.open(R.id.ButtonTaskKill, TaskKillActivity.class);
		assertEquals(app.getString(R.string.task_kill_end_for_m), finished(a));
		assertEquals(Arrays.asList("com.example.user"), Kills.killed);
		assertFalse(played());

		// within ten minutes: nothing killed, "already", and the sound now that it is on
		Preferences.getInstance().setSoundEnabled(true);
		// Built directly, without the main screen.
		a = Robolectric.buildActivity(TaskKillActivity.class).setup().get();
		assertEquals(app.getString(R.string.aleady_task_killed), finished(a));
		// Still one: no second kill within the window.
		assertEquals(1, Kills.killed.size());
		assertTrue(played());

		// once the last kill is more than ten minutes old, it kills again
		Preferences.getInstance().setLastTaskkillTime(System.currentTimeMillis() - 601000);
		a = Robolectric.buildActivity(TaskKillActivity.class).setup().get();
		assertEquals(app.getString(R.string.task_kill_end_for_m), finished(a));
		assertEquals(2, Kills.killed.size());
	}

	@Test
	public void shortcut2OpensFinishedScreen() throws Exception {
		TaskKillActivity a = null;
		// The shortcut path runs twice, with sound off and then on. The screen shows the extra's
		// text as its message.
		for (boolean soundOn : new boolean[] {false, true}) {
			Preferences.getInstance().setSoundEnabled(soundOn);
			MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class)
					.setAction("action_taskkill_shortcut2").putExtra("extra_taskkill", "Memory freed")).setup().get();
			Intent intent = shadowOf(main).getNextStartedActivity();
			assertEquals(TaskKillActivity.class.getName(), intent.getComponent().getClassName());
			a = Robolectric.buildActivity(TaskKillActivity.class, intent).setup().get();
			assertEquals("Memory freed", finished(a));
			assertEquals(soundOn, played());
		}
		// its shortcut button asks first; yes asks the launcher for the task-kill shortcut
		a.findViewById(R.id.ImageShortcut).performClick();
		Dialog d = ShadowDialog.getLatestDialog();
		d.findViewById(R.id.ButtonYes).performClick();
		assertFalse(d.isShowing());
		List<Intent> sent = shadowOf(app).getBroadcastIntents();
		Intent last = sent.get(sent.size() - 1);
		assertEquals("com.android.launcher.action.INSTALL_SHORTCUT", last.getAction());
		assertEquals("action_taskkill_shortcut", ((Intent) last.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT)).getAction());
		a.findViewById(R.id.ImageBack).performClick();
		assertTrue(a.isFinishing());
	}
}

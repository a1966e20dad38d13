/*
 * Drives the home setting screen and the live wallpaper engine. The set-wallpaper button opens a
 * yes/no dialog in which only yes starts the live wallpaper chooser. The more-wallpapers image
 * opens the installed wallpaper app or, if it is absent, its store page. The engine runs without a
 * real surface: a proxy SurfaceHolder hands out a canvas over a bitmap, and each frame is compared
 * pixel by pixel with the expected crop of the wallpaper image drawn by shows().
 */
package org.garvivo.android.orepanbattery;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.SurfaceHolder;

import java.lang.reflect.Proxy;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;

/** Home setting screen and the live wallpaper. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HomeSettingTest {
	static final String WALL = "org.garvivo.android.orepanwallpaper";

	@Test
	public void liveWallpaperDialogAndMoreWallpapers() {
		Activity a = Robolectric.buildActivity(HomeSettingActivity.class).setup().get();
		// No is clicked first, then Yes, so of the two following next() calls only the first finds
		// an intent.
		for (int button : new int[] {R.id.ButtonNo, R.id.ButtonYes}) {
			a.findViewById(R.id.ButtonSetLWP).performClick();
			Dialog d = ShadowDialog.getLatestDialog();
			assertTrue(d.isShowing());
			d.findViewById(button).performClick();
			assertFalse(d.isShowing());
		}
		assertEquals(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER, InfoTest.next().getAction());
		assertNull(InfoTest.next()); // "no" opened nothing

		a.findViewById(R.id.ImageMoreWall).performClick();
		Intent store = InfoTest.next();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		// When the app is not installed, the tap opens a store view URL naming the wallpaper
		// package.
		assertTrue(store.getDataString().endsWith("type=detail&val=" + WALL));

		// Registering a MAIN/LAUNCHER activity for the package makes the same tap launch it by
		// component instead.
		ShadowPackageManager pm = shadowOf(a.getPackageManager());
		ComponentName main = new ComponentName(WALL, WALL + ".Main");
		pm.addActivityIfNotPresent(main);
		IntentFilter f = new IntentFilter(Intent.ACTION_MAIN);
		f.addCategory(Intent.CATEGORY_LAUNCHER);
		pm.addIntentFilterForActivity(main, f);
		a.findViewById(R.id.ImageMoreWall).performClick();
		assertEquals(main, InfoTest.next().getComponent());

		a.findViewById(R.id.ButtonBack).performClick();
		assertTrue(a.isFinishing());
	}

	/**
	 * Shared by the engine's canvas and the assertions. Its 320×400 size matches the size passed
	 * to onSurfaceChanged.
	 */
	final Bitmap surface = Bitmap.createBitmap(320, 400, Bitmap.Config.ARGB_8888);

	/** The engine as the system drives it; the test plays the surface and the home screen. */
	LiveWallpaperEngine engine(LiveWallpaperService service) {
		Canvas canvas = new Canvas(surface);
		// Only lockCanvas returns something; every other call on the proxy returns null.
		SurfaceHolder holder = (SurfaceHolder) Proxy.newProxyInstance(getClass().getClassLoader(),
				new Class<?>[] {SurfaceHolder.class}, (p, m, args) -> m.getName().equals("lockCanvas") ? canvas : null);
		// getSurfaceHolder is overridden so the engine draws through the proxy instead of a
		// surface attached by the system.
		LiveWallpaperEngine e = new LiveWallpaperEngine(service) {
			@Override public SurfaceHolder getSurfaceHolder() { return holder; }
			@Override public boolean isPreview() { return false; }
		};
		// Called in the system's order (create, surface size, then visible), which leaves the
		// first frame in surface.
		e.onCreate(holder);
		e.onSurfaceChanged(holder, 0, 320, 400);
		e.onVisibilityChanged(true);
		return e;
	}

	/** The image's part, from x, on a black surface. */
	Bitmap shows(int image, int x) {
		// The expected frame is a black background with the image shifted left by x, so the
		// surface shows image columns x to x+319.
		Bitmap b = Bitmap.createBitmap(320, 400, Bitmap.Config.ARGB_8888);
		Canvas c = new Canvas(b);
		c.drawColor(Color.BLACK);
		c.drawBitmap(BitmapFactory.decodeResource(RuntimeEnvironment.getApplication().getResources(), image), -x, 0, null);
		return b;
	}

	@Test
	public void wallpaperFollowsScrollAndDoubleTapSwitches() throws Exception {
		LiveWallpaperService service = Robolectric.buildService(LiveWallpaperService.class).create().get();
		assertTrue(service.onCreateEngine() instanceof LiveWallpaperEngine);
		LiveWallpaperEngine e = engine(service);
		// Before any offset the view sits at x 160. Then xOffset 0 maps to x 0 and xOffset 1 maps
		// to x 320, so the image pans 320 pixels across the full scroll.
		assertTrue(surface.sameAs(shows(R.drawable.livewall01, 160))); // centred
		e.onOffsetsChanged(0f, 0f, 0.25f, 0f, 0, 0);
		assertTrue(surface.sameAs(shows(R.drawable.livewall01, 0)));
		e.onOffsetsChanged(1f, 0f, 0.25f, 0f, -320, 0);
		assertTrue(surface.sameAs(shows(R.drawable.livewall01, 320)));

		// Two taps in quick succession count as a double tap: the image switches to livewall02 and
		// index 1 is stored.
		e.onCommand(WallpaperManager.COMMAND_TAP, 10, 10, 0, null, false);
		e.onCommand(WallpaperManager.COMMAND_TAP, 10, 10, 0, null, false);
		assertTrue(surface.sameAs(shows(R.drawable.livewall02, 320)));
		assertEquals(1, Preferences.getInstance().getIntPref("pref_key_wallpaper", 0));
		Thread.sleep(250); // a lone tap changes nothing
		e.onCommand(WallpaperManager.COMMAND_TAP, 10, 10, 0, null, false);
		assertEquals(1, Preferences.getInstance().getIntPref("pref_key_wallpaper", 0));

		// Preferences is a singleton, so the new engine reads index 1 and, with no offset yet,
		// draws livewall02 centred.
		engine(service); // a new engine starts with the stored choice
		assertTrue(surface.sameAs(shows(R.drawable.livewall02, 160)));
	}
}

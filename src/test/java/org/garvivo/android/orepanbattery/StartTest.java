/*
 * Plays the host for the app's start. It checks the Application class, creates the service the
 * Application asked to start, and delivers a sticky battery broadcast. It then launches the
 * activity the package manager resolves as the launcher, draws its window into a PNG under
 * target/, and checks the digit, character and charging images against the 57 % charging state.
 */
package org.garvivo.android.orepanbattery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.BatteryManager;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start: Robolectric plays the host. It creates the manifest's Application, the service that
 * the Application starts, delivers a battery broadcast (57 %, charging) as the system would, opens
 * the LAUNCHER activity and saves a PNG of its screen under target/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {
	@Test
	public void start() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		assertTrue(app instanceof ArtsApplication);

		// The intent the Application started during its creation. create() runs only the service's
		// onCreate.
		Intent service = shadowOf(app).getNextStartedService();
		Robolectric.buildService(MainService.class, service).create();

		// Sticky, so a receiver registered later still gets this battery state.
		app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
				.putExtra(BatteryManager.EXTRA_LEVEL, 57)
				.putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_CHARGING));
		shadowOf(Looper.getMainLooper()).idle();

		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		@SuppressWarnings("unchecked")
		Class<? extends Activity> launcher = (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
		Activity activity = Robolectric.buildActivity(launcher, launch).setup().visible().get();
		shadowOf(Looper.getMainLooper()).idle();

		View root = activity.getWindow().getDecorView();
		// visible() gave the decor view a real size. The bitmap is that size.
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		// The path is resolved against the working directory.
		File png = new File("target/start.png").getAbsoluteFile();
		try (FileOutputStream out = new FileOutputStream(png)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Main screen saved to " + png);

		// 57 % gives w_5 for the tens digit and w_7 for the ones digit.
		assertEquals(R.drawable.w_5, shadowOf(((ImageView) activity.findViewById(R.id.ImageNumber10)).getDrawable()).getCreatedFromResId());
		assertEquals(R.drawable.w_7, shadowOf(((ImageView) activity.findViewById(R.id.ImageNumber1)).getDrawable()).getCreatedFromResId());
		assertEquals(R.drawable.vtkuma_3_1_tv, shadowOf(((ImageView) activity.findViewById(R.id.ImageKumamon)).getDrawable()).getCreatedFromResId());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.ImageChargeing).getVisibility());
	}
}

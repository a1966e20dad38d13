/*
 * Registers fake cameras with ShadowCamera and drives the two mirror screens. The ICS screen opens
 * the front camera once its TextureView reports a surface and chooses a preview size for it. Its
 * seek bars set the window brightness and the view's scale, and a negative X scale mirrors the
 * image. It releases the camera on stop, and it closes itself after a toast when there is no front
 * camera. The legacy screen puts a CameraPreviewView into its content and sets its own starting
 * brightness.
 */
package org.garvivo.android.orepanbattery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.os.Looper;
import android.view.TextureView;
import android.view.ViewGroup;
import android.widget.SeekBar;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowToast;

/** The mirror screens with and without a front camera. */
@RunWith(RobolectricTestRunner.class)
public class MirrorTest {
	/**
	 * Registers a camera id with the given facing. This must happen before the activity looks for
	 * a front camera.
	 */
	private static void camera(int id, int facing) {
		Camera.CameraInfo info = new Camera.CameraInfo();
		info.facing = facing;
		ShadowCamera.addCameraInfo(id, info);
	}

	/**
	 * Advances the paused main looper's clock by ms, running whatever falls due.
	 */
	private static void idle(long ms) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	/**
	 * Moves the brightness bar and returns the window brightness it produced; progress 50 gives
	 * 0.51 on both screens.
	 */
	private static float brightness(Activity a, int progress) {
		((SeekBar) a.findViewById(R.id.SeekBrightness)).setProgress(progress);
		return a.getWindow().getAttributes().screenBrightness;
	}

	@Test
	public void icsMirrorFromMainScreen() {
		camera(0, Camera.CameraInfo.CAMERA_FACING_BACK);
		camera(1, Camera.CameraInfo.CAMERA_FACING_FRONT);
		Robolectric.buildActivity(MainActivity.class).setup().get().findViewById(R.id.ButtonMirror).performClick();
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(MirrorICSActivity.class.getName(), intent.getComponent().getClassName());
		ActivityController<MirrorICSActivity> c = Robolectric.buildActivity(MirrorICSActivity.class, intent).setup();
		MirrorICSActivity a = c.get();
		idle(100);

		TextureView preview = a.findViewById(R.id.TextureMirror);
		assertTrue(preview != null && preview == a.textureView);
		// the largest size is 4:3; the screen's 3:5 is found among the smaller ones
		Camera front = Camera.open(1);
		Camera.Parameters p = front.getParameters();
		p.set("preview-size-values", "1920x1440,400x240,800x480");
		front.setParameters(p);
		front.release();
		// テクスチャが使えるようになった (システムが知らせる)
		preview.getSurfaceTextureListener().onSurfaceTextureAvailable(new SurfaceTexture(0), 480, 800);
		Camera camera = a.camera;
		assertEquals(1, ShadowCamera.getLastOpenedCameraId());
		assertTrue(shadowOf(camera).isPreviewing());
		// 800×480 is chosen, not the largest size, 1920×1440.
		assertEquals(800, camera.getParameters().getPreviewSize().width);

		assertEquals(0.51f, brightness(a, 50), 1e-4f);
		((SeekBar) a.findViewById(R.id.SeekScale)).setProgress(50);
		// At 50 the scale bar gives 1.5 horizontally (negative while mirrored) and 1.575
		// vertically; the toggle flips only the sign of X.
		assertEquals(-1.5f, preview.getScaleX(), 1e-4f);
		assertEquals(1.575f, preview.getScaleY(), 1e-4f);
		a.findViewById(R.id.ButtonMirrorToggle).performClick();
		assertEquals(1.5f, preview.getScaleX(), 1e-4f);

		// Stopping releases the camera and clears the field.
		c.pause().stop();
		assertTrue(shadowOf(camera).isReleased());
		assertNull(a.camera);
	}

	@Test
	public void icsMirrorWithoutFrontCameraCloses() {
		camera(0, Camera.CameraInfo.CAMERA_FACING_BACK);
		MirrorICSActivity a = Robolectric.buildActivity(MirrorICSActivity.class).setup().get();
		// At 100 ms the error toast is up but the screen is still open; it finishes within the
		// next 2 s.
		idle(100);
		assertEquals(a.getString(R.string.error_mirror_camera), ShadowToast.getTextOfLatestToast());
		assertFalse(a.isFinishing());
		idle(2000);
		assertTrue(a.isFinishing());
	}

	@Test
	public void legacyMirrorBuildsPreviewAndBrightnessBar() {
		camera(0, Camera.CameraInfo.CAMERA_FACING_FRONT);
		MirrorActivity a = Robolectric.buildActivity(MirrorActivity.class).setup().get();
		idle(100);
		ViewGroup content = a.findViewById(R.id.LayoutContent);
		assertTrue(content.getChildAt(0) instanceof CameraPreviewView);
		// The only camera, id 0, is front-facing and is the one chosen.
		assertEquals(0, a.cameraId);
		// The starting brightness, before the bar is touched.
		assertEquals(0.81f, a.getWindow().getAttributes().screenBrightness, 1e-4f);
		assertEquals(0.51f, brightness(a, 50), 1e-4f);
	}
}

/*
 * Tests that MainService turns battery and power broadcasts into screen, notification and widget
 * updates. These cover MainActivity's digit and character images, the ongoing notification, the
 * home widget image, the low-battery notification at 40%, the charging popup's time limit and the
 * search widget's launch intents. setUp resets the service's static levels and creates the service
 * from the intent the app started. The Widgets shadow makes component-wide widget updates reach
 * the test's widgets.
 */
package org.garvivo.android.orepanbattery;

import static android.os.BatteryManager.BATTERY_STATUS_CHARGING;
import static android.os.BatteryManager.BATTERY_STATUS_DISCHARGING;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RemoteViews;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAppWidgetManager;

/**
 * Battery display, the charging popup's opening, the home and search widgets: broadcasts reach
 * MainService's receiver as the system sends them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = BatteryTest.Widgets.class)
public class BatteryTest {
	/** Robolectric drops updateAppWidget(ComponentName, ...), which both widgets use: apply it to the provider's widgets. */
	@Implements(AppWidgetManager.class)
	public static class Widgets extends ShadowAppWidgetManager {
		/**
		 * Applies a component-wide update to every widget id of that provider through the id-based
		 * overload.
		 */
		@Implementation
		protected void updateAppWidget(ComponentName provider, RemoteViews views) {
			updateAppWidget(getAppWidgetIds(provider), views);
		}
	}

	private Application app;
	private NotificationManager nm;

	@Before
	public void setUp() {
		app = RuntimeEnvironment.getApplication();
		nm = app.getSystemService(NotificationManager.class);
		// The static levels are reset, so one test's battery state does not carry into the next.
		MainService.batteryLevel = MainService.batteryStatus = 0;
		// Creates MainService from the service intent the application started, which registers its
		// receiver.
		Robolectric.buildService(MainService.class, shadowOf(app).getNextStartedService()).create();
	}

	private void battery(int level, int status) {
		// Sends a sticky broadcast and then idles the main looper, so receivers finish before the
		// assertions run.
		app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
				.putExtra(BatteryManager.EXTRA_LEVEL, level).putExtra(BatteryManager.EXTRA_STATUS, status));
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static int img(View root, int id) {
		// Returns the resource id the shown drawable was created from.
		return shadowOf(((ImageView) root.findViewById(id)).getDrawable()).getCreatedFromResId();
	}

	private static int shown(View root, int id) {
		return root.findViewById(id).getVisibility();
	}

	private String title(int id) {
		return shadowOf(nm).getNotification(id).extras.getCharSequence(Notification.EXTRA_TITLE).toString();
	}

	private Intent powerConnected() {
		app.sendBroadcast(new Intent(Intent.ACTION_POWER_CONNECTED));
		shadowOf(Looper.getMainLooper()).idle();
		// Returns the next started activity, or null if the broadcast started none.
		return shadowOf(app).getNextStartedActivity();
	}

	/** Unticks a box of the preferences screen. */
	private void untick(int box) {
		// Each call sets up a new preferences screen and clicks the box once. This unticks it only
		// if the box starts ticked.
		Robolectric.buildActivity(PrefActivity.class).setup().get().findViewById(box).performClick();
	}

	@Test
	public void displayNotificationAndHomeWidget() {
		ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
		int widget = widgets.createWidget(JohnnyWidgetProvider.class, R.layout.widget);
		View main = Robolectric.buildActivity(MainActivity.class).setup().get().getWindow().getDecorView();

		// At 57%, the tens digit shows w_5, the ones digit shows w_7 and the hundreds digit is
		// hidden.
		battery(57, BATTERY_STATUS_DISCHARGING);
		assertEquals(R.drawable.w_5, img(main, R.id.ImageNumber10));
		assertEquals(R.drawable.w_7, img(main, R.id.ImageNumber1));
		assertEquals(View.GONE, shown(main, R.id.ImageNumber100));
		assertEquals(R.drawable.vtkuma_3_1_tv, img(main, R.id.ImageKumamon));
		assertEquals(View.GONE, shown(main, R.id.ImageChargeing));
		Notification n = shadowOf(nm).getNotification(1);
		assertEquals(app.getString(R.string.notification_desc_normal, 57), title(1));
		assertEquals(R.drawable.st_57, n.getSmallIcon().getResId());
		assertEquals(Notification.FLAG_ONGOING_EVENT, n.flags & Notification.FLAG_ONGOING_EVENT);
		// not charging: the widget keeps the image of level 0
		assertEquals(R.drawable.img_wgt_1, img(widgets.getViewFor(widget), R.id.ImagePeso));

		// the character: pressed frame while touched
		View kuma = main.findViewById(R.id.ImageKumamon);
		// Touch down shows the pressed frame, and touch up restores the normal one.
		kuma.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
		assertEquals(R.drawable.vtkuma_3_2_tv, img(main, R.id.ImageKumamon));
		kuma.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
		assertEquals(R.drawable.vtkuma_3_1_tv, img(main, R.id.ImageKumamon));

		// At 7%, only the ones digit is shown, and the charging mark appears.
		battery(7, BATTERY_STATUS_CHARGING);
		assertEquals(View.GONE, shown(main, R.id.ImageNumber10));
		assertEquals(R.drawable.w_7, img(main, R.id.ImageNumber1));
		assertEquals(View.VISIBLE, shown(main, R.id.ImageChargeing));
		assertEquals(app.getString(R.string.notification_desc_charging, 7), title(1));

		// At 100%, all three digits are shown as 1, 0, 0.
		battery(100, BATTERY_STATUS_CHARGING);
		assertEquals(View.VISIBLE, shown(main, R.id.ImageNumber100));
		assertEquals(R.drawable.w_1, img(main, R.id.ImageNumber100));
		assertEquals(R.drawable.w_0, img(main, R.id.ImageNumber10));
		assertEquals(R.drawable.w_0, img(main, R.id.ImageNumber1));

		// band edges: stage character and widget image
		int[] level = {7, 24, 25, 49, 50, 74, 75, 100};
		// Levels 0–24 map to stage 0, 25–49 to stage 1, 50–74 to stage 2 and 75–100 to stage 3.
		// Each pair of levels tests both edges of a band, for the character frame and for the
		// widget image.
		int[] stage = {0, 0, 1, 1, 2, 2, 3, 3};
		int[] wgt = {R.drawable.img_wgt_1, R.drawable.img_wgt_2, R.drawable.img_wgt_3, R.drawable.img_wgt_4};
		for (int i = 0; i < level.length; i++) {
			battery(level[i], BATTERY_STATUS_CHARGING);
			assertEquals(level[i] + "%", StageImages.frameIds[stage[i]][0], img(main, R.id.ImageKumamon));
			assertEquals(level[i] + "%", wgt[stage[i]], img(widgets.getViewFor(widget), R.id.ImagePeso));
		}

		widgets.getViewFor(widget).findViewById(R.id.ImagePeso).performClick();
		assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void lowBatteryAlertAndNotificationPreference() {
		// Going from 41% to 40% posts notification 2, and going back to 41% removes it.
		battery(41, BATTERY_STATUS_DISCHARGING);
		battery(40, BATTERY_STATUS_DISCHARGING);
		assertEquals(app.getString(R.string.notification_low_battery_title, 40), title(2));
		battery(41, BATTERY_STATUS_DISCHARGING);
		assertNull(shadowOf(nm).getNotification(2));

		// With the 40% alert box unticked, dropping to 40% again posts nothing.
		untick(R.id.CheckBoxAlert40);
		battery(40, BATTERY_STATUS_DISCHARGING);
		assertNull(shadowOf(nm).getNotification(2));

		// Unticking the notification box removes notification 1 at once, and a later level change
		// does not bring it back.
		untick(R.id.CheckBoxNotification);
		assertNull(shadowOf(nm).getNotification(1));
		battery(39, BATTERY_STATUS_DISCHARGING);
		assertNull(shadowOf(nm).getNotification(1));
	}

	@Test
	public void chargingPopupAtMostEveryFourHours() {
		// The first power connection opens the popup, and a second one right after opens nothing.
		assertEquals(BatteryChargeActivity.class.getName(), powerConnected().getComponent().getClassName());
		assertNull(powerConnected());
		// the last popup 4 h 1 min ago (the app reads the wall clock)
		Preferences.getInstance().setLastChargingPopupTime(System.currentTimeMillis() - 14460000L);
		// Setting the last popup time more than four hours back lets the popup open again.
		assertEquals(BatteryChargeActivity.class.getName(), powerConnected().getComponent().getClassName());

		// The last popup time is cleared, so the unticked box is the only thing that can block the
		// popup.
		Preferences.getInstance().setLastChargingPopupTime(0);
		untick(R.id.CheckBoxChargingPopup);
		assertNull(powerConnected());
	}

	@Test
	public void searchWidgetButtonsOpenSearch() {
		ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
		View widget = widgets.getViewFor(widgets.createWidget(SearchWidgetProvider.class, R.layout.widget_search));
		// The two widget images start SearchActivity with the two actions its onCreate checks for.
		widget.findViewById(R.id.ImageSearchText).performClick();
		Intent text = shadowOf(app).getNextStartedActivity();
		widget.findViewById(R.id.ImageVoice).performClick();
		Intent voice = shadowOf(app).getNextStartedActivity();
		assertEquals(SearchActivity.class.getName(), text.getComponent().getClassName());
		assertEquals("org.garvivo.android.orepanbattery.ACTION_WGT_SEARCH", text.getAction());
		assertEquals(SearchActivity.class.getName(), voice.getComponent().getClassName());
		assertEquals("org.garvivo.android.orepanbattery.ACTION_WGT_VOICE", voice.getAction());
	}
}

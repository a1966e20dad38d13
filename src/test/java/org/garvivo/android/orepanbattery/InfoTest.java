/*
 * Fakes four ACTION_SEND text/plain apps, opens InfoActivity, and checks its share chooser, its
 * three link images and its icon-ad loader. The chooser list is read back label by label, and each
 * pick must send an intent aimed at one package, with text that depends on the app. The loader is
 * read by reflection from the field iconLoader. It holds eight cells and is loading after setup,
 * and pausing the activity stops it.
 */
package org.garvivo.android.orepanbattery;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.text.SpannableString;
import android.widget.ListView;
import android.widget.TextView;

import jp.maru.mrd.IconLoader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

/** Info screen: share chooser, links, icon-ad cells. */
@RunWith(RobolectricTestRunner.class)
public class InfoTest {
	@Test
	public void shareLinksAndIconAds() {
		// The labels are given out of order so that sorting shows. SpannableString labels check
		// that the chooser handles styled text.
		for (String label : new String[] {"Zmail", "Amail", "Facebook", "Mchat"}) {
			ResolveInfo ri = new ResolveInfo();
			// styled labels, as some apps have
			ri.nonLocalizedLabel = new SpannableString(label);
			ri.activityInfo = new ActivityInfo();
			ri.activityInfo.packageName = "com.test." + label.toLowerCase();
			ri.activityInfo.name = "Send";
			ri.activityInfo.applicationInfo = new ApplicationInfo();
			ri.activityInfo.applicationInfo.packageName = ri.activityInfo.packageName;
			shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
					.addResolveInfoForIntent(new Intent(Intent.ACTION_SEND).setType("text/plain"), ri);
		}
		ActivityController<InfoActivity> c = Robolectric.buildActivity(InfoActivity.class).setup();
		InfoActivity a = c.get();
		IconLoader<?> loader = ReflectionHelpers.getField(a, "iconLoader");
		assertEquals(8, loader.cells.size());
		assertTrue(loader.loading);

		// a pick sends to that package only: the app name and store link, or the link alone to Facebook
		String link = "https://play.google.com/store/apps/details?id=org.garvivo.android.orepanbattery";
		String[] texts = {"Orepan Battery " + link, link};
		for (int pick = 0; pick < 2; pick++) {
			a.findViewById(R.id.ImageShare).performClick();
			AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
			ListView list = dialog.findViewById(android.R.id.list);
			StringBuilder labels = new StringBuilder();
			for (int i = 0; i < list.getAdapter().getCount(); i++) {
				labels.append(((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.label)).getText()).append(' ');
			}
			// The list is sorted by label, whatever the registration order.
			assertEquals("Amail Facebook Mchat Zmail ", labels.toString());
			// Pick 0 clicks position 2 (Mchat) and pick 1 clicks position 1 (Facebook). Facebook
			// receives the link alone; the others receive the app name plus the link.
			list.performItemClick(null, 2 - pick, 0);
			Intent sent = next();
			assertEquals(Intent.ACTION_SEND, sent.getAction());
			// The intent names the package, so it goes to the chosen app instead of opening
			// another chooser.
			assertEquals(pick == 0 ? "com.test.mchat" : "com.test.facebook", sent.getPackage());
			assertEquals(texts[pick], sent.getStringExtra(Intent.EXTRA_TEXT));
			assertFalse(dialog.isShowing());
		}

		int[] ids = {R.id.ImageReview, R.id.ImageNews, R.id.ImageMoreApp};
		// Substrings of each data URL: the app's store detail page, a Facebook page and the
		// publisher listing.
		String[] urls = {"type=detail&val=org.garvivo.android.orepanbattery", "www.facebook.com/pages/", "type=pub&val="};
		for (int i = 0; i < 3; i++) {
			a.findViewById(ids[i]).performClick();
			Intent view = next();
			assertEquals(Intent.ACTION_VIEW, view.getAction());
			assertTrue(view.getDataString(), view.getDataString().contains(urls[i]));
		}

		c.pause();
		assertFalse(loader.loading);
	}

	/**
	 * Pops the next started-activity intent recorded by the shadow application, or null if there
	 * is none. HomeSettingTest uses it too.
	 */
	static Intent next() {
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}
}

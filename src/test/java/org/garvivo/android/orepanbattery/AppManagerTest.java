/*
 * A Robolectric test that fills the shadow package manager with three user apps and one system
 * app, then drives AppActivity. It checks the order by size and by name, the sort toggle, the
 * uninstall intents for ticked rows, the details intent for a tapped row, the removal broadcast
 * and reload. The texts list records every value shown in the loading text.
 */
package org.garvivo.android.orepanbattery;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageStats;
import android.net.Uri;
import android.provider.Settings;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPackageManager;

/** App manager: user apps with their sizes through getPackageSizeInfo, sorts, uninstall, details, removal. */
@RunWith(RobolectricTestRunner.class)
public class AppManagerTest {
	ShadowPackageManager pm;
	AppActivity a;
	List<String> texts = new ArrayList<>();

	/**
	 * Registers a package marked FLAG_INSTALLED, plus stats with the given code size and a fixed
	 * 2048-byte cache size.
	 */
	void install(String pkg, String label, long code, int flags) {
		PackageInfo pi = new PackageInfo();
		pi.packageName = pkg;
		pi.applicationInfo = new ApplicationInfo();
		pi.applicationInfo.packageName = pkg;
		pi.applicationInfo.nonLocalizedLabel = new SpannableString(label);
		pi.applicationInfo.flags = flags | ApplicationInfo.FLAG_INSTALLED;
		PackageStats stats = new PackageStats(pkg);
		stats.codeSize = code;
		stats.cacheSize = 2048;
		pm.addPackage(pi, stats);
	}

	/**
	 * Builds the row through the adapter on each call, so it reflects the adapter's current data.
	 */
	View row(int i) {
		ListView list = a.findViewById(R.id.ListApp);
		return list.getAdapter().getView(i, null, list);
	}

	String rows() throws Exception {
		// Waits until the list becomes visible, which happens after loading ends, then reads each
		// row's label and size text.
		NetworkTest.idleUntil(() -> a.listView.getVisibility() == View.VISIBLE);
		StringBuilder s = new StringBuilder();
		for (int i = 0; i < a.listView.getAdapter().getCount(); i++) {
			View r = row(i);
			s.append(((TextView) r.findViewById(R.id.TextApp)).getText()).append(' ')
					.append(((TextView) r.findViewById(R.id.TextCodeSize)).getText()).append(';');
		}
		return s.toString();
	}

	String text(int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	@Test
	public void listsSortsUninstallsAndDropsRemovedRows() throws Exception {
		pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
		install("com.test.alpha", "Alpha", 3 * 1024 * 1024, 0);
		install("com.test.bravo", "Bravo", 1536, 0);
		install("com.test.charlie", "Charlie", 5L * 1024 * 1024 * 1024, 0);
		// The FLAG_SYSTEM package is missing from every expected row string, so the test requires
		// system apps to be left out.
		install("com.test.system", "System", 9L * 1024 * 1024 * 1024, ApplicationInfo.FLAG_SYSTEM);

		ActivityController<AppActivity> c = Robolectric.buildActivity(AppActivity.class);
		a = c.create().get();
		// The watcher is attached after create but before start, so it sees the loading updates.
		a.loadingText.addTextChangedListener(new TextWatcher() {
			public void beforeTextChanged(CharSequence s, int st, int n, int aft) {}
			public void onTextChanged(CharSequence s, int st, int b, int n) {}
			public void afterTextChanged(Editable e) { texts.add(e.toString()); }
		});
		c.start().resume().visible();
		// this app is a user app too: it is listed last, with no stats (0)
		String bySize = "Charlie Size：5.0GB;Alpha Size：3.0MB;Bravo Size：1.5KB;Orepan Battery Size：0.0KB;";
		assertEquals(bySize, rows());
		assertTrue(texts.toString(), texts.contains("Loading 50%"));
		assertEquals(View.GONE, a.findViewById(R.id.TextLoading).getVisibility());
		assertEquals(a.getString(R.string.sort_size), text(R.id.TextSort));

		// Each press of the sort button switches between name order and size order, and the label
		// follows.
		a.findViewById(R.id.ButtonSort).performClick();
		assertEquals("Alpha Size：3.0MB;Bravo Size：1.5KB;Charlie Size：5.0GB;Orepan Battery Size：0.0KB;", rows());
		assertEquals(a.getString(R.string.sort_name), text(R.id.TextSort));
		a.findViewById(R.id.ButtonSort).performClick();
		assertEquals(bySize, rows());
		assertEquals(a.getString(R.string.sort_size), text(R.id.TextSort));

		// In size order, row 0 is Charlie and row 2 is Bravo. Delete must start one ACTION_DELETE
		// per ticked package, in that order.
		row(0).findViewById(R.id.CheckDelete).performClick();
		row(2).findViewById(R.id.CheckDelete).performClick();
		a.findViewById(R.id.ButtonDelete).performClick();
		for (String pkg : new String[] {"com.test.charlie", "com.test.bravo"}) {
			Intent i = shadowOf(a).getNextStartedActivity();
			assertEquals(Intent.ACTION_DELETE, i.getAction());
			assertEquals("package:" + pkg, i.getDataString());
		}

		// Row 1 in size order is Alpha, so the tap must open Alpha's application details screen.
		a.listView.performItemClick(row(1), 1, 1);
		Intent details = shadowOf(a).getNextStartedActivity();
		assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, details.getAction());
		assertEquals("package:com.test.alpha", details.getDataString());

		// The package is removed from the shadow manager before the broadcast is sent. The
		// broadcast alone must drop Charlie's row without a reload.
		pm.removePackage("com.test.charlie");
		a.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:com.test.charlie")));
		String rest = "Alpha Size：3.0MB;Bravo Size：1.5KB;Orepan Battery Size：0.0KB;";
		assertEquals(rest, rows());

		texts.clear();
		// Reload must restart the loading text at 0% and produce the same rows.
		a.findViewById(R.id.ButtonReload).performClick();
		assertEquals("Loading 0%", texts.get(0));
		assertEquals(rest, rows());
	}
}

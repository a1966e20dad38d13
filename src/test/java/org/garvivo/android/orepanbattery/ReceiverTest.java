/*
 * Sends broadcasts through the Robolectric application so that receivers registered in the
 * manifest get them. The test then checks the install-referrer receiver's tracked events and that
 * a boot-complete receiver is registered. send idles the main looper after each broadcast, so
 * receivers have run before any assertion.
 */
package org.garvivo.android.orepanbattery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The manifest's boot-complete and install-referrer receivers get the system's broadcasts. */
@RunWith(RobolectricTestRunner.class)
public class ReceiverTest {
	private final Application app = RuntimeEnvironment.getApplication();

	private void send(Intent intent) {
		app.sendBroadcast(intent);
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void installReferrerSendsItsEvent() {
		// The tracker's sent list is fetched once. The test relies on it reflecting events sent
		// afterwards.
		List<Map<String, String>> sent = ArtsApplication.getInstance().getTracker().sent;
		// no referrer extra: nothing is sent
		send(new Intent("com.android.vending.INSTALL_REFERRER"));
		send(new Intent("com.android.vending.INSTALL_REFERRER").putExtra("other", "x"));
		assertTrue(sent.isEmpty());

		send(new Intent("com.android.vending.INSTALL_REFERRER").putExtra("referrer", "utm_source=a b&x"));
		assertEquals(1, sent.size());
		assertEquals("Click", sent.get(0).get("category"));
		// The action is "Install_From_" plus the form-URL-encoded referrer: '=' becomes %3D, the
		// space becomes +, and '&' becomes %26.
		assertEquals("Install_From_utm_source%3Da+b%26x", sent.get(0).get("action"));
	}

	@Test
	public void bootCompleteIsReceived() {
		Intent boot = new Intent(Intent.ACTION_BOOT_COMPLETED);
		assertTrue(shadowOf(app).getReceiversForIntent(boot).stream().anyMatch(r -> r instanceof BootCompleteReceiver));
		// Delivery itself must not throw; nothing else is observed.
		send(boot);
	}
}

/*
 * Tests the search screen, its history list, voice input, widget actions and the search-setting
 * screen. Each test opens SearchActivity with an intent and drives its edit field, button and
 * history rows. Outcomes are read from Robolectric's record of started activities, the shared
 * Preferences store and the laid-out list. setUp empties the stored history before every test so
 * no test sees another's searches.
 */
package org.garvivo.android.orepanbattery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.SearchManager;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.speech.RecognizerIntent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/** Search screen, its history and voice input, widget actions, the search-setting screen. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {
	private Application app;

	@Before
	public void setUp() {
		app = RuntimeEnvironment.getApplication();
		// History lives as one string under "pref_search_history". The empty value means no rows.
		Preferences.getInstance().putString("pref_search_history", "");
	}

	private static SearchActivity open(Intent intent) {
		SearchActivity a = Robolectric.buildActivity(SearchActivity.class, intent).setup().visible().get();
		// A zero-length idle runs the queued main-looper tasks without moving the clock.
		idle(0);
		return a;
	}

	private static void idle(long ms) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	/** Types the term and presses Enter; returns the activity started, if any. */
	private Intent search(SearchActivity a, String term) {
		a.searchEdit.setText(term);
		a.searchEdit.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
		a.searchEdit.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
		// getNextStartedActivity removes the intent it returns and gives null when nothing was
		// started. That is how an empty term is shown to start no search.
		return shadowOf(app).getNextStartedActivity();
	}

	/** The history rows as the list shows them. */
	private static List<String> rows(SearchActivity a) {
		ListView list = a.findViewById(R.id.ListSearchHistory);
		// The list has no real window in tests, so it is measured and laid out at 480x800 to
		// create its row views. Only rows that fit are returned.
		list.measure(0, 0);
		list.layout(0, 0, 480, 800);
		List<String> out = new ArrayList<>();
		for (int i = 0; i < list.getChildCount(); i++) {
			out.add(((TextView) list.getChildAt(i).findViewById(R.id.TextSearchHistory)).getText().toString());
		}
		return out;
	}

	private static int button(SearchActivity a) {
		// The background's resource id tells the clean button apart from the voice button.
		return shadowOf(a.cleanOrVoiceButton.getBackground()).getCreatedFromResId();
	}

	/** Lays the dialog out; the view is not cut by its window. */
	private static void assertWhole(View v) {
		idle(0);
		Rect shown = new Rect();
		// A visible height equal to the full height means the window does not clip the view.
		assertTrue(v.getGlobalVisibleRect(shown) && shown.height() == v.getHeight());
	}

	private static void click(Dialog d, int id) {
		d.findViewById(id).performClick();
	}

	@Test
	public void searchKeepsHistoryNewestFirst() {
		SearchActivity a = open(null);
		for (String term : new String[] {"cat", "dog"}) {
			Intent web = search(a, term);
			assertEquals(Intent.ACTION_WEB_SEARCH, web.getAction());
			assertEquals(term, web.getStringExtra(SearchManager.QUERY));
		}
		// Newest first: "dog", then "cat".
		assertEquals(Arrays.asList("dog", "cat"), rows(a));

		a = open(null);
		// A fresh screen reads the same order from the stored preference.
		assertEquals(Arrays.asList("dog", "cat"), rows(a));
		search(a, "cat");
		// Searching "cat" again moves it to the front without adding a second entry.
		assertEquals(Arrays.asList("cat", "dog"), rows(a));
		assertNull(search(a, ""));
	}

	@Test
	public void cleanOrVoiceButtonAndVoiceResult() {
		SearchActivity a = open(null);
		assertEquals(R.drawable.btn_voice_selector, button(a));
		a.searchEdit.setText("x");
		// The clock is advanced 200 ms before the button is read after each text change.
		idle(200);
		assertEquals(R.drawable.btn_clean_selector, button(a));
		a.cleanOrVoiceButton.performClick();
		idle(200);
		assertEquals("", a.searchEdit.getText().toString());
		assertEquals(R.drawable.btn_voice_selector, button(a));

		// With the field empty, the button starts speech recognition.
		a.cleanOrVoiceButton.performClick();
		Intent voice = shadowOf(app).getNextStartedActivity();
		assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, voice.getAction());
		a.searchEdit.setText("cup");
		// Worked example: the field holds "cup" with the cursor at 0. The first result "tea" is
		// inserted at the cursor, giving "teacup" with the cursor at 3. "sea" is not used.
		a.searchEdit.setSelection(0);
		shadowOf(a).receiveResult(voice, Activity.RESULT_OK,
				new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, new ArrayList<>(Arrays.asList("tea", "sea"))));
		idle(0);
		assertEquals("teacup", a.searchEdit.getText().toString());
		assertEquals(3, a.searchEdit.getSelectionStart());
	}

	@Test
	public void insertDeleteAndClearHistory() {
		// Character 1 separates the stored entries, newest first.
		Preferences.getInstance().putString("pref_search_history", "emu\1dog\1cat");
		SearchActivity a = open(null);
		ListView list = a.findViewById(R.id.ListSearchHistory);
		assertEquals(Arrays.asList("emu", "dog", "cat"), rows(a));

		list.getChildAt(0).findViewById(R.id.ImageInput).performClick();
		list.getChildAt(2).findViewById(R.id.ImageInput).performClick();
		// Each row's input icon adds its term to the field, space-separated: "emu", then "cat".
		assertEquals("emu cat", a.searchEdit.getText().toString());

		// A long press on row 1 ("dog") opens a confirm dialog. Yes deletes the entry and closes
		// the dialog.
		list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(1), 1, 1);
		Dialog d = ShadowDialog.getLatestDialog();
		click(d, R.id.ButtonYes);
		assertFalse(d.isShowing());
		assertEquals(Arrays.asList("emu", "cat"), rows(a));
		// A new screen shows the deletion, so it was stored.
		assertEquals(Arrays.asList("emu", "cat"), rows(open(null)));

		a.findViewById(R.id.ButtonClearHistory).performClick();
		assertEquals(0, rows(a).size());
		// The "x" default separates a stored empty string from a missing key.
		assertEquals("", Preferences.getInstance().getStringPref("pref_search_history", "x"));
		assertEquals(0, rows(open(null)).size());
	}

	@Test
	public void widgetActions() {
		// The widget's search action focuses the field, asks for a visible soft keyboard and
		// starts nothing.
		SearchActivity a = open(new Intent("org.garvivo.android.orepanbattery.ACTION_WGT_SEARCH"));
		assertTrue(a.searchEdit.isFocused());
		assertEquals(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE,
				a.getWindow().getAttributes().softInputMode & WindowManager.LayoutParams.SOFT_INPUT_MASK_STATE);
		assertNull(shadowOf(app).getNextStartedActivity());

		// The widget's voice action starts recognition as soon as the screen opens.
		open(new Intent("org.garvivo.android.orepanbattery.ACTION_WGT_VOICE"));
		assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, shadowOf(app).getNextStartedActivity().getAction());
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE) // 文字の幅を測る
	public void settingScreenAndItsDialogs() {
		open(null).findViewById(R.id.ButtonSearchSetting).performClick();
		Intent i = shadowOf(app).getNextStartedActivity();
		assertEquals(SearchSettingActivity.class.getName(), i.getComponent().getClassName());
		// The setting screen is built from the very intent the button started.
		SearchSettingActivity s = Robolectric.buildActivity(SearchSettingActivity.class, i).setup().get();

		// マスコット・バー: サムネイルで自分を閉じて、ダウンロード案内を開く
		int[][] thumbs = {{R.id.ButtonMascot, R.id.ImageThumbMascot}, {R.id.ButtonBar, R.id.ImageThumbBar}};
		// For the mascot and bar rows, the button opens a dialog whose thumbnail closes it and
		// opens a download prompt. No closes that prompt.
		for (int[] t : thumbs) {
			s.findViewById(t[0]).performClick();
			Dialog d = ShadowDialog.getLatestDialog();
			assertWhole(d.findViewById(R.id.ButtonBack));
			click(d, t[1]);
			assertFalse(d.isShowing());
			Dialog download = ShadowDialog.getLatestDialog();
			assertTrue(download.isShowing());
			click(download, R.id.ButtonNo);
			assertFalse(download.isShowing());
		}

		s.findViewById(R.id.TextHowtoSetWgt).performClick();
		Dialog howTo = ShadowDialog.getLatestDialog();
		assertTrue(howTo.isShowing());
		View back = howTo.findViewById(R.id.ButtonBack);
		assertWhole(back);
		TextView text = (TextView) ((ViewGroup) back.getParent()).getChildAt(0);
		// The text's laid-out height fits inside the view, so no lines are cut off. Native
		// graphics make the text widths real.
		assertTrue(text.getLayout().getHeight() <= text.getHeight());

		// ステータスバー: チェックは外れたまま、案内の Yes でマーケットを開く
		CheckBox status = s.findViewById(R.id.CheckStatusBar);
		// Tapping the status-bar box leaves it unchecked and opens the download prompt instead.
		// Yes opens a view intent for the market.
		status.performClick();
		assertFalse(status.isChecked());
		Dialog download = ShadowDialog.getLatestDialog();
		click(download, R.id.ButtonYes);
		assertFalse(download.isShowing());
		Intent market = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, market.getAction());
		assertTrue(market.getDataString().contains("com.example.searchorepansimple"));
	}
}

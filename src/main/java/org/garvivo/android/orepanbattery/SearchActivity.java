/*
 * Runs the search screen, which has a text field, one button that starts voice input while the
 * field is empty and clears it otherwise, and a list of stored queries. A search stores the query
 * in SearchHistory, refreshes the list and hands the text to an ACTION_WEB_SEARCH intent. Voice
 * results come back through onActivityResult and are inserted at the cursor by a posted task. The
 * empty flag is written only by afterTextChanged and read by onClick to choose the button's role.
 * setupViews must run before anything touches history or historyAdapter.
 */
package org.garvivo.android.orepanbattery;

import android.app.SearchManager;
import android.content.Intent;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;

import java.util.ArrayList;

/**
 * 検索画面
 * 入力欄、履歴リスト、クリア/音声ボタン
 */
public class SearchActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemLongClickListener, TextWatcher {
    /**
     * Request code passed to startActivityForResult, so onActivityResult can tell the voice result
     * apart from other results.
     */
    private static final int REQUEST_VOICE = 1;

    EditText searchEdit;
    ImageButton cleanOrVoiceButton;
    SearchHistory history;
    SearchHistoryAdapter historyAdapter;
    private ListView historyList;
    /**
     * 入力欄が空の間は音声ボタン、文字がある間はクリアボタン
     */
    private boolean empty = true;

    private void setupViews() {
        setContentView(R.layout.activity_search);

        searchEdit = (EditText) findViewById(R.id.EditSearch);
        searchEdit.setOnKeyListener(new SearchKeyListener(this));
        searchEdit.addTextChangedListener(this);

        cleanOrVoiceButton = (ImageButton) findViewById(R.id.ButtonCleanOrVoice);
        cleanOrVoiceButton.setOnClickListener(this);
        findViewById(R.id.ButtonClearHistory).setOnClickListener(this);
        findViewById(R.id.ButtonSearchSetting).setOnClickListener(this);

        // History is loaded before the adapter exists, so the refreshHistory call at the end of
        // setup can show the stored queries at once.
        history = new SearchHistory();
        history.load();
        historyAdapter = new SearchHistoryAdapter(this);
        historyList = (ListView) findViewById(R.id.ListSearchHistory);
        historyList.setAdapter(historyAdapter);
        historyList.setOnItemLongClickListener(this);
        refreshHistory();
    }

    /**
     * 履歴リストを再表示する
     */
    void refreshHistory() {
        // Every change to history (add, clear and the long-press delete listener) is followed by
        // this call, because the adapter only shows the list it was last given.
        historyAdapter.setItems(history.getHistory());
        historyAdapter.notifyDataSetChanged();
    }

    /**
     * 入力欄の語で検索する (Enter)
     * 空なら何もしない
     */
    void searchFromView(View view) {
        String text = ((EditText) view).getText().toString();
        if (TextUtils.isEmpty(text)) {
            return;
        }
        // The query is stored and the list redrawn before leaving the screen, so the list is
        // current when the user comes back.
        history.add(text);
        refreshHistory();

        Intent intent = new Intent(Intent.ACTION_WEB_SEARCH);
        intent.putExtra(SearchManager.QUERY, text);
        startActivity(intent);
    }

    /**
     * 音声認識を開始する
     */
    private void startVoiceInput() {
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        startActivityForResult(intent, REQUEST_VOICE);
    }

    /**
     * 履歴の削除確認ダイアログ (長押し)
     */
    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // The position is handed to the delete listener, which looks up the adapter item at that
        // position only when Yes is pressed.
        View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_search_history_delete, null, false);

        CustomDialog dialog = new CustomDialog(this);
        dialogView.findViewById(R.id.ButtonYes).setOnClickListener(new SearchHistoryDeleteListener(this, position, dialog));
        dialogView.findViewById(R.id.ButtonNo).setOnClickListener(new SearchDialogCancelListener(this, dialog));
        dialog.setDialogContent(dialogView);
        dialog.show();
        // Returning true marks the long press as handled.
        return true;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ButtonCleanOrVoice) {
            playClickSound();
            // Here empty means the field had no text at the last afterTextChanged, so the button
            // acts as voice input.
            if (empty) {
                startVoiceInput();
            } else {
                // Clearing the text fires afterTextChanged, which sets empty back to true and
                // fades the button toward the voice role.
                searchEdit.setText("");
            }
        } else if (id == R.id.ButtonClearHistory) {
            playClickSound();
            history.clear();
            refreshHistory();
        } else if (id == R.id.ButtonSearchSetting) {
            playClickSound();
            startActivity(new Intent(this, SearchSettingActivity.class));
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    /**
     * 空/非空が変わった時だけ、フェードアウトしてボタンを切り替える
     */
    @Override
    public void afterTextChanged(Editable s) {
        // Only a change between empty and non-empty gets past the early return. For example, "" to
        // "a" switches the button, but "a" to "ab" does nothing.
        boolean nowEmpty = (s.length() == 0);
        if (nowEmpty == empty) {
            return;
        }
        empty = nowEmpty;

        // Runs a 50 ms fade from opaque to transparent. The listener chosen for the new state
        // handles the end of the fade.
        AlphaAnimation alpha = new AlphaAnimation(1, 0);
        alpha.setDuration(50);
        if (nowEmpty) {
            alpha.setAnimationListener(new SearchVoiceFadeListener(this));
        } else {
            alpha.setAnimationListener(new SearchCleanFadeListener(this));
        }
        cleanOrVoiceButton.startAnimation(alpha);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes, a cancelled recognizer and missing data all leave the field as it
        // is.
        if (requestCode != REQUEST_VOICE || resultCode != RESULT_OK || data == null) {
            return;
        }
        // Only the first candidate is used. The cursor position and current text are captured now
        // and passed to the posted task.
        ArrayList<String> results = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
        if (results == null || results.isEmpty()) {
            return;
        }
        // 画面に戻ってから、カーソル位置に一番目の候補を挿入する
        ThreadHelper.postDelayed(new SearchTextInsertTask(this, searchEdit.getSelectionStart(), searchEdit.getText().toString(), results.get(0)), 0L);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupViews();

        // ウィジェットから起動された時 (再生成時は除く)
        String action = (savedInstanceState == null) ? getIntent().getAction() : null;
        // The action is read only on first creation, so a recreated screen does not reopen the
        // keyboard or voice input.
        if ("org.garvivo.android.orepanbattery.ACTION_WGT_SEARCH".equals(action)) {
            searchEdit.requestFocus();
            // Asks the window to show the soft keyboard with the field already focused.
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        } else if ("org.garvivo.android.orepanbattery.ACTION_WGT_VOICE".equals(action)) {
            startVoiceInput();
        }
    }
}

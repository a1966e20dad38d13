/*
 * Inserts a history term into the search field. An empty field becomes the term alone; otherwise
 * the term is appended after a space. The cursor is then put at the end.
 */
package org.garvivo.android.orepanbattery;

import android.text.TextUtils;
import android.view.View;

class SearchHistoryInsertListener implements View.OnClickListener
{
    final SearchHistoryAdapter adapter;
    private final String item;

    SearchHistoryInsertListener(SearchHistoryAdapter adapter, String item)
    {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v)
    {
        adapter.activity.playClickSound();
        String text = adapter.activity.searchEdit.getText().toString();
        String result = "";
        if (TextUtils.isEmpty(text)) {
            result = item;
        } else {
            // For example, the field "battery" plus the term "save" gives "battery save", with the
            // cursor at 12.
            result = text + " " + item;
        }
        adapter.activity.searchEdit.setText(result);
        adapter.activity.searchEdit.setSelection(result.length());
    }
}

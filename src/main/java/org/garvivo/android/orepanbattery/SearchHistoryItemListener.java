package org.garvivo.android.orepanbattery;

import android.view.View;

class SearchHistoryItemListener implements View.OnClickListener
{
    final SearchActivity activity;
    private final int position;
    private final CustomDialog dialog;

    SearchHistoryItemListener(SearchActivity activity, int position, CustomDialog dialog)
    {
        this.activity = activity;
        this.position = position;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view)
    {
        activity.playClickSound();
        // The entry is removed by value, so only its first match goes. SearchHistory.remove
        // changes memory only, and the stored string is rewritten on the next add or clear.
        String history = (String) activity.historyAdapter.getItem(position);
        activity.history.remove(history);
        activity.refreshHistory();
        dialog.cancel();
    }

}

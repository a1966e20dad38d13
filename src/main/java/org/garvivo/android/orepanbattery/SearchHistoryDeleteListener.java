package org.garvivo.android.orepanbattery;

import android.view.View;

class SearchHistoryDeleteListener implements View.OnClickListener
{
    final SearchActivity activity;
    private final int position;
    private final CustomDialog dialog;

    SearchHistoryDeleteListener(SearchActivity activity, int position, CustomDialog dialog)
    {
        this.activity = activity;
        this.position = position;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view)
    {
        activity.playClickSound();
        // The entry is removed by value, so only its first match goes, and the list is stored at
        // once.
        String item = (String) activity.historyAdapter.getItem(position);
        activity.history.remove(item);
        activity.refreshHistory();
        dialog.cancel();
    }

}

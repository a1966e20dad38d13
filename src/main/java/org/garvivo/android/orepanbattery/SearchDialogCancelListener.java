/*
 * Button handler for a search-screen dialog: it plays the click sound and then cancels the dialog
 * it was built with.
 */
package org.garvivo.android.orepanbattery;

import android.view.View;

class SearchDialogCancelListener implements View.OnClickListener
{
    final SearchActivity activity;
    private final CustomDialog dialog;

    SearchDialogCancelListener(SearchActivity activity, CustomDialog dialog)
    {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view)
    {
        activity.playClickSound();
        dialog.cancel();
    }
}

/*
 * Close-button handler for the rectangle ad dialog. It cancels the dialog, then asks
 * RectangleAdManager to pick a network and load a new ad for the next display.
 */
package org.garvivo.android.orepanbattery;

import android.view.View;

class RectangleAdCloseListener implements View.OnClickListener {

    final RectangleAdManager owner;

    private final CustomDialog dialog;

    RectangleAdCloseListener(RectangleAdManager owner, CustomDialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.cancel();
        this.owner.chooseAndLoad();
    }

}

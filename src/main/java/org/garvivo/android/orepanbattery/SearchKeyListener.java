/*
 * Runs the activity's search when Enter is pressed in the field. It acts only on the key-down
 * event, so one press searches once.
 */
package org.garvivo.android.orepanbattery;

import android.view.KeyEvent;
import android.view.View;

class SearchKeyListener implements View.OnKeyListener
{
    final SearchActivity activity;

    SearchKeyListener(SearchActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public boolean onKey(View view, int keyCode, KeyEvent keyEvent)
    {
        if(keyEvent.getAction() == KeyEvent.ACTION_DOWN &&
           keyCode == KeyEvent.KEYCODE_ENTER){
            activity.searchFromView(view);
        }
        // Returning false leaves the key event unconsumed, so other handlers still receive it.
        return false;
    }
}

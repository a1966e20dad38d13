/*
 * Copies a list row's checkbox state into its AppInfo on each click. A CheckBox toggles itself
 * before its click listener runs, so isChecked() already gives the new value.
 */
package org.garvivo.android.orepanbattery;

import android.view.View;
import android.widget.CheckBox;

class CheckBoxStateListener implements View.OnClickListener
{
    final AppListAdapter owner;
    private final AppInfo appInfo;
    private final CheckBox checkBox;

    CheckBoxStateListener(AppListAdapter owner, AppInfo appInfo, CheckBox checkBox)
    {
        this.owner = owner;
        this.appInfo = appInfo;
        this.checkBox = checkBox;
    }

    @Override
    public void onClick(View v)
    {
        appInfo.checked = checkBox.isChecked();
    }
}

package org.garvivo.android.orepanbattery;

import android.graphics.drawable.Drawable;

/**
 * One row of the app list: label, icon, package, sizes, and whether its check box is on.
 */
class AppInfo
{
    String label;
    Drawable icon;
    String packageName;
    long cacheSize;
    // The row's app size (TextCodeSize)
    long codeSize;
    // Set by the row's check box through CheckBoxStateListener.
    boolean checked = false;

    AppInfo(String label, Drawable icon, String packageName, long cacheSize, long codeSize)
    {
        this.label = label;
        this.icon = icon;
        this.packageName = packageName;
        this.cacheSize = cacheSize;
        this.codeSize = codeSize;
    }
}

/*
 * Holds one share target's display label, icon and package name for the chooser list.
 */
package org.garvivo.android.orepanbattery;

import android.graphics.drawable.Drawable;

class ShareAppInfo
{
    String label;
    Drawable icon;
    String packageName;
}

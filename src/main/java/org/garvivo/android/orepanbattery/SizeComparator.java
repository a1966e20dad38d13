/*
 * Orders AppInfo items by codeSize from largest to smallest. Equal sizes compare as 0.
 */
package org.garvivo.android.orepanbattery;

import java.util.Comparator;

/**
 * サイズ順（大きい順）
 */
class SizeComparator implements Comparator<AppInfo>
{
    final AppActivity activity;

    SizeComparator(AppActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public int compare(AppInfo a, AppInfo b)
    {
        // Returning -1 when a is larger puts it first. For example, a 5 GB app sorts ahead of a 3
        // MB app.
        if (a.codeSize > b.codeSize) {
            return -1;
        } else if (a.codeSize < b.codeSize) {
            return 1;
        }
        return 0;
    }
}

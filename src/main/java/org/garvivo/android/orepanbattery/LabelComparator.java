/*
 * Orders AppInfo rows by label through a Collator for the default locale, so names sort by the
 * user's language rules rather than by raw character codes.
 */
package org.garvivo.android.orepanbattery;

import java.text.Collator;
import java.util.Comparator;
import java.util.Locale;

/**
 * 名前順（ユーザーのロケールの並び）
 */
class LabelComparator implements Comparator<AppInfo>
{
    final AppActivity activity;
    /**
     * Fetched once for each comparator, so a locale change made after construction is not picked
     * up.
     */
    private final Collator collator = Collator.getInstance(Locale.getDefault());

    LabelComparator(AppActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public int compare(AppInfo a, AppInfo b)
    {
        return collator.compare(a.label, b.label);
    }
}

/*
 * Keeps the recent search terms, newest first and at most 10, in a LinkedList and mirrors them to
 * one preference string. load reads that string, and add, remove and clear change the list and
 * write it back.
 */
package org.garvivo.android.orepanbattery;

import android.text.TextUtils;

import java.util.LinkedList;

public class SearchHistory
{
    private LinkedList<String> history = new LinkedList<String>();

    public void load()
    {
        String stored = Preferences.getInstance().getStringPref("pref_search_history", "");
        if (TextUtils.isEmpty(stored)) {
            history.clear();
        } else {
            // Stored as one string, entries separated by a control character, newest first
            String[] array = stored.split("\1");
            int size = array.length;
            // Only the first 10 stored entries are read, which is the same cap that add keeps.
            if (size > 10) {
                size = 10;
            }
            for (int i = 0; i < size; ++i) {
                history.add(array[i]);
            }
        }
    }

    public void add(String item)
    {
        // Removing first keeps terms unique: adding "a" to [b, a, c] gives [a, b, c] instead of a
        // duplicate. The loop then trims from the oldest end, so a list of 11 entries loses 1.
        history.remove(item);
        history.addFirst(item);
        int num = history.size();
        int remove = num - 10;
        for (int i = 0; i < remove; ++i) {
            history.removeLast();
        }
        store();
    }

    public LinkedList<String> getHistory()
    {
        return history;
    }

    /**
     * Removes the term and stores the list, as add and clear do.
     */
    public void remove(String item)
    {
        history.remove(item);
        store();
    }

    // 制御文字で区切った一つの文字列として保存する (新しい順)
    private void store()
    {
        Preferences.getInstance().putString("pref_search_history", TextUtils.join("\1", history));
    }

    public int getSize()
    {
        return history.size();
    }

    public void clear()
    {
        history.clear();
        Preferences.getInstance().putString("pref_search_history", "");
    }
}

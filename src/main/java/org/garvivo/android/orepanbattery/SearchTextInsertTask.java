/*
 * Puts a string into the search field at a saved cursor position and then moves the cursor to just
 * after the inserted string.
 */
package org.garvivo.android.orepanbattery;

class SearchTextInsertTask implements Action
{
    final SearchActivity activity;
    private final int selectionStart;
    private final String text;
    private final String insertion;

    SearchTextInsertTask(SearchActivity activity, int selectionStart, String text, String insertion)
    {
        this.activity = activity;
        this.selectionStart = selectionStart;
        this.text = text;
        this.insertion = insertion;
    }

    @Override
    public void execute()
    {
        String head = "";
        String tail = "";
        // With -1 the old text is dropped and the field holds only the insertion. Otherwise, for
        // example, "abcd" at position 2 with "X" gives "abXcd" and the cursor lands at 3.
        if (selectionStart != -1) {
            head = text.substring(0, selectionStart);
            tail = text.substring(selectionStart, text.length());
        }
        String tempText = head + insertion;
        activity.searchEdit.setText(tempText + tail);
        activity.searchEdit.setSelection(tempText.length());
    }
}

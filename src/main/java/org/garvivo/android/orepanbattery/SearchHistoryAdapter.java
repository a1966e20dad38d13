/*
 * Feeds search history terms to a list view, one inflated row per term. Each row's insert icon
 * gets a listener that copies that row's term into the activity's search field.
 */
package org.garvivo.android.orepanbattery;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

class SearchHistoryAdapter extends BaseAdapter
{
    private List<String> items = new ArrayList<String>();
    final SearchActivity activity;

    SearchHistoryAdapter(SearchActivity activity)
    {
        this.activity = activity;
    }

    /**
     * A null argument is ignored and the previous list is kept. Otherwise the list object itself
     * is held, so later changes to it are seen by getCount and getView.
     */
    public void setItems(List<String> items)
    {
        if (items != null) {
            this.items = items;
        }
    }

    @Override
    public int getCount()
    {
        return items.size();
    }

    @Override
    public Object getItem(int position)
    {
        // A position at or past the end gives null rather than throwing.
        if (items != null && position < items.size()) {
            return items.get(position);
        } else {
            return null;
        }
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        if (convertView == null) {
            LayoutInflater inflater = activity.getLayoutInflater();
            convertView = inflater.inflate(R.layout.search_history_list_at, null);
        }

        TextView view = (TextView) convertView.findViewById(R.id.TextSearchHistory);

        String text = (String) getItem(position);
        view.setText(text);

        View insertView = convertView.findViewById(R.id.ImageInput);
        // A fresh listener is set on each bind, so a recycled row always inserts the term it now
        // shows.
        insertView.setOnClickListener(new SearchHistoryInsertListener(this, text));

        return convertView;
    }
}

/*
 * List adapter for the share chooser. It wraps a list of ShareAppInfo entries and shows each one
 * as a row with its label and icon, reusing recycled rows when the list view supplies them.
 */
package org.garvivo.android.orepanbattery;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

class ShareAppAdapter extends BaseAdapter
{
    private LayoutInflater inflater;
    private List<ShareAppInfo> items;

    public ShareAppAdapter(Context context, List<ShareAppInfo> items)
    {
        // The inflater is fetched once here and used for every row.
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.items = items;
    }

    @Override
    public int getCount()
    {
        return items.size();
    }

    @Override
    public Object getItem(int i)
    {
        // Returns the entry itself; an index outside the list throws from List.get.
        return items.get(i);
    }

    @Override
    public long getItemId(int i)
    {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup)
    {
        View returnView = view;
        if (returnView == null) {
            returnView = inflater.inflate(R.layout.dialog_list_at, null);
        }

        ShareAppInfo info = (ShareAppInfo) getItem(i);
        TextView labelView = (TextView) returnView.findViewById(R.id.label);
        ImageView iconView = (ImageView) returnView.findViewById(R.id.icon);

        // A row is filled only when the entry and both views exist. Otherwise it is returned
        // unchanged, as inflated or recycled.
        if (info != null && labelView != null && iconView != null) {
            labelView.setText(info.label);
            iconView.setImageDrawable(info.icon);
        }

        return returnView;
    }
}

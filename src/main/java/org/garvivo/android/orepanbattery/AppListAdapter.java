/*
 * Backs the app list of AppActivity. Callers fill the items list with addItems, may reorder it
 * with sortByName or sortBySize, and remove single entries by package name. getView then binds
 * each AppInfo to a recycled row that shows the icon, label, code size and cache size. Each row's
 * tag holds the package name, and its checkbox gets a CheckBoxStateListener tied to this adapter
 * and that entry. None of these list methods calls notifyDataSetChanged, so redrawing is left to
 * the caller.
 */
package org.garvivo.android.orepanbattery;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 各アプリのリスト用のアダプタクラス
 *
 */
class AppListAdapter extends BaseAdapter {
    // 内部クラス→外部のメソッドを呼ぶために参照を持つ
    final AppActivity activity;

	private List<AppInfo> items = new ArrayList<AppInfo>();
	private LayoutInflater inflater;

	public AppListAdapter(AppActivity activity,Context context) {
        // 参照保持
        this.activity = activity;
		this.inflater   = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	
	/*
	 * 配列を取得
	 */	
	public List<AppInfo> getItems() {
		// Returns the live list, not a copy, so changes made through it show up directly in the
		// adapter.
		return items;
	}

	/**
	 * 指定されたパッケージ名のインスタンスを削除
	 * 
	 * @param pkg パッケージ名
	 */
	public void removeByPackage(String pkg) {
		// The size is read only once. The break after a removal is what keeps the index inside the
		// shortened list, and it also means only the first entry with that package name is
		// removed.
		int count = items.size();
		for(int i = 0; i < count; i++) {
			if (TextUtils.equals(items.get(i).packageName, pkg)) {
				items.remove(i);
				break;
			}
		}		
	}
	
	/**
	 * アプリリストを追加
	 * 
	 * @param apps		アプリリスト
	 */
	public void addItems(List<AppInfo> apps) {
		items.addAll(apps);
	}

	/**
	 * 配列を初期化
	 */
	public void clearItems() {
		items.clear();
	}
	
	/**
	 * 名前順でソート
	 */
	public void sortByName() {
		LabelComparator c = new LabelComparator(activity);
		Collections.sort(items, c);
	}

	/*
	 * サイズ順でソート
	 */
	public void sortBySize() {
		SizeComparator c = new SizeComparator(activity);
		Collections.sort(items, c);
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Positions double as ids, so an id names a slot rather than an app, and it changes after
		// a sort or a removal.
		return position;
	}
		
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {	
		View row = convertView;
		if (row == null) {
			// A row is inflated, with no parent, only when no recycled row is handed in; otherwise
			// the old row is rebound to the new entry.
			row = inflater.inflate(R.layout.app_list_at, null);
		}

		ImageView image = (ImageView) row.findViewById(R.id.ImageIcon);
		TextView  text  = (TextView)  row.findViewById(R.id.TextApp);
		TextView  cacheSize = (TextView)  row.findViewById(R.id.TextCacheSize);
		TextView  codeSize  = (TextView)  row.findViewById(R.id.TextCodeSize);
		CheckBox  checkBox  = (CheckBox) row.findViewById(R.id.CheckDelete);
		
		// A new checkbox listener is attached on every bind, even when the entry is null, so a
		// recycled row never keeps the listener of the entry it showed before.
		AppInfo entity = (AppInfo)getItem(position);
		if (entity != null) {
			image.setImageDrawable(entity.icon);
			text.setText(entity.label);
			// ★★★ タグにパッケージ名を設定
			row.setTag(entity.packageName);

	        // Each size is shown as the localized label, a full-width colon, and the value
	        // formatted by AppActivity.formatSize.
	        codeSize.setText(activity.getString(R.string.app_size) + "：" + AppActivity.formatSize(entity.codeSize));
	        cacheSize.setText(activity.getString(R.string.app_cache) + "：" + AppActivity.formatSize(entity.cacheSize));
			checkBox.setChecked(entity.checked);
		}
		
		// ★★★ チェックボックスのリスナをセット
		checkBox.setOnClickListener(new CheckBoxStateListener(this, entity, checkBox));

		return row;
	}
}

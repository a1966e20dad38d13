/*
 * Loads the installed-app list into AppActivity's adapter and then reveals the list screen, in the
 * two phases of ConditionalAction. prepare does the data work: it clears the stopped flag, asks
 * the activity for the list, and on success adds the list to the adapter and sorts it. apply
 * changes only views: it hides the loading text and shows the sort bar, bottom bar, background and
 * list, then invalidates the adapter and refreshes the sort label.
 */
package org.garvivo.android.orepanbattery;

import android.view.View;

import java.util.List;

/**
 * アプリをロードして表示してよい状態にする
 */
class AppLoadTask implements ConditionalAction {
    final AppActivity activity;
    AppLoadTask(AppActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean prepare() {
        // Stays false when loadAppList returns null, so nothing is added and the result reports
        // that the screen is not ready.
        boolean ret = false;
        //準備実行
        activity.stopped = false;
        List list = activity.loadAppList();
        //adapterにデータを入れたら表示不可から表示可にする
        if(list != null) {
            activity.adapter.addItems(list);

            //セットアップ直後からソートを有効にする
            activity.applySort();
            ret = true;
        }
        return ret;
    }

    @Override
    public void apply() {
        //戻ってきた後の状態を整える
        //TextLoadingを消す
        activity.findViewById(R.id.TextLoading).setVisibility(View.GONE);
        //表示したいものを表示する
        //レイアウト全体にボタンを表示させる
        activity.findViewById(R.id.LayoutSort).setVisibility(View.VISIBLE);
        activity.findViewById(R.id.LayoutBottom).setVisibility(View.VISIBLE);
        //背景を設定する
        activity.findViewById(R.id.LayoutRoot).setBackgroundResource(R.drawable.bg_app);
        //リストを表示する
        activity.listView.setVisibility(View.VISIBLE);
        //データの更新はセットアップ時に
        activity.adapter.notifyDataSetInvalidated();
        //ソートラベルの更新
        activity.updateSortLabel();

    }
}

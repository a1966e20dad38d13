/*
 * Home-screen search widget. updateWidgets builds one RemoteViews with two click targets that open
 * SearchActivity under different actions, then pushes it to every placed instance of this provider
 * at once. System update calls go through onUpdate into that method, and deletions go to a handler
 * that does nothing.
 */
package org.garvivo.android.orepanbattery;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

/**
 * 検索ウィジェット
 */
public class SearchWidgetProvider extends AppWidgetProvider {
    public static void updateWidgets(Context context) {

        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget_search);

        //クリック位置などセットアップする
        //テキストクリック
        Intent activityIntent = new Intent(context, SearchActivity.class);
        activityIntent.setAction("org.garvivo.android.orepanbattery.ACTION_WGT_SEARCH");
        // Request code 12 and its own action keep this PendingIntent apart from the voice one
        // (code 13); FLAG_CANCEL_CURRENT replaces any earlier intent with the same identity.
        PendingIntent pi = PendingIntent.getActivity(context, 12, activityIntent, PendingIntent.FLAG_CANCEL_CURRENT);
        views.setOnClickPendingIntent(R.id.ImageSearchText, pi);

        //ボタンクリック
        Intent voiceIntent = new Intent(context, SearchActivity.class);
        voiceIntent.setAction("org.garvivo.android.orepanbattery.ACTION_WGT_VOICE");
        PendingIntent pi2 = PendingIntent.getActivity(context, 13, voiceIntent, PendingIntent.FLAG_CANCEL_CURRENT);
        views.setOnClickPendingIntent(R.id.ImageVoice, pi2);


        ComponentName name = new ComponentName(context, SearchWidgetProvider.class);
        AppWidgetManager wm = AppWidgetManager.getInstance(context);
        // Updating by component name applies the same views to all placed widgets, so the ids
        // passed to onUpdate are not needed.
        wm.updateAppWidget(name, views);

    }

    /**
     * 消された時の処理
     * 特に何もすることはない
     */
    public static void onWidgetDeleted(Context context, int removedWidgetID) {

    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // super still dispatches update broadcasts, so onUpdate is reached through this call.
        super.onReceive(context, intent);
        String action = intent.getAction();
        // The widget id falls back to 0 when the broadcast carries none.
        if (AppWidgetManager.ACTION_APPWIDGET_DELETED.equals(action)) {
            //1つ消された
            onWidgetDeleted(context, intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 0));

        }
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        super.onUpdate(context, appWidgetManager, appWidgetIds);
        updateWidgets(context);
    }

}

/*
 * Builds and shows a dialog listing every app that can receive a plain-text ACTION_SEND, sorted by
 * display name. Picking a row sends the share through ShareTargetClickListener.
 */
package org.garvivo.android.orepanbattery;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ShareAppChooser
{
    public static void showShareDialog(Activity activity)
    {
        List<ShareAppInfo> infoList = new ArrayList<ShareAppInfo>();
        PackageManager manager = activity.getPackageManager();
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("text/plain");
        // MATCH_DEFAULT_ONLY keeps only activities that accept the default category, which is the
        // set an implicit send can reach.
        List<ResolveInfo> infos = manager.queryIntentActivities(share, PackageManager.MATCH_DEFAULT_ONLY);
        Collections.sort(infos, new ResolveInfo.DisplayNameComparator(manager));
        for (int i = 0; i < infos.size(); i++) {
            ShareAppInfo info = new ShareAppInfo();
            ResolveInfo resolveInfo = infos.get(i);
            info.label = resolveInfo.loadLabel(manager).toString();
            info.icon = resolveInfo.loadIcon(manager);
            info.packageName = resolveInfo.activityInfo.packageName;
            // The same infoList goes to both the adapter and the click listener, so a clicked
            // position maps to the entry shown at that row.
            infoList.add(info);
        }

        LayoutInflater inflater = activity.getLayoutInflater();
        View view = inflater.inflate(R.layout.dialog_list, null, false);

        ListView listView = (ListView) view.findViewById(android.R.id.list);
        // The divider alpha is set to 80 out of 255.
        listView.getDivider().setAlpha(80);
        listView.setAdapter(new ShareAppAdapter(activity, infoList));

        // The title is English by default and Japanese when AppUtils reports a Japanese locale.
        String title = "Complete action using";
        if(AppUtils.isJapaneseLocale()){
            title = "アプリケーションを選択";
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(title);
        builder.setIcon(R.drawable.icon);
        builder.setView(view);
        final AlertDialog dialog = builder.create();
        dialog.show();
        // The listener needs the dialog in order to dismiss it, so it is attached after create().
        listView.setOnItemClickListener(new ShareTargetClickListener(infoList, activity, dialog));
    }
}

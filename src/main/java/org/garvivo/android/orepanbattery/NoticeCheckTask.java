/*
 * Decides, off the main thread, whether to suggest another app to the user. It counts launches
 * first, then reads notice text fetched at most once per 24 hours and cached in between, and
 * parses it. On success, processNotice has already filled message and targetPackage, and
 * NoticeShowTask reads those two fields on the main thread to show the dialog.
 */
package org.garvivo.android.orepanbattery;

import android.app.Activity;
import android.text.TextUtils;

class NoticeCheckTask implements Runnable {

    final PeronNotice owner;

    private final Activity activity;
    /**
     * message and targetPackage stay empty unless processNotice returns true, which is the only
     * case in which NoticeShowTask is posted.
     */
    String message;
    String targetPackage;

    NoticeCheckTask(PeronNotice owner, Activity activity) {
        this.owner = owner;
        this.activity = activity;
        message = "";
        targetPackage = "";
    }

    // Notice fields are separated by "###": [0] id, [1] package, [4] Japanese message, [5] other message
    private boolean processNotice(String res, Activity activity){
        // A failed fetch yields null, which means there is no notice.
        if(res==null) return false;

        String[] ary = TextUtils.split(res, "###");
        // Exactly six fields are required; text with any other count is ignored.
        if(ary !=null && ary.length==6){
            // A non-numeric id becomes -1, and that never exceeds the stored id, which defaults to
            // 0. With stored id 5, a notice with id 6 passes and 6 is stored; the same cached text
            // on a later run then stops here.
            int idx = PeronNotice.parseIntOr(ary[0], -1);
            int lastPeroned = owner.prefs.getIntPref("pref_peroned_id", 0);
            if(idx <= lastPeroned) return false;
            // The id is saved before the install check, so a notice whose app is already installed
            // still counts as seen and is not checked again.
            owner.prefs.putInt("pref_peroned_id", idx);

            if(AppUtils.isPackageInstalled(activity, ary[1])){
                return false;
            }

            if(AppUtils.isJapaneseLocale()){
                message = ary[4];
            }else{
                message = ary[5];
            }
            targetPackage = ary[1];
            return true;
        }

        return false;
    }

    @Override
    public void run() {
        // Stored counts 0, 1 and 2 only increment the counter. From the fourth run on the count
        // stays at 3 and the notice path runs every time.
        int launchCount = owner.prefs.getIntPref("pref_peron_launch_count", 0);
        boolean isPeron = false;
        if(launchCount< 3){
            owner.prefs.putInt("pref_peron_launch_count", launchCount+1);

        }else{
            String res = null;
            long lastTime = owner.prefs.getLongPref("pref_peron_get_time", 0L);
            long cur = System.currentTimeMillis();
            // 86400000 ms is 24 hours. The absolute value also triggers a refetch when the clock
            // has moved backwards.
            if(Math.abs(lastTime-cur)> 86400000L){
                // The time is stored before fetching, so a failed fetch also waits a full day
                // before the next attempt.
                owner.prefs.putLong("pref_peron_get_time", cur);
                String thisPackageName = activity.getPackageName();
                // For example, "org.garvivo.android.orepanbattery" gives "orepanbattery", so
                // the URL ends in orepanbattery.txt.
                String lastPartPackageName = thisPackageName.substring(thisPackageName.lastIndexOf(".")+1);
                String url = "https://updates.example/lite/notification_ad/"+lastPartPackageName+".txt";
                res = owner.fetchUrl(url);
                // The raw response is cached so runs within the next 24 hours reparse it. The
                // seen-id check keeps the same notice from showing twice.
                owner.prefs.putString("pref_peron", res);
                isPeron = processNotice(res, activity);
            }else{
                res = owner.prefs.getStringPref("pref_peron", "");
                isPeron = processNotice(res, activity);
            }
        }

        if(isPeron){
            // The dialog has to be built on the main thread, while this method runs on the thread
            // started by startCheck.
            ThreadHelper.runOnMainThread(new NoticeShowTask(this, activity));
        }
    }

}

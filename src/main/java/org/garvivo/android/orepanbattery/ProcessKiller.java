/*
 * Picks apps that may be stopped and stops them, leaving system, persistent, input-method and
 * listed core processes alone. killUnlistedApps asks getCandidateProcesses for its list. That
 * method queries launcher activities once through getLauncherApps and takes process records either
 * from the activity manager or, from Android 5.1 on, builds them from that map. It keeps only
 * those that isKillable accepts. isKillable chains isSystemProcess, a single-package check and
 * isSystemApp, which reuses the same map, so the launcher query runs once per kill pass.
 */
package org.garvivo.android.orepanbattery;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Build;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * プロセスキル行うクラスここで実際の処理は行う
 */
public class ProcessKiller {
    /**
     * Compared case-insensitively against the whole process name in isSystemProcess, so a name
     * with a suffix after one of these entries does not match.
     */
    private static final String[] SYSTEM_PROCESSES = new String[] {
            "system",
            "com.android.phone",				//電話管理ソフト
            "android.process.acore",			//電話帳
            "android.process.media",			//メディアソフト
            "com.android.bluetooth",			//ブルートゥース
            "com.android.smspush"				//SMSプッシュ
    };

    /**
     * 指定したプロセス以外をすべて消す
     * @return 停止したプロセス数
     */
    public static int killUnlistedApps(Context context, List<String> exceptPackageNames) {
        ActivityManager am = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
        // Every entry returned here already passed isKillable, so its process name equals its
        // single package name and can be handed to restartPackage as a package.
        List<ActivityManager.RunningAppProcessInfo> apps = ProcessKiller.getCandidateProcesses(context, am);
        int size = apps.size();
        ActivityManager.RunningAppProcessInfo app = null;
        int killedCount = 0;
        for(int i = 0; i < size; i++) {
            app = apps.get(i);
            //キル対象を絞る 例外に該当すれば次へ
            if(exceptPackageNames.contains(app.processName)) {
                // Exact, case-sensitive match against the process name; an excepted package is
                // skipped and not counted.
                continue;
            }
            else {
                //残すものいがいはkillする
                am.restartPackage(app.processName);
                // Counts the calls made, not confirmed stops; restartPackage returns nothing to
                // check.
                killedCount++;
            }
        }
        return killedCount;
    }

    /**
     * ランチャーに登録されたアプリをプロセス名で引けるマップを返す
     */
    public static HashMap<String, ResolveInfo> getLauncherApps(Context context) {
        HashMap<String, ResolveInfo> launcherApps = new HashMap<String, ResolveInfo>();

        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        PackageManager manager = context.getPackageManager();
        List<ResolveInfo> apps = manager.queryIntentActivities(intent, 0);
        ResolveInfo info = null;
        int size = apps.size();
        for(int i = 0; i < size; i++) {
            info = apps.get(i);
            if(info != null && info.activityInfo != null && info.activityInfo.packageName != null) {
                // Keyed by the activity's process name, not its package name. If several launcher
                // activities share a process, the last one returned replaces the earlier ones.
                // Entries without activity info or package name are dropped.
                launcherApps.put(info.activityInfo.processName, info);
            }
        }

        return launcherApps;
    }


    /**
     * ホームアプリに登録してあるパッケージ一覧を取得する
     * 結果的にホームアプリとして登録されているもの以外ほぼ殺すことになる
     */
    public static List<ActivityManager.RunningAppProcessInfo> getCandidateProcesses(Context context, ActivityManager am) {

        //一度ここで検索をすませておく
        HashMap<String, ResolveInfo> launcherApps = getLauncherApps(context);

        //ここからキル対象を絞る
        List<ActivityManager.RunningAppProcessInfo> apps = null;
        // From Android 5.1 the list is built from launcher entries instead of running processes,
        // so every launchable app becomes a candidate whether it is running or not.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            apps = processesFromLaunchers(launcherApps);
        }
        else {
            //低バージョン
            apps = am.getRunningAppProcesses();
        }

        int size = apps.size();
        ActivityManager.RunningAppProcessInfo app = null;
        List<ActivityManager.RunningAppProcessInfo> candidateProcesses = new ArrayList<ActivityManager.RunningAppProcessInfo>();
        for(int i = 0; i < size; i++) {
            //基本把握
            app = apps.get(i);

            //キル対象を絞る 例外に該当すれば次へ
            if(isKillable(app, launcherApps)) {
                candidateProcesses.add(app);
            }

        }

        return candidateProcesses;
    }

    /**
     * ランチャーから生成する場合
     */
    private static List<ActivityManager.RunningAppProcessInfo> processesFromLaunchers(HashMap<String, ResolveInfo> launcherApps) {
        //pidは0、パッケージ名をプロセス名として扱う
        List<ActivityManager.RunningAppProcessInfo> apps = new ArrayList<ActivityManager.RunningAppProcessInfo>();
        // Copies the map values so they can be walked by index; their order follows the HashMap
        // and is not fixed.
        List<ResolveInfo> launchers = new ArrayList<ResolveInfo>(launcherApps.values());
        ResolveInfo info = null;
        for(int i = 0, end = launchers.size(); i < end; i++) {
            info = launchers.get(i);
            // pid 0 and a one-element package list equal to the name let each record pass the
            // single-package test in isKillable.
            apps.add(new ActivityManager.RunningAppProcessInfo(info.activityInfo.packageName, 0, new String[]{info.activityInfo.packageName}));
        }
        return apps;
    }


    /**
     * FLAG_SYSTEMが立っているか
     */
    public static boolean isSystemFlagSet(int flags) {
        // FLAG_SYSTEM is a single bit, so this is true whenever that bit is set, whatever the
        // other flags hold.
        return (flags & ApplicationInfo.FLAG_SYSTEM) == ApplicationInfo.FLAG_SYSTEM;
    }

    /**
     * システムプロセスか判定する
     */
    public static boolean isSystemProcess(ActivityManager.RunningAppProcessInfo process) {
        boolean isSystem = false;
        //nullパターンの処理
        String processName = process.processName;
        // A null name gives false here.
        if(processName != null) {
            //入力メソッドは残す
            if(processName.startsWith("com.android.inputmethod")) {
                // Prefix match, so every process whose name starts with this prefix is kept,
                // whatever follows it.
                isSystem = true;
            }
            else {
                //殺してはいけないシステム関連は無条件に残しておく
                for(int i = 0, end = SYSTEM_PROCESSES.length; i < end; i++) {
                    if(SYSTEM_PROCESSES[i].equalsIgnoreCase(processName)) {
                        isSystem = true;
                        break;
                    }
                }
            }
        }

        return isSystem;
    }


    /**
     * killするか判定する
     * パッケージがひとつだけで、プロセス名と一致するものが対象
     */
    public static boolean isKillable(ActivityManager.RunningAppProcessInfo process, HashMap<String, ResolveInfo> launcherApps) {

        // A process is killable only if all of these hold: it is not a listed system process, it
        // has exactly one package matching its process name, it has a launcher entry, and it has
        // neither the system nor the persistent flag.
        if(!isSystemProcess(process) && process.pkgList != null && process.pkgList.length == 1 &&
                process.processName.equals(process.pkgList[0]) && !isSystemApp(process, launcherApps)){
            // Example: "com.example.app" with package list ["com.example.app"] and a non-system
            // launcher entry reaches here; "com.example.app:remote" with the same list fails the
            // name check and is kept.
            return true;
        }
        else {
            return false;
        }
    }


    /**
     * FLAG_PERSISTENTが立っているか
     */
    public static boolean isPersistentFlagSet(int flags) {
        return (flags & ApplicationInfo.FLAG_PERSISTENT) == ApplicationInfo.FLAG_PERSISTENT;
    }

    /**
     * システムアプリか判定する
     */
    public static boolean isSystemApp(ActivityManager.RunningAppProcessInfo processInfo, HashMap<String, ResolveInfo> launcherApps) {
        //コンポーネントが存在する場合、systemのフラグを確認する
        boolean isSystemApp = false;
        // Looked up by process name; a process with no launcher entry under that name goes to the
        // else branch and counts as system, so it is kept.
        ResolveInfo info = launcherApps.get(processInfo.processName);
        if(info != null && info.activityInfo != null && info.activityInfo.applicationInfo != null) {
            ApplicationInfo appInfo = info.activityInfo.applicationInfo;
            // Either flag is enough to keep the app; only launcher apps with neither flag are
            // treated as non-system.
            if(isSystemFlagSet(appInfo.flags) || isPersistentFlagSet(appInfo.flags)) {
                isSystemApp = true;
            }
        }
        else {
            //ホーム登録されていないアプリはシステムアプリとみなす
            isSystemApp = true;
        }

        return isSystemApp;
    }

}

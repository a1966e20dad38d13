/*
 * Lists the installed non-system apps with their code and cache sizes. The user can sort them,
 * open an app's details screen, or start uninstall prompts for checked rows. onCreate registers a
 * package-removal receiver, builds the views and hands the scan to a background task through
 * loadApps. loadAppList queries each app's size with the blocking loadPackageStats and posts a
 * progress percentage to the main thread after each app. The sort button flips sortMode before
 * applySort and updateSortLabel read it.
 */
package org.garvivo.android.orepanbattery;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.IPackageStatsObserver;
import android.content.pm.PackageManager;
import android.content.pm.PackageStats;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CountDownLatch;

public class AppActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener{
    
	AppListAdapter adapter = null;
    ListView listView = null;
    private PackageRemovedReceiver packageReceiver = null;
    TextView loadingText = null;
    private TextView sortText = null;
    
    /**
     * Read by loadAppList after each app; once true, the scan returns null instead of a partial
     * list.
     */
    boolean stopped = false;
	
    // 1: サイズ順, 2: 名前順
    private int sortMode = 1;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		packageReceiver = new PackageRemovedReceiver(this);
		
		// The data scheme is required: removal broadcasts carry a package: URI, and a filter with
		// no data scheme does not match intents that have data.
		IntentFilter filter = new IntentFilter(Intent.ACTION_PACKAGE_REMOVED);
		filter.addDataScheme("package");
        registerReceiver(packageReceiver, filter);
		
		initViews();
        loadApps();
		
	}
	
	@Override
	protected void onPause() {
		super.onPause();
	}

    
	@Override 
	protected void onResume() {
		super.onResume();
		
		refresh();
	}
	
    @Override
	protected void onStop() {
		super.onStop();
		
		stopped = true;
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		unregisterReceiver(packageReceiver);
	}
	
	private void initViews() {
		setContentView(R.layout.app);

        loadingText = (TextView) findViewById(R.id.TextLoading);
        sortText = (TextView) findViewById(R.id.TextSort);
        listView = (ListView) findViewById(R.id.ListApp);
        adapter = new AppListAdapter(this, getApplicationContext());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        
        findViewById(R.id.ButtonReload).setOnClickListener(this);
        findViewById(R.id.ButtonDelete).setOnClickListener(this);
        findViewById(R.id.ButtonSort).setOnClickListener(this);
	}
	
    /**
     * Picks the largest unit whose value reaches 1, then rounds half-up to one decimal place
     * through BigDecimal. For example, 1610612736 bytes gives "1.5GB" and 2621440 bytes gives
     * "2.5MB". 512 bytes gives "0.5KB" and 0 gives "0.0KB".
     */
    static String formatSize(long size) {
        float gbSize = (size / 1024.0f) / 1024.0f / 1024.0f;
        if (gbSize >= 1.0f) {
        	float dec = new BigDecimal(gbSize).setScale(1, BigDecimal.ROUND_HALF_UP).floatValue();
        	return String.valueOf(dec) + "GB";
        } 
        
        float mbSize = (size / 1024.0f) / 1024.0f;
        if (mbSize >= 1.0f) {
        	float dec = new BigDecimal(mbSize).setScale(1, BigDecimal.ROUND_HALF_UP).floatValue();
            return String.valueOf(dec) + "MB";
        }
        
        float kbSize = size / 1024.0f;
        float dec = new BigDecimal(kbSize).setScale(1, BigDecimal.ROUND_HALF_UP).floatValue();
        return String.valueOf(dec) + "KB";
    }
	
    /**
     * Returns at once; the list is built later by AppLoadTask on a background thread.
     */
    private void loadApps() {
    	ThreadHelper.runInBackground(new AppLoadTask(this));
    }
    
    private void refresh() {
    }
    
    /**
     * Blocks for one size query per user app, so it must run off the main thread. Apps with
     * FLAG_SYSTEM are skipped in both passes, and the list keeps the package manager's order.
     */
    final List<AppInfo> loadAppList() {
        AppInfo appInfo = null;
        List<AppInfo> appList = new ArrayList<AppInfo>();
        
        PackageManager pm = getPackageManager();
        List<ApplicationInfo> installedApps = pm.getInstalledApplications(PackageManager.GET_META_DATA);

        // Counted with the same filter as the loop below, so userAppCount is at least i, and never
        // zero, whenever the progress is computed.
        int userAppCount = 0;
        for (ApplicationInfo applicationInfo : installedApps) {
        	if ((applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == ApplicationInfo.FLAG_SYSTEM) {
                continue;
            }
        	userAppCount++;
        }
        
        ApplicationInfo applicationInfo = null;
        Iterator<ApplicationInfo> itr = installedApps.iterator();
        
        int i = 0;
        while (itr != null && itr.hasNext()) {
        	applicationInfo = itr.next();
            
            if ((applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == ApplicationInfo.FLAG_SYSTEM) {
                continue;
            }
            
            // When the size query fails, the app is still listed, with cache and code sizes of 0.
            PackageStats stats = loadPackageStats(pm, applicationInfo.packageName);
            if (stats != null) {
            	appInfo = new AppInfo(
    					applicationInfo.loadLabel(pm).toString(), 
    					applicationInfo.loadIcon(pm), 
    					applicationInfo.packageName, 
    					stats.cacheSize, 
    					stats.codeSize
    					);
            } else {
            	appInfo = new AppInfo(
    					applicationInfo.loadLabel(pm).toString(), 
    					applicationInfo.loadIcon(pm), 
    					applicationInfo.packageName, 
    					0, 
    					0
    					);
            }
            appList.add(appInfo);
            
            i++;
            
            // Whole-number percentage of user apps done; with 3 user apps it posts 33, 66 and 100.
            int progress = (i * 100) / userAppCount;
            ThreadHelper.runOnMainThread(new LoadingProgressRunnable(this, progress));
            
            // stop if cancelled
        	if (stopped) {
        		// The flag is checked only after the current app is added and its progress posted,
        		// so the query already running still finishes.
        		appList = null;
        		break;
        	}
        }
        
		return appList;
    }
    
    /**
     * Sorts the adapter by sortMode: 1 sorts by size and any other value by name. It does not
     * notify the list view.
     */
    final void applySort() {
        if (sortMode == 1) {
            adapter.sortBySize();
        } else {
            adapter.sortByName();
        }
    }
    
    /**
     * 指定したアプリのストレージ情報をローディングします。
     * packageSizeInfoが非公開APIのため、リフレクションを使用しています。
     * 
     * @param pm PackageManagerオブジェクト
     * @param packageName パッケージ名文字列
     * @return ストレージ情報オブジェクト、取得に失敗した場合はnull
     */
    private static PackageStats loadPackageStats(PackageManager pm, String packageName) {
        // getPackageSizeInfo is reached by reflection and reports through the observer, so this
        // method waits on a latch of count 1 before reading observer.stats.
        try {
	        CountDownLatch latch = new CountDownLatch(1);
	        StatsObserver observer = new StatsObserver(latch);
			Method method = pm.getClass().getMethod("getPackageSizeInfo", String.class, IPackageStatsObserver.class);
			method.invoke(pm, packageName, observer);
	        // Blocks the calling thread, with no timeout, until the latch given to the observer is
	        // counted down.
	        latch.await();
	        return observer.stats;
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		} catch (InterruptedException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
        // Also reached after an interrupted wait; the caller then uses sizes of 0.
        return null;
    }

    final void updateSortLabel() {
        if (sortMode == 1) {
        	sortText.setText(R.string.sort_size);
        } else {
        	sortText.setText(R.string.sort_name);
        }
    }
    
	@Override
	public void onClick(View view) {
		int id = view.getId();
    	playClickSound();
		
	    // Returns the screen to its loading state and empties the adapter before the new scan, so
	    // old rows are not shown during it.
	    if (id == R.id.ButtonReload) { // 再スキャン
	    	findViewById(R.id.TextLoading).setVisibility(View.VISIBLE);
	    	findViewById(R.id.LayoutSort).setVisibility(View.GONE);
	    	findViewById(R.id.LayoutBottom).setVisibility(View.GONE);
	    	findViewById(R.id.LayoutRoot).setBackgroundResource(R.drawable.bg);
	        listView.setVisibility(View.GONE);
	        adapter.clearItems();
            loadingText.setText("Loading 0%");
	        loadApps();
	    } else if (id == R.id.ButtonDelete) { // 選択アプリを削除
            AppInfo item;
            Uri uri;
            List<AppInfo> items = adapter.getItems();
            
            // Starts one uninstall prompt per checked row, from the last row to the first; the
            // rows themselves stay in the adapter.
            for (int i = items.size() - 1; i >= 0 ; i--) {
                item = items.get(i);
                if (item.checked) {
                    uri = Uri.fromParts("package", item.packageName, null);
                    startActivity(new Intent(Intent.ACTION_DELETE, uri));
                }
            }
	    } else if (id == R.id.ButtonSort) { // ソート
            // Toggles between 1 and 2, and any other value becomes 1. The mode has to change
            // before applySort and updateSortLabel run.
            if (sortMode == 1) {
                sortMode = 2;
            } else {
                sortMode = 1;
            }
	    	
            applySort();
            updateSortLabel();
            
            adapter.notifyDataSetInvalidated();
	    }
        
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		playClickSound();
    	// The clicked row's tag supplies the package part of the URI.
    	Uri uri = Uri.parse("package:" + view.getTag());
    	try {
			startActivity(new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS, uri));
    	} catch (ActivityNotFoundException e) {
    		// Used when no app-details screen exists: opens the uninstall prompt for the same
    		// package, and any failure there is ignored.
    		try {
    			startActivity(new Intent(Intent.ACTION_DELETE, uri));
    		} catch (Exception e2) {
    			
    		}
    	}
	}
    
}

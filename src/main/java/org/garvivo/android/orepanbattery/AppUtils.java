/*
 * Static helpers for screen size, locale, package queries, unit conversion and opening URLs or
 * other apps. Each method stands alone. Failures from the package manager or from starting an
 * activity are caught, so callers get 0, false or no effect instead of an exception.
 */
package org.garvivo.android.orepanbattery;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.content.res.Resources;
import android.graphics.Point;
import android.net.Uri;
import android.os.Build;
import android.util.TypedValue;
import android.view.Display;

import java.util.Locale;

public class AppUtils {
	// picks a random index below max; when previousIndex is given, a different one is chosen
	public static int pickRandomIndex(int max, int previousIndex) {
		int result = -1;
		
		// -1 means there is no previous index, so any value in 0..max-1 can come out.
		if(previousIndex == -1) {
			result = (int)(Math.random() * max);
		} else {
			// Moves 1 to max-1 steps past the previous index and wraps, so the previous index is
			// skipped. With max 5 and previous 2 the sum is 3..6; 6 becomes 1 and 5 becomes 0,
			// which gives 3, 4, 0 or 1.
			result = (previousIndex + 1 + (int)(Math.random() * (max - 1)));
			if(result > max) {
				result = result - max;
			}
			
			if(result > (max - 1)) {
				result = 0;
			}
		}
		
		return result;
	}
	
	@SuppressLint("NewApi")
	public static int getScreenWidth(Activity activity) {
		int result = 0;
		Display display = activity.getWindowManager().getDefaultDisplay();
		Point size = new Point();
		// Display.getSize exists from API 13; older devices fall back to the deprecated getWidth.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
			display.getSize(size);
			result = size.x;
		} else {
			result = display.getWidth();
		}
		return result;
	}
	
	@SuppressLint("NewApi")
	public static int getScreenHeight(Activity activity) {
		int result = 0;
		Display display = activity.getWindowManager().getDefaultDisplay();
		Point size = new Point();
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
			display.getSize(size);
			result = size.y;
		} else {
			result = display.getHeight();
		}
		return result;
	}
	
	public static boolean isJapaneseLocale() {
		return Locale.JAPAN.equals(Locale.getDefault());
	}

	public static int getVersionCode(Context context) {
		int result = 0;
		PackageManager pm = context.getPackageManager();
		try {
			PackageInfo pckgInfo = pm.getPackageInfo(context.getPackageName(), 0);
			result = pckgInfo.versionCode;
		} catch (NameNotFoundException e) {
			
		}
		// Stays 0 when this package's info can't be read.
		return result;
	}
	
	public static int dpToPx(Context context, int dp) {
	      Resources r = context.getResources();
	      // Scales by the display density, so 10 dp on a 2.0-density screen gives 20 px, truncated
	      // toward zero.
	      return (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, r.getDisplayMetrics());
	}
	
	public static void openUrlWithClass(Activity activity, String playStoreUrl) {
		String className = activity.getClass().getSimpleName();
		// The class parameter is joined with &, so the URL is expected to carry a query string
		// already.
		StringBuilder builder = new StringBuilder(playStoreUrl).append("&class=").append(className);

		AppUtils.openUrl(activity.getApplicationContext(), builder.toString());
	}
	
	public static void openUrl(Context context, String urlString) {
		try {
        	Intent intent = new Intent();
    	 	intent.setAction(Intent.ACTION_VIEW);
    	 	// NEW_TASK is needed because the activity is started from a non-activity context. Any
    	 	// failure, such as no app able to handle the URL, is swallowed.
    	 	intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    	 	intent.setData(Uri.parse(urlString));
    	 	context.startActivity(intent);
		} catch (Exception e) {
			
		}
	}
	
	public static String getAppName(Context context) {
		String name = context.getPackageName();
		// Takes the text after the last dot, so package a.b.c gives c; a name without a dot comes
		// back whole.
		return name.substring(name.lastIndexOf(".") + 1);
	}
	
	public static boolean isPackageInstalled(Context context, String packageName) {
		boolean result = false;
		
	    // Null arguments or an unknown package give false.
	    if (context != null && packageName != null) {
	        PackageManager manager = context.getPackageManager();
	        
	        try {
	            manager.getApplicationInfo(packageName, 0);
	            result = true;
	        } catch (PackageManager.NameNotFoundException e) {
	        }
	    }
	    return result;
	}
	
	public static void launchApp(Context context, String packageName) {
		PackageManager manager = context.getPackageManager();
		Intent i = manager.getLaunchIntentForPackage(packageName);
	    try {
	        context.startActivity(i);
	    } catch(ActivityNotFoundException e) {
	        e.printStackTrace();
	    }
	}
}

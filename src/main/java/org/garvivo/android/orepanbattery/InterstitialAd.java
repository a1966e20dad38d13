/*
 * Fetches, caches and loads one promotional entry made of a comma-separated setting line and its
 * image. loadAd runs on the worker thread. It refreshes the line from the server at most every 12
 * hours and keeps it in Preferences. When the line splits into exactly five fields, it takes the
 * image from the local cache or downloads and caches it. The results land in the package-visible
 * adInfo and adBitmap fields, which AdBannerTask reads on the main thread after loadAd returns.
 * Without a usable line, a built-in entry with no image URL is used.
 */
package org.garvivo.android.orepanbattery;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.InterruptedIOException;
import java.net.URI;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpParams;

public class InterstitialAd {
	/**
	 * Holds five fields after loadAd: index 1 and 2 hold the Japanese and the other title, and
	 * index 4 holds the image URL.
	 */
	String[] adInfo = null;
	/**
	 * Null when no image could be loaded; AdBannerTask then shows a default drawable.
	 */
	Bitmap adBitmap = null;
	
	// downloads the ad image and stores a PNG copy in the cache directory
	private static Bitmap downloadBitmap(Context context, String adUrl, String fileName) { 
		InputStream is = null; 
		Bitmap bmp = null;
		FileOutputStream fos = null; 
		
		try { 
			HttpClient hc = new DefaultHttpClient(); 
			HttpGet hg = new HttpGet(); 
			URI uri = new URI(adUrl); 
			hg.setURI(uri); 
			
			HttpResponse response = hc.execute(hg); 
			int sc = response.getStatusLine().getStatusCode(); 
			// Any status below 400 is decoded. Network, URL or decode errors are swallowed and
			// leave bmp null.
			if(sc < 400) { 
				HttpEntity entity = response.getEntity(); 
				is = entity.getContent(); 
				bmp = BitmapFactory.decodeStream(is); 
			} 
		} catch (Exception e) { 
		} finally { 
			if(is != null) { 
				try { 
					is.close(); 
				} catch (IOException e) {
				} 
			} 
		} 

		
		// The cache directory already exists here, because loadAd only calls this after isCached
		// has created it.
		if(bmp != null) {
			File storageFile = new File(getCacheFilePath(context, fileName));
			
			try  {
				fos = new FileOutputStream(storageFile);
	            // PNG is lossless, so the quality argument 100 has no effect.
	            if (!bmp.compress(Bitmap.CompressFormat.PNG, 100, fos)) {
	            	// A partial file would pass isCached, so it is removed.
	            	storageFile.delete();
	            }
			}
			catch (Exception e) {
				
			} finally {
				if(fos != null) {
					try {
						fos.close();
					} catch (IOException e) {

					}
				}
			}
		}
	 
		return bmp; 
	}

	private static String fetchSettingText() {
		String resultText = null;
		
	    HttpParams params = new BasicHttpParams();
	    // 30000 ms is 30 seconds, used both for connecting and for reading.
	    params.setIntParameter("http.connection.timeout", 30000); // 接続のタイムアウト  
	    params.setIntParameter("http.socket.timeout", 30000); // データ取得のタイムアウト  
	          
	    // HttpClientを作成。タイムアウトパラメータを設定します
	    DefaultHttpClient httpClient = new DefaultHttpClient(params);
	    HttpGet httpGet = new HttpGet("http://ads.example/lite/battery_popup/setting.txt");
	 
	    HttpResponse response = null;
	    try {
	      response = httpClient.execute(httpGet);
	    } catch (InterruptedIOException e) {
	      // このタイミングで、タイムアウトが発生  
	    } catch (IOException e) {
	    } catch (Exception e) {
	    }
	 
	    if (response != null) {
	      // レスポンスステータスコードが 200 = 成功
	      int statusCode = response.getStatusLine().getStatusCode();
	      // Only a 200 response yields text; any other status or a failed request leaves the
	      // result null.
	      if (statusCode == HttpStatus.SC_OK) {
	        try {
	          InputStream is = response.getEntity().getContent();
	          resultText = readText(is).trim();
	        } catch (IllegalStateException e) {
	        } catch (IOException e) {
	        }
	      }
	    }
	    // Shutting down releases the client's connections once the response has been read.
	    httpClient.getConnectionManager().shutdown();
	    
	    return resultText;
	}

	private static String readText(InputStream is) throws IOException {
		BufferedReader br = new BufferedReader(new InputStreamReader(is));
		String text = "";
		String line = "";
		while((line = br.readLine()) != null) {
			// Each line gets a trailing newline, which the caller trims off.
			text += line + "\n";
		}
		br.close();
		return text;
	}
	
	private static boolean isCached(Context context, String fileName) {
		String dirNameStr = getCacheDir(context);
		
		File cacheDir = new File(dirNameStr);
		if(cacheDir.isDirectory() == false) {
			// mkdir creates only the last level; the platform provides the files directory above
			// it.
			cacheDir.mkdir();
		}
		
		String fileNameStr = getCacheFilePath(context, fileName);
		File cacheFile = new File(fileNameStr);
		
		if(cacheFile.exists()) {
			return true;
		}
		return false;
	}
	
	private static String getCacheDir(Context context) {
		return context.getFilesDir().getAbsolutePath() + "/interstitial";
	}
	
	private static String getCacheFilePath(Context context, String fileName) {
		return getCacheDir(context) + "/" + fileName;
	}
	
	private static boolean isInCacheDir(Context context, String fileName) {
		try {
			File dir = new File(getCacheDir(context)).getCanonicalFile();
			File file = new File(getCacheFilePath(context, fileName)).getCanonicalFile();
			// Canonical paths resolve names such as .., so a name that would point outside the
			// cache directory gives false. For example, .. resolves to the files directory, whose
			// parent is not the cache directory.
			return dir.equals(file.getParentFile());
		} catch (IOException e) {
			return false;
		}
	}
	
	private static Bitmap loadCachedBitmap(Context context, String fileName) {
		Bitmap bmp = null;
		
		File storagePath = new File(getCacheFilePath(context, fileName));
		FileInputStream fis = null;
		
		try { 
			fis = new FileInputStream(storagePath);
            // decodeStream returns null for data it can't decode, and a missing file also leaves
            // null.
            bmp = BitmapFactory.decodeStream(fis); 
		}
		catch (FileNotFoundException e) {
			
		} finally {
			if (fis != null) {
				try {
					fis.close();
				} catch (IOException e) {
				}
			}
		}
		return bmp;
	}
	
	public void show(Activity activity, ImageView imageView, TextView textView) {
		// Returns at once; the loading and the view update happen later through ThreadHelper.
		ThreadHelper.runInBackground(new AdBannerTask(this, activity, imageView, textView));
	}
	
	public void loadAd(Context context) {
		long prefLastTime = Preferences.getInstance().getLongPref("pref_key_last_interstitial_time", 0L);
		long currentTime = System.currentTimeMillis();
		
		// the setting text is fetched again at most every 12 hours
		if(currentTime >= prefLastTime + 43200000L) {
			String settingText = fetchSettingText();
			if(settingText != null) {
				Preferences.getInstance().putLong("pref_key_last_interstitial_time", currentTime);
				Preferences.getInstance().putString("pref_key_interstitial_str", settingText);
			}
		}
		
		String storedSettingText = Preferences.getInstance().getStringPref("pref_key_interstitial_str", "");
		// TextUtils.split keeps trailing empty fields, so a line is used only when it has exactly
		// four commas.
		String[] storedAdInfo = TextUtils.split(storedSettingText, ",");
		if(storedAdInfo != null && storedAdInfo.length == 5) {
			adInfo = storedAdInfo;
    		
    		String[] imageUrls = adInfo[4].split("/");
    		if(imageUrls != null && imageUrls.length > 0) {
    			// The last path segment of the image URL becomes the cache file name, so two URLs
    			// that end in the same name share one file.
    			String imageFileName = imageUrls[imageUrls.length - 1];
    			if(isInCacheDir(context, imageFileName) == false) {
    				// A name that would leave the cache directory is neither read nor written.
    				adBitmap = null;
    			} else if(isCached(context, imageFileName) == true) {
    				adBitmap = loadCachedBitmap(context, imageFileName);
    			} else {
    				adBitmap = downloadBitmap(context, adInfo[4], imageFileName);
    			}
    		}
		}
		else {
			// なんらかの理由により、設定文字列を取得/利用できないかったため
			// デフォルトの広告を出す
			adInfo = new String[5];
			// Index 4 holds no URL, so no image is fetched, and adBitmap keeps whatever value it
			// had before.
			adInfo[0] = "url";
			adInfo[1] = "ぺそぎんFacebook";
			adInfo[2] = "Pesoguin Facebook";
			adInfo[3] = "http://www.facebook.com/pages/Example-Page/100000000000000";
			adInfo[4] = "";
		}
	}
}

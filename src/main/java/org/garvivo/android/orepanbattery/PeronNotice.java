/*
 * Drives the app-suggestion notice. startCheck starts a thread running NoticeCheckTask, which uses
 * fetchUrl and the shared prefs field. The result comes back through NoticeShowTask to
 * showDownloadDialog, whose download button is a DownloadClickListener. readStream and parseIntOr
 * are static helpers that NoticeCheckTask and RectangleFetchTask also use.
 */
package org.garvivo.android.orepanbattery;

import android.app.Activity;
import android.app.AlertDialog;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.InterruptedIOException;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpParams;

public class PeronNotice {

    /**
     * NoticeCheckTask reads and writes its launch count, fetch time, cached text and seen id
     * through this field.
     */
    Preferences prefs = null;

    public PeronNotice() {
        prefs = Preferences.getInstance();
    }

    /**
     * Appends "\n" after every line, so a non-empty result always ends with a newline. Closing the
     * reader in finally also closes the given stream, even when reading fails.
     */
    static String readStream(InputStream is) throws IOException {
        BufferedReader reader = null;
        StringBuilder builder = new StringBuilder();
        reader = new BufferedReader(new InputStreamReader(is));
        try {
            while(true) {
                String line = reader.readLine();
                if(line == null) break;
                builder.append(line + "\n");
            }
        } finally {
            reader.close();
        }

        return builder.toString();
    }

    /**
     * Returns the trimmed body only for HTTP 200. Any request exception, other status or read
     * error returns null. Connect and read timeouts are 30 seconds each. It blocks, so it is
     * called only from the background thread.
     */
    String fetchUrl(String url) {
        String result = null;
        HttpParams httpParams = new BasicHttpParams();
        httpParams.setIntParameter("http.connection.timeout", 30*1000);
        httpParams.setIntParameter("http.socket.timeout", 30*1000);
        DefaultHttpClient httpClient = new DefaultHttpClient(httpParams);

        HttpGet getRequest = new HttpGet(url);

        HttpResponse httpResponse = null;
        try {
            httpResponse = httpClient.execute(getRequest);
        }catch(InterruptedIOException ie){
            return result;
        }catch(IOException e){
            return result;
        }catch(Exception e){
            return result;
        }

        if(httpResponse != null
                && httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
            try{
                result = readStream(httpResponse.getEntity().getContent());
                // Trimming removes the trailing newline that readStream adds, along with
                // surrounding whitespace.
                result = result.trim();
            }catch(IllegalStateException e){
                httpClient.getConnectionManager().shutdown();
                return result;
            }catch(IOException e){
                httpClient.getConnectionManager().shutdown();
                return result;
            }
            result = result.trim();
        }
        httpClient.getConnectionManager().shutdown();

        return result;
    }

    /**
     * Must run on the main thread. The dialog cannot be cancelled, so the user has to press a
     * button. Cancel has no listener and only dismisses the dialog. The display event is sent
     * after show().
     */
    final void showDownloadDialog(final Activity activity, String message, final String packageId) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(R.string.app_name);
        builder.setIcon(R.drawable.icon);
        builder.setCancelable(false);

        builder.setMessage(message);

        String btnDownloadText = "Download", btnCancelText = "Cancel";
        if(AppUtils.isJapaneseLocale()){
            btnDownloadText = "ダウンロード";
            btnCancelText = "キャンセル";
        }

        builder.setPositiveButton(btnDownloadText, new DownloadClickListener(this, packageId, activity));
        builder.setNegativeButton(btnCancelText, null);
        builder.show();

        ArtsApplication app = ArtsApplication.getInstance();
        app.sendEvent("Peron_Display", "ペロン表示");
    }

    /**
     * Any failure, including null, " 12" or "abc", returns defaultValue; "12" returns 12.
     */
    static int parseIntOr(String numString, int defaultValue){
        try{
            return Integer.parseInt(numString);
        }catch (Exception e){}

        return defaultValue;
    }

    /**
     * Returns at once. All checking, fetching and preference writes happen on the new thread.
     */
    public void startCheck(final Activity activity){
        Thread checkNoticeThread = new Thread(new NoticeCheckTask(this, activity));
        checkNoticeThread.start();

    }

}

/*
 * Downloads the rectangle-ad weight config in the background. On HTTP 200 it stores the config and
 * the fetch time in Preferences. Back on the main thread it calls owner.chooseAndLoad whatever the
 * outcome, so a failed download still loads an ad using the stored or default weights.
 */
package org.garvivo.android.orepanbattery;

import android.os.AsyncTask;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.util.Date;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpParams;

public class RectangleFetchTask extends AsyncTask {

    final RectangleAdManager owner;

    public RectangleFetchTask(RectangleAdManager owner) {
        this.owner = owner;
    }

    /**
     * Only url[0] is requested. Returns null on any exception or non-200 status. Nothing is stored
     * in that case, so the next refreshIfStale fetches again.
     */
    protected String fetchText(String... url) {
        String result = null;
        HttpParams httpParams = new BasicHttpParams();
        httpParams.setIntParameter("http.connection.timeout", 30 * 1000);
        httpParams.setIntParameter("http.socket.timeout", 30 * 1000);
        DefaultHttpClient httpClient = new DefaultHttpClient(httpParams);

        HttpGet getRequest = new HttpGet(url[0]);

        HttpResponse httpResponse = null;
        try {
            httpResponse = httpClient.execute(getRequest);
        } catch (InterruptedIOException ie) {
            return result;
        } catch (IOException e) {
            return result;
        } catch (Exception e) {
            return result;
        }

        if (httpResponse != null
                && httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
            try {
                result = PeronNotice.readStream(httpResponse.getEntity().getContent());
                result = result.trim();

                // result is never null after trim, so any 200 body is stored. An empty body stores
                // an empty config, which readNetworkConfig turns into a 50/50 choice.
                if (result != null) {
                    long time = new Date().getTime();
                    Preferences.getInstance().putLong("pref_rectangle_lasttime", time);
                    Preferences.getInstance().putString("pref_rectangle_sdk", result);
                }
            } catch (IllegalStateException e) {
                return result;
            } catch (IOException e) {
                return result;
            }

        }

        return result;
    }

    protected void onFetched(String result){
        owner.chooseAndLoad();
    }

    @Override
    protected Object doInBackground(Object... urls) {
        // refreshIfStale passes a String[], and the varargs array it arrives as is that same
        // String[], so this cast succeeds.
        return fetchText((String[])urls);
    }

    @Override
    protected void onPostExecute(Object result) {
        // Runs on the main thread, where chooseAndLoad can create ad views.
        onFetched((String) result);
    }
}

/*
 * Receives the install broadcast carrying a referrer extra, URL-encodes that referrer as UTF-8,
 * and reports it as an analytics event whose name includes it.
 */
package org.garvivo.android.orepanbattery;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class InstallReferrerReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {

    	if (intent == null) {
    		return;
    	}
    	
    	final Bundle extras = intent.getExtras();
    	
        String encodedReferrer = "";
        
    	if (extras != null) {
    		try {
    			// Encoding escapes spaces and symbols, for example "a b&c" becomes "a+b%26c".
    			encodedReferrer = URLEncoder.encode(extras.getString("referrer", ""), "UTF-8");
    		} catch (UnsupportedEncodingException e) {
    			// A fixed marker takes the referrer's place, so the event is still sent.
    			encodedReferrer = "urlencode_error";
    		}
    	}
    	
    	// With no extras or no referrer the string stays empty and no event is sent.
    	if (!TextUtils.isEmpty(encodedReferrer)) {
    		ArtsApplication.getInstance().sendEvent("Install_From_" + encodedReferrer, "インストールリファラー：" + encodedReferrer);
    	}
    }
}

/*
 * Chooses between ADG and AdMob for a medium-rectangle ad and places the loaded view in a dialog
 * or a layout. refreshIfStale either starts a RectangleFetchTask, which calls chooseAndLoad when
 * done, or calls chooseAndLoad directly. chooseAndLoad sets currentNetwork and creates that
 * network's view; showDialog and addToLayout later attach the view currentNetwork names. Closing
 * the dialog calls chooseAndLoad again, so each dismissal loads the next ad.
 */
package org.garvivo.android.orepanbattery;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.socdm.d.adgeneration.ADG;

import java.util.Locale;

public class RectangleAdManager {

    private final int adgCode = 1;
    private final int admobCode = 2;
    /**
     * Set only by chooseAndLoad. showDialog and addToLayout use it to decide which view to attach,
     * so it must name the view loaded last.
     */
    private int currentNetwork = adgCode;
    /**
     * Package-visible so RectangleAdListener can add native ads to it and restart it.
     */
    ADG adgView = null;
    private AdView admobView = null;

    Activity activity = null;

    public RectangleAdManager(Activity activity){
        this.activity = activity;
    }

    private static int parseIntOr(String numString, int defaultValue){
        try{
            return Integer.parseInt(numString);
        }catch (Exception e){}

        return defaultValue;
    }

    // Weighted random choice between ADG and AdMob
    private int pickNetwork(String adgString, String admobString){
        int adgPoint = parseIntOr(adgString, 0);
        int admobPoint = parseIntOr(admobString, 0);

        // target is uniform in [0, all), and values in [adgPoint, all) choose AdMob. With "30" and
        // "70", 0–29 gives ADG and 30–99 gives AdMob. Unparsable weights count as 0; if both are
        // 0, target is 0 and ADG is chosen.
        int all = adgPoint+admobPoint;
        int target = (int)(Math.random()*all);
        int offset = adgPoint;
        if(target>=offset && target < offset+admobPoint){
            return admobCode;
        }else{
            return adgCode;
        }
    }

    private int readNetworkConfig(){
        Preferences pref = Preferences.getInstance();
        // The string holds four comma-separated weights: an ADG/AdMob pair for Japan, then a pair
        // for all other locales.
        String str = pref.getStringPref("pref_rectangle_sdk", "50,50,50,50");

        String[] ary = TextUtils.split(str, ",");

        int picked = adgCode;
        if(ary!=null && ary.length==4){
            // Locale.JAPAN is ja_JP, so a default locale with another country or variant uses the
            // second pair.
            if(Locale.JAPAN.equals(Locale.getDefault())){
                picked = pickNetwork(ary[0], ary[1]);
            }else{
                picked = pickNetwork(ary[2], ary[3]);
            }
        }else{
            // An empty config splits to zero fields, and any count other than four falls back to
            // equal weights.
            picked = pickNetwork("50","50");
        }
        return picked;
    }

    /**
     * Each call creates a new view for the chosen network. A view the other field still holds is
     * not shown, because display follows currentNetwork.
     */
    final void chooseAndLoad(){
        currentNetwork = readNetworkConfig();
        if(currentNetwork == adgCode){
            loadAdg();
        }else if(currentNetwork == admobCode){
            loadAdMob();
        }
    }

    private void loadAdMob(){
        admobView = new AdView(activity);
        admobView.setAdSize(AdSize.MEDIUM_RECTANGLE);
        admobView.setAdUnitId("YOUR_ADMOB_AD_UNIT_ID");
        AdRequest adRequest = new AdRequest.Builder().build();
        admobView.loadAd(adRequest);
    }

    private void loadAdg(){
        adgView = new ADG(activity);
        final String LOCATION_ID="YOUR_ADG_LOCATION_ID";
        adgView.setLocationId(LOCATION_ID);
        adgView.setAdFrameSize(ADG.AdFrameSize.RECT);
        adgView.setAdListener(new RectangleAdListener(this));
        adgView.stopAutomaticLoad();
        adgView.start();
    }

    public void refreshIfStale() {
        Preferences pref = Preferences.getInstance();
        long lastFetched = pref.getLongPref("pref_rectangle_lasttime", 0L);
        long cur = System.currentTimeMillis();
        // 3600000 ms is one hour. The timestamp changes only after a successful fetch, so a failed
        // fetch is retried on the next call. A stale config loads the ad after the fetch;
        // otherwise the stored config is used right away.
        if(Math.abs(cur-lastFetched)>3600000L){
            RectangleFetchTask task = new RectangleFetchTask(this);
            task.execute(new String[]{"https://updates.example/lite/rectangle/general.txt"});
        }else{
            chooseAndLoad();
        }
    }

    /**
     * The layout is inflated with no parent because the dialog supplies its own. The dialog cannot
     * be cancelled, so it closes only through the close button, which also reloads an ad.
     */
    @SuppressLint("InflateParams") public void showDialog(Activity activity, String message, int idIcon) {

        CustomDialog cd = new CustomDialog(activity);
        LayoutInflater inflater = LayoutInflater.from(activity);
        View view = inflater.inflate(R.layout.dialog_rectangle_ad, null);
        cd.setDialogContent(view);
        cd.setCancelable(false);

        ((ImageView)view.findViewById(R.id.ImageIcon)).setImageResource(idIcon);

        View closeButton = view.findViewById(R.id.ButtonClose);
        closeButton.setOnClickListener(new RectangleAdCloseListener(this, cd));

        InterstitialAd interstitialAd = new InterstitialAd();

        interstitialAd.show(activity,
                (ImageView) view.findViewById(R.id.ImageAdIcon),
                (TextView) view.findViewById(R.id.TextRecommend));

        TextView textView = (TextView) view.findViewById(R.id.TextMessage);
        textView.setText(message);

        LinearLayout linearLayout = (LinearLayout) view.findViewById(R.id.ad_container);
        // The impression event is sent only when a view for the current network exists.
        if(currentNetwork == adgCode){
            if(adgView!=null){
                linearLayout.addView(adgView);
                ArtsApplication app = (ArtsApplication)this.activity.getApplication();
                app.sendEvent("ImpRectangle_ADG", "レクタングル広告表示：ADG");
            }
        }else if(currentNetwork == admobCode){
            if(admobView!=null){
                linearLayout.addView(admobView);
                ArtsApplication app = (ArtsApplication)this.activity.getApplication();
                app.sendEvent("ImpRectangle_AdMob", "レクタングル広告表示：AdMob");
            }
        }

        cd.show();
    }

    /**
     * Attaches the current network's view and logs the impression exactly as showDialog does, but
     * into a caller's layout instead of a dialog.
     */
    public void addToLayout(LinearLayout linearLayout) {
        if(currentNetwork == adgCode){
            if(adgView!=null){
                linearLayout.addView(adgView);
                ArtsApplication app = (ArtsApplication)this.activity.getApplication();
                app.sendEvent("ImpRectangle_ADG", "レクタングル広告表示：ADG");
            }
        }else if(currentNetwork == admobCode){
            if(admobView!=null){
                linearLayout.addView(admobView);
                ArtsApplication app = (ArtsApplication)this.activity.getApplication();
                app.sendEvent("ImpRectangle_AdMob", "レクタングル広告表示：AdMob");
            }
        }

    }
}

/*
 * Listens to the ADG view that RectangleAdManager creates. When ADG delivers a Facebook native ad
 * through mediation, it fills a custom layout with the ad's text, images, button and AdChoices,
 * registers the ad container for clicks, and adds the layout to owner.adgView. On failure it
 * restarts loading unless there is no connection or the limit is exceeded.
 */
package org.garvivo.android.orepanbattery;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.ads.AdChoicesView;
import com.facebook.ads.NativeAd;
import com.socdm.d.adgeneration.ADGConsts;
import com.socdm.d.adgeneration.ADGListener;
import com.socdm.d.adgeneration.utils.DisplayUtils;

class RectangleAdListener extends ADGListener {

    final RectangleAdManager owner;

    RectangleAdListener(RectangleAdManager owner) {
        this.owner = owner;
    }

    @Override
    public void onReceiveAd() {}
    @Override
    public void onReceiveAd(Object adnetworkView) {
        // Only Facebook native ads get a custom layout; any other network view object is ignored
        // here.
        if(owner.adgView!=null){
            if(adnetworkView instanceof NativeAd){

                LayoutInflater inflater = owner.activity.getLayoutInflater();

                LinearLayout dummyLayout = new LinearLayout(owner.activity.getBaseContext());
                // Inflating with a root attaches the layout to dummyLayout and returns that root,
                // so nativeAdLayout and dummyLayout are the same view.
                LinearLayout nativeAdLayout = (LinearLayout)inflater.inflate(R.layout.rectangle_facebook_ad, dummyLayout);

                NativeAd ad = (NativeAd)adnetworkView;
                ImageView coverImageView = (ImageView) nativeAdLayout.findViewById(R.id.ad_cover_image);
                ImageView iconImageView = (ImageView) nativeAdLayout.findViewById(R.id.native_icon);
                TextView titleTextView = (TextView) nativeAdLayout.findViewById(R.id.native_title);
                TextView detailTextView = (TextView) nativeAdLayout.findViewById(R.id.native_ad_body);
                TextView socialContextTextView = (TextView) nativeAdLayout.findViewById(R.id.native_social_context);
                Button button = (Button) nativeAdLayout.findViewById(R.id.native_action_btn);
                RelativeLayout relativeLayout = (RelativeLayout)nativeAdLayout.findViewById(R.id.native_ad_choice_container);

                ad.downloadAndDisplayImage(ad.getAdIcon(), iconImageView);

                String title = ad.getAdTitle();
                // Titles over 14 characters are cut. A 20-character title shows its first 14
                // characters followed by "...".
                if(title.length()>14){
                    titleTextView.setText(title.substring(0, 14)+"...");
                }else{
                    titleTextView.setText(title);
                }

                String detail = ad.getAdBody();
                // This uses >=, unlike the title check, so a body of exactly 30 characters also
                // gets "..." after all 30.
                if(detail.length()>=30){
                    detailTextView.setText(detail.substring(0,30)+"...");
                }else{
                    detailTextView.setText(detail);
                }

                // A null social context is shown as empty text instead of being passed to setText.
                if(ad.getAdSocialContext()!=null){
                    socialContextTextView.setText(ad.getAdSocialContext());
                }
                else{
                    socialContextTextView.setText("");
                }

                button.setText(ad.getAdCallToAction());
                button.setVisibility(View.VISIBLE);

                com.facebook.ads.NativeAd.Image coverImage = ad.getAdCoverImage();
                // The cover gets a fixed size of 300 by 157, converted to pixels for this screen
                // by DisplayUtils.getPixels.
                coverImageView.setLayoutParams(new LinearLayout.LayoutParams(
                        DisplayUtils.getPixels(owner.activity.getResources(), 300),
                        DisplayUtils.getPixels(owner.activity.getResources(), 157)));
                ad.downloadAndDisplayImage(coverImage, coverImageView);

                AdChoicesView adChoiceView = new AdChoicesView(owner.activity, ad, true);
                relativeLayout.addView(adChoiceView);

                // Registering the container makes taps anywhere in it act on the ad.
                ad.registerViewForInteraction(nativeAdLayout.findViewById(R.id.native_ad_container));
                // dummyLayout holds the whole filled layout, so this adds the complete native ad
                // to the ADG view.
                owner.adgView.addMediationNativeAdView(dummyLayout);
            }
        }
    }

    @Override
    public void onFailedToReceiveAd(ADGConsts.ADGErrorCode errorCode) {
        // NEED_CONNECTION and EXCEED_LIMIT stop the retries. Every other error code calls start()
        // again, so retries continue for as long as those failures repeat.
        boolean doNotStart = false;
        switch (errorCode) {
            case NEED_CONNECTION:
                doNotStart = true;
                break;
            case EXCEED_LIMIT:
                doNotStart = true;
                break;
            default:
                break;
        }
        if(!doNotStart){
            if(owner.adgView!=null) owner.adgView.start();
        }
    }
}

// Stand-in for the Facebook Audience Network SDK's NativeAd: holds the texts of one ad and the
// view registered for its clicks. It has no images and downloads none.
package com.facebook.ads;

import android.view.View;
import android.widget.ImageView;

public class NativeAd {

	// 画像は持たない
	public static class Image {
	}

	private final String title;
	private final String body;
	private final String socialContext;
	private final String callToAction;
	public View registeredView;

	public NativeAd(String title, String body, String socialContext, String callToAction) {
		this.title = title;
		this.body = body;
		this.socialContext = socialContext;
		this.callToAction = callToAction;
	}

	public String getAdTitle() {
		return title;
	}

	public String getAdBody() {
		return body;
	}

	public String getAdSocialContext() {
		return socialContext;
	}

	public String getAdCallToAction() {
		return callToAction;
	}

	public Image getAdIcon() {
		return null;
	}

	public Image getAdCoverImage() {
		return null;
	}

	// 画像は取りに行かない
	public void downloadAndDisplayImage(Image image, ImageView imageView) {
	}

	public void registerViewForInteraction(View view) {
		registeredView = view;
	}
}

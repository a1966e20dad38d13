// Stand-in for the AdGeneration SDK's ADGListener: the callbacks an ADG view reports to.
package com.socdm.d.adgeneration;

public abstract class ADGListener {
	public abstract void onReceiveAd();

	public void onReceiveAd(Object adnetworkView) {
	}

	public void onFailedToReceiveAd(ADGConsts.ADGErrorCode errorCode) {
	}
}

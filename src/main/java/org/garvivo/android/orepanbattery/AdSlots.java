/*
 * Holds three drawable IDs from which the rectangle-ad dialog takes its icon.
 */
package org.garvivo.android.orepanbattery;

/**
 * 矩形広告ダイアログで使うアイコン（ランダムに1つ選ばれる）
 */
class AdSlots {
	static final int[] iconResIds = {
		R.drawable.img_ad_icon_01,
		R.drawable.img_ad_icon_02,
		R.drawable.img_ad_icon_03,
	};
}

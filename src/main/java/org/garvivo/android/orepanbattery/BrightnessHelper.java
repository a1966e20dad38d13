package org.garvivo.android.orepanbattery;

import android.app.Activity;
import android.hardware.Camera;
import android.view.WindowManager;

import java.util.List;

/**
 * ミラーで使用するカメラ・輝度関連のユーティリティクラス
 *
 */
public class BrightnessHelper {
	/**
	 * 最大公約数を求める
	 *
	 * @param u
	 * @param v
	 * @return 最大公約数
	 */
	public static int gcd(int u, int v) {
		// This is Euclid's loop, for example gcd(1920, 1080) goes 1920, 1080, 840, 240, 120 and
		// gives 120.
		while (v != 0) {
			int r = u % v;
			u = v;
			v = r;
		}
		// The abs keeps the result non-negative when the inputs are negative. gcd(0, 0) returns 0.
		return Math.abs(u);
	}

	/**
	 * 最適なプレビューを取得する
	 *
	 * @return 最適なプレビューのサイズ
	 */
	public static Camera.Size getOptimalPreviewSize(int width, int height, Camera.Parameters parameters) {
		// プレビューのサイズをセット
		List<Camera.Size> sizes = parameters.getSupportedPreviewSizes();

		// The list must not be empty. If no size matches the ratio, this first entry is returned.
		Camera.Size optimalSize = sizes.get(0);
		boolean matched = false;
		int u1 = width  / gcd(width, height);
		int v1 = height / gcd(width, height);
		// The ratio is reduced and ordered larger-first, so orientation is ignored: 1080x1920
		// gives 16:9 and matches a 1920x1080 preview.
		int longSide  = (u1 > v1) ? u1 : v1;
		int shortSide = (u1 > v1) ? v1 : u1;

		int u2 = 0;
		int v2 = 0;
		for (int i = 0; i < sizes.size(); i++) {
			u2 = sizes.get(i).width  / gcd(sizes.get(i).width, sizes.get(i).height);
			v2 = sizes.get(i).height / gcd(sizes.get(i).width, sizes.get(i).height);
			int longSide2  = (u2 > v2) ? u2 : v2;
			int shortSide2 = (u2 > v2) ? v2 : u2;
			
			// 画面と同じ縦横比で、より大きいサイズを選ぶ
			if ((!matched || (sizes.get(i).width * sizes.get(i).height) > (optimalSize.width * optimalSize.height)) && (longSide2 == longSide) && (shortSide2 == shortSide)) {
				optimalSize = sizes.get(i);
				matched = true;
			}
		}
	    return optimalSize;
	}
	
	/**
	 * 輝度設定
	 * 
	 * @param activity 	Activity
	 * @param brightness	輝度
	 */
    public static void setScreenBrightness(Activity activity, float brightness) {  
        // This changes only this window's brightness, not the system setting. The range is 0.0 to
        // 1.0.
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();  
        lp.screenBrightness = brightness;  
        activity.getWindow().setAttributes(lp);  
    }  
}

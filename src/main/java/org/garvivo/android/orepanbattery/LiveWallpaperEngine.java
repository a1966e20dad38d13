/*
 * Draws one of two bitmaps as a live wallpaper: it fills the surface black, centers the image
 * vertically and pans it horizontally with the home screen offset. The choice is kept in the
 * pref_key_wallpaper preference. A double tap flips it and redraws, and on becoming visible the
 * engine reloads the bitmap if the saved choice differs from the one shown. onSurfaceChanged must
 * run before any drawing, because it records the surface size, fill rectangle and offsets and
 * decodes the first bitmap.
 */
package org.garvivo.android.orepanbattery;

import android.app.WallpaperManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;

import java.util.Date;

public class LiveWallpaperEngine extends WallpaperService.Engine {
	final LiveWallpaperService service;
	/**
	 * How far the bitmap's width exceeds the surface width, set in onSurfaceChanged. Drawing
	 * shifts left by a fraction of this amount.
	 */
	private int offsetX = 0;
	/**
	 * Time of the last tap in ms. It starts at 0, so the first tap never counts as a double tap.
	 */
	private long lastTapTime = 0;
	private Bitmap bitmap = null;
	private int offsetY = 0;
	private int surfaceWidth = 0;
	private int surfaceHeight = 0;
	/**
	 * Fraction of offsetX to shift by, from 0 for the left edge to 1 for the right edge; 0.5
	 * centers the image.
	 */
	private float offsetRatio = 0.5f;
	private Rect visibleRect = null;
	
	/**
	 * Wallpaper number currently decoded, compared with the saved preference in
	 * onVisibilityChanged.
	 */
	private int imageIndex = 0;
	
    public LiveWallpaperEngine(LiveWallpaperService service) {
        // Engine は WallpaperService の内部クラスのため、外側のインスタンスを指定する
        service.super();
        
        // 参照を保持
        this.service = service;
    }

    /**
     * Wallpaperのデコード処理
     *
     * @param context Context
     * @param id      Wallpaper ID
     * @return        WallpaperのBitmap
     */
    private Bitmap decodeWallpaper(Context context, int id) {
		// Id 0 gives the first image; any other value gives the second.
		if (id == 0) {
			return BitmapFactory.decodeResource(context.getResources(), R.drawable.livewall01);
		} else {
			return BitmapFactory.decodeResource(context.getResources(), R.drawable.livewall02);
		}
    }

    /**
     * Wallpaperを切り替える
     *
     * @param context Context
     */
	private void switchWallpaper(Context context) {
		int id = Preferences.getInstance().getIntPref("pref_key_wallpaper", 0);
		
		// Toggles the choice: 0 becomes 1, and 1 or any larger stored value becomes 0.
		id += 1;
		if (id > 1) {
			id = 0;
		}
		Preferences.getInstance().putInt("pref_key_wallpaper", id);
		// The old bitmap is recycled before the new one is decoded, so both are not held in memory
		// at once.
		bitmap.recycle();
		
		bitmap = decodeWallpaper(context, id);
	}

	/**
	 * 前回のタップから200ms以内かどうかを判定する
	 *
	 * @return 200ms以内の場合 true
	 */
	private boolean isDoubleTap() {
		long current = new Date().getTime();
		// The tap time is updated even on a double tap, so taps arriving every 150 ms all keep
		// counting as double taps.
		boolean doubleTap = ((current - lastTapTime) < 200);
		lastTapTime = current;
		return doubleTap;
	}
	
	/**
	 * フレーム描画処理
	 */
	private void drawFrame() {
		Canvas canvas = null;
		
	    final SurfaceHolder holder = getSurfaceHolder();
	    try {
	        canvas = holder.lockCanvas();
	        // lockCanvas can return null when the surface is not ready, in which case nothing is
	        // drawn or posted.
	        if (canvas != null) {
	        	// 背景を黒で塗りつぶす
	            Paint paint = new Paint();
	            paint.setARGB(255, 0, 0, 0);
	            canvas.drawRect(visibleRect, paint);
	            
	        	// In landscape the image is always centered at half of offsetX; in portrait it
	        	// follows offsetRatio. For example, a bitmap 1440 wide on a 720 surface gives
	        	// offsetX 720, so x runs from 0 at ratio 0 to -720 at ratio 1.
	        	if (surfaceWidth > surfaceHeight) {
					canvas.drawBitmap(bitmap, -0.5f * offsetX, offsetY, null);
	        	} else {
					canvas.drawBitmap(bitmap, -offsetRatio * offsetX, offsetY, null);
	        	}
	        }
	    } finally {
	        // Only a canvas that was actually locked is posted, and the finally block releases it
	        // even if a draw call throws.
	        if (canvas != null) 
	            holder.unlockCanvasAndPost(canvas);
	    }
	}

	/**
	 * タップ等をした場合に呼ばれる
	 * 
	 * @param action
	 * @param x
	 * @param y
	 * @param z
	 * @param extras
	 * @param resultRequested
	 */
	@Override
	public Bundle onCommand(String action, int x, int y, int z, Bundle extras, boolean resultRequested) {
		if (action.equals(WallpaperManager.COMMAND_TAP)) {
			// setTouchEventsEnabled(false) stops raw touches, but the launcher's tap command still
			// arrives here.
			if (isDoubleTap()) {
				// 連続したtapでwallpaperを切り替える
				switchWallpaper(service);
				
				drawFrame();
			}
		}
		
		return super.onCommand(action, x, y, z, extras, resultRequested);
	}
	
	/**
	 * タッチイベントを無効にし、表示する壁紙番号を読み込む。
	 * 
	 * @param surfaceHolder Surface holder
	 */
    @Override
	public void onCreate(SurfaceHolder surfaceHolder) {
		super.onCreate(surfaceHolder);
		
		setTouchEventsEnabled(false);

		// Preferenceから壁紙番号を取得
		imageIndex = Preferences.getInstance().getIntPref("pref_key_wallpaper", 0);
	}

	@Override
	public void onDesiredSizeChanged(int width, final int height) {
		// Width is passed for both sides, so the engine asks the system for a square desired size.
		super.onDesiredSizeChanged(width, width);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (bitmap != null) {
			bitmap.recycle();
			bitmap = null;
		}
	}

	/**
	 * 左右スクロールに画像幅を応じた形で追従するようにする。
	 * 
	 * @param xOffset Offset
	 * @param yOffset Offset
	 * @param xOffsetStep Offset step
	 * @param yOffsetStep Offset step
	 * @param xPixelOffset Pixel offset
	 * @param yPixelOffset Pixel offset
	 */
    @Override
	public void onOffsetsChanged(float xOffset, float yOffset, float xOffsetStep, float yOffsetStep, 
			int xPixelOffset, int yPixelOffset) {
		super.onOffsetsChanged(xOffset, yOffset, xOffsetStep, yOffsetStep, xPixelOffset, yPixelOffset);
		
		// The preview has no home screen pages to scroll, so it stays centered.
		if (isPreview() == true) {
			// プレビューの場合には中央固定
			offsetRatio = 0.5f;
		} else {
			// xOffset runs from 0 on the leftmost home page to 1 on the rightmost.
			offsetRatio = xOffset;
		}
		
		drawFrame();
	}

	/**
	 * Surfaceの幅、高さを取得しておく
	 * 
	 * @param surfaceHolder	Surface holder
	 * @param format			Format
	 * @param width			Width
	 * @param height			Height
	 */
    @Override
	public void onSurfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
		super.onSurfaceChanged(surfaceHolder, format, width, height);
		
		surfaceWidth = width;
		surfaceHeight = height;
		// The fill rectangle covers the whole surface and is used for the black background.
		visibleRect = new Rect(0, 0, width, height);
		
		// The bitmap is decoded here only once; later changes come through switchWallpaper and
		// onVisibilityChanged.
		if (bitmap == null) {
			bitmap = decodeWallpaper(service, imageIndex);
		}
		
		// 縦方向に中央に配置
		offsetX = bitmap.getWidth() - width;
		// Vertical centering: a surface 1280 high and a bitmap 1000 high give offsetY 140. A
		// taller bitmap gives a negative value and is cropped evenly at top and bottom.
		offsetY = (height - bitmap.getHeight()) / 2;
	}

    @Override
	public void onSurfaceCreated(SurfaceHolder holder) {
		super.onSurfaceCreated(holder);
	}

    @Override
	public void onSurfaceDestroyed(SurfaceHolder holder) {
		super.onSurfaceDestroyed(holder);
	}

	/**
     * プレビュー表示/非表示時の処理
     * 
     * @param visible 表示可否
     */
    @Override
	public void onVisibilityChanged(boolean visible) {
		if (visible == true) {
			int id = Preferences.getInstance().getIntPref("pref_key_wallpaper", 0);
			// On reload, offsetY is recomputed for the new bitmap height, but offsetX keeps the
			// value from the last onSurfaceChanged.
			if (imageIndex != id) {
				imageIndex = id;
				bitmap.recycle();
				
				bitmap = decodeWallpaper(service, imageIndex);
				if (bitmap != null) {
					offsetY = (surfaceHeight - bitmap.getHeight()) / 2;
				}
			}
			// Redraws every time the wallpaper becomes visible, whether or not the image changed.
			drawFrame();
		}
	}
}

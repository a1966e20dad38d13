/*
 * Hands the system a new LiveWallpaperEngine, bound to this service, each time an engine is
 * requested.
 */
package org.garvivo.android.orepanbattery;

import android.service.wallpaper.WallpaperService;

public class LiveWallpaperService extends WallpaperService {
	
	@Override
	public Engine onCreateEngine() {
        return new LiveWallpaperEngine(this);
    }
}

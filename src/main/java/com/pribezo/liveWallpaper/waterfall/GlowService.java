package com.pribezo.liveWallpaper.waterfall;

import android.service.wallpaper.WallpaperService;

public class GlowService extends WallpaperService {

	@Override
	public Engine onCreateEngine() {
		return new Engine();
	}
}

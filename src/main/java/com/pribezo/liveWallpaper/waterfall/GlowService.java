/*
 * Runs a live wallpaper engine that repaints every 40 ms, about 25 frames a second. Each frame
 * draws the drawable whose id is stored under "Selected" in the default shared preferences,
 * stretched to the surface, then the GlowDrawable layer over it. After every frame the handler
 * posts drawFrame again, so the loop keeps itself going while the wallpaper is visible. Hiding or
 * destroying the engine removes the pending post, and mVisible stops any further reposting.
 * Touches go straight to GlowDrawable.drawCircle.
 */
package com.pribezo.liveWallpaper.waterfall;

import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.service.wallpaper.WallpaperService;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

/**
 * The live wallpaper: the image chosen in the pager, with GlowDrawable's stars drawn over it. A
 * touch puts a star at the touch point.
 */
public class GlowService extends WallpaperService {
	/** Milliseconds between frames. */
	private static final int FRAME_DELAY = 40;

	@Override
	public Engine onCreateEngine() {
		return new GlowEngine();
	}

	class GlowEngine extends Engine {
		private final Handler mHandler = new Handler();
		private final Runnable mDrawFrame = new Runnable() {
			@Override
			public void run() {
				drawFrame();
			}
		};
		private final GlowDrawable mGlow = new GlowDrawable();
		private SurfaceHolder mHolder;
		private Drawable mImage;
		private boolean mVisible;

		@Override
		public void onCreate(SurfaceHolder surfaceHolder) {
			super.onCreate(surfaceHolder);
			setTouchEventsEnabled(true);
			mGlow.setBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.colorstar));
			mGlow.setDensity(getResources().getDisplayMetrics().density);
		}

		@Override
		public void onDestroy() {
			super.onDestroy();
			mVisible = false;
			mHandler.removeCallbacks(mDrawFrame);
		}

		@Override
		public void onVisibilityChanged(boolean visible) {
			mVisible = visible;
			if (visible) {
				// the drawable id that ImageViewPager stored; before any choice, the first image
				String selected = PreferenceManager.getDefaultSharedPreferences(GlowService.this)
						.getString("Selected", String.valueOf(R.drawable.pribezo00));
				// The id is stored as a string, so it is parsed back here. Reloading on every show
				// makes a new choice appear the next time the wallpaper becomes visible.
				mImage = getResources().getDrawable(Integer.parseInt(selected));
				drawFrame();
			} else {
				mHandler.removeCallbacks(mDrawFrame);
			}
		}

		@Override
		public void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height) {
			super.onSurfaceChanged(holder, format, width, height);
			mHolder = holder;
			// These bounds also size the image in drawFrame, so the image fills the whole surface.
			mGlow.setBounds(new Rect(0, 0, width, height));
			drawFrame();
		}

		@Override
		public void onSurfaceDestroyed(SurfaceHolder holder) {
			super.onSurfaceDestroyed(holder);
			mHolder = null;
		}

		@Override
		public void onTouchEvent(MotionEvent event) {
			mGlow.drawCircle(event);
		}

		private void drawFrame() {
			// Clearing any queued post first means a direct call, such as from onSurfaceChanged,
			// never leaves two frame loops running.
			mHandler.removeCallbacks(mDrawFrame);
			if (!mVisible) {
				return;
			}
			// mHolder is null before the first onSurfaceChanged and after onSurfaceDestroyed. The
			// frame is then skipped, but the loop still reschedules.
			Canvas c = mHolder == null ? null : mHolder.lockCanvas();
			if (c != null) {
				try {
					mImage.setBounds(mGlow.getBounds());
					mImage.draw(c);
					mGlow.draw(c);
				} finally {
					// Unlocking in finally releases the canvas even when drawing throws.
					mHolder.unlockCanvasAndPost(c);
				}
			}
			mHandler.postDelayed(mDrawFrame, FRAME_DELAY);
		}
	}
}

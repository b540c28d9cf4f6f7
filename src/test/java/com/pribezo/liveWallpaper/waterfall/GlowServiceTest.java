/*
 * Runs GlowService's engine under Robolectric with native graphics, rendering into a 480×800
 * bitmap through a proxy SurfaceHolder whose lockCanvas counts frames. startEngine replays
 * Android's callbacks in order: create, surface created, surface changed to the bitmap's size,
 * then visible. Tests advance the main looper with PickerTest.idle so the handler's frame posts
 * run. Assertions count pixels of one exact colour. More than half of the 384,000 pixels (over
 * 192,000) in an image's colour shows that the image covers the frame.
 */
package com.pribezo.liveWallpaper.waterfall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.service.wallpaper.WallpaperService;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import java.lang.reflect.Proxy;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** GlowService's engine, driven through the callbacks that Android calls. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GlowServiceTest {
	private static final int YELLOW = 0xFFFFFF00;
	/** The colours of the placeholder images pribezo00 and pribezo5. */
	private static final int FIRST_IMAGE = 0xFF1565C0;
	private static final int PRIBEZO5 = 0xFF00838F;
	private final Bitmap frame = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
	private int frames;
	/** A surface whose canvas draws into frame. */
	private final SurfaceHolder holder = (SurfaceHolder) Proxy.newProxyInstance(
			SurfaceHolder.class.getClassLoader(), new Class<?>[] { SurfaceHolder.class },
			(proxy, method, args) -> {
				// Every other call returns null, so unlockCanvasAndPost just leaves the drawn
				// pixels in frame.
				if (method.getName().equals("lockCanvas")) {
					frames++;
					return new Canvas(frame);
				}
				return null;
			});

	private WallpaperService.Engine startEngine() {
		WallpaperService.Engine engine = Robolectric.setupService(GlowService.class).onCreateEngine();
		engine.onCreate(holder);
		engine.onSurfaceCreated(holder);
		engine.onSurfaceChanged(holder, PixelFormat.RGBA_8888, frame.getWidth(), frame.getHeight());
		engine.onVisibilityChanged(true);
		return engine;
	}

	private int count(int color) {
		int[] pixels = new int[frame.getWidth() * frame.getHeight()];
		frame.getPixels(pixels, 0, frame.getWidth(), 0, 0, frame.getWidth(), frame.getHeight());
		int n = 0;
		for (int p : pixels) {
			if (p == color) {
				n++;
			}
		}
		return n;
	}

	@Test
	public void framesShowTheChosenImageWithYellowStars() {
		// Before any choice, the default image pribezo00 is drawn. The engine is destroyed at once
		// so its handler stops painting before the second engine draws into the same bitmap.
		startEngine().onDestroy();
		assertTrue(count(FIRST_IMAGE) > frame.getWidth() * frame.getHeight() / 2);

		// Grid position 4 is pribezo5. Pressing btnSet stores it as "Selected", which the new
		// engine reads when it becomes visible.
		ImageViewPager pager = PickerTest.openFromGrid(PickerTest.launch(), 4);
		pager.findViewById(R.id.btnSet).performClick();
		startEngine();
		assertTrue(count(PRIBEZO5) > frame.getWidth() * frame.getHeight() / 2);
		assertTrue(count(YELLOW) > 0);
	}

	@Test
	public void starsShowWithNoBitmapSet() {
		GlowDrawable glow = new GlowDrawable();
		glow.setBounds(new Rect(0, 0, frame.getWidth(), frame.getHeight()));
		glow.draw(new Canvas(frame));
		// The fresh bitmap is all zero, so fewer zero pixels than the total shows that stars were
		// drawn even with no bitmap set.
		assertTrue(count(0) < frame.getWidth() * frame.getHeight());

		glow.drawCircle(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 200, 300, 0));
		glow.draw(new Canvas(frame));
		// The star for the touch at (200, 300) covers (208, 308), 8 pixels right of and below it.
		assertTrue(Color.alpha(frame.getPixel(208, 308)) > 0);
	}

	@Test
	public void touchPutsAStarAtTheTouchPoint() {
		WallpaperService.Engine engine = startEngine();
		engine.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 200, 300, 0));
		// Twelve 40 ms steps, about half a second, check that the star stays yellow at the touch
		// point across repainted frames.
		for (int i = 0; i < 12; i++) {
			PickerTest.idle(Duration.ofMillis(40));
			assertEquals(YELLOW, frame.getPixel(201, 301));
		}
	}

	@Test
	public void framesComeWhileVisibleAndStopWhenHidden() {
		WallpaperService.Engine engine = startEngine();
		PickerTest.idle(Duration.ofSeconds(1));
		int shown = frames;
		// One second at 40 ms per frame allows 25 frames; 20 leaves room for timing.
		assertTrue(shown >= 20);

		engine.onVisibilityChanged(false);
		PickerTest.idle(Duration.ofSeconds(1));
		// An unchanged count shows that no canvas was locked while the wallpaper was hidden.
		assertEquals(shown, frames);

		engine.onVisibilityChanged(true);
		PickerTest.idle(Duration.ofSeconds(1));
		assertTrue(frames >= shown + 20);

		// Destroying the engine must also stop the loop, checked the same way.
		engine.onDestroy();
		shown = frames;
		PickerTest.idle(Duration.ofSeconds(1));
		assertEquals(shown, frames);
	}
}

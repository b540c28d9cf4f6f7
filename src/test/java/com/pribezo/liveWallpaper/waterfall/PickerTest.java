/*
 * Drives the app as a user would, under Robolectric. launch starts HomeActivity from the package's
 * launcher intent. openFromGrid taps a cell and builds ImageViewPager from the intent the tap
 * started. idle advances the main looper's clock so delayed posts run, and GlowServiceTest reuses
 * these helpers. Ad requests are counted from log lines tagged StartAppAd, which the stub writes
 * on every loadAd. setUp resets the static Generalconstants.adShown flag so each test starts the
 * alternation fresh. tearDown restores the default uncaught-exception handler that the opened
 * activity replaces.
 */
package com.pribezo.liveWallpaper.waterfall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.Process;
import android.preference.PreferenceManager;
import android.support.v4.view.ViewPager;
import android.widget.GridView;
import android.widget.ImageView;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowProcess;

/** The launcher grid and the pager, joined as the app joins them. */
@RunWith(RobolectricTestRunner.class)
public class PickerTest {
	private Context context = RuntimeEnvironment.getApplication();
	private Thread.UncaughtExceptionHandler systemHandler;

	@Before
	public void setUp() {
		systemHandler = Thread.getDefaultUncaughtExceptionHandler();
		// A static flag keeps its value between tests in the same JVM, so it is reset here.
		Generalconstants.adShown = false;
	}

	@After
	public void tearDown() {
		Thread.setDefaultUncaughtExceptionHandler(systemHandler);
	}

	/** Starts the app from its launcher intent. */
	static HomeActivity launch() {
		Context context = RuntimeEnvironment.getApplication();
		Intent start = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		assertEquals(HomeActivity.class.getName(), start.getComponent().getClassName());
		return Robolectric.buildActivity(HomeActivity.class, start).setup().get();
	}

	/** Taps the grid cell at position and opens the pager that the tap asks for. */
	static ImageViewPager openFromGrid(HomeActivity home, int position) {
		GridView grid = home.findViewById(R.id.gridview);
		// performItemClick calls the grid's OnItemClickListener directly, with no touch events.
		grid.performItemClick(grid.getChildAt(position), position, grid.getItemIdAtPosition(position));
		// The started intent is only recorded, so the pager activity is built from it by hand.
		Intent next = shadowOf(home).getNextStartedActivity();
		assertEquals(ImageViewPager.class.getName(), next.getComponent().getClassName());
		return Robolectric.buildActivity(ImageViewPager.class, next).setup().get();
	}

	private static ViewPager pagerOf(ImageViewPager activity) {
		return activity.findViewById(R.id.pager);
	}

	static void idle(Duration time) {
		shadowOf(Looper.getMainLooper()).idleFor(time);
	}

	private static int adRequests() {
		return ShadowLog.getLogsForTag("StartAppAd").size();
	}

	@Test
	public void launcherShowsTwelveThumbnailsAndTapOpensThatImage() {
		HomeActivity home = launch();
		GridView grid = home.findViewById(R.id.gridview);
		assertEquals(12, grid.getAdapter().getCount());
		ImageView third = grid.getChildAt(2).findViewById(R.id.image);
		// getCreatedFromResId shows that the third cell displays pribezo3.
		assertEquals(R.drawable.pribezo3, shadowOf(third.getDrawable()).getCreatedFromResId());

		assertEquals(2, pagerOf(openFromGrid(home, 2)).getCurrentItem());
	}

	@Test
	public void pagerPagesThroughAllTwelveAndBackCloses() {
		ImageViewPager activity = openFromGrid(launch(), 7);
		ViewPager pager = pagerOf(activity);
		assertEquals(7, pager.getCurrentItem());
		for (int i = 11; i >= 0; i--) {
			pager.setCurrentItem(i);
			assertEquals(i, pager.getCurrentItem());
		}
		// Page 12 is one past the end, and the pager clamps it to the last page, 11.
		pager.setCurrentItem(12);
		assertEquals(11, pager.getCurrentItem());

		activity.onBackPressed();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void setWallpaperStoresTheChoiceAndOpensTheLiveWallpaperPreview() {
		ImageViewPager activity = openFromGrid(launch(), 4);
		activity.findViewById(R.id.btnSet).performClick();

		assertEquals(String.valueOf(R.drawable.pribezo5),
				PreferenceManager.getDefaultSharedPreferences(context).getString("Selected", null));
		Intent preview = shadowOf(activity).getNextStartedActivityForResult().intent;
		assertEquals("android.service.wallpaper.CHANGE_LIVE_WALLPAPER", preview.getAction());
		assertEquals(new ComponentName(context, GlowService.class),
				preview.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT));
		assertTrue((preview.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
		assertTrue(activity.isFinishing());
	}

	@Test
	public void everySecondOnlineOpeningAsksForAnAdAfterTwoSecondsOfflineNone() {
		HomeActivity home = launch();
		openFromGrid(home, 0);
		// The request is posted after a 2000 ms delay: there is none at 1900 ms and one at 2000
		// ms.
		idle(Duration.ofMillis(1900));
		assertEquals(0, adRequests());
		idle(Duration.ofMillis(100));
		assertEquals(1, adRequests());

		// The second online opening asks for nothing and the third asks again, so requests
		// alternate by opening.
		openFromGrid(home, 0);
		idle(Duration.ofSeconds(3));
		assertEquals(1, adRequests());

		openFromGrid(home, 0);
		idle(Duration.ofSeconds(3));
		assertEquals(2, adRequests());

		// offline openings ask for none and leave the alternation as it is
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A null active network makes Utils.isOnline false.
		shadowOf(cm).setActiveNetworkInfo(null);
		openFromGrid(home, 0);
		openFromGrid(home, 0);
		idle(Duration.ofSeconds(3));
		assertEquals(2, adRequests());
		// After ad, none, ad, the flag is still true, so the two offline openings did not flip it.
		assertTrue(Generalconstants.adShown);
	}

	@Test
	public void uncaughtExceptionIsLoggedAndKillsTheProcess() {
		openFromGrid(launch(), 0);
		// Calling the installed handler directly simulates a crash without throwing on the test
		// thread.
		Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(),
				new IllegalStateException("boom"));

		assertEquals("boom", ShadowLog.getLogsForTag("error:HomeActivity").get(0).msg);
		// ShadowProcess records killProcess instead of ending the JVM.
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
	}
}

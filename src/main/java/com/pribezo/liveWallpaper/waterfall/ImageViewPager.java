/*
 * Shows the app's wallpaper images as swipeable pages, opening at the index passed in the "id"
 * extra. The Set button saves the current page's item as text under "Selected" in the default
 * shared preferences, then opens the system's live wallpaper screen for GlowService. When the
 * device is online, an ad from the ad SDK is loaded on every other opening and shown once it
 * arrives. The ad object follows the activity's resume and pause.
 */
package com.pribezo.liveWallpaper.waterfall;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.startapp.android.publish.Ad;
import com.startapp.android.publish.AdEventListener;
import com.startapp.android.publish.StartAppAd;
import com.startapp.android.publish.StartAppSDK;

import java.util.ArrayList;
import java.util.List;

public class ImageViewPager extends Activity {
	
	Button btnSet;
	int position;
	private StartAppAd startAppAd = new StartAppAd(this);
	 
	 
    @Override
    public void onResume() {
        super.onResume();
        startAppAd.onResume();
    }
 
    @Override
    public void onPause() {
        super.onPause();
        startAppAd.onPause();
    }
 
    @Override
    public void onBackPressed() {
        finish();
    }	
	 
	 
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Installed for the whole process: an uncaught exception on any thread without its own
		// handler is logged under "error:HomeActivity" and the process is killed.
		Thread.setDefaultUncaughtExceptionHandler(new GlobalExceptionHandler(ImageViewPager.this, "HomeActivity"));
		StartAppSDK.init(this, Generalconstants.developerId, Generalconstants.startAppId, true);
		setContentView(R.layout.view_pager);
		// The launching intent must carry extras; if the "id" key is missing, the pager opens at
		// page 0.
		position = getIntent().getExtras().getInt("id");
		btnSet = findViewById(R.id.btnSet);
		final ImageAdapter imageAdapter = new ImageAdapter(this);
		List<ImageView> images = new ArrayList<ImageView>();
		// Builds one ImageView per adapter entry up front, from the adapter's resource ids.
		for (int i = 0; i < imageAdapter.getCount(); i++) {			
			ImageView imageView = new ImageView(this);
			imageView.setImageResource(imageAdapter.mThumbIds[i]);
			imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
			images.add(imageView);
		}
		
		final ViewPager viewpager = findViewById(R.id.pager);
		viewpager.setAdapter(new ImagePagerAdapter(images));
		viewpager.setCurrentItem(position);
		viewpager.setPageMargin(10);
		
		btnSet.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				SharedPreferences.Editor sh = PreferenceManager.getDefaultSharedPreferences(ImageViewPager.this).edit();			
				sh.putString("Selected", imageAdapter.getItem(viewpager.getCurrentItem()).toString());
				// commit writes synchronously, so the choice is stored before the wallpaper screen
				// is launched.
				sh.commit();
				Log.v("current item", imageAdapter.getItem(viewpager.getCurrentItem()).toString());
				Intent i = new Intent();
				// newer systems can open the preview of this wallpaper directly
				if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
					i.setAction(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
					// Names GlowService by its package and canonical class name so the preview
					// opens directly on it.
					i.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT,new ComponentName(GlowService.class.getPackage().getName(), GlowService.class.getCanonicalName()));
				} else {
					i.setAction(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER);
				}
				finishActivity(0);
				i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
				startActivityForResult(i, 0);
				finish();
			}
		});
		 if(Utils.isOnline(this)){
		 	// ads are shown on every second opening only
		 	Generalconstants.adShown=!Generalconstants.adShown;
		 	if(!Build.BRAND.equalsIgnoreCase("generic")){
			 	if(Generalconstants.adShown){
					// Waits 2000 ms before loading; the ad is shown only after a successful load,
					// and a failed load does nothing.
					new Handler().postDelayed(new Runnable() {
						@Override
						public void run() {
							startAppAd.loadAd(new AdEventListener()
							{
		                        @Override
		                        public void onReceiveAd(Ad ad)
		                        {
		                            startAppAd.showAd();
		                        }

		                        @Override
								public void onFailedToReceiveAd(Ad ad) {
									
								}								
							});
							
						}
					}, 2000);
					
		    	 }
		 	}
		 }
		 

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent imageReturnedIntent) {
		super.onActivityResult(requestCode, resultCode, imageReturnedIntent);
		switch (requestCode) {

		// Request 0 is the wallpaper screen started by the Set button; a successful result closes
		// it.
		case 0:
			if (resultCode == RESULT_OK) {
				finishActivity(0);
			}

		}
	}

}

/*
 * Shows the wallpaper images in a grid backed by ImageAdapter and, on a tap, starts ImageViewPager
 * for the tapped cell.
 */
package com.pribezo.liveWallpaper.waterfall;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

/**
 * The launcher: a grid of the wallpaper images; a tap opens the pager on that image.
 */
public class HomeActivity extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.grid_view);
		GridView gridview = findViewById(R.id.gridview);
		gridview.setAdapter(new ImageAdapter(this));
		gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				Intent i = new Intent(HomeActivity.this, ImageViewPager.class);
				// The extra is the grid position (0 to 11), not a drawable id.
				i.putExtra("id", position);
				startActivity(i);
			}
		});
	}
}

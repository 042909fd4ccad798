/*
 * Activity that shows the backgrounds listed in the backgrounds XML resource as a Gallery of
 * thumbnails, previews one, and saves the chosen one's image name to the shared preferences.
 * Scrolling the gallery to an item swaps the window background. Clicking an item, or a touch that
 * reaches the activity, loads the full image into the preview ImageView and records its index in
 * mImageIdx. The button writes that recorded background under "preferences_background" and
 * finishes with RESULT_OK.
 */
package com.zalmerix.wallpapers.birdiecannonlt;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.Gallery;
import android.widget.ImageView;

import java.util.ArrayList;

public class BackgroundSettings extends Activity
implements AdapterView.OnItemSelectedListener, AdapterView.OnItemClickListener, View.OnClickListener {
	
	private SharedPreferences mPrefs;
	private Gallery mGallery;
	private ImageView mImageView;
	private ArrayList<WallpaperItem> mBackgrounds;
	/**
	 * Index into mBackgrounds of the image in the preview; the button saves this one, not the
	 * gallery's current selection.
	 */
	private int mImageIdx;
	
	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		
		setContentView(R.layout.background);

		mPrefs = getSharedPreferences(LiveWallpaper.SHARED_PREFS_NAME, MODE_PRIVATE);
		
		mBackgrounds = Util.GetItemsFromXml(getResources(), mPrefs, R.xml.backgrounds);

		mGallery = (Gallery) findViewById(R.id.gallery);
		mGallery.setAdapter(new ImageAdapter(this));
		mGallery.setOnItemSelectedListener(this);
		mGallery.setOnItemClickListener(this);
		Button setBg = (Button) findViewById(R.id.button);
		setBg.setOnClickListener(this);
		mImageView = (ImageView) findViewById(R.id.background);
		
		// Always previews the first entry on start, whatever background is already saved, so
		// pressing the button at once saves the first one.
		selectWallpaper(0);
	}

	public void onItemSelected(AdapterView<?> parent, View v, int position, long id) {

		// Item attributes hold drawable names, which are turned into resource IDs in this package
		// at runtime.
		int resId = getResources().getIdentifier(mBackgrounds.get(position).image, "drawable", getPackageName());

		getWindow().setBackgroundDrawableResource(resId);
	}

	public void onNothingSelected(AdapterView<?> parent) {
	}
	
	public class ImageAdapter extends BaseAdapter {
		private Context mContext;

		public ImageAdapter(Context c) {
			mContext = c;
		}

		public int getCount() {
			return mBackgrounds.size();
		}

		public Object getItem(int position) {
			// Returns the position itself; views are built from mBackgrounds directly, not through
			// this value.
			return position;
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			// A new ImageView is made on every call; convertView is not reused.
			ImageView i = new ImageView(mContext);

	        int resource = getResources().getIdentifier(mBackgrounds.get(position).icon, "drawable", getPackageName());
			i.setImageResource(resource);
			i.setAdjustViewBounds(true);
			i.setLayoutParams(new Gallery.LayoutParams(Gallery.LayoutParams.WRAP_CONTENT, Gallery.LayoutParams.WRAP_CONTENT));
			i.setBackgroundResource(android.R.drawable.picture_frame);

			return i;
		}
	}

	public boolean onTouchEvent(MotionEvent event) {
		// Only touches not consumed by a child view arrive here, and they preview whatever the
		// gallery has selected.
		selectWallpaper(mGallery.getSelectedItemPosition());
		return true;
	}

	public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
		selectWallpaper(position);
	}

	private synchronized void selectWallpaper(int pos) {
		
		mImageIdx = pos;
		
		int resId = getResources().getIdentifier(mBackgrounds.get(pos).image, "drawable", getPackageName());
		mImageView.setImageResource(resId);
	}

	public void onClick(View v) {
		SharedPreferences.Editor editor = mPrefs.edit();
		// The image name is stored, not a resource ID, so readers must resolve it by name the same
		// way.
		editor.putString("preferences_background", mBackgrounds.get(mImageIdx).image);
		editor.commit();
		
		setResult(RESULT_OK);
		finish();
	}
}

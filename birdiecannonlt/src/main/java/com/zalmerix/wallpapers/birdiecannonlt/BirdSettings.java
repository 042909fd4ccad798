/*
 * Activity with a checkbox list of birds from the birds XML resource, where at most mBirdCount and
 * at least one may be checked. The limit comes from the "preference_birdcount" string preference,
 * falling back to LiveWallpaper.NUM_BIRDS. BirdListAdapter counts checked rows, brings the loaded
 * selection into the range 1 to mBirdCount, and refuses check changes that would leave that range
 * with a toast. The button stores true under each selected bird's name, removes the others' keys,
 * resets LiveWallpaper.mBirdsRefreshed and finishes with RESULT_OK.
 */
package com.zalmerix.wallpapers.birdiecannonlt;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class BirdSettings extends Activity
implements android.view.View.OnClickListener
{
	private ArrayList<WallpaperItem> mBirds;
	private ListView mListView;
	private BirdListAdapter mAdapter;
	private SharedPreferences mPrefs;
	private int mBirdCount;

	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		
		setContentView(R.layout.bird);

		mPrefs = getSharedPreferences(LiveWallpaper.SHARED_PREFS_NAME, MODE_PRIVATE);
		
		// The count is kept as a string preference, hence the parse; an absent key gives -1, which
		// triggers the fallback below.
		mBirdCount = Integer.parseInt(mPrefs.getString("preference_birdcount", "-1"));
		
		if (mBirdCount == -1)// just in case
			mBirdCount = LiveWallpaper.NUM_BIRDS;

		Button setBg = (Button) findViewById(R.id.button);
		setBg.setOnClickListener(this);

		mBirds = Util.GetItemsFromXml(getResources(), mPrefs, R.xml.birds);

		mAdapter = new BirdListAdapter(this, R.layout.bird_item, mBirds);

		mListView = (ListView) findViewById(R.id.birds);
		mListView.setAdapter(mAdapter);
	}

	public class BirdListAdapter extends ArrayAdapter<WallpaperItem> implements CheckBox.OnCheckedChangeListener {

		/**
		 * Running number of selected items, the figure checked against the limit on every checkbox
		 * change.
		 */
		private int mNumSelected = 0;
		private final int resource;

		public BirdListAdapter(Context context, int resource, List<WallpaperItem> items) {
			super(context, resource, items);
			this.resource = resource;
			
			for (int i = 0; i < items.size(); i++)
			{
				WallpaperItem bli = items.get(i);
				if (bli.selected)
					mNumSelected++;
			}
			
			// if none selected then set the first one to be selected
			if (mNumSelected == 0)
			{
				items.get(0).selected = true;
				mNumSelected = 1;
			} 
			else if (mNumSelected > mBirdCount)
			{
				// more birds selected than allowed: keep only the first mBirdCount
				for (int i = 0; i < items.size(); i++)
				{
					WallpaperItem bli = items.get(i);
					// The first positions win, not the saved ones: with a limit of 2 and items 0,
					// 3 and 4 saved, items 0 and 1 end up selected.
					bli.selected = i < mBirdCount;
				}
				
				mNumSelected = mBirdCount;
			}
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			LinearLayout birdListItemView;

			//Take the ListView item (recycled if possible) and save it as a LinearLayout object
			if (convertView == null){
				birdListItemView = new LinearLayout(getContext());
				LayoutInflater li = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				li.inflate(resource, birdListItemView, true);
			} 
			else {
				birdListItemView = (LinearLayout) convertView;
			}

			//Get the current bird item
			WallpaperItem bli = getItem(position);
			String text = bli.name;
			String icon = bli.icon;
			
			// If the count ever exceeds the limit, every row is drawn unchecked.
			boolean selected = mNumSelected <= mBirdCount ? bli.selected : false;

			CheckBox chkSelected = (CheckBox) birdListItemView.findViewById(R.id.rowItemSelected);
			// The listener is removed before setChecked so binding a recycled row does not fire
			// onCheckedChanged and change the count.
			chkSelected.setOnCheckedChangeListener(null);
			chkSelected.setChecked(selected);
			// The position tag tells the callback which item this checkbox belongs to, since row
			// views are reused for other positions.
			chkSelected.setTag(position);
			chkSelected.setOnCheckedChangeListener(this);

			TextView birdName = (TextView) birdListItemView.findViewById(R.id.rowBirdName);
			birdName.setText(text);

			ImageView birdIcon = (ImageView) birdListItemView.findViewById(R.id.rowItemIcon);
	        int resource = getResources().getIdentifier(icon, "drawable", getPackageName());
			birdIcon.setImageResource(resource);

			//Finally return the modified ListView item
			return birdListItemView;
		}

		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

			// The count is changed first and then tested against both bounds.
			mNumSelected = isChecked ? mNumSelected + 1 : mNumSelected - 1;

			if (mNumSelected > mBirdCount)
			{
				mNumSelected = mBirdCount;
				buttonView.setChecked(false);
				Util.showToast(getContext(), "Only " + mBirdCount + " birds can be selected");
			}
			else if (mNumSelected < 1)
			{
				mNumSelected = 1;
				buttonView.setChecked(true);
				Util.showToast(getContext(), "Must have at least one bird");
			}
			else
			{
				// Only an accepted change reaches the item, found through the position tag.
				WallpaperItem bli = getItem((Integer) buttonView.getTag());
				bli.selected = !bli.selected;
			}
		}
	}

	public void onClick(View v) {
		// Resets the static flag on LiveWallpaper before the new selection is written.
		LiveWallpaper.mBirdsRefreshed = false;
		
		SharedPreferences.Editor editor = mPrefs.edit();

		for (int i = 0; i < mBirds.size(); i++)
		{
			WallpaperItem bli = mBirds.get(i);
			if (bli.selected)
				editor.putBoolean(bli.name, true);
			else
				editor.remove(bli.name);
		}
		
		editor.commit();
		
		setResult(RESULT_OK);
		finish();
	}
}

/*
 * Lets the user choose which birds the wallpaper uses, from a checkbox list built from the birds
 * XML resource. At least one bird and at most mBirdCount birds can be chosen; mBirdCount comes
 * from preference_birdcount or falls back to LiveWallpaper.NUM_BIRDS. BirdListAdapter counts
 * checked rows in mNumSelected, repairs the loaded selections in its constructor, and rejects
 * changes that leave the range. The button writes the selections to the preferences and finishes
 * with RESULT_OK.
 */
package com.zalmerix.wallpapers.birdiecannon;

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

public class BirdSettings extends Activity implements View.OnClickListener {
	private ArrayList<WallpaperItem> mBirds;
    private ListView mListView;
    private BirdListAdapter mAdapter;
    private SharedPreferences mPrefs;
    private int mBirdCount;
    
    @Override
    public void onCreate( Bundle icicle ) {
        super.onCreate( icicle );
    	setContentView( R.layout.bird );

		mPrefs = getSharedPreferences( LiveWallpaper.SHARED_PREFS_NAME, MODE_PRIVATE );
		// The count is stored as a string. parseInt throws NumberFormatException on non-numeric
		// text, and the default -1 marks the preference as unset.
		mBirdCount = Integer.parseInt( mPrefs.getString( "preference_birdcount", "-1" ) );
		if ( mBirdCount == -1 ) {
			mBirdCount = LiveWallpaper.NUM_BIRDS;
		}

		Button setBg = 	(Button) findViewById( R.id.button );
		setBg.setOnClickListener( this );
		
		mBirds = Util.GetItemsFromXml( this.getResources(), mPrefs, R.xml.birds );
		// Must come after mBirdCount is set, because the adapter constructor reads it to trim the
		// selections.
		mAdapter = new BirdListAdapter( this, R.layout.bird_item, mBirds );
		mListView = (ListView) findViewById( R.id.birds );
		mListView.setAdapter( mAdapter );
    }

	@Override
	public void onClick( View v ) {
		// refresh the Bird Generator
		LiveWallpaper.mBirdsRefreshed = false;
		
		SharedPreferences.Editor editor = mPrefs.edit();
		WallpaperItem bli;
		// A selected bird is saved as true under its name. Unselected birds have their key
		// removed, so only selected names remain.
		for ( int i = 0; i < mBirds.size(); ++i ) {
			bli = mBirds.get( i );
			if ( bli.selected ) {
				editor.putBoolean( bli.name, true );
			} else {
				editor.remove( bli.name );
			}
		}
		editor.commit();

		setResult( Activity.RESULT_OK );
		finish();
	}

	public class BirdListAdapter extends ArrayAdapter<WallpaperItem> implements CompoundButton.OnCheckedChangeListener {
		private final int resource;
		/**
		 * Count of selected items, shared by all rows and kept within 1..mBirdCount.
		 */
		private int mNumSelected = 0;

		public BirdListAdapter(Context context, int resource, List<WallpaperItem> items) {
    		super( context, resource, items );
    		this.resource = resource;
    	
    		WallpaperItem bli;
    		for ( int i = 0; i < items.size(); ++i ) {
    			bli = items.get(i);
    			if ( bli.selected ) {
    				++mNumSelected;
    			}
    		}
    		
    		if ( mNumSelected == 0 ) {
    			// must always have at least one selected
    			WallpaperItem bli0 = items.get( 0 );
    			// Selects the first item; items.get(0) throws on an empty list.
    			bli0.selected = true;
    			mNumSelected = 1;
    		} else if ( mNumSelected > mBirdCount ) {
    			// whack the ones  other than the 'mBirdCount'
    			for ( int i = 0; i < items.size(); ++i ) {
        			bli = items.get(i);
        			// Keeps the first mBirdCount items by list order, not the earlier choices. For
        			// example, with mBirdCount 2 and items 1, 3 and 4 selected, items 0 and 1 end
        			// up selected.
        			bli.selected = i < mBirdCount;
    			}
    			mNumSelected = mBirdCount;
    		}
    	}
	
		@Override
    	public View getView( int position, View convertView, ViewGroup parent ) {
			LinearLayout birdListItemView;
			
    		if ( convertView == null ) {
    			birdListItemView = new LinearLayout( getContext() );
    			LayoutInflater vi = (LayoutInflater) getContext().getSystemService( Context.LAYOUT_INFLATER_SERVICE );
    			vi.inflate( this.resource, birdListItemView, true );
    		}
    		else {
    			birdListItemView = (LinearLayout) convertView;
    		}

    		WallpaperItem sli = getItem( position );
    		String name = sli.name;
    		String icon = sli.icon;
    		boolean selected = ( mNumSelected <= mBirdCount) ? sli.selected : false;

			CheckBox chkSelected = (CheckBox) birdListItemView.findViewById( R.id.rowItemSelected );
			// Detaches the listener first, so setChecked on a recycled row does not run
			// onCheckedChanged and change mNumSelected.
			chkSelected.setOnCheckedChangeListener( null );
			chkSelected.setChecked( selected );
			// The tag carries the row position so onCheckedChanged can find the item.
			chkSelected.setTag( position );
			chkSelected.setOnCheckedChangeListener( this );
			
    		TextView birdName = (TextView) birdListItemView.findViewById( R.id.rowBirdName );
    		birdName.setText( name );
    		
    		ImageView birdIcon = (ImageView) birdListItemView.findViewById( R.id.rowItemIcon );
    		birdIcon.setImageResource( BirdSettings.this.getResources().getIdentifier( icon, "drawable", BirdSettings.this.getPackageName() ) );

    		return birdListItemView;
    	}

		// OnCheckedChangeListener
		@Override
		public void onCheckedChanged( CompoundButton buttonView, boolean isChecked ) {
			// Changes the count first, then rolls it back if it leaves 1..mBirdCount. The
			// setChecked calls below re-enter this listener, which stays registered.
			mNumSelected += ( isChecked ? 1 : -1 );
			if ( mNumSelected > mBirdCount ) {
				mNumSelected = mBirdCount;
				buttonView.setChecked( false );
				Util.showToast( getContext(), "Only " + mBirdCount + " birds can be selected" );
			} else if ( mNumSelected < 1 ) {
				// must always have at least one selected
				mNumSelected = 1;
				buttonView.setChecked( true );
				Util.showToast( getContext(), "Must have at least one bird" );
			} else {
				// a change occurred - change the selected element
				WallpaperItem bli = getItem( (Integer) buttonView.getTag() );
				// Toggles the flag instead of assigning isChecked, which assumes the item and its
				// checkbox start in step.
				bli.selected = !bli.selected;
			}
		}
	}
}

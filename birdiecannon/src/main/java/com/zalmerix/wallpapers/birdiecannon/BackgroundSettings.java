/*
 * Lets the user pick a wallpaper background from a gallery of icons loaded from the backgrounds
 * XML resource. Scrolling to an item paints its full image as the window background. Tapping an
 * item, or touching the activity where no view handles the touch, shows that image in the preview
 * and records its index. The button saves the recorded item's image name to the shared preferences
 * and finishes with RESULT_OK, so the last previewed item is saved, not the last scrolled one.
 */
package com.zalmerix.wallpapers.birdiecannon;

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

public class BackgroundSettings extends Activity implements AdapterView.OnItemSelectedListener, AdapterView.OnItemClickListener, View.OnClickListener {
	private SharedPreferences mPrefs;
	private ImageView mImageView;
	/**
	 * Index into mBackgrounds of the item previewed last; onClick saves the image name at this
	 * index.
	 */
	private int mImageIdx;
	private Gallery mGallery;
	private ArrayList<WallpaperItem> mBackgrounds;

    @Override
    public void onCreate( Bundle icicle ) {
        super.onCreate( icicle );
    	setContentView( R.layout.background );

		mPrefs = getSharedPreferences( LiveWallpaper.SHARED_PREFS_NAME, MODE_PRIVATE ); 
		// The adapter and all handlers share this list. It must hold at least one item, because
		// selectWallpaper(0) below reads index 0.
		mBackgrounds = Util.GetItemsFromXml( this.getResources(), mPrefs, R.xml.backgrounds );

		mGallery = (Gallery) findViewById( R.id.gallery );
		mGallery.setAdapter( new ImageAdapter( this ) );
		mGallery.setOnItemSelectedListener( this );
		mGallery.setOnItemClickListener( this );

		Button setBg = 	(Button) findViewById( R.id.button );
		setBg.setOnClickListener( this );
		
		mImageView = (ImageView) findViewById( R.id.background );

		selectWallpaper( 0 );
    }
    
    //OnItemSelectedListener
	@Override
	public void onItemSelected( AdapterView<?> parent, View v, int position, long id ) {
		// Resolves the item's image name to a drawable id at run time; getIdentifier returns 0
		// when no drawable has that name.
		int resId = this.getResources().getIdentifier( mBackgrounds.get( position ).image, "drawable", this.getPackageName() );
		getWindow().setBackgroundDrawableResource( resId ) ;	
	}

	@Override
	public void onNothingSelected( AdapterView<?> parent ) {
	}
    
    //OnItemClickListener
	@Override
	public void onItemClick( AdapterView<?> parent, View v, int position, long id ) {
		selectWallpaper( position );
	}
	
	/**
	 * Sets mImageIdx together with the preview, so onClick saves whichever item is shown.
	 */
	synchronized private void selectWallpaper( int position ) {
		mImageIdx = position;
		int resId = this.getResources().getIdentifier( mBackgrounds.get( position ).image, "drawable", this.getPackageName() );
		mImageView.setImageResource( resId );	
	}

	// -- OnClickListener
	@Override
	public void onClick( View v ) {
		SharedPreferences.Editor editor = mPrefs.edit();
		editor.putString( "preferences_background", mBackgrounds.get( mImageIdx ).image );
		editor.commit();
		
		setResult( Activity.RESULT_OK );
		finish();
	}

    public class ImageAdapter extends BaseAdapter {
        public ImageAdapter( Context c ) {
            mContext = c;
        }

        @Override
        public int getCount() {
            return mBackgrounds.size();
        }

        @Override
        public Object getItem( int position ) {
            return position;
        }

        @Override
        public long getItemId( int position ) {
            return position;
        }

        @Override
        public View getView( int position, View convertView, ViewGroup parent ) {
            // A new ImageView is built on every call; convertView is not reused.
            ImageView i = new ImageView( mContext );

			int resId = BackgroundSettings.this.getResources().getIdentifier( mBackgrounds.get( position ).icon, "drawable", BackgroundSettings.this.getPackageName() );
            i.setImageResource( resId );
            i.setAdjustViewBounds(true);
            i.setLayoutParams( new Gallery.LayoutParams( ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT ) );
            i.setBackgroundResource( android.R.drawable.picture_frame );
            return i;
        }

        private Context mContext;
    }

	@Override
 	public boolean onTouchEvent(MotionEvent event) { 
		// Previews the gallery's current selection, e.g. after flinging to item 3 a touch previews
		// item 3; returning true marks the event consumed.
		selectWallpaper( mGallery.getSelectedItemPosition() );
    	return true;
    }
}

/*
 * Full-screen image pager. It reads a list of ImageEntity from the intent and builds a ViewPager
 * whose adapter inflates one page per image on demand, then jumps to the requested index. Each
 * page's picture is loaded asynchronously by the shared Universal Image Loader instance. The
 * header's left view closes the screen.
 */
package com.melvonia.onejobs.page.common.activities;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.melvonia.onejobs.R;
import com.melvonia.onejobs.util.IntentBundleKey;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

import uk.co.senab.photoview.scale.ImageEntity;

/**
 * Full-screen image viewer opened by UIHelper.showImage: one page (gallery_item) per ImageEntity
 * of PICTURE_ENTITY, starting at PICTURE_INDEX, each with its remark and its place ("2/5").
 */
public class ImagePagerActivity extends Activity {

    /**
     * Set once in onCreate and read by the adapter for its count and its pages. It must not be
     * null, because getCount calls size() on it.
     */
    private ArrayList<ImageEntity> mImages;

    @SuppressWarnings( "unchecked" )
    @Override
    protected void onCreate( Bundle savedInstanceState ) {
        super.onCreate( savedInstanceState );
        setContentView( R.layout.activity_fullscreen );
        // Only the ArrayList cast is checked here. A list holding other element types fails later,
        // when a page reads an item as ImageEntity.
        mImages = (ArrayList<ImageEntity>) getIntent().getSerializableExtra( IntentBundleKey.PICTURE_ENTITY );

        findViewById( R.id.iv_pager_header_left ).setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick( View v ) {
                finish();
            }
        } );
        ViewPager pager = (ViewPager) findViewById( R.id.pager );
        pager.setAdapter( new PagerAdapter() {
            @Override
            public int getCount() {
                return mImages.size();
            }

            @Override
            public boolean isViewFromObject( View view, Object object ) {
                // Pages are keyed by their root view, which instantiateItem returns.
                return view == object;
            }

            @Override
            public Object instantiateItem( ViewGroup container, int position ) {
                // Inflated without attaching, then added by hand below, so the same view can be
                // both the child and the returned key.
                View page = LayoutInflater.from( ImagePagerActivity.this ).inflate( R.layout.gallery_item, container, false );
                ImageEntity image = mImages.get( position );
                ImageLoader.getInstance().displayImage( image.getImagePath(), (ImageView) page.findViewById( R.id.img_gallery ) );
                ( (TextView) page.findViewById( R.id.title_gallery ) ).setText( image.getRemark() );
                ( (TextView) page.findViewById( R.id.num_gallery ) ).setText( ( position + 1 ) + "/" + mImages.size() );
                container.addView( page );
                return page;
            }

            @Override
            public void destroyItem( ViewGroup container, int position, Object object ) {
                // Removing the view lets the pager drop pages that leave its kept range.
                container.removeView( (View) object );
            }
        } );
        // A missing index defaults to the first image. ViewPager clamps an out-of-range index to
        // the first or last page.
        pager.setCurrentItem( getIntent().getIntExtra( IntentBundleKey.PICTURE_INDEX, 0 ) );
    }
}

/*
 * Splash screen that shows an optional startup image and then moves on to either the guide
 * fragment or MainActivity. onCreate queues a 3000 ms fallback message, loads the app config and
 * starts a one-second countdown on the skip label. The image and skip label stay visible only when
 * the stored display window covers the current time and the stored image file exists. Every exit
 * (fallback, countdown end or skip tap) goes through handleHomeSwitch, which clears pending
 * messages before acting. A push bundle found in the launching intent is forwarded to
 * MainActivity.
 */
package com.melvonia.onejobs.page.common.activities;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.melvonia.onejobs.MainActivity;
import com.melvonia.onejobs.R;
import com.melvonia.onejobs.page.common.fragments.GuideFragment;
import com.melvonia.onejobs.util.AppInitLoader;
import com.melvonia.onejobs.util.AppLog;
import com.melvonia.onejobs.util.Constant;
import com.melvonia.onejobs.util.SharePreferenceUtils;
import com.melvonia.onejobs.util.Utility;
import com.melvonia.onejobs.util.upload.UploadFile;

import java.io.File;

/**
 * 处理程序启动逻辑。<br>
 */
public class SplashActivity extends BaseActivity {

    private static final int MSG_HOME = 0x101;
    private static final int SKINSKIP = 2;
    /**
     * Fallback delay in ms. With SKIP_TIME at 3 and one tick per 1000 ms, the countdown reaches
     * zero at about the same moment.
     */
    private static final long DELAY = 3000;


    private String TAG = SplashActivity.class.getSimpleName();

    private Bundle bundle;
    private ImageView iv_skin;
    private long old_startup_image_starttime, old_startup_image_expiretime, currentTime;
    private Bitmap bitmapLoad;
    private TextView tv_skip;
    /**
     * Seconds shown on the skip label, decremented once per SKINSKIP tick: 3, 2, 1, 0. At 0 the
     * handler switches to home instead of queuing another tick.
     */
    private int SKIP_TIME = 3;
    private boolean skinChange = false;

    @Override
    protected void onCreate( Bundle savedInstanceState ) {
        super.onCreate( savedInstanceState );

        AppLog.Loge( TAG, "onCreate" );

        setContentView( R.layout.activity_splash );
        bundle = getIntent().getBundleExtra( Constant.JPUSH_BUNDLE );
        Utility.getScreenSize( this );

        // The fallback is queued before initView, which also starts the countdown. Both keep
        // running even when setAppSkin later hides the skip label.
        mHandler.sendEmptyMessageDelayed( MSG_HOME, DELAY );

        //first init
        AppInitLoader.getInstance( getApplicationContext() ).onLoadConfig( getApplicationContext(), true );
        initView();
        setAppSkin(); // 设置应用启动页面皮肤
        initListener();
    }

    private void initListener() {
        tv_skip.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick( View v ) {
                handleHomeSwitch();
            }
        } );
    }

    /**
     * Whichever message arrives first, the 3000 ms fallback, the countdown reaching zero or the
     * skip tap, calls handleHomeSwitch, which removes the others so that MainActivity starts once.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage( Message msg ) {
            switch( msg.what ) {
                case SKINSKIP:
                    // The value is decremented before it is displayed, so the label reads 2 after
                    // the first second, not 3.
                    SKIP_TIME--;
                    tv_skip.setText( " 跳过 " + SKIP_TIME + " " );
                    if( SKIP_TIME == 0 ) {
                        handleHomeSwitch();
                    } else {
                        mHandler.sendEmptyMessageDelayed( SKINSKIP, 1000 );
                    }
                    break;
                case MSG_HOME:
                    handleHomeSwitch();
                    break;
            }
        }
    };

    private void initView() {
        iv_skin = (ImageView) findViewById( R.id.iv_skin );
        tv_skip = (TextView) findViewById( R.id.tv_skip );
        tv_skip.setText( " 跳过 " + SKIP_TIME + " " );
        mHandler.sendEmptyMessageDelayed( SKINSKIP, 1000 );
    }


    /** 设置应用启动页面皮肤 */
    private void setAppSkin() {
        try {
            final String newSkinUrl = AppInitLoader.getInstance( getApplicationContext() ).getStartup_image();
            old_startup_image_starttime = SharePreferenceUtils.getInstance( SplashActivity.this ).getStartupimageStarttime();
            old_startup_image_expiretime = SharePreferenceUtils.getInstance( SplashActivity.this ).getStartupimageExpireTime();
            currentTime = System.currentTimeMillis();

            // The stored start and expiry times are multiplied by 1000 before being compared with
            // currentTimeMillis, so they are kept in seconds. Example: start 1000 and expiry 2000
            // show the image only for millis strictly between 1000000 and 2000000.
            if( currentTime > old_startup_image_starttime * 1000 && currentTime < old_startup_image_expiretime * 1000 ) { // 判断是否在皮肤显示时间内

                final String filePath = SharePreferenceUtils.getInstance( SplashActivity.this ).getStartImagePath();
                File file = new File( filePath );
                // If the window is active but the file is missing, this launch starts a download
                // of the new skin URL and shows neither the image nor the skip label.
                if( file.exists() ) {
                    bitmapLoad = ImageLoader.getInstance().loadImageSync( "file://" + file );
                    iv_skin.setImageBitmap( bitmapLoad );
                } else {
                    UploadFile.getInstance().downloadAppSkin( SplashActivity.this, newSkinUrl );
                    iv_skin.setVisibility( View.GONE );
                    tv_skip.setVisibility( View.GONE );
                }
            } else {
                iv_skin.setVisibility( View.GONE );
                tv_skip.setVisibility( View.GONE );
            }
        } catch( Exception e ) {
            e.printStackTrace();
            iv_skin.setVisibility( View.GONE );
            tv_skip.setVisibility( View.GONE );
        }
    }

    /**
     * 跳转到首页。<br>
     */
    private synchronized void handleHomeSwitch() {
        // Clears every pending message on this handler first, so only the trigger that fired first
        // acts. Without this, the fallback or a countdown tick could start MainActivity a second
        // time.
        mHandler.removeCallbacksAndMessages( null );
        // A version's first start shows the guide here; its enter/skip buttons go on to MainActivity.
        if( SharePreferenceUtils.getInstance( this ).isFirst( Utility.getPackageInfo( this ).versionCode ) ) {
            // commitAllowingStateLoss lets the replace go ahead even after state was saved, for
            // example when the delayed message fires while the app is in the background. The
            // activity is not finished on this path.
            getSupportFragmentManager().beginTransaction().replace( android.R.id.content, new GuideFragment() ).commitAllowingStateLoss();
            return;
        }
        final Intent intent = new  Intent( this, MainActivity.class );
        // The push bundle read in onCreate is passed along only when one arrived.
        if( bundle != null ) intent.putExtra( Constant.JPUSH_BUNDLE, bundle );
        startActivity( intent );
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mHandler.removeCallbacksAndMessages( MSG_HOME );
        mHandler.removeCallbacksAndMessages( SKINSKIP );
        // removeMessages drops any delayed MSG_HOME or SKINSKIP still queued, so neither fires
        // after the activity is destroyed.
        mHandler.removeMessages( MSG_HOME );
        mHandler.removeMessages( SKINSKIP );
    }
}

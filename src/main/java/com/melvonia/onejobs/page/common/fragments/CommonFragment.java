/*
 * Base fragment that wires a shared header bar, a loading and status overlay, and a progress
 * dialog into subclass views. onViewCreated records the display metrics and looks up optional
 * header and loading views by fixed ids. Each helper then checks its view for null, so a layout
 * without that view simply ignores the call. Network states go through mLoadHandler, which maps
 * status codes to showing or dismissing the loading layout plus a failure toast. Subclasses
 * implement requestData and start it with startReqTask, which queues the loading state and then
 * calls requestData.
 */
package com.melvonia.onejobs.page.common.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melvonia.onejobs.R;
import com.melvonia.onejobs.util.Constant;
import com.melvonia.onejobs.util.SmartToast;
import com.melvonia.onejobs.util.view.CustomerProgressDialog;
import com.melvonia.onejobs.util.view.LoadingLayout;

public abstract class CommonFragment extends Fragment {

    /**
     * Display density and pixel size, filled in onViewCreated; they stay zero until then.
     */
    public float density;
    protected int width;
    protected int height;
    public TextView headerTitle;
    protected TextView headerRightText;
    protected LoadingLayout mLoadingLayout;
    /**
     * Content container whose height is MATCH_PARENT while the loading layout shows a state and
     * WRAP_CONTENT after it is dismissed.
     */
    private LinearLayout mCommonContainer;
    private ImageView headerLeftIcon;
    protected ImageView headerRightIcon;
    private ImageView heederRightMore;
    /**
     * Set to this by startReqTask and startLoading.
     */
    private CommonFragment mCommonFragment;
    /**
     * Captured in onAttach; the default back icon from setLeftHeadIcon(int) finishes this
     * activity.
     */
    private Activity mActivity;
    protected CustomerProgressDialog mProgressDialog;

    @Override
    public void onAttach( Activity activity ) {
        super.onAttach( activity );
        mActivity = activity;
    }

    @Override
    public void onCreate( Bundle savedInstanceState ) {
        super.onCreate( savedInstanceState );
    }

    @Override
    public View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState ) {
        return super.onCreateView( inflater, container, savedInstanceState );
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onViewCreated( View view, Bundle savedInstanceState ) {
        super.onViewCreated( view, savedInstanceState );
        DisplayMetrics dm = new DisplayMetrics();
        // Requires an attached activity. Subclasses that read width, height or the header fields
        // must do so after calling super.onViewCreated, because they are assigned here.
        getActivity().getWindowManager().getDefaultDisplay().getMetrics( dm );
        density = dm.density;
        width = dm.widthPixels;
        height = dm.heightPixels;
        onInitTitleView( view );
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    protected void showProgressDialog() {
        // One dialog is created lazily and reused on later calls. It stays bound to the activity
        // that was current on the first call.
        if( mProgressDialog != null ) {
            mProgressDialog.show();

        } else {
            mProgressDialog = new CustomerProgressDialog( getActivity(), getResources().getString( R.string.loading_text ) );
            mProgressDialog.show();
        }
    }
    private void onInitTitleView( View view ) {
        headerTitle = (TextView) view.findViewById( R.id.header_title );
        headerLeftIcon = (ImageView) view.findViewById( R.id.header_left_icon );
        if( headerLeftIcon != null ) {
            // The left icon starts INVISIBLE, still taking its space, until setLeftHeadIcon shows
            // or hides it.
            headerLeftIcon.setVisibility( View.INVISIBLE );
        }
        headerRightIcon = (ImageView) view.findViewById( R.id.header_right_icon );
        heederRightMore = (ImageView) view.findViewById( R.id.header_right_more );
        headerRightText = (TextView) view.findViewById( R.id.header_rignt_text );

        mCommonContainer = (LinearLayout) view.findViewById( R.id.container_common );
        if( mCommonContainer != null ) {
            // The container starts filling its parent, matching the loading state that usually
            // comes first.
            mCommonContainer.setLayoutParams( new LinearLayout.LayoutParams( ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT ) );
        }
        mLoadingLayout = (LoadingLayout) view.findViewById( R.id.loading_layout );
    }

    public void dissmissLoading() {
        if( mLoadingLayout != null ) {
            if( mCommonContainer != null ) {
                // After loading, the container shrinks to its content height. When there is no
                // loading layout, neither the overlay nor the container size changes.
                mCommonContainer.setLayoutParams( new LinearLayout.LayoutParams( ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT ) );
            }
            mLoadingLayout.dissmissLoadingLayout();
        }
    }

    public void showLoading() {
        if( mLoadingLayout != null ) {
            mLoadingLayout.showLoading();
            if( mCommonContainer != null )
                mCommonContainer.setLayoutParams( new LinearLayout.LayoutParams( ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT ) );

        }
    }

    public void showLoading( int strId ) {
        if( mLoadingLayout != null ) {
            if( mCommonContainer != null )
                mCommonContainer.setLayoutParams( new LinearLayout.LayoutParams( ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT ) );

            mLoadingLayout.showLoading( strId );
        }
    }

    public void showLoading( String text ) {
        if( mLoadingLayout != null ) {
            if( mCommonContainer != null )
                mCommonContainer.setLayoutParams( new LinearLayout.LayoutParams( ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT ) );

            mLoadingLayout.showLoading( text );
        }
    }

    public void showNoData() {
        if( mLoadingLayout != null ) {
            // The no-data state expands the container to fill the parent, the same as the loading
            // states.
            mLoadingLayout.showNoData();
            if( mCommonContainer != null )
                mCommonContainer.setLayoutParams( new LinearLayout.LayoutParams( ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT ) );
        }
    }

    /**
     * The showMessage forms only forward to the loading layout and leave the container size as it
     * is.
     */
    public void showMessage( int strId ) {
        if( mLoadingLayout != null ) {
            mLoadingLayout.showMessage( strId );
        }
    }


    public void showMessage( String text ) {
        if( mLoadingLayout != null ) {
            mLoadingLayout.showMessage( text );
        }
    }


    public void showMessage( int strId, int drawable ) {
        if( mLoadingLayout != null ) {
            mLoadingLayout.showMessage( strId, drawable );
        }
    }

    public void showMessage( String text, int drawable ) {
        if( mLoadingLayout != null ) {
            mLoadingLayout.showMessage( text, drawable );
        }
    }

    protected void setTitleText( int strId ) {
        if( headerTitle != null ) {
            headerTitle.setText( strId );
        }
    }


    protected void setTitleText( String string ) {
        if( headerTitle != null ) {
            headerTitle.setText( string );
        }
    }

    protected void setTitleText( String string, int drawable ) {
        if( headerTitle != null ) {
            headerTitle.setText( string );
        }
    }

    protected void setTitleOnClickListener( View.OnClickListener onClickListener ) {
        if( headerTitle != null ) {
            headerTitle.setClickable( true );
            headerTitle.setOnClickListener( onClickListener );
        }
    }

    protected void setLeftHeadIcon( int drawable ) {
        if( headerLeftIcon != null ) {
            // A value of -1 hides the icon entirely with GONE. HEADER_TITLE_LEFT_ICON_DISPLAY_FLAG
            // shows it with the layout's own image. Any other value is used as a drawable id, and
            // the icon gets a back action.
            if( drawable == -1 ) {
                headerLeftIcon.setVisibility( View.GONE );
            } else {
                headerLeftIcon.setVisibility( View.VISIBLE );
                if( drawable != Constant.HEADER_TITLE_LEFT_ICON_DISPLAY_FLAG ) {
                    headerLeftIcon.setImageResource( drawable );
                }
                headerLeftIcon.setOnClickListener( new View.OnClickListener() {

                    @Override
                    public void onClick( View v ) {
                        // Hides the soft keyboard first if the input method is active, then
                        // finishes the activity captured in onAttach.
                        InputMethodManager imm = (InputMethodManager) headerLeftIcon.getContext().getSystemService( Context.INPUT_METHOD_SERVICE );
                        if( imm.isActive() ) {
                            imm.hideSoftInputFromWindow( headerLeftIcon.getApplicationWindowToken(), 0 );
                        }
                        mActivity.finish();
                    }
                } );
            }
        }
    }

    /**
     * Unlike the one-argument form, this one always makes the icon visible. It treats only the
     * display flag as "keep the layout image", and the caller's listener replaces the back action.
     */
    protected void setLeftHeadIcon( int drawable, View.OnClickListener onClickListener ) {
        if( headerLeftIcon != null ) {
            headerLeftIcon.setVisibility( View.VISIBLE );
            if( drawable != Constant.HEADER_TITLE_LEFT_ICON_DISPLAY_FLAG ) {
                headerLeftIcon.setImageResource( drawable );
            }
            headerLeftIcon.setOnClickListener( onClickListener );
        }
    }

    protected void setRightHeadIcon( int drawable, View.OnClickListener listener ) {
        if( headerRightIcon != null ) {
            headerRightIcon.setVisibility( View.VISIBLE );
            headerRightIcon.setImageResource( drawable );
            headerRightIcon.setOnClickListener( listener );
        }
    }

    /**
     * Makes the icon clickable without attaching a listener, so any listener set earlier stays in
     * place.
     */
    public void setRightHeadIcon( int drawable ) {
        if( headerRightIcon != null ) {
            headerRightIcon.setVisibility( View.VISIBLE );
            headerRightIcon.setImageResource( drawable );
            headerRightIcon.setClickable( true );
        }
    }

    /**
     * Returns null when the layout has no more icon, so callers must check before using it.
     */
    public View getRightHeadView() {
        if( heederRightMore != null ) {
            return heederRightMore;
        } else {
            return null;
        }
    }

    protected void setRightMoreIcon( int drawable, View.OnClickListener listener ) {
        if( heederRightMore != null ) {
            heederRightMore.setVisibility( View.VISIBLE );
            heederRightMore.setImageResource( drawable );
            heederRightMore.setOnClickListener( listener );
        }
    }

    public void setRightMoreIcon( int drawable ) {
        if( heederRightMore != null ) {
            heederRightMore.setVisibility( View.VISIBLE );
            heederRightMore.setImageResource( drawable );
            heederRightMore.setClickable( true );
        }
    }

    public void setRightIconGone() {
        if( heederRightMore != null ) {
            heederRightMore.setVisibility( View.GONE );
        }
    }

    public void setRightTextGone() {
        if( headerRightText != null ) {
            headerRightText.setVisibility( View.GONE );
        }
    }

    /**
     * Only sets the text, on both branches. Unlike the int forms it does not change visibility, so
     * text hidden by setRightTextGone stays hidden.
     */
    protected void setRightText( String string ) {
        if( TextUtils.isEmpty( string ) ) {
            if( headerRightText != null ) {
                headerRightText.setText( string );
            }
        } else {
            if( headerRightText != null ) {
                headerRightText.setText( string );
            }
        }
    }

    protected void setRightText( int strId ) {
        if( headerRightText != null ) {
            headerRightText.setVisibility( View.VISIBLE );
            headerRightText.setText( strId );
        }
    }

    protected void setRightText( int strId, View.OnClickListener listener ) {
        if( headerRightText != null ) {
            headerRightText.setVisibility( View.VISIBLE );
            headerRightText.setText( strId );
            headerRightText.setOnClickListener( listener );
        }
    }

    @Override
    public void onSaveInstanceState( Bundle outState ) {
        outState.putString( "WORKAROUND_FOR_BUG_19917_KEY", "WORKAROUND_FOR_BUG_19917_VALUE" );
        super.onSaveInstanceState( outState );
    }

    // 根据加载状态消息显示或隐藏加载布局
    protected Handler mLoadHandler = new Handler() {
        @Override
        public void handleMessage( Message msg ) {
            // Created with the no-argument Handler constructor, so messages run on the looper of
            // the thread that built the fragment. NET_STATUS_NODATA and NET_SUCCESS both just
            // dismiss the loading layout. NET_FAILURE also shows a 2000 ms toast. NET_REFRESH and
            // NET_REFRESHING behave like success and load. Codes not listed are ignored.
            switch( msg.what ) {
                case Constant.NET_LOAD:
                    showLoading();
                    break;
                case Constant.NET_STATUS_NODATA:
                case Constant.NET_SUCCESS:
                    dissmissLoading();
                    break;
                case Constant.NET_FAILURE:
                    dissmissLoading();
                    showSmartToast( R.string.loading_fail_server, 2000 );
                    break;
                case Constant.NET_REFRESH:
                    dissmissLoading();
                    break;
                case Constant.NET_REFRESHING:
                    showLoading();
                    break;
            }
        }
    };

    /**
     * Called by startReqTask after the loading message has been queued.
     */
    public abstract void requestData();

    protected void startReqTask( CommonFragment commonFragment ) {
        mCommonFragment = this;
        // Removing a queued NET_LOAD before sending a new one stops repeated calls from stacking
        // duplicates. Because sendEmptyMessage only queues the message, a call on the handler's
        // thread runs requestData before the loading view appears.
        mLoadHandler.removeMessages( Constant.NET_LOAD );
        mLoadHandler.sendEmptyMessage( Constant.NET_LOAD );
        mCommonFragment.requestData();
    }

    /**
     * Only queues the loading state; no request is started.
     */
    protected void startLoading( CommonFragment commonFragment ) {
        mCommonFragment = this;
        mLoadHandler.removeMessages( Constant.NET_LOAD );
        mLoadHandler.sendEmptyMessage( Constant.NET_LOAD );
    }


    public void showSmartToast( String desc, int during ) {
        // Shows nothing when the text is null, the fragment has no activity, or it is detached.
        // Callbacks that arrive late therefore produce no toast.
        if( desc != null && getActivity() != null && !isDetached() ) {
            SmartToast.makeText( getActivity(), desc, during ).show();
        }
    }

    /**
     * Uses the same activity and detach guards as the String form, but performs no null check
     * because the text is given as a resource id.
     */
    public void showSmartToast( int desc, int during ) throws Resources.NotFoundException {
        if( getActivity() != null && !isDetached() ) {
            SmartToast.makeText( getActivity(), desc, during ).show();
        }
    }

}

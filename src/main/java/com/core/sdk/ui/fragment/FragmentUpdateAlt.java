/*
 * Update prompt that reads version title, notes, status and download URL from TopManager's SDK
 * config. Status 1 allows deferring: "later" and the back key both finish the activity and run
 * TopManagerHelp.versionRunnable if it is set. Any other status turns the button into an exit
 * through TopManager.toExit. Tapping update swaps the notes for a progress panel, sets the status
 * to 2, and starts an Updater download whose callback drives the bar and an MB counter.
 */
package com.core.sdk.ui.fragment;

import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.core.sdk.base.CommonAllBaseFragment;
import com.core.sdk.net.download.updater.ProgressListener;
import com.core.sdk.net.download.updater.Updater;
import com.core.sdk.platfrom.TopManager;
import com.core.sdk.platfrom.TopManagerHelp;
import com.core.sdk.utils.SDKRes;
import com.core.sdk.utils.SDKTools;

public class FragmentUpdateAlt extends CommonAllBaseFragment {

    /**
     * Takes no arguments; all content comes from the SDK config.
     */
    public static FragmentUpdateAlt newInstance() {

        Bundle args = new Bundle();

        FragmentUpdateAlt fragment = new FragmentUpdateAlt();
        fragment.setArguments( args );
        return fragment;
    }
    private ProgressBar yzx_top_update_progress;
    private TextView yzx_top_update_title;
    private TextView yzx_top_update_content;
    private TextView yzx_top_update_later;
    private TextView yzx_top_update_now;
    private TextView yzx_top_update_content_tv;
    private LinearLayout yzx_top_update_content_ll;
    private LinearLayout yzx_top_update_later_ll;
    private NestedScrollView yzx_top_update_content_sc;

    @Override
    public Object setLayout() {
        return SDKRes.getLayoutId( _mActivity, "yzx_top_fragment_update" );
    }

    @Override
    public void setUpView( View view ) {
        yzx_top_update_progress = view.findViewById( SDKRes.getId( _mActivity, "yzx_top_update_progress" ) );
        yzx_top_update_title = view.findViewById( SDKRes.getId( _mActivity, "yzx_top_update_title" ) );
        yzx_top_update_content = view.findViewById( SDKRes.getId( _mActivity, "yzx_top_update_content" ) );
        yzx_top_update_later = view.findViewById( SDKRes.getId( _mActivity, "yzx_top_update_later" ) );
        yzx_top_update_now = view.findViewById( SDKRes.getId( _mActivity, "yzx_top_update_now" ) );
        yzx_top_update_content_tv = view.findViewById( SDKRes.getId( _mActivity, "yzx_top_update_content_tv" ) );
        yzx_top_update_content_ll = view.findViewById( SDKRes.getId( _mActivity, "yzx_top_update_content_ll" ) );
        yzx_top_update_later_ll = view.findViewById( SDKRes.getId( _mActivity, "yzx_top_update_later_ll" ) );
        yzx_top_update_content_sc = view.findViewById( SDKRes.getId( _mActivity, "yzx_top_update_content_sc" ) );
        // Every lookup chains through getSDKConfig().getData().getVersion() with no null checks.
        // The config and its version data must therefore be loaded before this view is built.
        yzx_top_update_content.setText( TopManager.getInstance().getSDKConfig().getData().getVersion().getContent() );
        yzx_top_update_title.setText( TopManager.getInstance().getSDKConfig().getData().getVersion().getTitle() );
        // Starting state: the download panel is hidden and the release notes are shown.
        yzx_top_update_content_ll.setVisibility( View.GONE );
        yzx_top_update_content.setVisibility( View.VISIBLE );
        // Status 1 is the only value that offers "update later"; every other value makes the
        // secondary button exit the game.
        if (TopManager.getInstance().getSDKConfig().getData().getVersion().getStatus() == 1){
            yzx_top_update_later.setText( "稍后更新" );
            yzx_top_update_later.setOnClickListener( new View.OnClickListener() {
                                                         @Override
                                                         public void onClick( View view ) {

                                                             // The hosting activity is finished first, then the
                                                             // optional versionRunnable is run.
                                                             // onBackPressedSupport repeats the same two steps.
                                                             _mActivity.finish();
                                                             if (TopManagerHelp.versionRunnable != null){
                                                                 TopManagerHelp.versionRunnable.run();
                                                             }
                                                         }
                                                     }
            );
        }else {
            yzx_top_update_later.setText( "退出游戏" );
            yzx_top_update_later.setOnClickListener( new View.OnClickListener() {
                                                         @Override
                                                         public void onClick( View view ) {
                                                              TopManager.getInstance().toExit();
                                                         }
                                                     }
            );

        }
        yzx_top_update_now.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick( View view ) {
                    // The notes, the later/exit row and the scroll area are hidden, and the
                    // progress panel is shown, so the only way back is the back key.
                    yzx_top_update_content_ll.setVisibility( View.VISIBLE );
                    yzx_top_update_content.setVisibility( View.GONE );
                    yzx_top_update_later_ll.setVisibility( View.GONE );
                    yzx_top_update_content_sc.setVisibility( View.GONE );
                    // Setting status to 2 changes what back does afterwards. For example, with
                    // status 1 the user taps update, status becomes 2, and a later back press no
                    // longer finishes the activity.
                    TopManager.getInstance().getSDKConfig().getData().getVersion().setStatus( 2 );
                    Updater.Builder builder = new Updater.Builder( _mActivity );
                    // The APK name joins the application name, the version title and
                    // "yzx_game.apk". For example, "Game" plus "1.2" gives "Game1.2yzx_game.apk".
                    // The progress listener is attached to what start() returns and receives the
                    // percentage along with current and total bytes.
                    builder.setDownloadUrl( TopManager.getInstance().getSDKConfig().getData().getVersion().getUrl() ).setApkFileName( SDKTools.getApplicationName( _mActivity ) + TopManager.getInstance().getSDKConfig().getData().getVersion().getTitle() + "yzx_game.apk" ).setNotificationTitle( "版本更新" ).start().addProgressListener( new ProgressListener() {
                        @Override
                        public void onProgressChange( long total, long current, int progress ) {
                            yzx_top_update_progress.setProgress( progress );
                            yzx_top_update_content_tv.setText( "游戏下载中: "+SDKTools.byteToMB( current )+"/"+SDKTools.byteToMB( total ) );
                        }
                    }   );
            }
        } );
    }

    @Override
    public void setUpData() {

    }

    /**
     * Always returns true, so the back key never pops this fragment. Only status 1 finishes the
     * activity; any other status ignores the key.
     */
    @Override
    public boolean onBackPressedSupport() {

        if (TopManager.getInstance().getSDKConfig().getData().getVersion().getStatus() == 1){

            _mActivity.finish();
            if (TopManagerHelp.versionRunnable != null){
                TopManagerHelp.versionRunnable.run();
            }
        }
        return true;
    }

    @Override
    public void showStatus( Object o ) {

    }

    @Override
    public void onRequestResult( String tag, String result ) {

    }
}

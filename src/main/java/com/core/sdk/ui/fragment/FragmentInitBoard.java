/*
 * Shows the notice from the SDK config held by TopManager, filling in its title and content when
 * the view is set up. The notice's canclose flag decides whether the user can leave. When it is 0,
 * the close and enter-game controls are hidden and the back key is swallowed with no action, so
 * the board stays on screen. Any other value lets back, close and enter-game each finish the
 * hosting activity.
 */
package com.core.sdk.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.core.sdk.base.CommonAllBaseFragment;
import com.core.sdk.platfrom.TopManager;
import com.core.sdk.utils.SDKRes;

public class FragmentInitBoard extends CommonAllBaseFragment {


    private TextView content, title, in_game;
    private ImageView close;
    @Override
    public Object setLayout() {
        return SDKRes.getLayoutId(_mActivity, "yzx_top_fragment_board");
    }

    public static FragmentInitBoard newInstance() {
        Bundle bundle = new Bundle();
        FragmentInitBoard fragment = new FragmentInitBoard();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void showStatus(Object type) {

    }


    @Override
    public void setUpData() {

    }

    @Override
    public boolean onBackPressedSupport() {
        // Always returns true, so back is consumed either way: with canclose 1 the activity
        // finishes, and with canclose 0 the board stays shown and nothing happens.
        if (TopManager.getInstance().getSDKConfig().getData().getNotice().getCanclose() != 0) {

            _mActivity.finish();
        }
        return true;
    }

    @Override
    public void setUpView(View rootView) {


        content = rootView.findViewById(SDKRes.getResId(_mActivity, "yzx_init_content", "id"));
        title = rootView.findViewById(SDKRes.getResId(_mActivity, "yzx_init_title", "id"));
        close = rootView.findViewById(SDKRes.getResId(_mActivity, "yzx_init_close", "id"));
        in_game = rootView.findViewById(SDKRes.getResId(_mActivity, "yzx_init_in_game", "id"));

        content.setText(TopManager.getInstance().getSDKConfig().getData().getNotice().getContent());
        title.setText(TopManager.getInstance().getSDKConfig().getData().getNotice().getTitle());
        // Hiding both controls is what makes a canclose of 0 a forced notice, since the back key
        // also does nothing in that case.
        if (TopManager.getInstance().getSDKConfig().getData().getNotice().getCanclose() == 0) {
            close.setVisibility(View.GONE);
            in_game.setVisibility(View.GONE);
        }

        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                _mActivity.finish();
            }
        });

        in_game.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Entering the game and closing behave the same way: both finish the activity that
                // hosts this board.
                _mActivity.finish();
            }
        });

    }


    @Override
    public void onRequestResult(String requestType, final String json) {

    }
}

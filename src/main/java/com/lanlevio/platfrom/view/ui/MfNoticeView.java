/*
 * Displays an in-SDK notice dialog whose content is a string passed in through setNotice. setType
 * picks how it is rendered: type 1 parses the string as JSON with title, content and isclose
 * fields and fixes the panel height, while any other type maps it to a LoginModel.DataBean and
 * shows only its tip message. Views are filled in onActivityCreated, so setNotice, setType and
 * setResult must be called before the dialog is shown. Tapping the close control may run the
 * Runnable registered through setResult, then dismisses.
 */
package com.lanlevio.platfrom.view.ui;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanlevio.platfrom.crash.crashutils.GsonUtil;
import com.lanlevio.platfrom.model.LoginModel;
import com.lanlevio.platfrom.utils.ResourceUtil;
import com.lanlevio.platfrom.utils.SDKDensityUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 类的定位：sdk内部公告弹框
 */
public class MfNoticeView extends MfBaseView implements View.OnClickListener
{

    private View mView = null;
    private TextView txt_title, txt_content, txt_diss;
    private LinearLayout layout;
    private Activity mContext;
    private String mNotice = "";
    /**
     * 1 selects the JSON notice rendering; any other value selects the tip-message rendering,
     * where only 3 keeps the close control visible.
     */
    private int mType = 1;
    /**
     * Only tested for emptiness in onClick, where it decides whether mListener runs.
     */
    private String mResult;
    private Runnable mListener;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState)
    {
        // Semi-transparent dark backdrop behind the notice panel.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#33000000")));
        mView = inflater.inflate(
                ResourceUtil.getResId(getActivity(), "mf_yzx_notice", "layout"), container);
        return mView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, android.R.style.Theme_Light_NoTitleBar);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
        // Back and touch-outside are both disabled, so the close control is the only way the user
        // can dismiss it from this view.
        getDialog().setCancelable(false);
        getDialog().setCanceledOnTouchOutside(false);
        mContext = getActivity();
        // Runs after onCreateView has stored mView, which initView searches for its child views.
        initView();
    }

    private void initView()
    {
        txt_title = mView.findViewById(ResourceUtil.getResId(mContext, "mf_yzx_top_notice_title", "id"));
        txt_content = mView.findViewById(ResourceUtil.getResId(mContext, "mf_yzx_top_notice_content", "id"));
        txt_diss = mView.findViewById(ResourceUtil.getResId(mContext, "mf_yzx_top_notice_submit", "id"));
        layout = mView.findViewById(ResourceUtil.getResId(mContext, "mf_yzx_notice_layout", "id"));
        txt_content.setMovementMethod(ScrollingMovementMethod.getInstance());
        switch (mType)
        {
            case 1:
                ViewGroup.LayoutParams layoutParams = layout.getLayoutParams();
                // Type 1 pins the panel to 280dp; longer content scrolls inside the text view
                // because of the movement method set above.
                layoutParams.height = SDKDensityUtil.dip2px(mContext,280);
                layout.setLayoutParams(layoutParams);
                txt_content.setGravity(Gravity.LEFT);
                try
                {
                    JSONObject jsonObject = new JSONObject(mNotice);
                    txt_title.setVisibility(View.VISIBLE);
                    if (mNotice != null && mNotice.length()>0)
                    {
                        Log.d("initView", "initView: " + jsonObject.optString("title"));
                        txt_title.setText(jsonObject.optString("title"));
                        txt_content.setText(jsonObject.optString("content"));
                        // getInt throws JSONException when isclose is missing or not a number;
                        // title and content are already set by then, so only the close-control
                        // check is skipped. isclose 0 removes the close control, leaving the
                        // notice with no user exit.
                        int isClose = jsonObject.getInt("isclose");
                        if (isClose == 0)
                        {
                            txt_diss.setVisibility(View.GONE);
                        }
                    }
                } catch (JSONException e)
                {
                    e.printStackTrace();
                }

                break;
            default:
                // For example, type 2 hides the close control and type 3 shows it.
                if (mType == 3)
                {
                    txt_diss.setVisibility(View.VISIBLE);
                } else
                {
                    txt_diss.setVisibility(View.GONE);
                }
                LoginModel.DataBean dataBean = GsonUtil.GsonToBean(mNotice, LoginModel.DataBean.class);
                txt_content.setText(dataBean.getTip_msg());
                break;
        }
        txt_diss.setOnClickListener(this);
    }

    /**
     * 设置弹框数据
     * @param info
     * json 字符串
     */
    public void setNotice(String info)
    {
        mNotice = info;
    }

    @Override
    public void onClick(View v)
    {
            // The Runnable fires only for type 1 with a non-empty result; dismissal happens in
            // every case.
            if (mType==1 && mListener!=null && !TextUtils.isEmpty(mResult))
            {
                mListener.run();
            }
            dismiss();
    }

    @Override
    public void onResume()
    {
        super.onResume();
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // Closes the dialog if it still exists when the fragment is destroyed.
        if (getDialog() != null)
        {
            dismiss();
        }
    }

    public void setType(int type)
    {
        mType = type;
    }

    /**
     * Both values are stored together; a non-empty result is required for the runnable to fire on
     * close.
     */
    public void setResult(Runnable runnable, String result)
    {
        mListener = runnable;
        mResult = result;
    }
}

/*
 * Plain Application subclass whose attachBaseContext only calls the parent and adds no behaviour.
 */
package com.lanlevio.mfsdk.app;

import android.app.Application;
import android.content.Context;

/**
 * 通用Application 适用于所有游戏 使用的时候需在清单文件里配置，并把模板引擎的Activity 先让给渠道方启动
 */
public class MFSDKApplication extends Application {

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
    }
}

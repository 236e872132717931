package com.lanlevio.platfrom.core.itf;

/**
 * 客户端sdk初始化过程回调接口
 */
public interface YZXSDKInitCallback {
    /**
     * SDK初始化结束后回调
     */
    void initSuc();
}

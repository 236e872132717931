package com.lanlevio.platfrom.core.plugin;

/**
 * SDK 插件接口，接入渠道SDK外观接口 工厂实现类 {@link YZXPluginFactory}
 */

public interface YZXPlugin {
    /**
     * 插件是否支持某种方法
     *
     * @param methodName
     * @return
     */
    boolean isSupportMethod(String methodName);
}

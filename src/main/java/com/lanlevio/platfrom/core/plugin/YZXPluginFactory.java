/*
 * Lazily creates one shared factory and turns a plugin type constant into a channel plugin object.
 * factoryCreated maps the user, pay and push constants to fixed class names, loads the class by
 * reflection and calls its no-argument constructor. It returns null instead of throwing when it
 * cannot build the object, so each caller needs its own fallback.
 */
package com.lanlevio.platfrom.core.plugin;

import android.util.Log;

import com.lanlevio.platfrom.core.config.Constants;

import java.util.HashMap;
import java.util.Map;

/**
 * 渠道SDK外观接口的工厂类，用于创建插件工具类 {@link YZXPlugin}
 */

public class YZXPluginFactory {
    private static YZXPluginFactory instance;
    /**
     * 支持的插件
     */
    private Map<Integer, String> supportedPlugins = new HashMap<Integer, String>();

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static YZXPluginFactory getInstance() {
        if (instance == null) {
            instance = new YZXPluginFactory();
        }
        return instance;
    }

    /**
     * 获取创建好的插件工具类 {@link YZXPlugin}
     *
     * @param pluginType
     * @return
     */
    public Object factoryCreated(int pluginType) {
        // Starts as null, so if no class gets loaded the catch block below ends up returning null.
        Class clazz = null;
        try {

            if (pluginType == Constants.PLUGIN_TYPE_USER) {
                // 用户类工具类
                clazz = Class.forName("com.lanlevio.game.ChannelGameUser");
            } else if (pluginType == Constants.PLUGIN_TYPE_PAY) {
                // 支付类工具类
                clazz = Class.forName("com.lanlevio.game.ChannelGamePay");
            } else if (pluginType == Constants.PLUGIN_TYPE_PUSH) {
                // 推送接口类查看广告对象
                clazz = Class.forName("com.lanlevio.game.ChannelAd");
            } else {
                // Any other type value lands here. The exception is caught just below, which
                // leaves clazz null.
                throw new NullPointerException("\u6e20\u9053\u63a5\u5165\u5de5\u5177\u7c7b\u8def\u5f84/\u547d\u540d\u9519\u8bef");
            }
            Log.d("", "factoryCreated: " + clazz.getSimpleName());

            // Needs a declared no-argument constructor that the caller can reach; otherwise
            // reflection throws and control moves to the catch block.
            return clazz.getDeclaredConstructor().newInstance();
        } catch (Exception e) {
            e.printStackTrace();
            try {
                // Tries the construction once more. If clazz is still null (unknown type or class
                // not found), this line throws NullPointerException and the inner catch returns
                // null.
                return clazz.getDeclaredConstructor().newInstance();
            } catch (Exception e1) {
                e1.printStackTrace();
                return null;
            }

        }
    }

    /**
     * 获取插件名称
     *
     * @param pluginType
     * @return
     */
    private String getPluginName(int pluginType) {
        // Returns the stored name for pluginType, or null when the map has no such key.
        if (supportedPlugins.containsKey(pluginType)) {
            return supportedPlugins.get(pluginType);
        }

        return null;
    }


}

/*
 * Shared base for the account tests. Before each test it resets the stub servers, takes the
 * account server, builds a bare Activity as the game and creates a fresh RecordingCallback. init()
 * starts the SDK and blocks until the callback has recorded init:1.
 */
package com.core.sdk;

import android.app.Activity;

import com.core.sdk.manager.YZXTopSDK;

import org.junit.Before;
import org.robolectric.Robolectric;

import stubs.AccountServer;

//账号模块测试共用：游戏界面、游戏的回调和替身服务器
public abstract class AccountGame {

    protected AccountServer server;
    protected Activity game;
    protected RecordingCallback callback;

    @Before
    public void setUp() throws Exception {
        Servers.reset();
        server = Servers.account();
        game = Robolectric.buildActivity(Activity.class).setup().get();
        callback = new RecordingCallback();
    }

    //游戏初始化SDK
    protected void init() throws Exception {
        YZXTopSDK.getInstance().initSDK(game, callback);
        Servers.waitFor(() -> callback.results.contains("init:1"));
    }
}

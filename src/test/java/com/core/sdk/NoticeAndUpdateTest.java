/*
 * Robolectric tests for the version-update and notice screens shown after SDK init. The init
 * helper writes a version entry, and optionally a notice, into the server's init data before
 * calling init(). saveConfig copies that data before each test and tearDown puts it back. next()
 * takes the activity the game started, checks its ACTION extra and builds it. Each test then
 * checks screen texts and clicks, or the DownloadManager request and the install intent that
 * follows a finished download.
 */
package com.core.sdk;

import android.Manifest;
import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.core.sdk.ui.YZXCoreActivity;
import com.core.sdk.ui.fragment.FragmentInitBoard;
import com.core.sdk.ui.fragment.FragmentUpdateAlt;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDownloadManager;

import java.time.Duration;
import java.util.LinkedHashMap;
import java.util.Map;

import static com.core.sdk.YZXTopSDKTest.click;
import static com.core.sdk.YZXTopSDKTest.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NoticeAndUpdateTest extends AccountGame {

    /**
     * Shallow copy of the init data. putAll in tearDown restores the keys that existed before the
     * test, but a key the test adds, such as notice, is left in place.
     */
    private Map<String, Object> saved;

    @Before
    public void saveConfig() {
        saved = new LinkedHashMap<>(server.initData());
    }

    @After
    public void tearDown() {
        server.initData().putAll(saved);
    }

    //初始化配置里的版本状态与公告
    private void init(int status, Integer canclose) throws Exception {
        // status is the only version field that varies: in the tests below, 1 gives a "later"
        // button and 2 gives an "exit game" one. A null canclose leaves any notice already in the
        // init data untouched.
        Map<String, Object> version = new LinkedHashMap<>();
        version.put("status", status);
        version.put("title", "v1.1");
        version.put("content", "修复已知问题");
        version.put("url", "https://cdn.game.example/v1.1.apk");
        server.initData().put("version", version);
        if (canclose != null) {
            Map<String, Object> notice = new LinkedHashMap<>();
            notice.put("title", "公告");
            notice.put("content", "今晚维护");
            notice.put("canclose", canclose);
            server.initData().put("notice", notice);
        }
        init();
    }

    /**
     * Robolectric records started intents without launching them, so each SDK screen is built by
     * hand. The main looper is then idled so pending work such as fragment transactions runs.
     */
    private YZXCoreActivity next(String action) {
        Intent intent = shadowOf(game).getNextStartedActivity();
        assertEquals(action, intent.getStringExtra("ACTION"));
        YZXCoreActivity core = Robolectric.buildActivity(YZXCoreActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return core;
    }

    private static String text(Activity activity, Class<?> fragment, String id) {
        return ((TextView) view(activity, fragment, id)).getText().toString();
    }

    @Test
    public void optionalUpdateLaterGoesOnToTheNotice() throws Exception {
        // Storage permission is granted because without it no update screen appears, as the last
        // test shows.
        shadowOf(game.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        init(1, 1);
        YZXCoreActivity update = next("ACTION_UPDATA");
        assertEquals("v1.1", text(update, FragmentUpdateAlt.class, "yzx_top_update_title"));
        assertEquals("修复已知问题", text(update, FragmentUpdateAlt.class, "yzx_top_update_content"));
        assertEquals("稍后更新", text(update, FragmentUpdateAlt.class, "yzx_top_update_later"));
        // Choosing later closes the update screen, and the notice then opens as a separate
        // activity started by the game.
        click(update, FragmentUpdateAlt.class, "yzx_top_update_later");
        assertTrue(update.isFinishing());

        YZXCoreActivity board = next("ACTION_INIT_BOARD");
        assertEquals("公告", text(board, FragmentInitBoard.class, "yzx_init_title"));
        assertEquals("今晚维护", text(board, FragmentInitBoard.class, "yzx_init_content"));
        click(board, FragmentInitBoard.class, "yzx_init_close");
        assertTrue(board.isFinishing());
    }

    @Test
    public void forcedUpdateDownloadsAndOffersTheApkForInstall() throws Exception {
        shadowOf(game.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        init(2, null);
        YZXCoreActivity update = next("ACTION_UPDATA");
        // With status 2 the secondary button reads 退出游戏 (exit game) instead of 稍后更新 (update
        // later).
        assertEquals("退出游戏", text(update, FragmentUpdateAlt.class, "yzx_top_update_later"));
        click(update, FragmentUpdateAlt.class, "yzx_top_update_now");

        // Pressing update now queues exactly one DownloadManager request, which is read back
        // through Robolectric's shadow.
        ShadowDownloadManager downloads = shadowOf((DownloadManager) game.getSystemService(Context.DOWNLOAD_SERVICE));
        assertEquals(1, downloads.getRequestCount());
        DownloadManager.Request request = downloads.getRequest(0);
        // The expected file name joins fixed text with the version title v1.1.
        String apk = "叶子戏TOPv1.1yzx_game.apk";
        assertEquals("https://cdn.game.example/v1.1.apk", shadowOf(request).getUri().toString());
        assertEquals("版本更新", shadowOf(request).getTitle().toString());
        assertEquals(apk, shadowOf(request).getDestination().getLastPathSegment());

        //下载进度: 屏幕按 (总大小, 已下载, 百分比) 显示
        shadowOf(request).setStatus(DownloadManager.STATUS_RUNNING);
        shadowOf(request).setTotalSize(2 * 1024 * 1024);
        shadowOf(request).setBytesSoFar(1024 * 1024);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        // 1 MiB of 2 MiB: 1048576 / 2097152 = 0.5, so the bar shows 50 and the text shows
        // 1.00MB/2.00MB.
        assertEquals(50, ((ProgressBar) view(update, FragmentUpdateAlt.class, "yzx_top_update_progress")).getProgress());
        assertEquals("游戏下载中: 1.00MB/2.00MB", text(update, FragmentUpdateAlt.class, "yzx_top_update_content_tv"));

        shadowOf(request).setStatus(DownloadManager.STATUS_SUCCESSFUL);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        // Once the download succeeds, the game is asked to view the APK through a content URI from
        // the updater file provider, with the path /download/ followed by the file name.
        Intent install = shadowOf(game).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("content://com.fzyhc.yzx.top.updater.fileprovider", install.getScheme() + "://" + install.getData().getAuthority());
        assertEquals("/download/" + apk, install.getData().getPath());
    }

    @Test
    public void withoutStoragePermissionNoUpdateScreenAndNoticeCannotBeClosed() throws Exception {
        // No permission is granted here, so init goes straight to the notice. With canclose 0,
        // both yzx_init_close and yzx_init_in_game are hidden.
        init(1, 0);
        YZXCoreActivity board = next("ACTION_INIT_BOARD");
        assertEquals(View.GONE, view(board, FragmentInitBoard.class, "yzx_init_close").getVisibility());
        assertEquals(View.GONE, view(board, FragmentInitBoard.class, "yzx_init_in_game").getVisibility());
    }
}

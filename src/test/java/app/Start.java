/*
 * Drives the app headlessly. It points both base-URL system properties at freshly started stub
 * servers and opens the chosen activity. Then, for 300 rounds, it advances the main looper 50 ms,
 * follows any activity the current one started, and reports new toasts, the text of showing
 * dialogs and the URLs loaded in web views. Output goes through print, which drops exact repeats,
 * so a state that is checked every round appears only once.
 */
package app;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.LinkedHashSet;
import java.util.Set;

import stubs.AccountServer;
import stubs.PlatformServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: Robolectric plays Android's part. The manifest's Application is created by the host, then the
 * launcher activity (or the activity named by -Dactivity=...) is launched, and every activity it starts after it,
 * against the stand-ins in stubs/. It prints what a player would see. Run: see README.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    /**
     * Every line printed so far, kept in insertion order; print uses it to skip duplicates.
     */
    private final Set<String> seen = new LinkedHashSet<>();
    /**
     * Number of toasts already reported, compared with Robolectric's running count to detect new
     * ones.
     */
    private int toasts;

    @Test
    public void start() throws Exception {
        // Set before any activity launches; values read at class initialization, such as
        // URLConstant's, only see them if their class has not loaded yet.
        System.setProperty("yzx.top.baseurl", AccountServer.start(0).url());
        System.setProperty("yzx.platform.baseurl", PlatformServer.start(0).url());
        Application app = RuntimeEnvironment.getApplication();
        print("application: " + app.getClass().getName());
        // An empty name, the default, means the package's launcher intent is used.
        String name = System.getProperty("activity", "");
        Intent intent = name.isEmpty() ? app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())
                : new Intent().setComponent(new ComponentName(app, name));
        Activity current = launch(intent);
        // 300 rounds of 50 ms give 15 seconds of simulated main-thread time. The real 10 ms sleep
        // per round lets the stub servers' threads answer between rounds.
        for (int i = 0; i < 300; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            // getNextStartedActivity removes the intent it returns, so each start is followed
            // once. An intent without a component is ignored and the current activity stays.
            Intent next = shadowOf(current).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                current = launch(next);
            }
            report(current);
            Thread.sleep(10);
        }
    }

    /**
     * setup() takes the activity through create, start and resume and makes it visible. asSubclass
     * fails if the named class is not an Activity.
     */
    private Activity launch(Intent intent) throws Exception {
        print("activity on screen: " + intent.getComponent().getClassName());
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private void report(Activity current) {
        // Printed directly instead of through print, so a repeated toast text is still shown each
        // time. If several toasts appear in one round, only the latest text is printed.
        if (ShadowToast.shownToastCount() > toasts) {
            toasts = ShadowToast.shownToastCount();
            System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
        }
        // getShownDialogs also lists dialogs that were dismissed later, so only those still
        // showing are reported.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) {
                print("dialog: " + texts(dialog.getWindow().getDecorView()));
            }
        }
        web(current.getWindow().getDecorView());
    }

    /**
     * Walks the whole view tree depth-first and reports every WebView that has loaded a URL.
     */
    private void web(View view) {
        if (view instanceof WebView && shadowOf((WebView) view).getLastLoadedUrl() != null) {
            print("game view loaded: " + shadowOf((WebView) view).getLastLoadedUrl());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                web(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    /**
     * Collects TextView text from visible views only; an INVISIBLE or GONE view drops its whole
     * subtree. Each level is trimmed, so a dialog with the texts "A" and "B" yields "A B".
     */
    private String texts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return "";
        }
        StringBuilder text = new StringBuilder(view instanceof TextView ? ((TextView) view).getText() + " " : "");
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                text.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return text.toString().trim();
    }

    private void print(String line) {
        if (seen.add(line)) {
            System.out.println(line);
        }
    }
}

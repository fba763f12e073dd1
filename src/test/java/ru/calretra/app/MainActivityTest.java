/*
 * Robolectric tests that launch MainActivity and check its Capacitor bridge WebView, first for the
 * URL it loads and then for the answer to a plugin call sent through the bridge's JavaScript
 * interface.
 */
package ru.calretra.app;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageInfo;
import android.os.Looper;
import android.webkit.WebView;
import com.getcapacitor.MessageHandler;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    WebView start() {
        PackageInfo p = new PackageInfo();
        p.versionName = "120";
        // Registered before the activity is built so a WebView package exists during setup.
        ShadowWebView.setCurrentWebViewPackage(p);
        return Robolectric.setupActivity(MainActivity.class).getBridge().getWebView();
    }

    @Test
    public void launchLoadsLocalServer() {
        assertEquals("http://localhost", shadowOf(start()).getLastLoadedUrl());
    }

    @Test
    public void pluginCallIsAnswered() throws Exception {
        WebView w = start();
        ((MessageHandler) shadowOf(w).getJavascriptInterface("androidBridge")).postMessage(
            "{'callbackId':'1','pluginId':'WebView','methodName':'getServerBasePath','options':{}}");
        // The pause and then idling the main looper let queued work run, so the reply reaches the
        // WebView before the check.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        // Only the last evaluated script is read, so it must hold the getServerBasePath answer.
        assertTrue(shadowOf(w).getLastEvaluatedJavascript().contains("\"path\":\"public\""));
    }
}

package com.zenritec.futbolred.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.zenritec.futbolred.R;

import java.time.Duration;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = UriWebViewClientTest.StopCountingWebView.class)
public class UriWebViewClientTest {

  /** Robolectric's WebView, counting stopLoading calls, which it doesn't record itself. */
  @Implements(WebView.class)
  public static class StopCountingWebView extends ShadowWebView {
    /**
     * Kept per WebView instance, starting from zero for the WebView built in each test.
     */
    int stops;

    @Implementation
    protected void stopLoading() {
      // The shadow replaces the platform call, so under these tests stopLoading only increments
      // this count.
      stops++;
    }
  }

  private HomeActivity activity;
  private WebView webView;
  private WebViewClient client;

  @Before
  public void startHome() {
    activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
    webView = activity.findViewById(R.id.webViewFutbolRed);
    client = shadowOf(webView).getWebViewClient();
  }

  /**
   * Wraps url in a tapped main-frame GET request with no headers and returns the client's answer:
   * true means the client handled the link itself, false lets the WebView load it.
   */
  private boolean follow(String url) {
    Uri uri = Uri.parse(url);
    return client.shouldOverrideUrlLoading(webView, new WebResourceRequest() {
      @Override public Uri getUrl() { return uri; }
      @Override public boolean isForMainFrame() { return true; }
      @Override public boolean isRedirect() { return false; }
      @Override public boolean hasGesture() { return true; }
      @Override public String getMethod() { return "GET"; }
      @Override public Map<String, String> getRequestHeaders() { return Map.of(); }
    });
  }

  /**
   * Registers a package by name with Robolectric's package manager so the client's lookups for it
   * succeed; no activities are declared for it.
   */
  private void install(String packageName) {
    PackageInfo info = new PackageInfo();
    info.packageName = packageName;
    info.applicationInfo = new ApplicationInfo();
    info.applicationInfo.packageName = packageName;
    shadowOf(activity.getPackageManager()).installPackage(info);
  }

  private int stops() {
    // Reads the count from this class's shadow of the main WebView.
    return ((StopCountingWebView) Shadow.extract(webView)).stops;
  }

  private Intent nextStarted() {
    // getNextStartedActivity removes the intent it returns, so each call sees only the starts
    // since the previous call, or null when none happened.
    return shadowOf(activity).getNextStartedActivity();
  }

  @Test
  public void shareLinkOpensAChooserLimitedToItsAppWithThePageUrl() {
    String share = "https://www.facebook.com/sharer/sharer.php?u=https://m.futbolred.com/nota";
    // Without the Facebook app installed, the client returns false and starts nothing.
    assertFalse(follow(share));
    assertNull(nextStarted());

    install("com.facebook.katana");
    assertTrue(follow(share));
    Intent chooser = nextStarted();
    assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
    Intent sent = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    assertEquals(Intent.ACTION_SEND, sent.getAction());
    assertEquals("com.facebook.katana", sent.getPackage());
    // The shared text is expected to be the page the WebView loaded at startup, not the share
    // link's u= value.
    assertEquals(HomeActivityTest.URL_MASTER, sent.getStringExtra(Intent.EXTRA_TEXT));
  }

  @Test
  public void whatsappOpensWhenInstalledElseTheSnackbarOffersTheStore() {
    String send = "whatsapp://send?text=gol";
    // Without WhatsApp installed, the client returns false, stops the load once and, after the
    // main looper runs, shows a Snackbar.
    assertFalse(follow(send));
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals(1, stops());
    TextView text = activity.findViewById(com.google.android.material.R.id.snackbar_text);
    TextView action = activity.findViewById(com.google.android.material.R.id.snackbar_action);
    assertEquals("Necesitas tener la aplicación instalada", text.getText().toString());
    assertEquals("Ir a la tienda", action.getText().toString());

    action.performClick();
    // With activity checks off by default, the market: intent starts without needing a resolver.
    assertEquals(Uri.parse("market://details?id=com.whatsapp"), nextStarted().getData());

    install("com.whatsapp");
    // Once WhatsApp is installed, the same link returns true and starts ACTION_VIEW with the
    // whatsapp: URI unchanged.
    assertTrue(follow(send));
    Intent whatsapp = nextStarted();
    assertEquals(Intent.ACTION_VIEW, whatsapp.getAction());
    assertEquals(Uri.parse(send), whatsapp.getData());

    // Where nothing handles market: links, the web store page opens instead.
    Intent storePage = new Intent(Intent.ACTION_VIEW,
        Uri.parse("https://play.google.com/store/apps/details?id=com.whatsapp"));
    ResolveInfo browser = new ResolveInfo();
    browser.activityInfo = new ActivityInfo();
    browser.activityInfo.packageName = "com.android.browser";
    browser.activityInfo.name = "BrowserActivity";
    shadowOf(activity.getPackageManager()).addResolveInfoForIntent(storePage, browser);
    // With activity checks on, starting an intent that nothing resolves throws
    // ActivityNotFoundException, so the market: link fails and only the store page, resolved to
    // the browser entry added above, can start.
    shadowOf(activity.getApplication()).checkActivities(true);
    action.performClick();
    assertEquals(storePage.getData(), nextStarted().getData());
  }

  @Test
  public void intentDetailsLinkStopsTheLoad() {
    assertFalse(follow("intent://details?id=com.example.app#Intent;scheme=market;end"));
    assertEquals(1, stops());
  }

  @Test
  public void socialHostShowsTheBackHeaderAfterOneSecond() {
    View header = activity.findViewById(R.id.ll_header_back);
    // m.facebook.com returns false, so the page loads in the WebView while the header reveal is
    // posted with a delay.
    assertFalse(follow("https://m.facebook.com/futbolred"));
    // At 999 ms the header is still hidden; one more millisecond reaches 1000 ms and it shows,
    // which pins the delay at exactly one second.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(999));
    assertEquals(View.GONE, header.getVisibility());
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
    assertEquals(View.VISIBLE, header.getVisibility());
  }
}

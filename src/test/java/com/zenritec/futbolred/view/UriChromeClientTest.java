/*
 * Exercises the WebChromeClient that HomeActivity sets on its WebView. A window request adds a
 * popup WebView to webFrame that shares the main view's WebViewClient. Closing the window removes
 * the popup and destroys it, and a finished Google OAuth approval page in the popup hides it and
 * removes it.
 */
package com.zenritec.futbolred.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.zenritec.futbolred.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UriChromeClientTest {

  private HomeActivity activity;
  private WebView webView;
  private ViewGroup webFrame;

  @Before
  public void startHome() {
    activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
    webView = activity.findViewById(R.id.webViewFutbolRed);
    webFrame = activity.findViewById(R.id.webFrame);
  }

  /** A page opens a window, as the WebView asks its chrome client to; returns the popup. */
  private WebView openWindow() {
    // Calls onCreateWindow as a WebView would: not a dialog, with a user gesture, and a resultMsg
    // whose obj is a WebViewTransport on a main-looper handler; the client is expected to put the
    // popup into that transport, which is where getWebView reads it from.
    WebChromeClient chrome = shadowOf(webView).getWebChromeClient();
    WebView.WebViewTransport transport = webView.new WebViewTransport();
    Message message = Message.obtain(new Handler(Looper.getMainLooper()), 0, transport);
    assertTrue(chrome.onCreateWindow(webView, false, true, message));
    return transport.getWebView();
  }

  @Test
  public void windowOpensAPopupInWebFrameThatClosingRemovesAndDestroys() {
    // The child count is read first, so the popup is expected at that index, appended after the
    // existing children.
    int children = webFrame.getChildCount();
    WebView popup = openWindow();
    assertEquals(children + 1, webFrame.getChildCount());
    assertSame(popup, webFrame.getChildAt(children));
    // Because the popup shares the main WebView's client, its page loads go through the same URL
    // handling, including the approval check in the next test.
    assertSame(shadowOf(webView).getWebViewClient(), shadowOf(popup).getWebViewClient());

    shadowOf(webView).getWebChromeClient().onCloseWindow(popup);
    assertEquals(-1, webFrame.indexOfChild(popup));
    assertTrue(shadowOf(popup).wasDestroyCalled());
  }

  @Test
  public void googleOAuthApprovalInThePopupRemovesIt() {
    WebView popup = openWindow();
    // The popup's client is told that an approval URL finished loading; after this the popup must
    // be both GONE and detached from webFrame.
    shadowOf(popup).getWebViewClient()
        .onPageFinished(popup, "https://accounts.google.com/o/oauth2/approval?as=1");
    assertEquals(View.GONE, popup.getVisibility());
    assertEquals(-1, webFrame.indexOfChild(popup));
  }
}

/*
 * Sends CustomWebView pairs of down and up touch events at chosen x positions and reads what it
 * logs under the ACTION tag. A rightward move logs "Subio", a leftward one logs "bajo", and no
 * horizontal movement logs nothing.
 */
package com.zenritec.futbolred.view;

import static org.junit.Assert.assertEquals;

import android.os.SystemClock;
import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class CustomWebViewTest {

  private final CustomWebView webView = new CustomWebView(RuntimeEnvironment.getApplication());

  /**
   * Both events use y = 10 and the up comes 50 ms after the down, so only the x difference changes
   * between calls; the events go straight to onTouchEvent, with no window dispatch.
   */
  private void swipe(float downX, float upX) {
    long now = SystemClock.uptimeMillis();
    webView.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, downX, 10, 0));
    webView.onTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, upX, 10, 0));
  }

  private List<String> actionLogs() {
    List<String> messages = new ArrayList<>();
    for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("ACTION")) {
      messages.add(item.msg);
    }
    return messages;
  }

  @Test
  public void swipeDirectionIsLoggedFromDownAndUpPositions() {
    swipe(100, 300);
    swipe(300, 100);
    swipe(200, 200);
    // The three swipes give exactly two entries, in order: 100→300 logs "Subio", 300→100 logs
    // "bajo", and 200→200 adds nothing.
    assertEquals(List.of("Subio", "bajo"), actionLogs());
  }
}

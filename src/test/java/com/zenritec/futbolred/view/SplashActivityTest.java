/*
 * Checks that the application object is a Serviciotoken and publishes itself through its
 * companion's getApplicationContext. It also checks that SplashActivity shows a LinearLayout,
 * starts nothing within 1900 ms, and at 2000 ms starts HomeActivity with CLEAR_TOP and finishes.
 */
package com.zenritec.futbolred.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.zenritec.futbolred.services.Serviciotoken;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

  @Test
  public void applicationPublishesItsContext() {
    assertTrue(RuntimeEnvironment.getApplication() instanceof Serviciotoken);
    // The companion accessor must return the very same instance, not just an equal context.
    assertSame(RuntimeEnvironment.getApplication(), Serviciotoken.Companion.getApplicationContext());
  }

  @Test
  public void splashOpensHomeAfterTwoSecondsAndFinishes() {
    SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
    ViewGroup content = splash.findViewById(android.R.id.content);
    assertTrue(content.getChildAt(0) instanceof LinearLayout);

    // 1900 ms of main-looper time stays just short of the splash delay; peek leaves the
    // started-activity queue as it is, so the later get still sees the intent.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900));
    assertNull(shadowOf(splash).peekNextStartedActivity());
    assertFalse(splash.isFinishing());

    // The extra 100 ms brings the total to 2000 ms, the point at which the delayed start runs and
    // the splash finishes.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    Intent next = shadowOf(splash).getNextStartedActivity();
    assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
    assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
    assertTrue(splash.isFinishing());
  }
}

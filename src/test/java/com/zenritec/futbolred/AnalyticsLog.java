package com.zenritec.futbolred;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Looper;
import android.util.Log;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/** Reads the events that Firebase Analytics logs under its "FA" tag. */
public final class AnalyticsLog {

  private AnalyticsLog() {}

  /** Grants the permissions Analytics needs, as an install does, and shows its log. */
  public static void enable() {
    ShadowLog.setLoggable("FA", Log.VERBOSE);
    shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
        Manifest.permission.INTERNET, Manifest.permission.ACCESS_NETWORK_STATE);
  }

  /** Waits for Analytics' worker to log an event holding every part given. */
  public static void assertEventLogged(String... parts) throws InterruptedException {
    for (int tries = 0; tries < 100; tries++) {
      for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("FA")) {
        boolean all = item.msg.startsWith("Logging event");
        for (String part : parts) {
          all &= item.msg.contains(part);
        }
        if (all) {
          return;
        }
      }
      shadowOf(Looper.getMainLooper()).idle();
      Thread.sleep(50);
    }
    throw new AssertionError("No Firebase event with " + String.join(", ", parts));
  }
}

/* Part of the OneSignal stand-in (see OneSignal.java): a notification as the handlers get it. */
package com.onesignal;

public class OSNotification {
  public OSNotificationPayload payload;
  public boolean isAppInFocus;
}

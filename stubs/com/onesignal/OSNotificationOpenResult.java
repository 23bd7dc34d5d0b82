/* Part of the OneSignal stand-in (see OneSignal.java): what the opened handler gets. */
package com.onesignal;

public class OSNotificationOpenResult {
  public OSNotification notification;
}

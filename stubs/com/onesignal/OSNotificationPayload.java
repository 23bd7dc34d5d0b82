/* Part of the OneSignal stand-in (see OneSignal.java): a notification's content. */
package com.onesignal;

import org.json.JSONObject;

public class OSNotificationPayload {
  public String title;
  public String body;
  public JSONObject additionalData;
}

/*
 * Stand-in for the OneSignal push SDK, which can't be had here (its 3.x releases don't resolve).
 * It holds only the members the app calls, plus the push service's side: receiveNotification and
 * openNotification hand a notification to the app's handlers as a device would. No tray is drawn
 * and nothing goes on the network.
 */
package com.onesignal;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import org.json.JSONObject;

public final class OneSignal {

  public enum LOG_LEVEL { NONE, VERBOSE }

  public enum OSInFocusDisplayOption { Notification }

  public interface NotificationReceivedHandler {
    void notificationReceived(OSNotification notification);
  }

  public interface NotificationOpenedHandler {
    void notificationOpened(OSNotificationOpenResult result);
  }

  private static LOG_LEVEL logCatLevel = LOG_LEVEL.NONE;
  private static NotificationReceivedHandler receivedHandler;
  private static NotificationOpenedHandler openedHandler;
  private static Application trackedApplication;
  private static int resumedActivities;

  private OneSignal() {}

  public static void setLogLevel(LOG_LEVEL logCat, LOG_LEVEL visual) {
    logCatLevel = logCat;
  }

  public static Builder startInit(Context context) {
    return new Builder(context);
  }

  public static final class Builder {
    private final Context context;
    private NotificationReceivedHandler received;
    private NotificationOpenedHandler opened;

    private Builder(Context context) {
      this.context = context;
    }

    public Builder inFocusDisplaying(OSInFocusDisplayOption option) {
      return this;
    }

    public Builder setNotificationOpenedHandler(NotificationOpenedHandler handler) {
      opened = handler;
      return this;
    }

    public Builder setNotificationReceivedHandler(NotificationReceivedHandler handler) {
      received = handler;
      return this;
    }

    /** Keeps the handlers and follows the app's activities to know whether it is in front. */
    public void init() {
      receivedHandler = received;
      openedHandler = opened;
      Application application = (Application) context.getApplicationContext();
      if (application != trackedApplication) {
        trackedApplication = application;
        resumedActivities = 0;
        application.registerActivityLifecycleCallbacks(new FocusTracker());
      }
    }
  }

  /** The push service's side: a notification arrives on the device. */
  public static void receiveNotification(String title, String body, JSONObject additionalData) {
    log("received", title);
    if (receivedHandler != null) {
      receivedHandler.notificationReceived(notification(title, body, additionalData));
    }
  }

  /** The push service's side: the person opens a notification. */
  public static void openNotification(String title, String body, JSONObject additionalData) {
    log("opened", title);
    if (openedHandler != null) {
      OSNotificationOpenResult result = new OSNotificationOpenResult();
      result.notification = notification(title, body, additionalData);
      openedHandler.notificationOpened(result);
    }
  }

  private static OSNotification notification(String title, String body, JSONObject data) {
    OSNotificationPayload payload = new OSNotificationPayload();
    payload.title = title;
    payload.body = body;
    payload.additionalData = data;
    OSNotification notification = new OSNotification();
    notification.payload = payload;
    notification.isAppInFocus = resumedActivities > 0;
    return notification;
  }

  private static void log(String what, String title) {
    if (logCatLevel == LOG_LEVEL.VERBOSE) {
      Log.v("OneSignal", "Notification " + what + ": " + title);
    }
  }

  private static final class FocusTracker implements Application.ActivityLifecycleCallbacks {
    @Override public void onActivityResumed(Activity activity) { resumedActivities++; }
    @Override public void onActivityPaused(Activity activity) { resumedActivities--; }
    @Override public void onActivityCreated(Activity activity, Bundle savedInstanceState) {}
    @Override public void onActivityStarted(Activity activity) {}
    @Override public void onActivityStopped(Activity activity) {}
    @Override public void onActivitySaveInstanceState(Activity activity, Bundle outState) {}
    @Override public void onActivityDestroyed(Activity activity) {}
  }
}

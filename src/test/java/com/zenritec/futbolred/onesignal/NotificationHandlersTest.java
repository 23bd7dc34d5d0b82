/*
 * Drives HomeActivity's push handlers through OneSignal.receiveNotification and
 * OneSignal.openNotification. A received notification shows a dialog while the activity is resumed
 * and none while it is paused. An opened notification is written to the default shared preferences
 * and logged to Firebase Analytics. Each test builds a fresh HomeActivity through setup(), which
 * resumes it, so OneSignal's resumed-activity count sees it in front. Dialogs come from another
 * thread, so each test polls with dialogShown before inspecting them.
 */
package com.zenritec.futbolred.onesignal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.os.Looper;
import android.webkit.WebView;

import androidx.preference.PreferenceManager;

import com.onesignal.OneSignal;
import com.zenritec.futbolred.AnalyticsLog;
import com.zenritec.futbolred.R;
import com.zenritec.futbolred.view.HomeActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** Notifications delivered through the OneSignal stand-in to the handlers HomeActivity registers. */
@RunWith(RobolectricTestRunner.class)
public class NotificationHandlersTest {

  private static final String LINK = "https://m.futbolred.com/nota-gol";

  private ActivityController<HomeActivity> controller;
  private HomeActivity activity;

  @Before
  public void startHome() {
    // Turning on the FA log and granting network permissions before the activity starts lets
    // assertEventLogged find Analytics' events later.
    AnalyticsLog.enable();
    controller = Robolectric.buildActivity(HomeActivity.class).setup();
    activity = controller.get();
  }

  /**
   * The "urlweb" key carries LINK; its presence is what gives the dialog a Ver button that loads
   * it.
   */
  private static JSONObject link() throws Exception {
    return new JSONObject().put("urlweb", LINK);
  }

  /** Waits for the handler's thread to show a new dialog on the UI thread; null when none came. */
  private AlertDialog dialogShown() throws InterruptedException {
    // The dialog shown before waiting is remembered and compared by identity, so a dialog left
    // from an earlier step is not taken for the new one.
    Dialog before = ShadowDialog.getLatestDialog();
    // Twenty rounds with a 25 ms sleep give about half a second before null is returned, and the
    // background test relies on that null.
    for (int tries = 0; tries < 20; tries++) {
      shadowOf(Looper.getMainLooper()).idle();
      Dialog latest = ShadowDialog.getLatestDialog();
      if (latest != before) {
        return (AlertDialog) latest;
      }
      Thread.sleep(25);
    }
    return null;
  }

  private static void press(AlertDialog dialog, int button) {
    dialog.getButton(button).performClick();
    // Idling after the click lets whatever the button posted to the main looper run before the
    // caller asserts.
    shadowOf(Looper.getMainLooper()).idle();
  }

  private static void assertShows(AlertDialog dialog, String title, String body) {
    assertTrue(dialog.isShowing());
    assertEquals(title, shadowOf(dialog).getTitle().toString());
    assertEquals(body, shadowOf(dialog).getMessage().toString());
  }

  @Test
  public void linkedNotificationInFrontOffersToOpenItsLink() throws Exception {
    // With the activity resumed, the notification reaches the handler with isAppInFocus true,
    // which is the case that raises a dialog.
    OneSignal.receiveNotification("Gol", "Marcó el local", link());
    AlertDialog dialog = dialogShown();
    assertShows(dialog, "Gol", "Marcó el local");
    assertEquals("Ver", dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
    press(dialog, AlertDialog.BUTTON_POSITIVE);
    WebView webView = activity.findViewById(R.id.webViewFutbolRed);
    assertEquals(LINK, shadowOf(webView).getLastLoadedUrl());

    OneSignal.receiveNotification("Gol", "Otra vez", link());
    AlertDialog second = dialogShown();
    // The negative button is checked on a second dialog because the first one was closed by
    // pressing Ver.
    assertEquals("Cancelar", second.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
    press(second, AlertDialog.BUTTON_NEGATIVE);
    assertFalse(second.isShowing());
  }

  @Test
  public void notificationWithoutLinkShowsAceptarThatCloses() throws Exception {
    OneSignal.receiveNotification("Final", "Terminó el partido", new JSONObject().put("x", 1));
    AlertDialog dialog = dialogShown();
    assertShows(dialog, "Final", "Terminó el partido");
    press(dialog, AlertDialog.BUTTON_POSITIVE);
    assertFalse(dialog.isShowing());
    // The latest dialog is still the closed one, so pressing Aceptar showed no further dialog.
    assertEquals(dialog, ShadowDialog.getLatestDialog());

    // Null additionalData must give the same Aceptar-only dialog as data without a urlweb key.
    OneSignal.receiveNotification("Sin datos", "Nada más", null);
    AlertDialog noData = dialogShown();
    assertShows(noData, "Sin datos", "Nada más");
    assertEquals("Aceptar", noData.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
  }

  @Test
  public void notificationWithTheAppInBackgroundShowsNoDialog() throws Exception {
    // Pausing brings OneSignal's resumed count to zero, so the notification arrives with
    // isAppInFocus false and dialogShown times out with null.
    controller.pause();
    OneSignal.receiveNotification("Gol", "Marcó el local", link());
    assertNull(dialogShown());
  }

  @Test
  public void openedNotificationIsSavedAndLogged() throws Exception {
    OneSignal.openNotification("Gol", "Marcó el local", link());
    SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(activity);
    assertEquals("Gol", preferences.getString("title", null));
    assertEquals("Marcó el local", preferences.getString("body", null));
    assertEquals(LINK, preferences.getString("url", null));
    // The event text is matched with the key spelled as it stands; the check polls for up to about
    // 5 s (100 tries of 50 ms) for Analytics' worker.
    AnalyticsLog.assertEventLogged("fra_Notification", "tittle=Gol");

    // A second open overwrites the stored values; with no data, url is stored as an empty string
    // rather than being removed.
    OneSignal.openNotification("Final", "Sin enlace", null);
    assertEquals("Final", preferences.getString("title", null));
    assertEquals("", preferences.getString("url", null));
  }
}

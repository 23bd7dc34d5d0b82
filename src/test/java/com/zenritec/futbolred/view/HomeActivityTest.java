/*
 * Starts HomeActivity for each test with Analytics logging on and checks its first screen, the
 * four bottom tabs, the settings shortcut and back handling. The first screen loads the master URL
 * behind a progress dialog that blocks touches and is gone by 2700 ms. Each tab click loads its
 * page, lights only its own icon and text, and logs a Firebase event. Back walks the WebView's
 * history before finishing. URL_MASTER is package-visible because UriWebViewClientTest also
 * expects it.
 */
package com.zenritec.futbolred.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.zenritec.futbolred.AnalyticsLog;
import com.zenritec.futbolred.R;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

  /**
   * Every expected page URL ends in this query string, so the three URLs differ only in their
   * path.
   */
  private static final String PARAMETER = "version=app&cid=AUT_PRP_BUS-POR-APL-traficoapp";
  static final String URL_MASTER = "https://m.futbolred.com?" + PARAMETER;
  private static final String URL_TABLES =
      "https://m.futbolred.com/tabla-de-posiciones/liga-aguila?" + PARAMETER;
  private static final String URL_GRILL = "https://m.futbolred.com/parrilla-de-futbol?" + PARAMETER;

  /**
   * The five arrays are parallel: index i names the same tab's layout, image, text, idle icon and
   * lit icon, in the order Partidos, Tablas, Parrilla, Alertas.
   */
  private static final int[] TABS = {R.id.lnPartidos, R.id.lnTablas, R.id.lnParrilla, R.id.lnAlertas};
  private static final int[] IMAGES =
      {R.id.imgPartidos, R.id.imgTablas, R.id.imgParrilla, R.id.imgAlertas};
  private static final int[] TEXTS =
      {R.id.txtPartidos, R.id.txtTablas, R.id.txtParrilla, R.id.txtAlertas};
  private static final int[] ICONS_OFF =
      {R.drawable.ico_partidos, R.drawable.ico_tablas, R.drawable.ico_tv, R.drawable.ico_alertas};
  private static final int[] ICONS_ON =
      {R.drawable.ico_partidos1, R.drawable.ico_tablas1, R.drawable.ico_tv1, R.drawable.ico_alertas1};

  private HomeActivity activity;
  private WebView webView;

  @Before
  public void startHome() {
    AnalyticsLog.enable();
    activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
    webView = activity.findViewById(R.id.webViewFutbolRed);
  }

  private boolean touchesBlocked() {
    // Masking the window's flags word with FLAG_NOT_TOUCHABLE gives a nonzero value only while
    // that flag is set.
    return (activity.getWindow().getAttributes().flags
        & WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE) != 0;
  }

  private String loadedUrl() {
    return shadowOf(webView).getLastLoadedUrl();
  }

  private int visibility(int id) {
    return activity.findViewById(id).getVisibility();
  }

  private void click(int id) {
    activity.findViewById(id).performClick();
  }

  /** Asserts that the tab at index lit, and only it, is lit: icon and text colour. */
  private void assertOnlyLit(int lit) {
    // For lit = 1 the loop expects ico_tablas1 with texto_on at index 1, and the idle icon with
    // texto_off at indexes 0, 2 and 3; icons are compared by the resource their background
    // drawable was created from.
    for (int i = 0; i < TABS.length; i++) {
      ImageView image = activity.findViewById(IMAGES[i]);
      TextView text = activity.findViewById(TEXTS[i]);
      assertEquals(i == lit ? ICONS_ON[i] : ICONS_OFF[i],
          shadowOf(image.getBackground()).getCreatedFromResId());
      assertEquals(ContextCompat.getColor(activity, i == lit ? R.color.texto_on : R.color.texto_off),
          text.getCurrentTextColor());
    }
  }

  @Test
  public void homeOpensOnPartidosBehindTheProgressDialog() {
    assertFalse(activity.getSupportActionBar().isShowing());
    Dialog progress = ShadowDialog.getLatestDialog();
    assertTrue(progress.isShowing());
    assertNotNull(progress.findViewById(R.id.loading_msg));
    assertTrue(touchesBlocked());

    assertTrue(webView.getSettings().getJavaScriptEnabled());
    assertTrue(webView.getSettings().getDomStorageEnabled());
    assertTrue(CookieManager.getInstance().acceptCookie());
    assertEquals(URL_MASTER, loadedUrl());
    assertOnlyLit(0);

    // Advancing the main looper by 2700 ms lets the delayed dismissal run, after which the dialog
    // is hidden and touches are accepted again.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2700));
    assertFalse(progress.isShowing());
    assertFalse(touchesBlocked());
  }

  @Test
  public void tabLoadsItsPageLightsItselfAndLogsTheEvent() throws InterruptedException {
    // The back header is made visible first, so the assertion below shows that the tab click hides
    // it.
    activity.findViewById(R.id.ll_header_back).setVisibility(View.VISIBLE);
    click(R.id.lnTablas);
    assertEquals(URL_TABLES, loadedUrl());
    assertOnlyLit(1);
    assertEquals(View.GONE, visibility(R.id.contNoti));
    assertEquals(View.GONE, visibility(R.id.ll_header_back));
    AnalyticsLog.assertEventLogged("fra_header", "header_menu=tablas");
  }

  @Test
  public void eachTabLightsOnlyItselfAndAlertasLoadsNothing() {
    String[] urls = {URL_MASTER, URL_TABLES, URL_GRILL};
    // Going from Parrilla down to Partidos makes each click load a URL different from the one
    // before, so loadedUrl really reflects that click.
    for (int i = 2; i >= 0; i--) {
      click(TABS[i]);
      assertEquals(urls[i], loadedUrl());
      assertOnlyLit(i);
      assertEquals(View.GONE, visibility(R.id.contNoti));
    }
    click(R.id.lnAlertas);
    // Alertas loads no page, so the last loaded URL is still the master one from the preceding
    // Partidos click.
    assertEquals(URL_MASTER, loadedUrl());
    assertOnlyLit(3);
    assertEquals(View.VISIBLE, visibility(R.id.contNoti));

    click(R.id.lnParrilla);
    // Leaving Alertas for another tab hides contNoti again.
    assertEquals(View.GONE, visibility(R.id.contNoti));
  }

  @Test
  public void configuracionOpensSystemSettingsAndLogsTheEvent() throws InterruptedException {
    // Alertas is selected first, so configuracion is clicked while contNoti is showing.
    click(R.id.lnAlertas);
    click(R.id.configuracion);
    Intent settings = shadowOf(activity).getNextStartedActivity();
    assertEquals(Settings.ACTION_SETTINGS, settings.getAction());
    // The settings intent must carry FLAG_ACTIVITY_NEW_TASK, which is checked by masking its
    // flags.
    assertTrue((settings.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    AnalyticsLog.assertEventLogged("fra_alert", "interaccion=ir a configuracion");
  }

  /** The history a page load leaves: the first page, then the one it went to. */
  private void visitTwoPages() {
    // Two history entries give the shadow WebView exactly one step back: the first back press goes
    // back, and the second finds nothing left.
    shadowOf(webView).pushEntryToHistory(URL_MASTER);
    shadowOf(webView).pushEntryToHistory(URL_TABLES);
  }

  @Test
  public void backStepsThroughWebViewHistoryThenCloses() {
    visitTwoPages();
    activity.onBackPressed();
    // With history available, back calls goBack once and keeps the activity; the next press, with
    // no history left, finishes it.
    assertEquals(1, shadowOf(webView).getGoBackInvocations());
    assertFalse(activity.isFinishing());
    activity.onBackPressed();
    assertTrue(activity.isFinishing());
  }

  @Test
  public void headerBackButtonActsAsBack() {
    visitTwoPages();
    // The header's back button follows the same path as system back: the first press goes back in
    // history and the second finishes the activity.
    click(R.id.ib_header_back);
    assertEquals(1, shadowOf(webView).getGoBackInvocations());
    click(R.id.ib_header_back);
    assertTrue(activity.isFinishing());
  }
}

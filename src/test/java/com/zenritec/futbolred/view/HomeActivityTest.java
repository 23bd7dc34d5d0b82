package com.zenritec.futbolred.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.zenritec.futbolred.R;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

  static final String URL_MASTER =
      "https://m.futbolred.com?version=app&cid=AUT_PRP_BUS-POR-APL-traficoapp";

  private final HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
  private final WebView webView = activity.findViewById(R.id.webViewFutbolRed);

  private boolean touchesBlocked() {
    return (activity.getWindow().getAttributes().flags
        & WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE) != 0;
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
    assertEquals(URL_MASTER, shadowOf(webView).getLastLoadedUrl());
    ImageView partidos = activity.findViewById(R.id.imgPartidos);
    assertEquals(R.drawable.ico_partidos1, shadowOf(partidos.getBackground()).getCreatedFromResId());
    assertEquals(ContextCompat.getColor(activity, R.color.texto_on),
        ((TextView) activity.findViewById(R.id.txtPartidos)).getCurrentTextColor());

    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2700));
    assertFalse(progress.isShowing());
    assertFalse(touchesBlocked());
  }
}

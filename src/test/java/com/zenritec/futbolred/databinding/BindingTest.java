/*
 * Checks the generated view-binding classes for the home, progress and splash layouts. Inflating
 * each one gives a binding whose fields point at views with the expected ids and whose root is the
 * layout's top view. Binding a view that lacks a required child throws a NullPointerException
 * naming that child's resource id.
 */
package com.zenritec.futbolred.databinding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import androidx.appcompat.view.ContextThemeWrapper;

import com.zenritec.futbolred.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BindingTest {

  /**
   * The AppTheme wrapper makes theme attributes referenced by the layouts resolve during
   * inflation; the inflater below is built from this themed context, so it must be declared first.
   */
  private final Context context =
      new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);
  private final LayoutInflater inflater = LayoutInflater.from(context);

  @Test
  public void bindingsInflateAndBindTheirLayouts() {
    ActivityHomeBinding home = ActivityHomeBinding.inflate(inflater);
    assertSame(home.getRoot(), home.webFrame);
    assertEquals(R.id.webViewFutbolRed, home.webViewFutbolRed.getId());
    assertEquals(R.id.configuracion, home.configuracion.getId());

    ProgressBinding progress = ProgressBinding.inflate(inflater);
    assertSame(progress.getRoot(), progress.progress);
    assertEquals(R.id.loading_msg, progress.loadingMsg.getId());
    assertEquals(R.id.progressBar, progress.progressBar.getId());

    LinearLayout splashParent = new LinearLayout(context);
    // With attachToParent true, the inflated splash root becomes the parent's first child, and
    // getRoot must return that very view.
    ActivitySplashBinding splash = ActivitySplashBinding.inflate(inflater, splashParent, true);
    assertSame(splash.getRoot(), splashParent.getChildAt(0));
  }

  @Test
  public void missingRequiredViewIsNamed() {
    // An empty LinearLayout has no children, so bind fails at the first required view it looks up;
    // the expected messages pin configuracion as the first one checked for home and loading_msg
    // for progress.
    NullPointerException home = assertThrows(NullPointerException.class,
        () -> ActivityHomeBinding.bind(new LinearLayout(context)));
    assertEquals("Missing required view with ID: com.zenritec.futbolred:id/configuracion",
        home.getMessage());

    NullPointerException progress = assertThrows(NullPointerException.class,
        () -> ProgressBinding.bind(new LinearLayout(context)));
    assertEquals("Missing required view with ID: com.zenritec.futbolred:id/loading_msg",
        progress.getMessage());
  }
}

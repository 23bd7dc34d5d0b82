package com.zenritec.futbolred;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app as its host would: grants the manifest's permissions, starts the launcher
 * activity that the manifest names, lets the splash's 2000 ms pass, starts the activity the
 * splash asked for, and prints the activity in front and the URL its WebView loaded.
 * Run by the README's start command; surefire's default name patterns leave it out of the tests.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

  @Test
  public void start() throws Exception {
    Application application = RuntimeEnvironment.getApplication();
    shadowOf(application).grantPermissions(
        Manifest.permission.INTERNET, Manifest.permission.ACCESS_NETWORK_STATE);
    Intent launch = application.getPackageManager()
        .getLaunchIntentForPackage(application.getPackageName());
    Activity splash = startActivity(launch);
    System.out.println("Started " + splash.getClass().getName());

    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
    Activity front = startActivity(shadowOf(splash).getNextStartedActivity());
    WebView webView = front.findViewById(R.id.webViewFutbolRed);
    System.out.println("In front: " + front.getClass().getName()
        + (splash.isFinishing() ? " (splash finished)" : ""));
    System.out.println("WebView loaded: " + shadowOf(webView).getLastLoadedUrl());
  }

  @SuppressWarnings("unchecked")
  private static Activity startActivity(Intent intent) throws ClassNotFoundException {
    Class<? extends Activity> type =
        (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
    return Robolectric.buildActivity(type, intent).setup().get();
  }
}

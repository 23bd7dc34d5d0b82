/*
 * Gives typed references to the views of the home layout, either by inflating it through inflate
 * or by wrapping an already inflated tree through bind. Both inflate overloads end in bind. bind
 * looks up each required child by id in a fixed order and stops at the first one it cannot find,
 * throwing a NullPointerException that names that id. The root is taken as a LinearLayout and held
 * twice: as the private root returned by getRoot and as the public webFrame field, so both refer
 * to the same view. Every field is final, so a binding keeps the views found at bind time.
 */
package com.zenritec.futbolred.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import com.zenritec.futbolred.R;
import com.zenritec.futbolred.view.CustomWebView;

public final class ActivityHomeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout configuracion;

  @NonNull
  public final LinearLayout contNoti;

  @NonNull
  public final LinearLayout contTabs;

  @NonNull
  public final ImageButton ibHeaderBack;

  @NonNull
  public final ImageView imgAlertas;

  @NonNull
  public final ImageView imgParrilla;

  @NonNull
  public final ImageView imgPartidos;

  @NonNull
  public final ImageView imgTablas;

  @NonNull
  public final LinearLayout llHeaderBack;

  @NonNull
  public final LinearLayout lnAlertas;

  @NonNull
  public final LinearLayout lnParrilla;

  @NonNull
  public final LinearLayout lnPartidos;

  @NonNull
  public final LinearLayout lnTablas;

  @NonNull
  public final CoordinatorLayout snackbarPosition;

  @NonNull
  public final TextView txtAlertas;

  @NonNull
  public final TextView txtParrilla;

  @NonNull
  public final TextView txtPartidos;

  @NonNull
  public final TextView txtTablas;

  @NonNull
  public final LinearLayout webFrame;

  @NonNull
  public final CustomWebView webViewFutbolRed;

  /**
   * Private, so instances come only from bind, which passes each argument only after finding it
   * non-null.
   */
  private ActivityHomeBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout configuracion,
      @NonNull LinearLayout contNoti, @NonNull LinearLayout contTabs,
      @NonNull ImageButton ibHeaderBack, @NonNull ImageView imgAlertas,
      @NonNull ImageView imgParrilla, @NonNull ImageView imgPartidos, @NonNull ImageView imgTablas,
      @NonNull LinearLayout llHeaderBack, @NonNull LinearLayout lnAlertas,
      @NonNull LinearLayout lnParrilla, @NonNull LinearLayout lnPartidos,
      @NonNull LinearLayout lnTablas, @NonNull CoordinatorLayout snackbarPosition,
      @NonNull TextView txtAlertas, @NonNull TextView txtParrilla, @NonNull TextView txtPartidos,
      @NonNull TextView txtTablas, @NonNull LinearLayout webFrame,
      @NonNull CustomWebView webViewFutbolRed) {
    this.rootView = rootView;
    this.configuracion = configuracion;
    this.contNoti = contNoti;
    this.contTabs = contTabs;
    this.ibHeaderBack = ibHeaderBack;
    this.imgAlertas = imgAlertas;
    this.imgParrilla = imgParrilla;
    this.imgPartidos = imgPartidos;
    this.imgTablas = imgTablas;
    this.llHeaderBack = llHeaderBack;
    this.lnAlertas = lnAlertas;
    this.lnParrilla = lnParrilla;
    this.lnPartidos = lnPartidos;
    this.lnTablas = lnTablas;
    this.snackbarPosition = snackbarPosition;
    this.txtAlertas = txtAlertas;
    this.txtParrilla = txtParrilla;
    this.txtPartidos = txtPartidos;
    this.txtTablas = txtTablas;
    this.webFrame = webFrame;
    this.webViewFutbolRed = webViewFutbolRed;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's XML layout params are not resolved against any
    // container and the new tree stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false so the inflater uses parent only to build layout params. Attaching happens
    // separately below, so bind always gets the layout's own root rather than the parent, which
    // inflate would return if it attached.
    View root = inflater.inflate(R.layout.activity_home, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true, because addView is called on it
      // directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHomeBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // The lookups run in this order, so when several views are missing the error names the
      // earliest one; if both contTabs and txtTablas are absent, contTabs is reported.
      id = R.id.configuracion;
      LinearLayout configuracion = rootView.findViewById(id);
      if (configuracion == null) {
        break missingId;
      }

      id = R.id.contNoti;
      LinearLayout contNoti = rootView.findViewById(id);
      if (contNoti == null) {
        break missingId;
      }

      id = R.id.contTabs;
      LinearLayout contTabs = rootView.findViewById(id);
      if (contTabs == null) {
        break missingId;
      }

      id = R.id.ib_header_back;
      ImageButton ibHeaderBack = rootView.findViewById(id);
      if (ibHeaderBack == null) {
        break missingId;
      }

      id = R.id.imgAlertas;
      ImageView imgAlertas = rootView.findViewById(id);
      if (imgAlertas == null) {
        break missingId;
      }

      id = R.id.imgParrilla;
      ImageView imgParrilla = rootView.findViewById(id);
      if (imgParrilla == null) {
        break missingId;
      }

      id = R.id.imgPartidos;
      ImageView imgPartidos = rootView.findViewById(id);
      if (imgPartidos == null) {
        break missingId;
      }

      id = R.id.imgTablas;
      ImageView imgTablas = rootView.findViewById(id);
      if (imgTablas == null) {
        break missingId;
      }

      id = R.id.ll_header_back;
      LinearLayout llHeaderBack = rootView.findViewById(id);
      if (llHeaderBack == null) {
        break missingId;
      }

      id = R.id.lnAlertas;
      LinearLayout lnAlertas = rootView.findViewById(id);
      if (lnAlertas == null) {
        break missingId;
      }

      id = R.id.lnParrilla;
      LinearLayout lnParrilla = rootView.findViewById(id);
      if (lnParrilla == null) {
        break missingId;
      }

      id = R.id.lnPartidos;
      LinearLayout lnPartidos = rootView.findViewById(id);
      if (lnPartidos == null) {
        break missingId;
      }

      id = R.id.lnTablas;
      LinearLayout lnTablas = rootView.findViewById(id);
      if (lnTablas == null) {
        break missingId;
      }

      id = R.id.snackbarPosition;
      CoordinatorLayout snackbarPosition = rootView.findViewById(id);
      if (snackbarPosition == null) {
        break missingId;
      }

      id = R.id.txtAlertas;
      TextView txtAlertas = rootView.findViewById(id);
      if (txtAlertas == null) {
        break missingId;
      }

      id = R.id.txtParrilla;
      TextView txtParrilla = rootView.findViewById(id);
      if (txtParrilla == null) {
        break missingId;
      }

      id = R.id.txtPartidos;
      TextView txtPartidos = rootView.findViewById(id);
      if (txtPartidos == null) {
        break missingId;
      }

      id = R.id.txtTablas;
      TextView txtTablas = rootView.findViewById(id);
      if (txtTablas == null) {
        break missingId;
      }

      // Not looked up: the root itself serves as webFrame, and this cast throws ClassCastException
      // if the layout's root is not a LinearLayout.
      LinearLayout webFrame = (LinearLayout) rootView;

      id = R.id.webViewFutbolRed;
      // If a view with this id exists but is not a CustomWebView, the assignment fails with
      // ClassCastException instead of the missing-view error.
      CustomWebView webViewFutbolRed = rootView.findViewById(id);
      if (webViewFutbolRed == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded; the same rootView cast is passed twice, once as
      // the root and once as webFrame.
      return new ActivityHomeBinding((LinearLayout) rootView, configuracion, contNoti, contTabs,
          ibHeaderBack, imgAlertas, imgParrilla, imgPartidos, imgTablas, llHeaderBack, lnAlertas,
          lnParrilla, lnPartidos, lnTablas, snackbarPosition, txtAlertas, txtParrilla, txtPartidos,
          txtTablas, webFrame, webViewFutbolRed);
    }
    // Reached only through a break, so id still holds the id that failed. getResourceName turns
    // that id into its resource name for the message, and it throws Resources.NotFoundException if
    // the id is unknown to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

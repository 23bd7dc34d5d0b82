/*
 * Binds the progress layout: its root LinearLayout, a text view for the loading message and a
 * progress bar. Both inflate overloads end in bind, which finds the two children by id,
 * loading_msg first, and throws a NullPointerException naming the first one that is missing. The
 * root is also exposed as the public progress field, so getRoot and progress return the same view.
 */
package com.zenritec.futbolred.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zenritec.futbolred.R;

public final class ProgressBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView loadingMsg;

  @NonNull
  public final LinearLayout progress;

  @NonNull
  public final ProgressBar progressBar;

  private ProgressBinding(@NonNull LinearLayout rootView, @NonNull TextView loadingMsg,
      @NonNull LinearLayout progress, @NonNull ProgressBar progressBar) {
    this.rootView = rootView;
    this.loadingMsg = loadingMsg;
    this.progress = progress;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProgressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false and attaches below, so bind gets the layout root and not the parent; parent
    // must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.progress, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProgressBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.loading_msg;
      TextView loadingMsg = rootView.findViewById(id);
      if (loadingMsg == null) {
        break missingId;
      }

      // progress is the root itself rather than a looked-up child, so showing or hiding it affects
      // the whole inflated layout; the cast throws ClassCastException if the root is of another
      // type.
      LinearLayout progress = (LinearLayout) rootView;

      id = R.id.progressBar;
      ProgressBar progressBar = rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      return new ProgressBinding((LinearLayout) rootView, loadingMsg, progress, progressBar);
    }
    // id still holds whichever lookup failed; for example, it is progressBar when loading_msg was
    // found but the bar was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

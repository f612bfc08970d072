/*
 * Binds the ftl_dialog_layout view tree, whose only required child is the Button with id
 * btn_get_it. Both inflate overloads go through bind, which returns the binding when the button is
 * found under the LinearLayout root and otherwise throws with the id's resource name.
 */
package com.torretix.online.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torretix.online.R;

public final class FtlDialogLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnGetIt;

  private FtlDialogLayoutBinding(@NonNull LinearLayout rootView, @NonNull Button btnGetIt) {
    this.rootView = rootView;
    this.btnGetIt = btnGetIt;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FtlDialogLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FtlDialogLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A non-null parent only supplies layout parameters here, and the explicit add follows;
    // attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.ftl_dialog_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FtlDialogLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // With a single lookup, the break always leaves id set to btn_get_it, so that is the only name
    // the exception can report.
    missingId: {
      id = R.id.btn_get_it;
      Button btnGetIt = ViewBindings.findChildViewById(rootView, id);
      if (btnGetIt == null) {
        break missingId;
      }

      return new FtlDialogLayoutBinding((LinearLayout) rootView, btnGetIt);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the birthday_pick layout, whose RelativeLayout root contains an included sub-layout found
 * under picker_lan. bind locates that child and hands it to IncludeBirthdayPickerBgBinding.bind.
 * The outer holder therefore exposes the inner binding as pickerLan rather than a bare view.
 */
package com.torretix.online.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torretix.online.R;

public final class BirthdayPickBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final IncludeBirthdayPickerBgBinding pickerLan;

  private BirthdayPickBinding(@NonNull RelativeLayout rootView,
      @NonNull IncludeBirthdayPickerBgBinding pickerLan) {
    this.rootView = rootView;
    this.pickerLan = pickerLan;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BirthdayPickBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BirthdayPickBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.birthday_pick, parent, false);
    // Attaching happens after inflation, so the parent must be non-null whenever attachToParent is
    // true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BirthdayPickBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.picker_lan;
      // Fetched as a plain View because the child is wrapped by its own binding class rather than
      // stored directly.
      View pickerLan = ViewBindings.findChildViewById(rootView, id);
      if (pickerLan == null) {
        break missingId;
      }
      // Only the presence of picker_lan is checked here. Lookups inside the included layout are
      // left to IncludeBirthdayPickerBgBinding.bind.
      IncludeBirthdayPickerBgBinding binding_pickerLan = IncludeBirthdayPickerBgBinding.bind(pickerLan);

      return new BirthdayPickBinding((RelativeLayout) rootView, binding_pickerLan);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the fragment_message_top layout, a LinearLayout root holding four SuperTextView menu
 * entries, with no data-binding variables. Both inflate overloads inflate the layout and hand its
 * root to bind. bind finds each required child by id and throws if any is absent. The resulting
 * object only holds the root and the four views.
 */
package com.torretix.online.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torretix.online.R;
import com.xuexiang.xui.widget.textview.supertextview.SuperTextView;

public final class FragmentMessageTopBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SuperTextView menuChatCustomer;

  @NonNull
  public final SuperTextView menuInformation;

  @NonNull
  public final SuperTextView menuQa;

  @NonNull
  public final SuperTextView menuQm;

  private FragmentMessageTopBinding(@NonNull LinearLayout rootView,
      @NonNull SuperTextView menuChatCustomer, @NonNull SuperTextView menuInformation,
      @NonNull SuperTextView menuQa, @NonNull SuperTextView menuQm) {
    this.rootView = rootView;
    this.menuChatCustomer = menuChatCustomer;
    this.menuInformation = menuInformation;
    this.menuQa = menuQa;
    this.menuQm = menuQm;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMessageTopBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no parent layout parameters and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMessageTopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached and adding afterwards keeps root as the layout's own root, which bind
    // needs; when attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.fragment_message_top, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMessageTopBinding bind(@NonNull View rootView) {
    // id holds the first required view that could not be found
    int id;
    // Each lookup stores its id before searching, so breaking out leaves id naming the first
    // missing view; if menu_qa is absent, id holds its id and menu_qm is never searched.
    missingId: {
      id = R.id.menu_chatCustomer;
      SuperTextView menuChatCustomer = ViewBindings.findChildViewById(rootView, id);
      if (menuChatCustomer == null) {
        break missingId;
      }

      id = R.id.menu_information;
      SuperTextView menuInformation = ViewBindings.findChildViewById(rootView, id);
      if (menuInformation == null) {
        break missingId;
      }

      id = R.id.menu_qa;
      SuperTextView menuQa = ViewBindings.findChildViewById(rootView, id);
      if (menuQa == null) {
        break missingId;
      }

      id = R.id.menu_qm;
      SuperTextView menuQm = ViewBindings.findChildViewById(rootView, id);
      if (menuQm == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so a root of another type fails with ClassCastException.
      return new FragmentMessageTopBinding((LinearLayout) rootView, menuChatCustomer,
          menuInformation, menuQa, menuQm);
    }
    // The numeric id is turned into its resource name so the exception message names the missing
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds a small layout with one button, two EditText fields and two TextView labels, and keeps
 * them and the root LinearLayout in final fields. inflate reads the layout and delegates to bind.
 * bind checks the five ids in order and throws on the first one missing; otherwise the views stay
 * fixed for the holder's life.
 */
package com.torretix.online.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torretix.online.R;

public final class FragmentGoalBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnSave;

  @NonNull
  public final EditText deadlineEdtMessage;

  @NonNull
  public final EditText reasonEdtMessage;

  @NonNull
  public final TextView tvDeadlineCount;

  @NonNull
  public final TextView tvReasonCount;

  /**
   * Only bind calls this, after each view was confirmed non-null.
   */
  private FragmentGoalBinding(@NonNull LinearLayout rootView, @NonNull Button btnSave,
      @NonNull EditText deadlineEdtMessage, @NonNull EditText reasonEdtMessage,
      @NonNull TextView tvDeadlineCount, @NonNull TextView tvReasonCount) {
    this.rootView = rootView;
    this.btnSave = btnSave;
    this.deadlineEdtMessage = deadlineEdtMessage;
    this.reasonEdtMessage = reasonEdtMessage;
    this.tvDeadlineCount = tvDeadlineCount;
    this.tvReasonCount = tvReasonCount;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGoalBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for inflating detached: no parent and no attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGoalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes parent for layout parameters but never lets the inflater attach; addView below does
    // that, and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_goal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGoalBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // Each failed lookup breaks out with id left on the failing view. For example, if
    // reason_edt_message is absent, btn_save and deadline_edt_message were already found and the
    // message names reason_edt_message.
    missingId: {
      id = R.id.btn_save;
      Button btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.deadline_edt_message;
      EditText deadlineEdtMessage = ViewBindings.findChildViewById(rootView, id);
      if (deadlineEdtMessage == null) {
        break missingId;
      }

      id = R.id.reason_edt_message;
      EditText reasonEdtMessage = ViewBindings.findChildViewById(rootView, id);
      if (reasonEdtMessage == null) {
        break missingId;
      }

      id = R.id.tv_deadline_count;
      TextView tvDeadlineCount = ViewBindings.findChildViewById(rootView, id);
      if (tvDeadlineCount == null) {
        break missingId;
      }

      id = R.id.tv_reason_count;
      TextView tvReasonCount = ViewBindings.findChildViewById(rootView, id);
      if (tvReasonCount == null) {
        break missingId;
      }

      // The root cast requires the layout's top view to be a LinearLayout.
      return new FragmentGoalBinding((LinearLayout) rootView, btnSave, deadlineEdtMessage,
          reasonEdtMessage, tvDeadlineCount, tvReasonCount);
    }
    // Resolves the id to its resource name so the thrown message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

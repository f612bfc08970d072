/*
 * Binds note_record_fragment, a LinearLayout root with two TextViews, tv_copy and tv_record.
 * Either inflate overload inflates the resource and passes the root to bind. bind resolves tv_copy
 * first and then tv_record, and returns a binding only when both exist.
 */
package com.torretix.online.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torretix.online.R;

public final class NoteRecordFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvCopy;

  @NonNull
  public final TextView tvRecord;

  private NoteRecordFragmentBinding(@NonNull LinearLayout rootView, @NonNull TextView tvCopy,
      @NonNull TextView tvRecord) {
    this.rootView = rootView;
    this.tvCopy = tvCopy;
    this.tvRecord = tvRecord;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NoteRecordFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NoteRecordFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent may be null only when attachToParent is false. When it is given, it supplies layout
    // params for the root even if the root is not attached.
    View root = inflater.inflate(R.layout.note_record_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NoteRecordFragmentBinding bind(@NonNull View rootView) {
    int id;
    // If tv_copy is missing, tv_record is never looked up and the message names tv_copy.
    missingId: {
      id = R.id.tv_copy;
      TextView tvCopy = ViewBindings.findChildViewById(rootView, id);
      if (tvCopy == null) {
        break missingId;
      }

      id = R.id.tv_record;
      TextView tvRecord = ViewBindings.findChildViewById(rootView, id);
      if (tvRecord == null) {
        break missingId;
      }

      return new NoteRecordFragmentBinding((LinearLayout) rootView, tvCopy, tvRecord);
    }
    // The failing step's ID becomes its resource name, of the form package:id/tv_record when
    // tv_record is the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

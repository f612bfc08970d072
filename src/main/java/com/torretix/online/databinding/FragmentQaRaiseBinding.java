/*
 * Holds the seven id-bearing views of fragment_qa_raise: a Spinner, two EditTexts, two Buttons, a
 * LinearLayout and a RecyclerView, all final and all set once in the protected constructor. The
 * static inflate and bind overloads wrap ViewDataBinding's internals with this layout's id, and
 * the short forms add DataBindingUtil's default component. The data binding library supplies the
 * concrete subclass that maps the views.
 */
package com.torretix.online.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.torretix.online.R;

/**
 * Data binding for fragment_qa_raise.xml; FragmentQaRaiseBindingImpl holds the view lookups.
 */
@SuppressWarnings("unchecked")
public abstract class FragmentQaRaiseBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.LinearLayout imagePreview;

  @NonNull
  public final android.widget.Button qaBtnSelectFile;

  @NonNull
  public final android.widget.Button qaBtnSend;

  @NonNull
  public final android.widget.EditText qaEdtMessage;

  @NonNull
  public final android.widget.EditText qaEdtTitle;

  @NonNull
  public final android.widget.Spinner qaSpType;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView rvImage;

  protected FragmentQaRaiseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.LinearLayout imagePreview,
      android.widget.Button qaBtnSelectFile,
      android.widget.Button qaBtnSend,
      android.widget.EditText qaEdtMessage,
      android.widget.EditText qaEdtTitle,
      android.widget.Spinner qaSpType,
      androidx.recyclerview.widget.RecyclerView rvImage) {
    // Views are assigned after the base constructor, in parameter order; the subclass decides
    // which found view goes into which parameter.
    super(_bindingComponent, _root, _localFieldCount);
    this.imagePreview = imagePreview;
    this.qaBtnSelectFile = qaBtnSelectFile;
    this.qaBtnSend = qaBtnSend;
    this.qaEdtMessage = qaEdtMessage;
    this.qaEdtTitle = qaEdtTitle;
    this.qaSpType = qaSpType;
    this.rvImage = rvImage;
  }

  @NonNull
  public static FragmentQaRaiseBinding inflate(@NonNull LayoutInflater inflater) {
    // Chains to the overload that takes a component, which in turn calls inflateInternal.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentQaRaiseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Fills in the default component and keeps the caller's parent and attach choice.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentQaRaiseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // Inflates fragment_qa_raise; the parent, if given, shapes the root's layout parameters and
    // receives the root only when attachToParent is true.
    return ViewDataBinding.<FragmentQaRaiseBinding>inflateInternal(inflater, R.layout.fragment_qa_raise, parent, attachToParent, component);
  }

  @NonNull
  @Deprecated
  public static FragmentQaRaiseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Returns a detached root with no parent, leaving the caller to add it to a container.
    return ViewDataBinding.<FragmentQaRaiseBinding>inflateInternal(inflater, R.layout.fragment_qa_raise, null, false, component);
  }

  public static FragmentQaRaiseBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentQaRaiseBinding bind(@NonNull View view, @Nullable Object component) {
    // Builds the binding from the view and this layout's id, then narrows it to this type.
    return (FragmentQaRaiseBinding)bind(component, view, R.layout.fragment_qa_raise);
  }
}

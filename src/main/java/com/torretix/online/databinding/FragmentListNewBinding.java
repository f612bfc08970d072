/*
 * Holds typed references to the root LinearLayout of fragment_list_new, its app bar, status view,
 * refresh layout and recycler view, plus nested bindings for four included layouts. Both inflate
 * overloads inflate the layout and pass it to bind. bind looks up each child in a fixed order and
 * binds each included layout through its own bind method as soon as its view is found. It builds
 * the object only when every lookup has succeeded; a missing view ends the lookups with a
 * NullPointerException naming its id.
 */
package com.torretix.online.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.torretix.online.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.xuexiang.xui.widget.statelayout.MultipleStatusView;

public final class FragmentListNewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  /**
   * Included layouts are exposed as their own binding objects rather than as raw views, so their
   * children are reached through these fields.
   */
  @NonNull
  public final FragmentHistoryHeaderNewBinding includeHistoryHeader;

  @NonNull
  public final FragmentHistoryHeaderAdultNewBinding includeHistoryHeaderAdult;

  @NonNull
  public final IncludeHeadHistorySearchBarNewBinding includeSearch;

  @NonNull
  public final IncludeHeadHistoryTitleBarNewBinding includeTitleBar;

  @NonNull
  public final MultipleStatusView multipleStatusView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  /**
   * Private, so instances come only from bind, after all eight lookups have returned non-null.
   */
  private FragmentListNewBinding(@NonNull LinearLayout rootView, @NonNull AppBarLayout appBarLayout,
      @NonNull FragmentHistoryHeaderNewBinding includeHistoryHeader,
      @NonNull FragmentHistoryHeaderAdultNewBinding includeHistoryHeaderAdult,
      @NonNull IncludeHeadHistorySearchBarNewBinding includeSearch,
      @NonNull IncludeHeadHistoryTitleBarNewBinding includeTitleBar,
      @NonNull MultipleStatusView multipleStatusView, @NonNull RecyclerView recyclerView,
      @NonNull SmartRefreshLayout refreshLayout) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.includeHistoryHeader = includeHistoryHeader;
    this.includeHistoryHeaderAdult = includeHistoryHeaderAdult;
    this.includeSearch = includeSearch;
    this.includeTitleBar = includeTitleBar;
    this.multipleStatusView = multipleStatusView;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentListNewBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes yield no params and nothing is attached, so
    // the caller adds the view itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentListNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the parent only supplies layout params. A true attachToParent with
    // a null parent makes addView throw a NullPointerException.
    View root = inflater.inflate(R.layout.fragment_list_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentListNewBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing child can be named in the exception.
    int id;
    // Breaking out of this block skips the constructor and leaves id set to the lookup that
    // failed. For example, if include_search is missing, the app bar and both history headers are
    // already bound and the message names include_search.
    missingId: {
      id = R.id.appBarLayout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.include_history_header;
      // Looked up as a plain View because only the nested binding needs its concrete type.
      View includeHistoryHeader = ViewBindings.findChildViewById(rootView, id);
      if (includeHistoryHeader == null) {
        break missingId;
      }
      // The nested bind runs right after its view is found, so any exception it throws surfaces
      // before the remaining lookups, carrying its own message rather than the one below.
      FragmentHistoryHeaderNewBinding binding_includeHistoryHeader = FragmentHistoryHeaderNewBinding.bind(includeHistoryHeader);

      id = R.id.include_history_header_adult;
      View includeHistoryHeaderAdult = ViewBindings.findChildViewById(rootView, id);
      if (includeHistoryHeaderAdult == null) {
        break missingId;
      }
      FragmentHistoryHeaderAdultNewBinding binding_includeHistoryHeaderAdult = FragmentHistoryHeaderAdultNewBinding.bind(includeHistoryHeaderAdult);

      id = R.id.include_search;
      View includeSearch = ViewBindings.findChildViewById(rootView, id);
      if (includeSearch == null) {
        break missingId;
      }
      IncludeHeadHistorySearchBarNewBinding binding_includeSearch = IncludeHeadHistorySearchBarNewBinding.bind(includeSearch);

      id = R.id.include_title_bar;
      View includeTitleBar = ViewBindings.findChildViewById(rootView, id);
      if (includeTitleBar == null) {
        break missingId;
      }
      IncludeHeadHistoryTitleBarNewBinding binding_includeTitleBar = IncludeHeadHistoryTitleBarNewBinding.bind(includeTitleBar);

      id = R.id.multiple_status_view;
      MultipleStatusView multipleStatusView = ViewBindings.findChildViewById(rootView, id);
      if (multipleStatusView == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      // The cast requires the bound view to be a LinearLayout; another root type throws
      // ClassCastException even after every lookup succeeded.
      return new FragmentListNewBinding((LinearLayout) rootView, appBarLayout,
          binding_includeHistoryHeader, binding_includeHistoryHeaderAdult, binding_includeSearch,
          binding_includeTitleBar, multipleStatusView, recyclerView, refreshLayout);
    }
    // Reached only through a break; getResourceName converts id into its resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

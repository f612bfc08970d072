/*
 * Hosts two list tabs, documents and media, in a ViewPager with a sliding tab strip, and passes
 * their item clicks and a close action to a DocLibraryListener. onCreateView builds both child
 * list fragments with the room id and sets them to load immediately. It also wires a toolbar
 * refresh and close that act only on whichever child reports itself user-visible. Showing this
 * fragment again selects the first tab and may refresh the document list; hiding it resets the
 * document search. Opening, closing and clicks are also reported to CCYktLogManager.
 */
package com.bokecc.room.drag.view.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.bokecc.room.drag.R;
import com.bokecc.room.drag.model.DocLibDocBean;
import com.bokecc.room.drag.model.DocLibVideoBean;
import com.bokecc.room.drag.view.fragment.adapter.DocLibAdapter;
import com.bokecc.room.drag.view.fragment.adapter.DocLibPagerAdapter;
import com.bokecc.room.drag.view.widget.SlidingTabLayout;
import com.bokecc.sskt.base.CCAtlasClient;
import com.bokecc.sskt.base.common.log.CCYktLogManager;

import java.util.ArrayList;

/**
 * 课堂课件/媒体
 *
 */
public class DocLibraryFragment extends ProgressDialogFragment {

    /**
     * May be null; every callback checks it before use.
     */
    private DocLibraryListener listener;
    private SlidingTabLayout tabLayout;
    private DocListFragment docListFragment;
    private VideoListFragment videoListFragment;
    /**
     * Forwarded to both children. With the no-argument constructor it stays null, and the children
     * fall back to CCAtlasClient's room id.
     */
    private String roomId;

    public DocLibraryFragment() {
    }

    /**
     * A fragment recreated by the system goes through the empty constructor, so roomId set here is
     * not restored.
     */
    @SuppressLint("ValidFragment")
    public DocLibraryFragment(String roomId) {
        super();
        this.roomId = roomId;
    }

    public void setListener(DocLibraryListener listener) {
        this.listener = listener;
    }

    public interface DocLibraryListener {
        void onClose();
        void onDocClick(DocLibDocBean docLibDocBean, int position);
        void onVideoClick(DocLibVideoBean docLibVideoBean, int position);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.cc_saas_fragment_doc_lib_list, container, false);
        tabLayout = view.findViewById(R.id.id_slidingtab_indicator);
        ImageView refreshImageView = view.findViewById(R.id.bt_doc_lib_refresh);
        refreshImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Refreshes only the tab on screen; each child records its visibility from
                // setUserVisibleHint.
                if (docListFragment.isUserVisible()) {
                    docListFragment.onRefresh();
                }
                if (videoListFragment.isUserVisible()) {
                    videoListFragment.onRefresh();
                }
            }
        });
        ImageView closeImageView = view.findViewById(R.id.bt_doc_lib_close);
        closeImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClose();
                }
                // The listener is told first, then the visible child hides the keyboard and clears
                // its search.
                if (docListFragment.isUserVisible()) {
                    docListFragment.closeSearch();
                }
                if (videoListFragment.isUserVisible()) {
                    videoListFragment.closeSearch();
                }
                CCYktLogManager.closeDocLibraryLog();
            }
        });
        ArrayList<String> tabList = new ArrayList<>();
        tabList.add(getString(R.string.doc_lib_docs_list));
        tabList.add(getString(R.string.doc_lib_videos_list));
        ArrayList<ProgressDialogFragment> tabs = new ArrayList<>();
        docListFragment = new DocListFragment(roomId);
        docListFragment.setItemClickListener(new DocLibAdapter.OnItemClickListener<DocLibDocBean>() {
            @Override
            public void onItemClick(DocLibDocBean docLibDocBean, int position) {
                if (listener != null) {
                    listener.onDocClick(docLibDocBean, position);
                    // The document-open log is written only when a listener exists.
                    CCYktLogManager.openDocLog(docLibDocBean.getName(), docLibDocBean.getId());
                }
            }
        });
        // Each child fetches as soon as its view is built, because both override onVisible to do
        // nothing.
        docListFragment.setLoadImmediately(true);
        tabs.add(docListFragment);
        videoListFragment = new VideoListFragment(roomId);
        videoListFragment.setItemClickListener(new DocLibAdapter.OnItemClickListener<DocLibVideoBean>() {
            @Override
            public void onItemClick(DocLibVideoBean docLibVideoBean, int position) {
                // For client role 4, a media click shows a toast and stops here, so neither the
                // listener nor the media log runs.
                if (CCAtlasClient.getInstance().getRole() == 4) {
                    Toast.makeText(getContext(), "助教暂不支持打开插播音视频！", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (listener != null) {
                    listener.onVideoClick(docLibVideoBean, position);
                    CCYktLogManager.openMediaLog(docLibVideoBean.getTitle(), docLibVideoBean.getId());
                }
            }
        });
        videoListFragment.setLoadImmediately(true);
        tabs.add(videoListFragment);
        ViewPager viewPager = view.findViewById(R.id.course_list_home_viewPager);
        // The child fragment manager keeps both lists inside this fragment's lifecycle.
        viewPager.setAdapter(new DocLibPagerAdapter(getChildFragmentManager(), tabs));
        tabLayout.setViewPager(viewPager, tabList);
        CCYktLogManager.openDocLibraryLog();
        return view;
    }

    @Override
    public void onDestroyView() {
        // The toolbar handlers built in onCreateView use these references without null checks, and
        // they only run while the view exists.
        super.onDestroyView();
        if (docListFragment != null) {
            docListFragment = null;
        }
        if (videoListFragment != null) {
            videoListFragment = null;
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // When the fragment is shown with a view, the tab returns to documents and the document
        // list refreshes if it is the visible child.
        if (!hidden && tabLayout != null) {
            tabLayout.setCurrentTab(0);
            if (docListFragment != null && docListFragment.isUserVisible()) {
                docListFragment.onRefresh();
            }
            CCYktLogManager.openDocLibraryLog();
        } else {
            // This branch also runs when tabLayout is null. docListFragment may be null here when
            // no view exists.
            if (docListFragment != null) {
                // resetSearch only clears the search state; nothing reloads until the next show or
                // refresh.
                docListFragment.resetSearch();
            }
            CCYktLogManager.openMediaLibraryLog();
        }
    }

}

package com.talmeno.interfaces;

import com.talmeno.bean.ShowPageBean;

/** Hears which page the whiteboard shows. */
public interface ShowPageInterface {
    void onShowPage(ShowPageBean bean);
}

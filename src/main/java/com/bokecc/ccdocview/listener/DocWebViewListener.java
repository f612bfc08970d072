/*
 * Callbacks that a document web view raises toward its host: scroll permission, document size,
 * page change completion, history and background JSON, load errors and visibility changes.
 */
package com.bokecc.ccdocview.listener;

import org.json.JSONObject;

/**
 * 功能 webView回调
 */
public interface DocWebViewListener {
    void setCanScroll(boolean canScroll);

    void changeSize(int docWidth, int docHeight);

    void setPageChangeComplete(boolean changeComplete);

    void setDocHistory(JSONObject optJSONObject);

    void loadDataError();

    void setPPTBackground(JSONObject object, boolean isNewPPT);

    void setVisibility(int visibility);
}

/*
 * Operations on a document board: clear it, take a document list, show or reload documents by id
 * or URL, and control zoom, scrolling and input.
 */
package com.bokecc.room.drag.view.board;

import com.bokecc.room.drag.model.DocListBean;

public interface BoardController {

    void clearBoard();
    void setDocList(DocListBean docListBean);
    void showDocument(String docid);
    void showDocumentWithState(String docid, boolean state);
    void setBoardEnabled(boolean enable);
    void reloadDocument();
    void setDocumentUrl(String url);
    void setScrollEnabled(boolean scrollEnabled);
    void zoomIn();
    void zoomOut();

}

/*
 * Groups a room's documents into those already generated and those still waiting for conversion,
 * together with an image host string. The getters hand back the stored lists themselves, and each
 * one stays null until its setter is called.
 */
package com.bokecc.ccdocview.model;

import java.io.Serializable;
import java.util.ArrayList;

public class RoomDocs implements Serializable {

    /**
     * 已生成好的文档列表
     */
    private ArrayList<DocInfo> doneDocs;
    /**
     * 待转换列表
     */
    private ArrayList<DocInfo> undoneDocs;
    private String imgHost;

    public ArrayList<DocInfo> getDoneDocs() {
        return doneDocs;
    }

    public String getImgHost() {
        return imgHost;
    }

    public ArrayList<DocInfo> getUndoneDocs() {
        return undoneDocs;
    }

    public void setDoneDocs(ArrayList<DocInfo> doneDocs) {
        this.doneDocs = doneDocs;
    }

    public void setImgHost(String imgHost) {
        this.imgHost = imgHost;
    }

    public void setUndoneDocs(ArrayList<DocInfo> undoneDocs) {
        this.undoneDocs = undoneDocs;
    }
}

package com.talmeno.bean;

/**
 * The document page a click on a dynamic PPT was made on, kept until the page has loaded.
 */
public class CatchDocPptClickBean {

    private String fileId = "";
    private int currentPage;

    public String getFileId() { return fileId; }
    public void setFileId(String fileId) { this.fileId = fileId; }
    public int getCurrentPage() { return currentPage; }
    public void setCurrentPage(int currentPage) { this.currentPage = currentPage; }
}

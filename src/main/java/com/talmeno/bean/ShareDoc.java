/*
 * Holds one document's metadata as plain fields with getters and setters. The defaults leave no
 * String field null at the start and set the page counts to 1. A few getters derive state: the
 * type checks combine an explicit flag with the fileprop code, isFile and isNotExists test the
 * media flag and the file id, and getDocThumb builds a per-page image path from swfpath.
 */
package com.talmeno.bean;

import android.text.TextUtils;

import java.util.ArrayList;

/**
 * One document of the room (courseware, whiteboard page or media file) as the room's file list and
 * the whiteboard's page messages describe it.
 */
public class ShareDoc {

    protected String fileid = "";
    protected String filename = "";
    protected String filetype = "";
    protected String typeCategory = "";
    protected String title = "";
    protected String swfpath = "";
    protected String baseurl = "";
    protected String downloadpath = "";
    protected String uploadtime = "";
    protected String uploadthirduserid = "";
    protected String tailor = "";
    protected String fileCount = "";
    /**
     * Kept as a string, defaulting to "1".
     */
    protected String data_type = "1";
    protected long size;
    protected long companyid;
    /**
     * Page count and current page both start at 1, so a new document reads as one page shown on
     * its first.
     */
    protected int pagenum = 1;
    protected int currentPage = 1;
    protected int pptstep;
    protected int steptotal;
    protected int pptslide = 1;
    protected int fileprop;
    protected int filesetup;
    protected int filecategory;
    /**
     * Defaults to 1, unlike the other int codes, which start at 0.
     */
    protected int status = 1;
    protected int converStatus;
    protected int isContentDocument;
    protected int dynamicppt_thumb;
    protected boolean isH5Docment;
    protected boolean isGeneralFile;
    protected boolean isDynamicPPT;
    protected boolean isMedia;
    protected boolean isTestH5Document;
    protected boolean classResource;
    protected boolean notRoomFile;
    /**
     * Starts as an empty list. The getter returns this list itself, not a copy, and the setter
     * stores whatever list it is given, null included.
     */
    protected ArrayList<String> useFileFolderIdList = new ArrayList<>();

    public String getFileid() { return fileid; }
    public void setFileid(String fileid) { this.fileid = fileid; }
    public String getFilename() { return filename; }
    public void setFilename(String filename) { this.filename = filename; }
    public String getFiletype() { return filetype; }
    public void setFiletype(String filetype) { this.filetype = filetype; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getSwfpath() { return swfpath; }
    public void setSwfpath(String swfpath) { this.swfpath = swfpath; }
    public String getBaseurl() { return baseurl; }
    public void setBaseurl(String baseurl) { this.baseurl = baseurl; }
    public String getDownloadpath() { return downloadpath; }
    public void setDownloadpath(String downloadpath) { this.downloadpath = downloadpath; }
    public String getUploadtime() { return uploadtime; }
    public void setUploadtime(String uploadtime) { this.uploadtime = uploadtime; }
    public String getUploadthirduserid() { return uploadthirduserid; }
    public void setUploadthirduserid(String uploadthirduserid) { this.uploadthirduserid = uploadthirduserid; }
    public String getTailor() { return tailor; }
    public void setTailor(String tailor) { this.tailor = tailor; }
    /**
     * Has no setter here. It stays "" unless code that can reach the protected field assigns it.
     */
    public String getFileCount() { return fileCount; }
    public String getData_type() { return data_type; }
    public void setData_type(String data_type) { this.data_type = data_type; }
    public long getSize() { return size; }
    public void setSize(long size) { this.size = size; }
    public int getPagenum() { return pagenum; }
    public void setPagenum(int pagenum) { this.pagenum = pagenum; }
    public int getCurrentPage() { return currentPage; }
    public void setCurrentPage(int currentPage) { this.currentPage = currentPage; }
    public int getPptstep() { return pptstep; }
    public void setPptstep(int pptstep) { this.pptstep = pptstep; }
    public int getSteptotal() { return steptotal; }
    public void setSteptotal(int steptotal) { this.steptotal = steptotal; }
    public int getPptslide() { return pptslide; }
    public void setPptslide(int pptslide) { this.pptslide = pptslide; }
    public int getFileprop() { return fileprop; }
    public void setFileprop(int fileprop) { this.fileprop = fileprop; }
    public int getFilesetup() { return filesetup; }
    public void setFilesetup(int filesetup) { this.filesetup = filesetup; }
    public int getFilecategory() { return filecategory; }
    public void setFilecategory(int filecategory) { this.filecategory = filecategory; }
    public int getStatus() { return status; }
    public void setStatus(int status) { this.status = status; }
    public int getConverStatus() { return converStatus; }
    public void setConverStatus(int converStatus) { this.converStatus = converStatus; }
    public int getDynamicppt_thumb() { return dynamicppt_thumb; }
    public void setDynamicppt_thumb(int dynamicppt_thumb) { this.dynamicppt_thumb = dynamicppt_thumb; }
    /**
     * Has no setter here and defaults to false.
     */
    public boolean getClassResource() { return classResource; }
    public boolean isNotRoomFile() { return notRoomFile; }
    public void setNotRoomFile(boolean notRoomFile) { this.notRoomFile = notRoomFile; }
    public ArrayList<String> getUseFileFolderIdList() { return useFileFolderIdList; }
    public void setUseFileFolderIdList(ArrayList<String> list) { this.useFileFolderIdList = list; }

    /**
     * True if the flag is set or fileprop is 2. setDynamicPPT(false) therefore does not clear a
     * document whose fileprop is 2.
     */
    public boolean isDynamicPPT() { return isDynamicPPT || fileprop == 2; }
    public void setDynamicPPT(boolean dynamicPPT) { isDynamicPPT = dynamicPPT; }
    /**
     * Same rule as isDynamicPPT, with fileprop 3.
     */
    public boolean isH5Document() { return isH5Docment || fileprop == 3; }
    public void setH5Document(boolean h5Document) { isH5Docment = h5Document; }
    /**
     * fileprop defaults to 0, so a new ShareDoc counts as a general file until fileprop changes.
     * There is no setter for the flag.
     */
    public boolean isGeneralFile() { return isGeneralFile || fileprop == 0; }
    public boolean isTestH5Document() { return isTestH5Document; }
    public void setTestH5Document(boolean testH5Document) { isTestH5Document = testH5Document; }
    public boolean isMedia() { return isMedia; }
    public void setMedia(boolean media) { isMedia = media; }
    /**
     * Returns the same flag as isMedia.
     */
    public boolean getIsMedia() { return isMedia; }

    /** A whiteboard page or a file: everything that is not media. */
    public boolean isFile() { return !isMedia(); }

    /** The blank whiteboard has file id "0"; an empty id names no document at all. */
    public boolean isNotExists() { return TextUtils.isEmpty(fileid); }

    /** The thumbnail of one page: the converted page image under the document's path. */
    public String getDocThumb(int page) {
        // Without a swfpath there is no thumbnail, so the result is "".
        if (TextUtils.isEmpty(swfpath)) {
            return "";
        }
        // Example: "/doc/abc.jpg" with page 3 gives "/doc/abc-3.jpg". A path with no dot gives
        // base "-3.jpg". A dot at index 0 also counts as no extension, because the test is dot >
        // 0.
        int dot = swfpath.lastIndexOf('.');
        String base = dot > 0 ? swfpath.substring(0, dot) : swfpath;
        String ext = dot > 0 ? swfpath.substring(dot) : ".jpg";
        return base + "-" + page + ext;
    }
}

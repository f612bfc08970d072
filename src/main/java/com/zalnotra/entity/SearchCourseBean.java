/*
 * Describes one document returned by a course search as a ShareDoc, holding its metadata and
 * filling some inherited fields through the long constructor. The type checks combine inherited
 * flags with the numeric fileprop code: 0 for a general file, 2 for a dynamic PPT, and 3 or 4 for
 * an H5 document. Thumbnail URLs are built from swfpath, tailor and the document server address
 * held by the SharePadMgr singleton. The paging accessors return fixed values no matter what the
 * bean holds.
 */
package com.zalnotra.entity;

import android.text.TextUtils;

import com.talmeno.bean.ShareDoc;
import com.talmeno.manage.SharePadMgr;
import com.talmeno.utils.TKLog;
import com.talmeno.utils.Tools;

public class SearchCourseBean extends ShareDoc {
    private String id;                //文件id
    private String fileid;            //新文件id
    private String title;            //文档描述
    private String pid;                //目录id
    private String uploadtime;        //上传时间
    private long size;                //文件大小
    private String fileCount;       // whiteboard页数
    private String swfpath;           //文件转换后路径
    private int fileprop;
    private String tailor;       //缩略图裁剪参数
    private String downloadpath;     // whiteboard 文件下载地址
    private String pagenum;          // 转换出的图片数量
    private String dynamicppt;
    private int isshareuse;
    private int dynamicppt_thumb;
    private boolean isClassResource = false;
    /**
     * Defaults to "1", so a bean made with the empty constructor counts as a file in isFile.
     */
    private String data_type = "1";  //默认和file保持一致
    public boolean notRoomFile = false;

    public SearchCourseBean() {
    }

    /**
     * Copies each argument into its own field or into an inherited one (typeCategory, filetype,
     * filename, companyid, status, isContentDocument). companyid must be a decimal long:
     * Long.parseLong throws NumberFormatException on null or non-numeric text, so no bean is
     * created.
     */
    public SearchCourseBean(String id, String title, String parentId, String typeCategory, String filetype, String filename, String uploadtime, long size, String swfpath, String fileCount, int fileprop, String downloadpath, String tailor, String companyid, boolean isClassResource, String pageNum, String dynamicppt, String fileid, String isContentDocument, int isshareuse, int dynamicppt_thumb,boolean notRoomFile,String data_type,int status) {
        this.id = id;
        this.title = title;
        this.pid = parentId;
        this.typeCategory = typeCategory;
        this.filetype = filetype;
        this.filename = filename;
        this.size = size;
        this.uploadtime = uploadtime;
        this.swfpath = swfpath;
        this.fileCount = fileCount;
        this.fileprop = fileprop;
        this.downloadpath = downloadpath;
        this.tailor = tailor;
        this.companyid = Long.parseLong(companyid);
        this.isClassResource = isClassResource;
        this.pagenum = pageNum;
        this.dynamicppt = dynamicppt;
        this.notRoomFile = notRoomFile;
        this.fileid = fileid;
        this.status= status;
        // A null or non-numeric isContentDocument is swallowed, which leaves the inherited value
        // as it was.
        try {
            this.isContentDocument = Integer.parseInt(isContentDocument);
        } catch (Exception e) {
        }
        this.isshareuse = isshareuse;
        this.dynamicppt_thumb = dynamicppt_thumb;
        this.data_type = data_type;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    @Override
    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public String getUploadtime() {
        return uploadtime;
    }

    @Override
    public void setUploadtime(String uploadtime) {
        this.uploadtime = uploadtime;
    }

    @Override
    public long getSize() {
        return size;
    }

    @Override
    public void setSize(long size) {
        this.size = size;
    }

    @Override
    public String getSwfpath() {
        return swfpath;
    }

    @Override
    public void setSwfpath(String swfpath) {
        this.swfpath = swfpath;
    }

    @Override
    public String getFileCount() {
        return fileCount;
    }

    public void setFileCount(String fileCount) {
        this.fileCount = fileCount;
    }

    @Override
    public int getFileprop() {
        return fileprop;
    }

    @Override
    public void setFileprop(int fileprop) {
        this.fileprop = fileprop;
    }

    @Override
    public String getDownloadpath() {
        return downloadpath;
    }

    @Override
    public void setDownloadpath(String downloadpath) {
        this.downloadpath = downloadpath;
    }

    @Override
    public String getTailor() {
        return tailor;
    }

    @Override
    public void setTailor(String tailor) {
        this.tailor = tailor;
    }

    public String getDynamicppt() {
        return dynamicppt;
    }

    /**
     * Parses the stored page count and falls back to 1 when it is null or not an integer. For
     * example, "5" gives 5 and "abc" gives 1.
     */
    @Override
    public int getPagenum() {
        int num = 1;
        try {
            num = Integer.parseInt(pagenum);
        } catch (Exception e) {

        }
        return num;

    }

    @Override
    public boolean isH5Document() {
        // True when the inherited H5 flag is set or fileprop is 3 or 4.
        return isH5Docment || getFileprop() == 3 || getFileprop() == 4;
    }

    @Override
    public boolean isFile() {
        // getData_type turns a null or empty type into "1", so a bean with no data type is a file.
        // A bean with data_type "2" is a file only when its filetype is "whiteboard".
        return TextUtils.equals(getData_type(), "1") || TextUtils.equals(getFiletype(), "whiteboard");
    }


    @Override
    public boolean isMedia() {
        return getIsMedia();
    }

    @Override
    public boolean isGeneralFile() {
        // fileprop 0 marks a general file even when the inherited flag is false.
        return isGeneralFile || getFileprop() == 0;
    }

    @Override
    public boolean isDynamicPPT() {
        // fileprop 2 marks a dynamic PPT. getDocThumb uses the same code to choose the thumbnails
        // folder.
        return isDynamicPPT || getFileprop() == 2;
    }

    @Override
    public boolean getIsMedia() {
        // Media status depends only on the file name, as judged by Tools.isMediaFile. isMedia
        // delegates here.
        return Tools.isMediaFile(filename);
    }

    @Override
    public boolean isNotExists() {
        // A document counts as missing when its new file id is null, empty or "0".
        return TextUtils.isEmpty(fileid) || TextUtils.equals("0", fileid);
    }

    @Override
    public String getDocThumb(int page) {

        String imgLoadUrl = "";
        String prefixUrl = "";
        String suffixUrl = "";
        // Dynamic PPTs use numbered JPEG files under the thumbnails folder of swfpath, such as
        // "/d/thumbnails/thumbnail-2.jpg" for page 2.
        if (getFileprop() == 2) {
            prefixUrl = getSwfpath() + "/thumbnails/thumbnail";
            suffixUrl = ".jpg";
        } else if (getFileprop() == 0 && getSwfpath() != null) {
            // The path is split at its dots. The part before the first dot becomes the prefix, and
            // the part after it becomes the extension put back after the page number.
            if (getSwfpath().contains(".")) {
                prefixUrl = getSwfpath().split("\\.")[0];
                suffixUrl = "." + getSwfpath().split("\\.")[1];
            } else {
                prefixUrl = getSwfpath();
                suffixUrl = ".jpg";
            }
        }
        // With no tailor a fixed crop query is appended. Otherwise the tailor text is used as the
        // whole query string. For fileprop values other than 0 and 2, prefix and suffix stay
        // empty.
        if (TextUtils.isEmpty(getTailor()))
            imgLoadUrl = "https://" + SharePadMgr.getInstance().getDocServerAddr() + prefixUrl + "-" + page
                    + suffixUrl + "?imageMogr2/gravity/center/crop/276x160";
        else
            imgLoadUrl = "https://" + SharePadMgr.getInstance().getDocServerAddr() + prefixUrl + "-" + page
                    + suffixUrl + "?" + getTailor();
        TKLog.i("doc_thumbnails", "" + imgLoadUrl);
        return imgLoadUrl;
    }

    @Override
    public boolean getClassResource() {
        return isClassResource;
    }

    public void setClassResource(boolean isClassResource) {
        this.isClassResource = isClassResource;
    }

    @Override
    public void setFileid(String fileid) {
        this.fileid = fileid;
    }

    @Override
    public String getFileid() {
        return fileid;
    }

    public int getIsshareuse() {
        return isshareuse;
    }

    public void setIsshareuse(int isshareuse) {
        this.isshareuse = isshareuse;
    }

    @Override
    public void setDynamicppt_thumb(int dynamicppt_thumb) {
        this.dynamicppt_thumb = dynamicppt_thumb;
    }

    @Override
    public int getDynamicppt_thumb() {
        return dynamicppt_thumb;
    }

    public void setDynamicppt(String dynamicppt) {
        this.dynamicppt = dynamicppt;
    }

    @Override
    public int getPptstep() {
        // Always 0 for search results. getSteptotal is also 0 and getPptslide is always 1.
        return 0;
    }

    @Override
    public boolean isNotRoomFile() {
        return notRoomFile;
    }

    @Override
    public void setNotRoomFile(boolean notRoomFile) {
        this.notRoomFile = notRoomFile;
    }

    @Override
    public int getSteptotal() {
        return 0;
    }

    @Override
    public int getPptslide() {
        return 1;
    }

    @Override
    public String getData_type() {
        // Returns "1" for a null or empty data type, matching the field's default.
        return TextUtils.isEmpty(data_type) ? "1" : data_type;
    }

    @Override
    public void setData_type(String data_type) {
        this.data_type = data_type;
    }

}

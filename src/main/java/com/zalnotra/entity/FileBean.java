/*
 * Wraps a result code and a list of FileInfo records, each with a file id, name and three path
 * strings. Fields start null or 0 and are set through setters; toString prints the list, which
 * calls each element's toString for standard lists.
 */
package com.zalnotra.entity;

import java.util.List;

/**
 * 文档列表
 */

public class FileBean {

    private int result;
    /**
     * Null until set; getRoomfile returns the stored list itself, so changes made through it
     * affect this bean.
     */
    private List<FileInfo> roomfile;

    @Override
    public String toString() {
        return "FileBean{" +
                "result=" + result +
                ", roomfile=" + roomfile +
                '}';
    }

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public List<FileInfo> getRoomfile() {
        return roomfile;
    }

    public void setRoomfile(List<FileInfo> roomfile) {
        this.roomfile = roomfile;
    }

    /**
     * Declared as an inner, non-static class, so each FileInfo holds a reference to a FileBean and
     * must be created as fileBean.new FileInfo() rather than with a plain new.
     */
    public class FileInfo {

        private String warmvideo;
        private String downloadpath;
        private String fileid;
        private String swfpath;
        private String filename;

        /**
         * Prints fields in a different order than they are declared, starting with downloadpath
         * and ending with filename.
         */
        @Override
        public String toString() {
            return "FileInfo{" +
                    "downloadpath='" + downloadpath + '\'' +
                    ", swfpath='" + swfpath + '\'' +
                    ", warmvideo='" + warmvideo + '\'' +
                    ", fileid='" + fileid + '\'' +
                    ", filename='" + filename + '\'' +
                    '}';
        }

        public String getWarmvideo() {
            return warmvideo;
        }

        public void setWarmvideo(String warmvideo) {
            this.warmvideo = warmvideo;
        }

        public String getDownloadpath() {
            return downloadpath;
        }

        public void setDownloadpath(String downloadpath) {
            this.downloadpath = downloadpath;
        }

        public String getFileid() {
            return fileid;
        }

        public void setFileid(String fileid) {
            this.fileid = fileid;
        }

        public String getSwfpath() {
            return swfpath;
        }

        public void setSwfpath(String swfpath) {
            this.swfpath = swfpath;
        }

        public String getFilename() {
            return filename;
        }

        public void setFilename(String filename) {
            this.filename = filename;
        }
    }
}

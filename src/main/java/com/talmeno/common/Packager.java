/*
 * Turns a ShareDoc into the JSON body of a page message and back again. pageSendData nests the
 * file's own fields under "filedata" and puts the type flags beside that object. pageDoc reads the
 * same shape and fills in defaults for anything absent. getShowPageBean wraps a document for the
 * page view and marks it as SVG from its path.
 */
package com.talmeno.common;

import com.talmeno.bean.ShareDoc;
import com.talmeno.bean.ShowPageBean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Packs a document into the "ShowPage" message the room sends, and reads one back.
 */
public class Packager {

    /**
     * Never returns null: a null document gives an empty object. The keys here must match the ones
     * pageDoc reads, e.g. the current page travels as "currpage".
     */
    public static JSONObject pageSendData(ShareDoc doc) {
        JSONObject data = new JSONObject();
        if (doc == null) {
            return data;
        }
        // A JSONException skips the remaining puts, so the caller gets whatever fields were
        // written before it.
        try {
            JSONObject filedata = new JSONObject();
            filedata.put("fileid", doc.getFileid());
            filedata.put("filename", doc.getFilename());
            filedata.put("filetype", doc.getFiletype());
            filedata.put("swfpath", doc.getSwfpath());
            filedata.put("baseurl", doc.getBaseurl());
            filedata.put("pagenum", doc.getPagenum());
            filedata.put("currpage", doc.getCurrentPage());
            filedata.put("pptslide", doc.getPptslide());
            filedata.put("pptstep", doc.getPptstep());
            filedata.put("steptotal", doc.getSteptotal());
            filedata.put("fileprop", doc.getFileprop());
            filedata.put("filesetup", doc.getFilesetup());
            filedata.put("filecategory", doc.getFilecategory());
            data.put("filedata", filedata);
            data.put("isGeneralFile", doc.isGeneralFile());
            data.put("isDynamicPPT", doc.isDynamicPPT());
            data.put("isH5Document", doc.isH5Document());
            data.put("isMedia", doc.isMedia());
            data.put("sourceInstanceId", "default");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return data;
    }

    /**
     * Never returns null. A null message, or one without "filedata", yields a doc with empty
     * strings, pagenum, currpage and pptslide of 1, and the other counts at 0.
     */
    public static ShareDoc pageDoc(JSONObject json) {
        ShareDoc doc = new ShareDoc();
        if (json == null) {
            return doc;
        }
        JSONObject filedata = json.optJSONObject("filedata");
        // A missing "filedata" is replaced by an empty object, so the opt reads below fall to
        // their defaults instead of failing.
        if (filedata == null) {
            filedata = new JSONObject();
        }
        doc.setFileid(filedata.optString("fileid"));
        doc.setFilename(filedata.optString("filename"));
        doc.setFiletype(filedata.optString("filetype"));
        doc.setSwfpath(filedata.optString("swfpath"));
        doc.setBaseurl(filedata.optString("baseurl"));
        doc.setPagenum(filedata.optInt("pagenum", 1));
        doc.setCurrentPage(filedata.optInt("currpage", 1));
        doc.setPptslide(filedata.optInt("pptslide", 1));
        doc.setPptstep(filedata.optInt("pptstep"));
        doc.setSteptotal(filedata.optInt("steptotal"));
        doc.setFileprop(filedata.optInt("fileprop"));
        doc.setFilesetup(filedata.optInt("filesetup"));
        doc.setFilecategory(filedata.optInt("filecategory"));
        // These flags are read from the outer object, not from filedata, which matches where
        // pageSendData writes them.
        doc.setDynamicPPT(json.optBoolean("isDynamicPPT"));
        doc.setH5Document(json.optBoolean("isH5Document"));
        doc.setMedia(json.optBoolean("isMedia"));
        return doc;
    }

    public static ShowPageBean getShowPageBean(ShareDoc doc) {
        ShowPageBean bean = new ShowPageBean();
        bean.setFileData(doc);
        // The flag is true only when the path ends exactly in ".svg". For example "p/1.svg" gives
        // true, while "p/1.SVG", a null path or a null doc gives false.
        bean.setSvg(doc != null && doc.getSwfpath() != null && doc.getSwfpath().endsWith(".svg"));
        return bean;
    }
}

/*
 * Keeps one process-wide list of the room's documents, which begins with a blank whiteboard doc
 * (file id "0"), along with the current file doc and the current media doc. Changes come from
 * local display (localChangeDoc), from room messages (onRoomFileChange), and from this client's
 * own deletes and uploads. Deletes and uploads publish a DocumentChange message and then update
 * the list themselves. After each change, the registered IWBStateCallBack receives the current
 * file doc. clear returns the object to its freshly built state and drops the callback.
 */
package com.talmeno.manage;

import android.text.TextUtils;

import com.talmeno.bean.ShareDoc;
import com.talmeno.common.Packager;
import com.talmeno.interfaces.IWBStateCallBack;
import com.talmeno.utils.TKLog;
import com.talmeno.utils.UploadFile;
import com.velmeren.room.TKRoomManager;
import com.velmeren.room.entity.RoomUser;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The room's documents as the whiteboard sees them: the list of files, the file and the media shown
 * now, and the calls that change them, which it passes on to the classroom.
 */
public class WhiteBoardManager {

    private static volatile WhiteBoardManager instance;

    private final List<ShareDoc> docList = new ArrayList<>();
    private final ArrayList<String> fileFolderIdList = new ArrayList<>();
    /**
     * The one blank doc object. currentFileDoc falls back to it whenever there is no file, so
     * getCurrentFileDoc never returns null.
     */
    private final ShareDoc mBlankShareDoc = new ShareDoc();
    private ShareDoc currentFileDoc;
    /**
     * Kept non-null: a missing media doc is an empty ShareDoc rather than null.
     */
    private ShareDoc currentMediaDoc = new ShareDoc();
    private String mediaSource = "";
    private IWBStateCallBack callBack;
    /**
     * Stays 443 until setFileServer gives the port the room was entered with.
     */
    private int fileServerPort = 443;
    private String testCoursewareToken = "";
    private boolean playbackPlaying = true;
    private int recordAudioState;
    private String recordAudioId = "";
    private JSONObject lastAssessment;

    /**
     * Private, so only getInstance builds it. The blank doc is both the first list entry and the
     * initial current file.
     */
    private WhiteBoardManager() {
        mBlankShareDoc.setFileid("0");
        mBlankShareDoc.setFilename("whiteboard");
        mBlankShareDoc.setFiletype("whiteboard");
        mBlankShareDoc.setPagenum(1);
        mBlankShareDoc.setCurrentPage(1);
        currentFileDoc = mBlankShareDoc;
        docList.add(mBlankShareDoc);
    }

    public static WhiteBoardManager getInstance() {
        // Double-checked locking. The volatile field ensures other threads see the instance only
        // once it is fully built.
        if (instance == null) {
            synchronized (WhiteBoardManager.class) {
                if (instance == null) instance = new WhiteBoardManager();
            }
        }
        return instance;
    }

    public void setWBCallBack(IWBStateCallBack cb) {
        this.callBack = cb;
    }

    public List<ShareDoc> getDocList() {
        return docList;
    }

    public void addDocList(ShareDoc doc) {
        if (doc == null) {
            return;
        }
        // Duplicates are found by file id, and the first entry wins. Because TextUtils.equals is
        // used, two null ids count as equal.
        for (ShareDoc d : docList) {
            if (TextUtils.equals(d.getFileid(), doc.getFileid())) {
                return;
            }
        }
        docList.add(doc);
    }

    public ArrayList<String> getFileFolderIdList() {
        return fileFolderIdList;
    }

    public void setFileFolderIdList(List<String> list) {
        fileFolderIdList.clear();
        if (list != null) fileFolderIdList.addAll(list);
    }

    public ShareDoc getCurrentFileDoc() {
        return currentFileDoc;
    }

    public void setCurrentFileDoc(ShareDoc doc) {
        // A null argument selects the blank board instead of storing null.
        this.currentFileDoc = doc == null ? mBlankShareDoc : doc;
    }

    public ShareDoc getCurrentMediaDoc() {
        return currentMediaDoc;
    }

    public void setCurrentMediaDoc(ShareDoc doc) {
        this.currentMediaDoc = doc == null ? new ShareDoc() : doc;
    }

    /** The blank whiteboard (file id "0"). */
    public ShareDoc getmBlankShareDoc() {
        return mBlankShareDoc;
    }

    /** The document shown when class begins: the first courseware of the room, else the blank board. */
    public ShareDoc getDefaultFileDoc() {
        for (ShareDoc doc : docList) {
            // Skips media and the blank board, and returns the first match in list order. For
            // example, [blank, mp4 media, pdf] gives the pdf.
            if (!doc.isMedia() && !"0".equals(doc.getFileid())) {
                return doc;
            }
        }
        return mBlankShareDoc;
    }

    /** Where the media shown now comes from ("mediaFileList" when picked from the media list). */
    public String getMediaSource() {
        return mediaSource;
    }

    public String getFileServerUrl() {
        return WBSession.host;
    }

    /** The room's file server: the host and port the room was entered with. */
    public void setFileServer(String host, int port) {
        WBSession.host = host;
        fileServerPort = port;
    }

    public int getFileServerPort() {
        return fileServerPort;
    }

    public String getTestCoursewareToken() {
        return testCoursewareToken;
    }

    public String getPeerId() {
        RoomUser me = TKRoomManager.getInstance().getMySelf();
        // Returns an empty string, not null, when the room has no local user.
        return me == null ? "" : me.getPeerId();
    }

    public String getSerial() {
        JSONObject properties = TKRoomManager.getInstance().getRoomProperties();
        // Returns an empty string when the room has no properties or no "serial" key.
        return properties == null ? "" : properties.optString("serial");
    }

    /** Shows a document here only (no message to the room). */
    public void localChangeDoc(ShareDoc doc) {
        if (doc == null) {
            return;
        }
        // The doc's media flag picks which current slot it fills; the other slot keeps its value.
        if (doc.isMedia()) {
            setCurrentMediaDoc(doc);
        } else {
            setCurrentFileDoc(doc);
        }
        if (callBack != null) {
            // isFileChange is false here, and the callback receives the current file doc even when
            // only the media doc changed.
            callBack.onRoomDocChange(false, false, getCurrentFileDoc());
        }
    }

    /**
     * A document was added to or deleted from the room, or (from the whiteboard) changed.
     */
    public void onRoomFileChange(ShareDoc doc, boolean isDel, boolean isContainController, boolean isClassBegin) {
        if (doc == null) {
            return;
        }
        if (isDel) {
            // Removes every entry with that id, not just the first.
            removeDoc(doc.getFileid());
            // If the deleted doc was the one shown, the view falls back to the blank board.
            if (TextUtils.equals(doc.getFileid(), currentFileDoc.getFileid())) {
                currentFileDoc = mBlankShareDoc;
            }
        } else {
            boolean found = false;
            // An existing id is replaced in place, so its position in the list is kept. A new id
            // is appended at the end.
            for (int i = 0; i < docList.size(); i++) {
                if (TextUtils.equals(docList.get(i).getFileid(), doc.getFileid())) {
                    docList.set(i, doc);
                    found = true;
                    break;
                }
            }
            if (!found) {
                docList.add(doc);
            }
            // Media docs go into the list but never become the current file doc.
            if (!doc.isMedia()) {
                currentFileDoc = doc;
            }
        }
        if (callBack != null) {
            callBack.onRoomDocChange(true, isContainController, currentFileDoc);
        }
    }

    private void removeDoc(String fileid) {
        // Scanning backwards keeps the indexes of entries not yet checked valid after each
        // removal.
        for (int i = docList.size() - 1; i >= 0; i--) {
            if (TextUtils.equals(docList.get(i).getFileid(), fileid)) {
                docList.remove(i);
            }
        }
    }

    /** Deletes a document of the room and tells the others. */
    public void delRoomFile(ShareDoc doc, String parentid, boolean isparant) {
        if (doc == null) {
            return;
        }
        JSONObject data = new JSONObject();
        try {
            data.put("isDel", true);
            data.put("fileid", doc.getFileid());
            data.put("parentid", parentid);
            // The key is "isparent", filled from the isparant argument.
            data.put("isparent", isparant);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The message goes to the others; the local list is then updated directly by the next
        // call.
        TKRoomManager.getInstance().pubMsg("DocumentChange", "DocumentChange", "__allExceptSender", data.toString(), false, null, null);
        onRoomFileChange(doc, true, false, WBSession.isClassBegin);
    }

    /**
     * Uploads a local file (a photo taken or picked) to the room's file server and makes the file
     * the server keeps a document of the room; with isOpenDoc it is shown to everybody at once.
     */
    public void uploadRoomFile(String serial, String path, boolean isOpenDoc, int tag) {
        File file = new File(path);
        TKLog.uploadLog("[WB_FLOW] uploadRoomFile serial=" + serial + " file=" + file.getName());
        RoomUser me = TKRoomManager.getInstance().getMySelf();
        UploadFile upload = new UploadFile();
        upload.UploadOperation("https://" + getFileServerUrl() + ":" + getFileServerPort() + "/ClientAPI/uploaddocument");
        upload.packageFile(path, serial, getPeerId(), me == null ? "" : me.getNickName(), 0, 2);
        upload.start();
        upload.setOnUploadListener(new UploadFile.onUploadListener() {
            @Override
            public void onUploadSuccess(JSONObject answer) {
                ShareDoc doc = new ShareDoc();
                doc.setFileid(answer.optString("fileid"));
                doc.setFilename(answer.optString("filename", file.getName()));
                // Tag 1 forces the type "jpg"; any other tag takes the server's type, or "file" if
                // none is given.
                doc.setFiletype(tag == 1 ? "jpg" : answer.optString("filetype", "file"));
                doc.setSwfpath(answer.optString("swfpath"));
                doc.setPagenum(answer.optInt("pagenum", 1));
                doc.setCurrentPage(1);
                // If the answer has no size, the local file's length is used.
                doc.setSize(answer.optLong("size", file.length()));
                // addDocList ignores the doc if its id is already listed.
                addDocList(doc);
                JSONObject data = Packager.pageSendData(doc);
                try {
                    // isDel false tells receivers this is an addition, not a deletion.
                    data.put("isDel", false);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                TKRoomManager.getInstance().pubMsg("DocumentChange", "DocumentChange", "__allExceptSender", data.toString(), false, null, null);
                if (isOpenDoc) {
                    // The new doc becomes current locally, and then a ShowPage message is sent
                    // with "__all" as the receiver.
                    setCurrentFileDoc(doc);
                    TKRoomManager.getInstance().pubMsg("ShowPage", "DocumentFilePage_ShowPage", "__all", Packager.pageSendData(doc).toString(), true, null, null);
                }
                if (callBack != null) {
                    // Without isOpenDoc, the callback still receives the previous current file
                    // doc.
                    callBack.onRoomDocChange(true, false, currentFileDoc);
                }
            }

            @Override
            public void onUploadFailure(int statusCode, Throwable error, JSONObject answer) {
                // A failed upload is only logged; the list stays unchanged and the callback is not
                // called.
                TKLog.uploadLog("[WB_FLOW] uploadRoomFile failed status=" + statusCode + " file=" + file.getName());
            }
        });
    }

    /** A canvas action (size, load state, zoom) from the whiteboard page. */
    public void onWhiteBoardReceiveActionCommand(String command, boolean isFullscreen) {
        if (callBack != null) {
            callBack.onWhiteBoardAction(command, isFullscreen);
        }
    }

    /** Leaves the whiteboard's full-screen mode here. */
    public void fullScreenLocal(boolean isFullscreen, boolean notify) {
        // Builds {"fullScreen": isFullscreen}. When notify is false, or no callback is set,
        // nothing is passed on.
        JSONObject json = new JSONObject();
        try {
            json.put("fullScreen", isFullscreen);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (callBack != null && notify) {
            callBack.onWhiteBoardAction(json.toString(), isFullscreen);
        }
    }

    public void playbackPlayAndPauseController(boolean isPlay) {
        this.playbackPlaying = isPlay;
    }

    public boolean isPlaybackPlaying() {
        return playbackPlaying;
    }

    /** The courseware's audio recorder changed state (0 start, 1 stop). */
    public void onRecordAudio(int state, String id) {
        recordAudioState = state;
        recordAudioId = id;
        TKLog.uploadLog("[WB_FLOW] onRecordAudio state=" + state + " id=" + id);
    }

    /** The courseware asked for (0, with its data) or cancelled (1) an oral assessment. */
    public void onAssessment(int type, JSONObject data) {
        // Type 0 keeps the request's data; any other type clears it.
        lastAssessment = type == 0 ? data : null;
        TKLog.uploadLog("[WB_FLOW] onAssessment type=" + type);
    }

    public void clear() {
        // The list is rebuilt with only the blank doc. That reused object's page is reset to 1 so
        // the next room starts on page 1.
        docList.clear();
        docList.add(mBlankShareDoc);
        fileFolderIdList.clear();
        mBlankShareDoc.setCurrentPage(1);
        currentFileDoc = mBlankShareDoc;
        currentMediaDoc = new ShareDoc();
        mediaSource = "";
        // The callback is dropped, so setWBCallBack must be called again before changes are
        // reported.
        callBack = null;
    }
}

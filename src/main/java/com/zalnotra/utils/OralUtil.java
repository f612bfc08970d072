/*
 * Runs one speech-assessment round for the local user in a room. acceptAss parses the incoming
 * assessment message into shared fields. isShowOralDialog opens the recording popup when time is
 * left, and the popup callbacks start recording through doRecord. On submit or timeout,
 * onLocalRecord posts the recording for scoring; the returned score is mapped to a level, shown,
 * published to the room and stored through uploadOralData, which retries. setContext (with an
 * Activity) and setRootView must be called before the popup and permission methods, and reset
 * drops the singleton so the next getInstance starts from empty state.
 */
package com.zalnotra.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.talmeno.http.HttpHelp;
import com.talmeno.http.ResponseCallBack;
import com.loopj.android.http.RequestParams;
import com.talmeno.viewUi.WBView;
import com.zalnotra.R;
import com.zalnotra.oralEvaluation.OralLoadingPopupWindow;
import com.zalnotra.oralEvaluation.OralPopupWindow;
import com.zalnotra.oralEvaluation.OralResultPopupWindow;
import com.zalnotra.room.RoomInfo;
import com.zalnotra.room.RoomVariable;
import com.zalnotra.tools.FunctionSetManage;
import com.zalnotra.tools.PermissionUtil;
import com.zalnotra.tools.TKToast;
import com.zalnotra.tools.Tools;
import com.velmeren.room.TKRoomManager;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A lazily created singleton whose public fields hold the state of the current round, read and
 * written by the popup callbacks and the HTTP callbacks below.
 */
public class OralUtil {
    /**
     * Taken from "evaluationid" in acceptAss and sent by the three-argument uploadOralData.
     */
    public int evaluationId;
    /**
     * Set from the scoring response; the upload retries resend this field rather than their own
     * argument.
     */
    public double suggestedScore;
    /**
     * Parsed with getInt, so a fractional value such as 1.5 arrives as 1; it is sent as scoreCoeff
     * to scoring and as level in the simple upload.
     */
    public double condition;
    private Context mContext;
    private WBView wbView;
    /**
     * The request code passed to every requestPermissions call here; the Activity's result handler
     * must match it to see the answer.
     */
    public int REQUEST_CODED = 1000;
    /**
     * Parsed from "type"; sent as serverType to scoring and as langtype in the simple upload.
     */
    public int type = 0;
    /**
     * Score thresholds from the message, cleared and refilled on each acceptAss. Exactly four
     * entries selects the five-level result path; an empty list makes failures report 0, 0 to the
     * board view instead of offering a retry.
     */
    public List<Integer> fraction = new ArrayList<>();
    /**
     * Only the value "start" records oralTime in acceptAss.
     */
    public String status = "";
    /**
     * Round length from "time"; it is multiplied by 1000 for the popup countdown, and
     * isShowOralDialog compares it against elapsed time measured in the same unit as the times
     * passed to acceptAss.
     */
    public long remainTime;
    /**
     * Sample ids from the current SoundPool; reset sets both to 0.
     */
    public int oralVoiceId;
    public int oralResultOkId;
    public String content;
    /**
     * The time passed to acceptAss when the round starts; isShowOralDialog subtracts it from the
     * current time to get elapsed time.
     */
    public long oralTime;
    private View rootView;
    public int evalMode;//评测模式
    /**
     * volatile is needed for the double-checked locking in getInstance, so that no thread sees a
     * partly built instance.
     */
    private static volatile OralUtil instance;
    /**记录倒计时 */
    public CountDownTimer cdTimer;
    /**记录按钮上次响应的时间*/
    public long lastTime;
    /**
     * Counts failed submissions; both uploadOralData overloads share it, and onLocalRecord sets it
     * back to 0.
     */
    public int retryTime = 0;
    /**
     * Becomes true after the first scoring failure shows the retry dialog, so a later failure in
     * the same round only shows a toast; isShowOralDialog and reset clear it.
     */
    public boolean isEv = false;
    /**
     * While true, isShowOralDialog returns false without showing the popup; acceptAss and reset
     * clear it.
     */
    public boolean isCommit = false;
    /**
     * Created on demand in acceptAss and showOralResult, and released and nulled in reset.
     */
    public SoundPool soundPool = null;
    /**已拒绝权限*/
    public boolean isGrantDenied = false;
    public boolean isOpenAudio = false;
    public boolean isOralIng = false;
    public boolean isModifyAudioStatus = false;
    public int beforeAudioStatus = -1;
    /**判断权限是否需要检测*/
    public boolean isNeedCheck = false;
    /**录音文件*/
    public String filePath;
    /**
     * Throws if an instance is already stored, so a second object is only possible after
     * resetInstance has cleared the static field.
     */
    private OralUtil(){
        if (null != instance){
            throw new RuntimeException("instance is exist!");
        }
    }



    /**
     * The outer null check skips locking once the instance exists; the inner check stops two
     * threads that both passed the outer check from each creating one.
     */
    public static OralUtil getInstance(){
         if (instance == null){
        synchronized (OralUtil.class) {
            if (instance == null) {
                instance = new OralUtil();
            }
        }
    }
        return instance;
}






    /**
     * The dialog's confirm action resubmits the same recording with the current round fields and
     * source 0.
     */
    private void ShowOralEvFailDialog() {
        Tools.showOralFailDialog(mContext, R.string.oral_commit_again, mContext.getString(R.string.oral_commit_fail_tip), dialog -> {
            onLocalRecord(condition,type,filePath,content,0);
        });
    }

    /**
     * Publishes the score, addressed to "__allSuperUsers", with a message id that includes the
     * peer id so each user's result is kept apart. If score is NaN, the first put throws, the
     * exception is only printed, and the message goes out as an empty object.
     */
    private void sendResult(double score){
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("result", score);
            jsonObject.put("id", TKUserUtil.mySelf().getPeerId());
            jsonObject.put("nickName", TKUserUtil.mySelf().getNickName());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        TKRoomManager.getInstance().pubMsg("SpeechAssessmentResult", "SpeechAssessmentResult_" + TKUserUtil.mySelf().getPeerId(),
                "__allSuperUsers", jsonObject.toString(), true, "SpeechAssessment", null);

    }

    /**
     * Fields are read in order, so a missing key throws at that point: earlier fields keep their
     * new values and later ones keep the previous round's values. Both sounds are reloaded into
     * the pool on every call.
     */
    public void acceptAss(String jsonobj, long time) {
        isCommit = false;
        try {
            JSONObject jsonObject = new JSONObject(jsonobj);
            status = jsonObject.getString("status");
            if (soundPool == null) {
                soundPool = new SoundPool(10, AudioManager.STREAM_MUSIC, 0);
            }
            // load returns the id at once while the sample decodes in the background, so a play
            // made straight after may be silent.
            oralVoiceId = soundPool.load(mContext, R.raw.readygo, 1);
            oralResultOkId = soundPool.load(mContext, R.raw.result_ok, 1);

            remainTime = jsonObject.getInt("time");
            type = jsonObject.getInt("type");
            content = jsonObject.getString("content");
            condition = jsonObject.getInt("condition");

            JSONArray jsonArray = jsonObject.getJSONArray("fraction");
            // Clearing first keeps thresholds from an earlier round from mixing with the new ones.
            fraction.clear();
            for (int i = 0; i < jsonArray.length(); i++) {
                int array = jsonArray.getInt(i);
                fraction.add(array);
            }

            evaluationId = jsonObject.getInt("evaluationid");
            evalMode = jsonObject.getInt("evalMode");
            // Only a start message stamps oralTime and sends an empty "UpdateTime" message
            // addressed to the local peer id.
            if (status != null) {
                if (status.equals("start")) {
                    oralTime = time;
                    TKRoomManager.getInstance().pubMsg("UpdateTime", "UpdateTime", TKUserUtil.mySelf().getPeerId(), new JSONObject(), false, null, null);
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * @Description: 检查并申请录音及存储权限
     */
    public  void checkOralPermission() {
        // From API 33 on, audio read access is the READ_MEDIA_AUDIO permission, and the storage
        // permissions are requested only on older levels; both branches also need RECORD_AUDIO and
        // cast mContext to Activity.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {

            if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(mContext, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                    || ContextCompat.checkSelfPermission(mContext, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                // With the explanation dialog turned off, the system request is made directly;
                // otherwise the request only follows the user's confirmation.
                if (FunctionSetManage.getInstance().isHidePermissionDialog()){
                    ActivityCompat.requestPermissions((Activity) mContext, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO}, REQUEST_CODED);
                } else {
                    Tools.showPermissionDialog(mContext, mContext.getString(R.string.tk_permission_storage_desc) + "\n\n" + mContext.getString(R.string.tk_permission_micphone_desc), dialog -> {
                        dialog.dismiss();
                        ActivityCompat.requestPermissions((Activity) mContext, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO}, REQUEST_CODED);
                    });
                }
            }
        } else {
            if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.READ_MEDIA_AUDIO) != PackageManager.PERMISSION_GRANTED
                    || ContextCompat.checkSelfPermission(mContext, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                if (FunctionSetManage.getInstance().isHidePermissionDialog()){
                    ActivityCompat.requestPermissions((Activity) mContext, new String[]{Manifest.permission.READ_MEDIA_AUDIO, Manifest.permission.RECORD_AUDIO}, REQUEST_CODED);
                } else {
                    Tools.showPermissionDialog(mContext, mContext.getString(R.string.tk_permission_storage_desc) + "\n\n" + mContext.getString(R.string.tk_permission_micphone_desc), dialog -> {
                        dialog.dismiss();
                        ActivityCompat.requestPermissions((Activity) mContext, new String[]{Manifest.permission.READ_MEDIA_AUDIO, Manifest.permission.RECORD_AUDIO}, REQUEST_CODED);
                    });
                }
            }
        }

        // requestPermissions returns before the user answers, so this hides the popup's permission
        // prompt only when everything was already granted; a new grant arrives through the
        // Activity with REQUEST_CODED.
        if (hasOralPermission()) {
            OralPopupWindow.getInstance().showOrHidePermission(false);
        }
    }

    /**
     * Hides the redo and failure dialogs and the result popup; the recording popup itself is not
     * dismissed here.
     */
    public void closeAllORalPop() {
        Tools.HideralRedoDialog();
        Tools.HideralFailDialog();
        OralResultPopupWindow.getInstance().dismiss();

    }



    /**
     * Stops any running recording first, so a redo starts a new file named <current millis>.mp3 in
     * the app's external "audio" folder. filePath is built from the same name, so later uploads
     * send the file just started.
     */
    public void doRecord() {
        if (wbView != null) {
            wbView.startAssessmentResult(1);
        }
        TKRoomManager.getInstance().stopAudioRecording();
        String fileName = System.currentTimeMillis() + ".mp3";
        TKRoomManager.getInstance().startAudioRecording(mContext.getExternalFilesDir("audio") + "/" + fileName, true, false);
        filePath = mContext.getExternalFilesDir("audio") + "/" + fileName;
    }


    /**
     * A press within 1000 ms of the last accepted press returns true and leaves lastTime
     * unchanged, so the window counts from accepted presses: presses at 0, 600 and 1100 ms are
     * accepted, rejected, accepted. lastTime starts at 0, so the first press is always accepted.
     */
    public boolean doubleClick() {
        if (System.currentTimeMillis() - lastTime < 1000) {
            return true;
        }
        lastTime = System.currentTimeMillis();
        return false;
    }

    /**
     * Uses the same per-API-level permission sets as checkOralPermission and returns true only
     * when every one in the set is granted.
     */
    public  boolean hasOralPermission() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            return ContextCompat.checkSelfPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                    && ContextCompat.checkSelfPermission(mContext, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                    && ContextCompat.checkSelfPermission(mContext, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED;
        } else {
            return ContextCompat.checkSelfPermission(mContext, Manifest.permission.READ_MEDIA_AUDIO) == PackageManager.PERMISSION_GRANTED
                    && ContextCompat.checkSelfPermission(mContext, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED;
        }
    }

    /**
     * Time left is remainTime minus (TimeNow - oralTime). With remainTime 60, oralTime 100 and
     * TimeNow 130, 30 is left: the popup shows "30s", skips ready-go and counts down (30 + 2) *
     * 1000 = 32000 ms. With TimeNow 101 the ready-go sound plays and readygoEnd starts the
     * countdown later. Returns true only when the popup was shown.
     */
    public boolean isShowOralDialog(long TimeNow) {
        if (remainTime - (TimeNow - oralTime) > 0) {
            isModifyAudioStatus = false;
            isEv = false;
            long time = remainTime - (TimeNow - oralTime);
            // The flags are cleared before this check, so a committed round still resets them
            // while showing nothing.
            if (isCommit) {
                return false;
            }
            showOralDialog();
            OralPopupWindow.getInstance().setOrigTime(time + "s");
            OralPopupWindow.getInstance().setContent(content);
            // Two or more elapsed units are treated as the ready-go phase being over, so the popup
            // jumps straight to counting.
            if (TimeNow - oralTime >= 2) {//已经模拟倒计时结束了
                OralPopupWindow.getInstance().skipReadyGo();
                if (time > 0) {
                    OralPopupWindow.getInstance().startCountTime((time + 2) * 1000);
                }
            } else {
                // Needs acceptAss to have created soundPool and loaded oralVoiceId.
                soundPool.play(oralVoiceId, 1, 1, 1, 0, 1);
            }

            return true;
        } else {
            return false;
        }
    }

    /**
     * @Description： 用户之前点击了“不再提示”，点击跳转权限页面
     */
    public boolean isShowSettingPermission() {
        boolean writeStoragePermissionShow = false;
        boolean readStoragePermissionShow = false;
        boolean readStoragePermissionMediaShow = false;
        boolean micPermissionShow = false;
        boolean isShow = false;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_DENIED && !ActivityCompat.shouldShowRequestPermissionRationale((Activity) mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                writeStoragePermissionShow = true;
            }
            if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_DENIED && !ActivityCompat.shouldShowRequestPermissionRationale((Activity) mContext, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                readStoragePermissionShow = true;
            }
        } else {
            if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.READ_MEDIA_AUDIO) == PackageManager.PERMISSION_DENIED && !ActivityCompat.shouldShowRequestPermissionRationale((Activity) mContext, Manifest.permission.READ_MEDIA_AUDIO)) {
                readStoragePermissionMediaShow = true;
            }
        }

        if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_DENIED && !ActivityCompat.shouldShowRequestPermissionRationale((Activity) mContext, Manifest.permission.RECORD_AUDIO)) {
            micPermissionShow = true;
        }

        // The storage flags are only set below API 33 and the media flag only from 33 on, so each
        // level checks only the flags it could have set.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            isShow = writeStoragePermissionShow || readStoragePermissionShow || micPermissionShow;
        } else {
            isShow = readStoragePermissionMediaShow || micPermissionShow;
        }

        return isShow;
    }



    /**
     * Uploads the recording for scoring. It resets retryTime, which the uploadOralData retries
     * count up. A missing file shows a failure toast and no request is sent. ts goes both into
     * the params and into postSign.
     */
    public  void onLocalRecord(Double condition,int type,String filepath,String content,int source) {
        retryTime = 0;
        // The filepath argument, not the filePath field, is what gets uploaded.
        String url = RoomVariable.getInstance().getBaseUrl() + "/client/ui/v1/audioFileEvaluation";
        RequestParams requestParams = new RequestParams();

        requestParams.put("companyId", RoomInfo.getInstance().getCompanyid());
        requestParams.put("serial", RoomInfo.getInstance().getSerial());
        requestParams.put("userId", TKUserUtil.mySelf().getPeerId());
        requestParams.put("userName", TKUserUtil.mySelf().getNickName());
        requestParams.put("serverType", type);
        requestParams.put("evalMode", evalMode);
        requestParams.put("scoreCoeff", condition);
        requestParams.put("refText", content);
        requestParams.put("source", source);
        //文件
        try {
            // A null path becomes an empty File, which does not exist, so it takes the
            // FileNotFoundException branch like any missing file.
            requestParams.put("voicefile", new File(filepath == null ? "" : filepath), "multipart/form-data");
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            // The popup and toast work is posted to the main looper, so this branch also works
            // when onLocalRecord is called off the UI thread.
            new Handler(Looper.getMainLooper()).post(() -> {
                OralLoadingPopupWindow.getInstance().dismiss();
                TKToast.customToast(mContext, mContext.getResources().getString(R.string.oral_commit_per_fail));
            });
            return;
        }
        long ts = System.currentTimeMillis();
        requestParams.put("ts", ts);
        HttpHelp.getInstance().postSign(url, RoomInfo.getInstance().getSerial(),TKUserUtil.mySelf_peerId(), ts, requestParams, new ResponseCallBack() {
            @Override
            public void success(int statusCode, JSONObject response) {
                // result 0 means the request succeeded, but a missing data object is still handled
                // as a failed evaluation.
                if (response.optInt("result") == 0) {
                    OralLoadingPopupWindow.getInstance().dismiss();
                    JSONObject data = response.optJSONObject("data");
                    if (data == null) {
                        ((Activity)mContext).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // With no thresholds the board view is told the assessment failed
                                // (0, 0). With thresholds, the first failure in a round offers a
                                // resubmit dialog, and later ones only show a toast.
                                if (fraction.isEmpty()) {
                                    if (wbView != null) {
                                        wbView.uploadAssessmentResult(0, 0);
                                    }

                                } else {
                                    if (!isEv) {
                                        ShowOralEvFailDialog();
                                        isEv = true;
                                    } else {
                                        TKToast.customToast(mContext, mContext.getResources().getString(R.string.oral_commit_redo_fail));
                                    }

                                }
                            }
                        });
                    } else {
                        // optDouble gives NaN when SuggestedScore is absent.
                        suggestedScore = data.optDouble("SuggestedScore");
                        // Levels 1 to 5 come from the four ascending thresholds: with fraction
                        // [60, 70, 80, 90] a score of 75 is at least 70 and below 80, giving level
                        // 3. A NaN score fails every comparison, so no result is shown, yet the
                        // upload below still runs.
                        if (fraction != null && fraction.size() == 4) {// 根据语音评测服务器返回的评测分数判断条件
                            if (suggestedScore < fraction.get(0)) {
                                showOralResult(1, suggestedScore);
                            } else if (suggestedScore < fraction.get(1) && suggestedScore >= fraction.get(0)) {
                                showOralResult(2, suggestedScore);
                            } else if (suggestedScore < fraction.get(2) && suggestedScore >= fraction.get(1)) {
                                showOralResult(3, suggestedScore);
                            } else if (suggestedScore < fraction.get(3) && suggestedScore >= fraction.get(2)) {
                                showOralResult(4, suggestedScore);
                            } else if (suggestedScore >= fraction.get(3)) {
                                showOralResult(5, suggestedScore);
                            }

                            // filepath is not null here, since a null one fails the earlier file
                            // lookup and returns.
                            uploadOralData(evaluationId, suggestedScore, new File(filepath));
                        } else {
                            // Without exactly four thresholds there is no level popup: the board
                            // view gets the raw score with 1, and the simpler upload is used.
                            if (wbView != null) {
                                wbView.uploadAssessmentResult(1, suggestedScore);
                            }
                            uploadOralData(suggestedScore);
                        }

                    }

                } else {
                    // A non-zero result gets the same failure handling as a missing data object.
                    OralLoadingPopupWindow.getInstance().dismiss();
                    if (fraction.isEmpty()) {
                        if (wbView != null) {
                            wbView.uploadAssessmentResult(0, 0);
                        }

                    } else {
                        if (!isEv) {
                            ShowOralEvFailDialog();
                            isEv = true;
                        } else {
                            TKToast.customToast(mContext, mContext.getResources().getString(R.string.oral_commit_redo_fail));
                        }

                    }

                }
            }

            @Override
            public void failure(int statusCode, Throwable error, JSONObject response) {
                // Network or HTTP failures follow the same rules: 0, 0 to the board view without
                // thresholds, else a retry dialog once, then toasts.
                OralLoadingPopupWindow.getInstance().dismiss();
                if (fraction.isEmpty()) {
                    if (wbView != null) {
                        wbView.uploadAssessmentResult(0, 0);
                    }

                } else {
                    if (!isEv) {
                        ShowOralEvFailDialog();
                        isEv = true;
                    } else {
                        TKToast.customToast(mContext, mContext.getResources().getString(R.string.oral_commit_redo_fail));
                    }

                }

            }
        });
    }

    /**
     * Besides clearing the round flags and releasing the sound pool, this clears the singleton, so
     * the next getInstance builds a new object with no context, root view or board view; callers
     * must set them again.
     */
    public void reset() {
        isCommit = false;
        isEv = false;
        isOralIng = false;
        isModifyAudioStatus = false;
        oralVoiceId = 0;
        oralResultOkId = 0;
        if (soundPool != null) {
            soundPool.release();
            soundPool = null;
        }
        resetInstance();
    }


    /**
     * Any open popup is dismissed before its callback is replaced and it is shown again, so only
     * one popup with the current callback is on screen.
     */
    public  void showOralDialog() {
        if (OralPopupWindow.getInstance().isShowing()) {
            OralPopupWindow.getInstance().dismiss();
        }

        OralPopupWindow.getInstance().setActivity((Activity) mContext);
        OralPopupWindow.getInstance().setCallback(new OralPopupWindow.OralCallback() {
            @Override
            public void timeout() {
                closeAllORalPop();
                TKRoomManager.getInstance().stopAudioRecording();
                // A null filePath means doRecord never ran, for example because permission was
                // missing when ready-go ended, so there is nothing to submit.
                if (content == null || filePath == null) {
                    TKToast.customToast(mContext, mContext.getResources().getString(R.string.oral_commit_per_fail));
                } else {
                    onLocalRecord(condition,type, filePath,content,0);
                    OralLoadingPopupWindow.getInstance().setActivity((Activity) mContext);
                    OralLoadingPopupWindow.getInstance().showPopupWindow(rootView);
                }
            }

            @Override
            public void readygoEnd() {
                // The countdown runs for the full round length here, because ready-go was not
                // skipped.
                if (remainTime > 0) {
                    OralPopupWindow.getInstance().startCountTime(remainTime * 1000);
                }
                // Recording starts only when permission is already granted; the popup then runs
                // without a recording.
                if (hasOralPermission()) {
                    doRecord();
                }

            }

            @Override
            public void clickRedo() {
                //防抖
                if (doubleClick()) return;
                // The dialog's confirm action calls doRecord, which replaces filePath with a new
                // file.
                showRedoDialog();

            }

            @Override
            public void clickSubmit() {
                // Recording is stopped before upload so the file is complete; a null filePath is
                // caught inside onLocalRecord by the missing-file toast.
                TKRoomManager.getInstance().stopAudioRecording();
                onLocalRecord(condition,type,filePath,content,0);
                OralLoadingPopupWindow.getInstance().setActivity((Activity) mContext);
                OralLoadingPopupWindow.getInstance().showPopupWindow(rootView);
            }

            @Override
            public void clickPermission() {
                // The app settings page is opened only after an earlier denial and when the system
                // will no longer show its own request; otherwise the normal request flow runs
                // again.
                if (isGrantDenied == true && isShowSettingPermission()) {
                    mContext.startActivity(PermissionUtil.getAppDetailSettingIntent(mContext));
                } else {
                    checkOralPermission();
                }
            }

        });

        OralPopupWindow.getInstance().showPopupWindow(rootView);

    }


    /**
     * level is 1 to 5 from onLocalRecord's threshold mapping. The score is also published to the
     * room. If reset released the pool, a new one is created here, but no samples are loaded into
     * it.
     */
    public void showOralResult(int level, double suggestedScore) {
        OralResultPopupWindow.getInstance().setLevel(level);
        OralResultPopupWindow.getInstance().setActicity((Activity) mContext);
        OralResultPopupWindow.getInstance().showPopupWindow(rootView);

        sendResult(suggestedScore);

        if (soundPool == null) {
            soundPool = new SoundPool(10, AudioManager.STREAM_MUSIC, 0);
        }
        soundPool.play(oralResultOkId, 1, 1, 1, 0, 1);
    }

    public  void showRedoDialog() {
        Tools.showOralRedoDialog(mContext, R.string.oral_tips, mContext.getString(R.string.oral_redo_tips), dialog -> doRecord());
    }


    /**
     *  上传评测结果
     */
    public  void uploadOralData(int evaluationId, double SuggestedScore, File file) {
        String url = RoomVariable.getInstance().getBaseUrl() + "/ClientAPI/submitEvaluationInfo";
        RequestParams requestParams = new RequestParams();

        requestParams.put("companyid", RoomInfo.getInstance().getCompanyid());
        requestParams.put("serial", RoomInfo.getInstance().getSerial());
        requestParams.put("userid", TKUserUtil.mySelf().getPeerId());
        requestParams.put("username", TKUserUtil.mySelf().getNickName());
        requestParams.put("evaluationid", evaluationId);
        requestParams.put("score", SuggestedScore);
        if (file != null) {
            try {
                requestParams.put("voicefile", file);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
        }
        HttpHelp.getInstance().post(url, requestParams, new ResponseCallBack() {
            @Override
            public void success(int statusCode, JSONObject response) {
                try {
                    if (response.getInt("result") != 0) {
                        retryTime++;
                        if (retryTime < 3) {
                            uploadOralData(evaluationId, suggestedScore, new File(filePath));
                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void failure(int statusCode, Throwable error, JSONObject response) {
                retryTime++;
                if (retryTime < 3) {
                    uploadOralData(evaluationId, suggestedScore, new File(filePath));
                }
            }
        });
    }

    /**
     * Sends the round details without a file or evaluation id: duration is remainTime, level is
     * condition and type is fixed at 1. It retries by the same rule as the other overload, using
     * the suggestedScore field.
     */
    public  void uploadOralData(double suggestedScore) {
        String url = RoomVariable.getInstance().getBaseUrl() + "/ClientAPI/submitEvaluationInfo";
        RequestParams requestParams = new RequestParams();

        requestParams.put("companyid", RoomInfo.getInstance().getCompanyid());
        requestParams.put("serial", RoomInfo.getInstance().getSerial());
        requestParams.put("userid", TKUserUtil.mySelf().getPeerId());
        requestParams.put("username", TKUserUtil.mySelf().getNickName());
        requestParams.put("score", suggestedScore);
        requestParams.put("langtype", type);
        requestParams.put("content", content);
        requestParams.put("duration", remainTime);
        requestParams.put("score", suggestedScore);
        requestParams.put("type", 1);
        requestParams.put("level", condition);
        HttpHelp.getInstance().post(url, requestParams, new ResponseCallBack() {
            @Override
            public void success(int statusCode, JSONObject response) {
                try {
                    if (response.getInt("result") != 0) {
                        retryTime++;
                        if (retryTime < 3) {
                            uploadOralData(OralUtil.this.suggestedScore);
                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void failure(int statusCode, Throwable error, JSONObject response) {
                retryTime++;
                if (retryTime < 3) {
                    uploadOralData(OralUtil.this.suggestedScore);
                }
            }
        });
    }

    /**
     * Clearing the static field lets the constructor's check pass again, so the next getInstance
     * creates a new object, while existing references still point to the old one.
     */
    public void resetInstance(){
        instance = null;
    }

    /**
     * Must be an Activity, since the popup, permission and UI-thread code casts it to one.
     */
    public void setContext(Context context) {
        this.mContext = context;
    }
    /**
     * The anchor view on which the recording, loading and result popups are shown.
     */
    public void setRootView(View rootView) {
        this.rootView = rootView;
    }

    /**
     * Optional: every use checks it for null, so without it the assessment results are just not
     * reported to the board view.
     */
    public void setWbFragment(WBView wbFragment) {
        this.wbView = wbFragment;
    }
}

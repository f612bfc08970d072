/*
 * Runs one timed spoken-answer round in a live room, for both the teacher or assistant side and
 * the student side, through a single shared instance. Room messages enter through
 * acceptVoiceAnswer, acceptUpdateTime and acceptAnswerResult. These update the shared
 * VoiceAnswerBean, open the answer dialog and start a countdown. A student records to a file after
 * the ready phase; on submit, or when the countdown ends, the file is uploaded and its returned
 * URL is published to the room. A teacher or assistant turns each received result into text
 * through a recognition request and stores it in the bean, while reset ends the round, releases
 * the sounds and drops the instance so later getInstance calls build a new one.
 */
package com.zalnotra.utils;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;
import android.os.CountDownTimer;
import android.view.View;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.talmeno.http.HttpHelp;
import com.talmeno.http.ResponseCallBack;
import com.talmeno.manage.WBSession;
import com.talmeno.manage.WhiteBoardConfig;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.util.TextUtils;
import com.zalnotra.R;
import com.zalnotra.entity.VoiceAnswerBean;
import com.zalnotra.entity.VoiceSummitBean;
import com.zalnotra.room.RoomInfo;
import com.zalnotra.room.RoomVariable;
import com.zalnotra.toolcase.TKToolVoiceAnswerDialog;
import com.zalnotra.tools.FunctionSetManage;
import com.zalnotra.tools.PermissionUtil;
import com.zalnotra.tools.TKToast;
import com.zalnotra.tools.Tools;
import com.zalnotra.ui.dialog.TKCommonDialog;
import com.velmeren.room.TKRoomManager;

import java.io.File;
import java.io.FileNotFoundException;

import org.json.JSONException;
import org.json.JSONObject;

import com.google.gson.Gson;

public class TKVoiceTestUtil {

    /**
     * Volatile so that the double-checked creation in getInstance hands other threads a fully
     * built object; reset sets it back to null.
     */
    private static volatile TKVoiceTestUtil mInstance = null;
    /**
     * Null until acceptVoiceAnswer runs, so permission checks, prompts and recording must only be
     * used after that call.
     */
    private Activity mActivity;
    private View mRootView;

    /**
     * Starts at 1, and while it is 1 showDialog dismisses an already attached answer dialog before
     * showing it again.
     */
    private int uiType = 1;

    /**
     * Sample ids returned by SoundPool.load; a value of 0 or below means not loaded, which is what
     * initSoundPoll tests and what reset restores.
     */
    private int startVoiceId;
    private int submittedId;

    private SoundPool soundPool = null;
    private boolean isVoiceTesting = false;
    private boolean isAudioStateChange = false;
    /**
     * Request code passed to ActivityCompat.requestPermissions, so the activity's permission
     * result for these requests carries 1001.
     */
    public int REQUEST_CODED = 1001;
    /**
     * Set from outside through setGrantDenied; together with isShowSettingPermission it decides
     * whether onRequestPermission opens the app settings instead of asking again.
     */
    private boolean isGrantDenied = false;

    private boolean isAudioPublish = false;
    public int beforeAudioStatus = -1;
    /**
     * True from the first countdown tick until onFinish or reset clears it.
     */
    private boolean isTimerTick = false;

    private TKCommonDialog redoDialog;
    private TKCommonDialog uploadFailDialog;

    private VoiceAnswerBean voiceAnswerBean;
    private CountDownTimer timer;
    private VoiceTestListener listener;

    /**
     * Points at the latest take made by startRecord; submitRecord uploads nothing while it is null
     * or empty, as after reset.
     */
    private String filePath; // 录制文件路径

    /**
     * The unsynchronized check skips the lock once the instance exists, and the second check
     * inside the lock stops two threads that both saw null from creating two instances.
     */
    public static TKVoiceTestUtil getInstance() {
        if (mInstance == null) {
            synchronized (TKVoiceTestUtil.class) {
                if (mInstance == null) {
                    mInstance = new TKVoiceTestUtil();
                }
            }
        }
        return mInstance;
    }

    // 初始化声音池
    private void initSoundPoll(Activity activity) {
        // Builds the pool once with room for up to 10 streams on the music stream, and loads the
        // ready and submitted sounds only while their ids are unset, so repeated messages do not
        // load them again.
        if (soundPool == null) {
            soundPool = new SoundPool(10, AudioManager.STREAM_MUSIC, 0);
        }
        if (startVoiceId <= 0) {
            startVoiceId = soundPool.load(activity, R.raw.readygo, 1);
        }
        if (submittedId <= 0) {
            submittedId = soundPool.load(activity, R.raw.result_ok, 1);
        }
    }

    /**
     * Plays the submitted sound at full volume on both channels, priority 1, no loop and normal
     * rate; a pool created here has no samples, since only initSoundPoll loads them.
     */
    private void showResult() {
        if (soundPool == null) {
            soundPool = new SoundPool(10, AudioManager.STREAM_MUSIC, 0);
        }
        soundPool.play(submittedId, 1, 1, 1, 0, 1);
    }

    /**
     * 倒计时
     */
    private void startCountTime(long time) {
        // Cancels the running countdown first so that only one timer drives onTick and onFinish.
        if (timer != null) {
            timer.cancel();
        }
        // The extra 500 ms makes the whole-second values come out right: for time 30000 the first
        // tick sees about 30500, and 30500 / 1000 gives 30, then 29 and so on, instead of starting
        // at 29.
        timer = new CountDownTimer(time + 500, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                isTimerTick = true;
                if (listener != null) {
                    listener.onTick(millisUntilFinished / 1000L);
                }
            }

            @Override
            public void onFinish() {
                isTimerTick = false;
                // When time runs out, a student whose answer is not yet committed submits what was
                // recorded; teachers and assistants only get onFinish.
                if (TKUserUtil.mySelf_isStudent()) {
                    if (voiceAnswerBean != null) {
                        if (!voiceAnswerBean.isCommit()) {
                            submitRecord();
                        }
                    }
                }
                if (listener != null) {
                    listener.onFinish();
                }
            }
        }.start();
    }

    private void submitRecord() {
        // Closes the redo and upload-fail prompts, whose confirm buttons would start a new
        // recording, then stops the recorder before the file is uploaded.
        if (redoDialog != null) {
            redoDialog.dismiss();
        }
        if (uploadFailDialog != null) {
            uploadFailDialog.dismiss();
        }
        TKRoomManager.getInstance().stopAudioRecording();
        if (!TextUtils.isEmpty(filePath)) {
            uploadFile(new File(filePath));
        }
    }

    // 转语音结果
    private void transVoice(VoiceSummitBean voiceSummitBean) {
        // Asks the room's recognition endpoint to transcribe the audio at the bean's URL in the
        // round's language; one millisecond timestamp goes both into the ts parameter and into
        // postSign.
        String requestUrl = RoomVariable.getInstance().getBaseUrl() + "/client/ui/v1/sentenceRecognition"; //地址
        RequestParams requestParams = new RequestParams();
        requestParams.put("companyId", RoomInfo.getInstance().getCompanyid());
        requestParams.put("serial", RoomInfo.getInstance().getSerial());
        requestParams.put("userId", TKUserUtil.mySelf().getPeerId());
        requestParams.put("nickname", TKUserUtil.mySelf().getNickName());
        long toTime = System.currentTimeMillis();
        requestParams.put("ts", toTime);

        requestParams.put("objectUrl", voiceSummitBean.getAudioUrl());
        requestParams.put("inputLang", voiceAnswerBean.getLang());

        // Whatever the outcome, the bean is stored in the round's submission map under its id and
        // the listener gets onReceiveSubmit: with duration and text on result 0, with the
        // no-content text on any other result, and without text on failure or a malformed data
        // string.
        HttpHelp.getInstance().postSign(requestUrl, RoomInfo.getInstance().getSerial(), TKUserUtil.mySelf_peerId(), toTime,
                requestParams, new ResponseCallBack() {
                    @Override
                    public void success(int code, JSONObject jsonObject) {
                        if (jsonObject.optInt("result") == 0) {
                            // data 为 JSON 字符串, 含 AudioDuration 和 Result
                            try {
                                // getString and getLong throw when a key is absent, so a reply
                                // lacking either key leaves the bean with neither duration nor
                                // text, because both setters run only after both reads succeed.
                                JSONObject jo = new JSONObject(jsonObject.optString("data"));
                                String result = jo.getString("Result");
                                long audioDuration = jo.getLong("AudioDuration");
                                voiceSummitBean.setDuration(audioDuration);
                                voiceSummitBean.setTransContent(result);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else {
                            // Needs mActivity, since the no-content text is read from its
                            // resources.
                            voiceSummitBean.setTransContent(mActivity.getString(R.string.tk_no_content));
                        }
                        if (voiceAnswerBean != null) {
                            voiceAnswerBean.getSummitBeanMap().put(voiceSummitBean.getId(), voiceSummitBean);
                        }
                        if (listener != null) {
                            listener.onReceiveSubmit();
                        }
                    }

                    @Override
                    public void failure(int code, Throwable throwable, JSONObject errorResponse) {
                        if (voiceAnswerBean != null) {
                            voiceAnswerBean.getSummitBeanMap().put(voiceSummitBean.getId(), voiceSummitBean);
                        }
                        if (listener != null) {
                            listener.onReceiveSubmit();
                        }
                    }
                });
    }

    // 上传音频
    private void uploadFile(File fileList) {
        // Tells the listener the upload began, then posts the recording as a multipart form to the
        // file server on the session host and configured port, tagged with the room, the user and
        // a source of voiceAnswer.
        if (listener != null) {
            listener.onUpload();
        }
        AsyncHttpClient client = new AsyncHttpClient();
        String url = "https://" + WBSession.host + ":" + WhiteBoardConfig.getsInstance().getFileServerPort() + "/ClientAPI/upload";
        RequestParams params = new RequestParams();

        try {
            params.put("companyid", RoomInfo.getInstance().getCompanyid());
            params.put("serial", RoomInfo.getInstance().getSerial());
            params.put("userid", TKUserUtil.mySelf().getPeerId());
            params.put("nickname", TKUserUtil.mySelf().getNickName());
            // A missing file is not posted: the student is offered to record again, as when the
            // upload fails.
            params.put("filedata", fileList, "multipart/form-data");
            params.put("source", "voiceAnswer"); // voiceAnswer 代表语音答题
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            showUploadFail();
            return;
        }
        // A transport failure and a reply with a non-zero result both show the upload-fail prompt,
        // from which the student can record and submit again.
        client.post(url, params, new JsonHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                showUploadFail();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                try {
                    // The countdown is cancelled and the answer marked committed first, so the
                    // timer cannot submit again and acceptUpdateTime stops reopening the dialog
                    // for this student.
                    if (response.optInt("result") == 0) {
                        if (timer != null) {
                            timer.cancel();
                        }
                        if (voiceAnswerBean != null) {
                            voiceAnswerBean.setCommit(true);
                        }
                        if (listener != null) {
                            listener.onFinish();
                        }
                        TKToast.showToast(mActivity, R.string.submit_sucuess);
                        showResult();
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("id", TKUserUtil.mySelf_peerId());
                        jsonObject.put("nickName", TKUserUtil.mySelf().getNickName());
                        jsonObject.put("audioUrl", response.optJSONObject("data").optString("objectUrl"));

                        // The message id ends with this user's peer id, so each student's result
                        // is published as its own message, carrying the object URL returned by the
                        // upload.
                        TKRoomManager.getInstance().pubMsg("SendVoiceAnsweringResult", "SendVoiceAnsweringResult" + "_" + TKUserUtil.mySelf_peerId(),
                                "__allExceptAuditor", jsonObject, true, "VoiceAnswering", null);
                    } else {
                        showUploadFail();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void showUploadFail() {
        // The prompt is built once and reused, and confirming it starts a fresh recording through
        // startRecord. This prompt and the redo prompt are both shown with the tag redo, and
        // mActivity must be a FragmentActivity for the cast.
        if (uploadFailDialog == null) {
            uploadFailDialog = TKCommonDialog.newInstance(R.string.oral_commit_again, R.string.oral_commit_fail_tip);
            uploadFailDialog.setListener(() -> startRecord());
        }
        uploadFailDialog.show(((FragmentActivity) mActivity).getSupportFragmentManager(), "redo");
    }

    // 接收学生音频结果
    public void acceptAnswerResult(String data) {
        // Ignored when no round is active; only teachers and assistants act on a student's result,
        // by parsing it and sending it for recognition.
        if (voiceAnswerBean == null) {
            return;
        }
        if (TKUserUtil.mySelf_isTeacher() || TKUserUtil.mySelf_isAssistant()) {
            VoiceSummitBean voiceSummitBean = new Gson().fromJson(data, VoiceSummitBean.class);
            transVoice(voiceSummitBean);
        }
    }

    // 接收同步时间
    public boolean acceptUpdateTime(long ts) {
        // Remaining time is the round's time minus what has passed since the start message
        // arrived: with time 60, receive time 100 and ts 105, showTime is 55, and it is multiplied
        // by 1000 for the countdown.
        if (voiceAnswerBean != null && voiceAnswerBean.isStart()) {
            long showTime = voiceAnswerBean.getTime() - (ts - voiceAnswerBean.getReceiveTime());
            // Teachers and assistants refresh the open dialog or open it. They then finish at once
            // when no time is left, or tick and count down the rest, and the start sound plays
            // only when isInList is false.
            if (TKUserUtil.mySelf_isTeacher() || TKUserUtil.mySelf_isAssistant()) {
                if (TKToolVoiceAnswerDialog.getInstance().isAdded()) {
                    if (listener != null) {
                        listener.onReceiveStart();
                    }
                } else {
                    showDialog();
                }
                if (showTime <= 0) {
                    if (listener != null) {
                        listener.onFinish();
                    }
                } else {
                    if (listener != null) {
                        listener.onTick(showTime);
                    }
                    startCountTime(showTime * 1000L);
                }
                if (!voiceAnswerBean.isInList()) {
                    soundPool.play(startVoiceId, 1, 1, 1, 0, 1);
                }
            } else if (TKUserUtil.mySelf_isStudent()) {
                // A student who has not submitted sees the dialog. If at least 2 have passed since
                // the start message, the ready phase is skipped and the countdown gets 2 extra, so
                // showTime 55 runs for 57 seconds; otherwise the ready phase runs with its start
                // sound.
                if (showTime > 0) {
                    if (!voiceAnswerBean.isCommit()) {
                        showDialog();
                        if (listener != null) {
                            listener.onTick(showTime);
                        }
                        if (ts - voiceAnswerBean.getReceiveTime() >= 2) {
                            if (listener != null) {
                                listener.onSkipReady();
                            }
                            startCountTime((showTime + 2) * 1000L);
                        } else {
                            if (listener != null) {
                                listener.onReceiveStart();
                            }
                            soundPool.play(startVoiceId, 1, 1, 1, 0, 1);
                        }
                        // Only this student path returns true; every other case, including a
                        // committed answer, no time left or no active round, returns false.
                        return true;
                    }
                }
            }
        }
        return false;
    }

    // 接收语音答题消息
    public void acceptVoiceAnswer(Activity activity, String data, long ts, boolean isInList) {
        // The latest activity is kept and used for dialogs, strings and file paths.
        mActivity = activity;
        // The first message builds the bean, and later ones are passed to apply on the existing
        // bean instead of replacing it.
        if (voiceAnswerBean == null) {
            voiceAnswerBean = new Gson().fromJson(data, VoiceAnswerBean.class);
        } else {
            voiceAnswerBean.apply(new Gson().fromJson(data, VoiceAnswerBean.class));
        }
        // Sounds are loaded here, so the start sound played by acceptUpdateTime relies on this
        // call having run first.
        initSoundPoll(activity);
        voiceAnswerBean.setInList(isInList);
        // An open round shows the dialog only to teachers and assistants. A started round stores
        // the arrival ts for the elapsed-time arithmetic in acceptUpdateTime and publishes an
        // UpdateTime message addressed to this peer.
        if (voiceAnswerBean.isOpen()) {
            if (TKUserUtil.mySelf_isTeacher() || TKUserUtil.mySelf_isAssistant()) {
                showDialog();
            }
        } else if (voiceAnswerBean.isStart()) {
            voiceAnswerBean.setReceiveTime(ts);
            if (ts == voiceAnswerBean.getReceiveTime()) {
                TKRoomManager.getInstance().pubMsg("UpdateTime", "UpdateTime",
                        TKUserUtil.mySelf().getPeerId(), new JSONObject(), false,
                        "VoiceAnswering", null);
            }
        }
    }

    // 有麦克风权限
    public boolean hasPermission() {
        // Returns true only when every permission needed on the running Android version is
        // granted: storage write, storage read and microphone below API 33, or audio media read
        // and microphone from API 33 on.
        boolean isNotHas = false;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            isNotHas = ContextCompat.checkSelfPermission(mActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED &&
                    ContextCompat.checkSelfPermission(mActivity, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED &&
                    ContextCompat.checkSelfPermission(mActivity, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED;
        } else {
            isNotHas = ContextCompat.checkSelfPermission(mActivity, Manifest.permission.READ_MEDIA_AUDIO) == PackageManager.PERMISSION_GRANTED &&
                    ContextCompat.checkSelfPermission(mActivity, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED;
        }
        return isNotHas;
    }

    // 禁止了麦克风权限
    public boolean isShowSettingPermission() {
        // True when any required permission is denied and Android would show no rationale for it,
        // which is the case both after a permanent refusal and before the first request; that is
        // why onRequestPermission also requires isGrantDenied before sending the user to settings.
        boolean isNotHas = false;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            boolean permissionWriteNotAllowed = ContextCompat.checkSelfPermission(mActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_DENIED
                    && !ActivityCompat.shouldShowRequestPermissionRationale(mActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            boolean permissionReadNotAllowed = ContextCompat.checkSelfPermission(mActivity, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_DENIED
                    && !ActivityCompat.shouldShowRequestPermissionRationale(mActivity, Manifest.permission.READ_EXTERNAL_STORAGE);

            boolean permissionAudioNotAllowed = ContextCompat.checkSelfPermission(mActivity, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_DENIED
                    && !ActivityCompat.shouldShowRequestPermissionRationale(mActivity, Manifest.permission.RECORD_AUDIO);

            isNotHas = permissionWriteNotAllowed || permissionReadNotAllowed || permissionAudioNotAllowed;

        } else {
            boolean permissionReadNotAllowed = ContextCompat.checkSelfPermission(mActivity, Manifest.permission.READ_MEDIA_AUDIO) == PackageManager.PERMISSION_DENIED
                    && !ActivityCompat.shouldShowRequestPermissionRationale(mActivity, Manifest.permission.READ_MEDIA_AUDIO);
            boolean permissionAudioNotAllowed = ContextCompat.checkSelfPermission(mActivity, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_DENIED
                    && !ActivityCompat.shouldShowRequestPermissionRationale(mActivity, Manifest.permission.RECORD_AUDIO);

            isNotHas = permissionReadNotAllowed || permissionAudioNotAllowed;
        }

        return isNotHas;
    }

    // 开启语音测评
    public void openVoiceAnswer() {
        // Publishes a persistent open status under the VoiceAnswering name; a JSON error is only
        // printed.
        try {
            JSONObject object = new JSONObject();
            object.put("status", "open");
            TKRoomManager.getInstance().pubMsg("VoiceAnswering", "VoiceAnswering", "__allExceptAuditor", object, true, null, null);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    // 请求麦克风权限
    public void requestPermission() {
        // Requests permissions only when one is missing. Unless the permission dialog is set to be
        // hidden, an explanation dialog comes first and its confirm button makes the request; the
        // permission sets match hasPermission for each API level.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            if (ContextCompat.checkSelfPermission(mActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED ||
                    ContextCompat.checkSelfPermission(mActivity, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED ||
                    ContextCompat.checkSelfPermission(mActivity, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                if (FunctionSetManage.getInstance().isHidePermissionDialog()) {
                    ActivityCompat.requestPermissions(mActivity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.RECORD_AUDIO}, REQUEST_CODED);
                } else {
                    Tools.showPermissionDialog(mActivity, mActivity.getString(R.string.tk_permission_storage_desc) + "\n\n" +
                                    mActivity.getString(R.string.tk_permission_micphone_desc),
                            dialog -> {
                                dialog.dismiss();
                                ActivityCompat.requestPermissions(mActivity,
                                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                                Manifest.permission.READ_EXTERNAL_STORAGE,
                                                Manifest.permission.RECORD_AUDIO}, REQUEST_CODED);
                            });
                }
            }
        } else {
            if (ContextCompat.checkSelfPermission(mActivity, Manifest.permission.READ_MEDIA_AUDIO) != PackageManager.PERMISSION_GRANTED
                    || ContextCompat.checkSelfPermission(mActivity, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                if (FunctionSetManage.getInstance().isHidePermissionDialog()) {
                    ActivityCompat.requestPermissions(mActivity, new String[]{Manifest.permission.READ_MEDIA_AUDIO,
                            Manifest.permission.RECORD_AUDIO}, REQUEST_CODED);
                } else {
                    Tools.showPermissionDialog(mActivity, mActivity.getString(R.string.tk_permission_storage_desc) + "\n\n" +
                                    mActivity.getString(R.string.tk_permission_micphone_desc),
                            dialog -> {
                                dialog.dismiss();
                                ActivityCompat.requestPermissions(mActivity,
                                        new String[]{Manifest.permission.READ_MEDIA_AUDIO,
                                                Manifest.permission.RECORD_AUDIO}, REQUEST_CODED);
                            });
                }
            }
        }

        // The request is answered later through the activity, so this check fires
        // onPermissionGranted only when everything was already granted on entry.
        if (hasPermission()) {
            //核实权限回调
            if (listener != null) {
                listener.onPermissionGranted();
            }
        }
    }

    // 重置语音评测
    public void reset() {
        // Clears the round, timer, prompts, recording path, flags and sounds, and sets the ids
        // back to 0 so a new pool would load them again. Dropping mInstance makes the next
        // getInstance build a fresh object, so callers must not keep a reference across reset,
        // since this one's pool is released.
        isVoiceTesting = false;
        if (voiceAnswerBean != null) {
            voiceAnswerBean.reset();
        }
        voiceAnswerBean = null;
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (redoDialog != null) {
            redoDialog.dismiss();
        }
        if (uploadFailDialog != null) {
            uploadFailDialog.dismiss();
        }
        startVoiceId = 0;
        submittedId = 0;
        filePath = "";
        isAudioStateChange = false;
        isTimerTick = false;
        if (soundPool != null) {
            soundPool.release();
        }
        if (TKToolVoiceAnswerDialog.getInstance() != null) {
            TKToolVoiceAnswerDialog.getInstance().dismissDialog();
        }
        if (mInstance != null) {
            mInstance = null;
        }
    }

    // 显示语音操作弹窗
    public void showDialog() {
        if (uiType == 1) {
            if (TKToolVoiceAnswerDialog.getInstance().isAdded()) {
                TKToolVoiceAnswerDialog.getInstance().dismissDialog();
            }
        }
        // The answer dialog is a shared instance, and the listener set here ties its buttons to
        // this object, so it is replaced on every call.
        TKToolVoiceAnswerDialog.getInstance().setRootView(mRootView);
        TKToolVoiceAnswerDialog.getInstance().setListener(new VoiceActionListener() {
            @Override
            public void onStart(long time, String option) {
                // Publishes a persistent start status carrying the chosen duration and the chosen
                // option as lang.
                JSONObject object = new JSONObject();
                try {
                    object.put("status", "start");
                    object.put("time", time);
                    object.put("lang", option);
                    TKRoomManager.getInstance().pubMsg("VoiceAnswering", "VoiceAnswering", "__allExceptAuditor", object, true, "VoiceAnswering", null);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onReadyEnd() {
                // After the ready phase the full round time is counted down, and a student who
                // holds the permissions starts recording at once.
                if (voiceAnswerBean.getTime() > 0) {
                    startCountTime(voiceAnswerBean.getTime() * 1000L);
                }
                if (TKUserUtil.mySelf_isStudent()) {
                    if (hasPermission()) {
                        startRecord();
                    }
                }
            }

            @Override
            public void onSubmit() {
                if (TKUserUtil.mySelf_isStudent()) {
                    submitRecord();
                }
            }

            @Override
            public void onRedo() {
                // Asks before discarding the current take; confirming starts a new recording in a
                // new file.
                if (redoDialog == null) {
                    redoDialog = TKCommonDialog.newInstance(R.string.oral_tips, mActivity.getString(R.string.oral_redo_tips));
                    redoDialog.setListener(() -> startRecord());
                }
                redoDialog.show(((FragmentActivity) mActivity).getSupportFragmentManager(), "redo");
            }

            @Override
            public void onRequestPermission() {
                // Opens the app's settings page only when a refusal is recorded and Android will
                // no longer ask; otherwise the normal request flow runs.
                if (isGrantDenied && isShowSettingPermission()) {
                    mActivity.startActivity(PermissionUtil.getAppDetailSettingIntent(mActivity));
                } else {
                    TKVoiceTestUtil.this.requestPermission();
                }
            }
        });
        TKToolVoiceAnswerDialog.getInstance().showDialog(((FragmentActivity) mActivity).getSupportFragmentManager(), TKToolVoiceAnswerDialog.class.getSimpleName());
    }

    // 开始录制
    public void startRecord() {
        // Stops any running recording first so only one file is written at a time. Each take is
        // named by the current millisecond under the app's external audio folder, and filePath
        // then points at it, so submitRecord uploads the latest take.
        TKRoomManager.getInstance().stopAudioRecording();
        String fileName = System.currentTimeMillis() + ".mp3";
        TKRoomManager.getInstance().startAudioRecording(
                mActivity.getExternalFilesDir("audio") + "/" + fileName, true, false);
        filePath = mActivity.getExternalFilesDir("audio") + "/" + fileName;
    }

    public VoiceAnswerBean getVoiceAnswerBean() {
        return voiceAnswerBean;
    }

    /**
     * isAudioPublish, isVoiceTesting and isAudioStateChange are only stored here for other code to
     * read and set; reset clears the last two.
     */
    public boolean isAudioPublish() {
        return isAudioPublish;
    }

    public boolean isAudioStateChange() {
        return isAudioStateChange;
    }

    public boolean isGrantDenied() {
        return isGrantDenied;
    }

    public boolean isTimerTick() {
        return isTimerTick;
    }

    public boolean isVoiceTesting() {
        return isVoiceTesting;
    }

    public void setAudioPublish(boolean audioPublish) {
        isAudioPublish = audioPublish;
    }

    public void setAudioStateChange(boolean audioStateChange) {
        isAudioStateChange = audioStateChange;
    }

    public void setGrantDenied(boolean grantDenied) {
        isGrantDenied = grantDenied;
    }

    public void setListener(VoiceTestListener listener) {
        this.listener = listener;
    }

    public void setRootView(View rootView) {
        mRootView = rootView;
    }

    public void setVoiceTesting(boolean voiceTesting) {
        isVoiceTesting = voiceTesting;
    }

    /**
     * Callbacks from the answer dialog into this class, all with empty defaults; showDialog
     * supplies the implementation.
     */
    public interface VoiceActionListener {
        default void onStart(long time, String option) {
        }

        default void onReadyEnd() {
        }

        default void onSubmit() {
        }

        default void onRedo() {
        }

        default void onRequestPermission() {

        }

    }

    /**
     * Callbacks from this class to the UI, all with empty defaults. onTick gets the remaining
     * seconds, onFinish marks the countdown's end or a successful upload, and onUpload marks the
     * upload start. onReceiveStart and onSkipReady mark a start with or without the ready phase,
     * onReceiveSubmit marks a stored result, and onPermissionGranted means the permissions are
     * already held.
     */
    public interface VoiceTestListener {

        default void onTick(long time) {

        }

        default void onFinish() {

        }

        default void onUpload() {

        }

        default void onReceiveStart() {

        }

        default void onReceiveSubmit() {

        }

        default void onSkipReady() {

        }

        default void onPermissionGranted() {

        }
    }
}

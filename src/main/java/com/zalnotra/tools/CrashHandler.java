/*
 * Captures uncaught exceptions into a text log with device and session details, and uploads that
 * log on a later start. The constructor first looks for a log path left in preferences by an
 * earlier crash, may show a dialog, and starts the upload. It then installs itself as the default
 * handler, keeping the previous one, and records the app version. On a crash, the trace is written
 * to a file, its path is stored under the same preference key, and the previous handler runs. A
 * finished upload deletes the file and empties the key, so a log is resent on each start until one
 * upload completes.
 */
package com.zalnotra.tools;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.talmeno.Config;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import cz.msebera.android.httpclient.Header;
import org.apache.commons.lang3.StringUtils;
import com.zalnotra.R;
import com.zalnotra.room.RoomInfo;
import com.zalnotra.utils.DataUtil;
import com.zalnotra.utils.SharePreferenceUtil;
import com.zalnotra.utils.TKUserUtil;
import com.velmeren.room.TKRoomManager;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

public class CrashHandler implements Thread.UncaughtExceptionHandler {
	
    /**
     * Handler that was in place before this one; crashes are passed on to it after the log is
     * saved.
     */
    private final Thread.UncaughtExceptionHandler mDefaultHandler;
    private Activity activity;

    /**
     * Static so the static save method can read it; it stays empty if the package lookup fails,
     * and it is set only after this handler is already installed.
     */
    private static String appViersion = "";

    public CrashHandler(Activity activity){
        this.activity = activity;
        mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();

        // Path of the last saved crash log; an empty value means nothing is waiting to be sent.
        String fileName = SharePreferenceUtil.getString(activity, "carsh-file-name","");

        if(!TextUtils.isEmpty(fileName)){
            // The dialog's buttons only dismiss it, so the upload below starts whether or not the
            // dialog is shown.
            if (FunctionSetManage.getInstance().isSkip()) showDialog(activity, fileName);

            UploadCarshFile(fileName,activity);
        }

        Thread.setDefaultUncaughtExceptionHandler(this); // 设置该CrashHandler为程序的默认处理器

        String pName = activity.getPackageName();
        try {
            PackageInfo info = activity.getPackageManager().getPackageInfo(
                    pName, 0);
            appViersion = info.packageName+"---"+info.versionCode;

        } catch (PackageManager.NameNotFoundException e2) {
            e2.printStackTrace();
        }
    }

    public static void UploadCarshFile (final String fileName, final Activity activity){
        RequestParams rp = new RequestParams();
        rp.setContentEncoding("UTF-8");
		try {
			// The part name is the text after the last slash, e.g. /x/crash-a.txt gives
			// crash-a.txt; with no slash lastIndexOf is -1 and the whole path is used. A missing
			// file only prints the error, and the request is still sent without this part.
			rp.put("carsh-files", new File(fileName), "text/plan",fileName.substring(fileName.lastIndexOf("/") + 1));
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
        AsyncHttpClient client =  new AsyncHttpClient();
        // Each upload gets its own pool: 2 core threads growing to 20, a 64-task queue that drops
        // its oldest task when full, and core threads that also end after 60 idle seconds.
        ThreadPoolExecutor threadPoolExecutor = new ThreadPoolExecutor(2, 20, 60,
                TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>(64), new ThreadPoolExecutor.DiscardOldestPolicy());
        threadPoolExecutor.allowCoreThreadTimeOut(true);
        client.setThreadPool(threadPoolExecutor);
        client.put(activity, Config.CRASH_URL + FunctionSetManage.getInstance().getCarshEnterprise() + "/" + fileName.substring(fileName.lastIndexOf("/") + 1), rp,
                new JsonHttpResponseHandler() {

                    @Override
                    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                        super.onFailure(statusCode, headers, responseString, throwable);

                        // A 201 arriving on the failure path is treated as a finished upload,
                        // clearing the file and key just as onSuccess does.
                        if (statusCode == 201){
                            File file = new File (fileName);
                            file.delete();
                            SharePreferenceUtil.putString(activity, "carsh-file-name", "");
                        }
                    }

                    @Override
                    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {

                        File file = new File (fileName);
                        file.delete();
                        SharePreferenceUtil.putString(activity, "carsh-file-name", "");
                    }
                });
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        saveCrashInfoToFile(throwable);

        // Null when no default handler existed before this one; the exception then ends here.
        if (mDefaultHandler != null) {
            mDefaultHandler.uncaughtException(thread, throwable);
        }

    }
    
    private void saveCrashInfoToFile(Throwable ex) {
        StringBuffer sb = new StringBuffer();

        Writer info = new StringWriter();	
        try {
            info.write(sb.toString());
        } catch (IOException e) {
            e.printStackTrace();	
        }
        PrintWriter printWriter = new PrintWriter(info);
        ex.printStackTrace(printWriter);

        Throwable cause = ex.getCause();
        // Walks getCause until null, appending each nested cause's trace to the same writer.
        while (cause != null) {
            cause.printStackTrace(printWriter);
            cause = cause.getCause();
        }
        printWriter.close();

        // An empty result, from unmounted storage or a failed write, is still stored and replaces
        // any earlier pending path; only one log is tracked at a time.
        String filePath = saveCrashInfoToFile(activity, info.toString());

        SharePreferenceUtil.putString(activity, "carsh-file-name", filePath);
    }

    public void showDialog(Activity activity,final String fn){
        final Dialog dialog = new Dialog(activity);
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawableResource(R.color.nothing); // 背景全透明
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View view = inflater.inflate(R.layout.tk_layout_crash_dialog, null);
        view.findViewById(R.id.rl_temp1).setVisibility(View.VISIBLE);

        view.findViewById(R.id.bt_cancel_crash_message).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(dialog!=null && dialog.isShowing()) dialog.dismiss();
            }
        });

        view.findViewById(R.id.bt_send_crash_message).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(dialog!=null && dialog.isShowing()) dialog.dismiss();

            }
        });

        dialog.setContentView(view); // 设置布局
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        window.setGravity(Gravity.CENTER);
        // Width is 400dp when Tools.isPad is true and 300dp otherwise; height is fixed at 220dp.
        lp.width = KeyBoardUtil.dp2px(activity,Tools.isPad(activity) ? 400 : 300);
        lp.height = KeyBoardUtil.dp2px(activity, 220); // 设置宽高

        window.setAttributes(lp);

        dialog.show();
    }

    /**
     * Returns the full path of the written log, or an empty string when the text is empty, storage
     * is not mounted or writing fails. The file holds the header lines, then CrashLog: followed by
     * the trace.
     */
    public static String saveCrashInfoToFile(Activity activity,String info) {
        if (TextUtils.isEmpty(info))
            return "";

        StringBuffer sb = new StringBuffer();
        sb.append("\nUi-Version:"+Tools.getVersion()+"\n");
        sb.append("Android-Version:" + Build.VERSION.RELEASE + "\n");
        sb.append("TalkSdk-Version:"+TKRoomManager.SDKVERSION+"\n");
        sb.append("app-Version:"+ appViersion + "\n");
        if(StringUtils.isNotEmpty(RoomInfo.getInstance().getSerial())){
            sb.append("TalkSerial:"+RoomInfo.getInstance().getSerial()+"\n");
        }
        if(StringUtils.isNotEmpty(TKUserUtil.mySelf().getPeerId())){
            sb.append("TalkPeeId:"+TKUserUtil.mySelf().getPeerId()+"\n");
        }
        sb.append("AndroidPhone-Model:"+Build.BRAND+"--"+Build.MODEL+"\n\n");
        sb.append("CrashLog:");

        String fileName = "";
        // The name carries the serial when one is present, as crash-<date>--<serial>.txt, and is
        // crash-<date>.txt otherwise; two logs with the same date string overwrite one another.
        if(StringUtils.isNotEmpty(RoomInfo.getInstance().getSerial())){
            fileName = "crash-"+ DataUtil.getSimpleDate()+"--"+RoomInfo.getInstance().getSerial()+
                    ".txt";
        }else{
            fileName = "crash-"+ DataUtil.getSimpleDate()+".txt";
        }
        
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            String path = FileUtils.getFilePath(activity.getApplicationContext(), "/talk/crash/");
            File dir = new File(path);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            try {
                info = sb.append(info).toString();

               // Caps the text at 35 * 1024 = 35840 characters, header included, dropping the end
               // of the trace; the limit counts chars, so the UTF-8 bytes written can be more.
               if(info.length() > 1024 * 35){
                    info = info.substring(0,1024*35);
               }

                FileOutputStream fos = new FileOutputStream(path + fileName);
                // The finally closes the stream even if the write throws; that IOException then
                // reaches the outer catch, and an empty path is returned.
                try {
                    fos.write(info.getBytes());
                } finally {
                    fos.close();
                }

                return path + fileName;

            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } 
        }

        return "";
    }
    
}

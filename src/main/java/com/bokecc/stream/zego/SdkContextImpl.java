/*
 * Supplies the SDK with the application context, log file size, log path and native library path
 * given to initSdkContext; no log hook or sub log folder is provided.
 */
package com.bokecc.stream.zego;

import android.app.Application;
import android.content.Context;

import com.zego.zegoliveroom.ZegoLiveRoom;
import com.zego.zegoliveroom.callback.IZegoLogHookCallback;

class SdkContextImpl implements ZegoLiveRoom.SDKContextEx {

    private final Context appContext;
    private final ZegoRoomManager roomManager;
    private final long logFileSize;
    private final String logPath;
    private final String soPath;

    public SdkContextImpl(ZegoRoomManager zegoRoomManager, long logFileSize, String soPath, String logPath, Context context) {
        this.roomManager = zegoRoomManager;
        this.logFileSize = logFileSize;
        this.soPath = soPath;
        this.logPath = logPath;
        this.appContext = context;
    }

    @Override
    public Application getAppContext() { return (Application) appContext; }

    @Override
    public long getLogFileSize() { return logFileSize; }

    @Override
    public String getLogPath() { return logPath; }

    @Override
    public String getSoFullPath() { return soPath; }

    @Override
    public IZegoLogHookCallback getLogHookCallback() { return null; }

    @Override
    public String getSubLogFolder() { return null; }
}

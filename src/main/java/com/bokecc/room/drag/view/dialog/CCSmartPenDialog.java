/*
 * Drives a smart pen pairing panel through five states: a connect hint, scanning, a list of found
 * devices, a connected view with pen name, battery and memory, and a failure view. setStateVisible
 * shows the dialog and exactly one of the five panels, so every transition goes through setState.
 * User actions in onClick switch state and report intent to the DialogListener. startScan,
 * addDevice, showConnected and setBatteryAndMemory are public for the host to drive the same
 * panels. The BleDeviceAdapter list is cleared on each new scan, on disconnect and on a successful
 * connection.
 */
package com.bokecc.room.drag.view.dialog;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bokecc.common.utils.Tools;
import com.bokecc.room.drag.R;
import com.bokecc.room.drag.view.drawboard.ble.BleDeviceAdapter;
import com.bokecc.room.drag.view.widget.CCDialogView;
import com.minobex.blepenlib.BlePenStreamManager;
import com.minobex.blepenlib.data.BleDevice;

public class CCSmartPenDialog extends CCDialogView implements View.OnClickListener {
    public static final String TAG = "CCSmartPenDialog";
    /**
     * Values accepted by setState and setStateVisible; any other number changes only the dialog's
     * own visibility.
     */
    public static final int STATE_DISCONNECTED = 1;
    public static final int STATE_SCANNING = 2;
    public static final int STATE_SCAN_RESULT = 3;
    public static final int STATE_CONNECTED = 4;
    public static final int STATE_FAILED = 5;

    public ImageView closeButton;
    public View connectHintView;
    public View scanView;
    public View scanResultView;
    public View successView;
    public View failureView;

    public TextView startConnectButton;
    public TextView disconnectButton;
    public TextView rescanButton;
    public TextView stopScanButton;
    public TextView batteryText, memoryText;
    public TextView penNameText;

    public BleDeviceAdapter deviceAdapter;
    public View rootView;
    /**
     * Normal-mode width including both margins, set by setDialogSize; 0 until then.
     */
    public int width;
    /**
     * May be null; every call through it is null-checked.
     */
    public DialogListener listener;

    public CCSmartPenDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    public void setupView() {
        LayoutInflater.from(context).inflate(R.layout.cc_dialog_smart_pen_layout, this, true);

        rootView = findViewById(R.id.rootView);
        closeButton = findViewById(R.id.pen_close);

        // 连接提示
        connectHintView = findViewById(R.id.connect_hint);

        // 扫描中提示
        scanView = findViewById(R.id.connect_scan);

        // 扫描结果
        scanResultView = findViewById(R.id.connect_scan_result);

        // 成功
        successView = findViewById(R.id.connect_success);

        // 失败
        failureView = findViewById(R.id.connect_failure);

        // 开始连接
        startConnectButton = findViewById(R.id.start_connect_btn);

        // 断开连接
        disconnectButton = findViewById(R.id.disconnect_btn);

        // 电池电量
        batteryText = findViewById(R.id.remainBatteryPer);

        // 剩余存储
        memoryText = findViewById(R.id.remainMemoryPer);

        // 笔名
        penNameText = findViewById(R.id.pen_name);

        // 设备列表
        deviceAdapter = new BleDeviceAdapter(context);
        // Removing a row disconnects that device through the library singleton, but only if it is
        // currently connected; a connect request from a row is forwarded to the dialog listener.
        deviceAdapter.setListener(new BleDeviceAdapter.DeviceListener() {
            @Override
            public void onDeviceRemoved(BleDevice device) {
                if (BlePenStreamManager.getInstance().isDeviceConnected(device)) {
                    BlePenStreamManager.getInstance().disconnect(device);
                }
            }

            @Override
            public void onConnect(BleDevice device) {
                if (listener != null) {
                    listener.onConnect(device);
                }
            }

            @Override
            public void onDeviceSelected(BleDevice device) {
            }
        });
        ListView deviceListView = findViewById(R.id.list_device);
        deviceListView.setAdapter(deviceAdapter);

        // 停止扫描
        stopScanButton = findViewById(R.id.stop_scan);

        // 重新扫描
        rescanButton = findViewById(R.id.rescan);
        startConnectButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        disconnectButton.setOnClickListener(this);
        rescanButton.setOnClickListener(this);
        stopScanButton.setOnClickListener(this);
    }

    /**
     * Null devices and calls before setupView are ignored. Each added device switches to the
     * result list, so the first device found ends the scanning view.
     */
    public void addDevice(BleDevice device) {
        if (deviceAdapter != null && null != device) {
            deviceAdapter.addDevice(device);
            deviceAdapter.notifyDataSetChanged();
            setState(STATE_SCAN_RESULT);

        }
    }

    /**
     * The removed device is dropped, then clear empties the rest too, so the list is always empty
     * afterwards; the visible state is not changed here.
     */
    public void removeDevice(BleDevice device) {
        deviceAdapter.removeDevice(device);
        deviceAdapter.notifyDataSetChanged();
        deviceAdapter.clear();
        deviceAdapter.notifyDataSetChanged();
    }

    /**
     * 关闭
     */
    public void closeDialog() {
        // Unlike the close button, which sends onClose, this path tells the listener to stop
        // scanning.
        hide();
        if (listener != null) {
            listener.onStopScan();
        }
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.start_connect_btn) {
            // The scanning panel is shown before the listener starts the scan, so results that
            // later arrive through addDevice replace it.
            setState(STATE_SCANNING);
            if (listener != null) {
                listener.onStartScan();
            }
        } else if (viewId == R.id.disconnect_btn) {
            // The device list is emptied as well, so a later scan starts from a blank list.
            setState(STATE_DISCONNECTED);
            // 进入到断开模式
            deviceAdapter.clear();
            deviceAdapter.notifyDataSetChanged();
            if (listener != null) {
                listener.onDisconnect();
            }
        } else if (viewId == R.id.rescan) {
            // Rescan only notifies the listener; the panel and device list stay as they are until
            // startScan or addDevice is called.
            if (listener != null) {
                listener.onStartScan();
            }
        } else if (viewId == R.id.stop_scan) {
            if (listener != null) {
                // The listener is told to stop before the hint panel returns.
                listener.onStopScan();
            }
            setState(STATE_DISCONNECTED);
        } else if (viewId == R.id.pen_close) {
            hide();
            if (listener != null) {
                listener.onClose();
            }

        }
    }

    public void startScan(boolean rescan) {
        // Clears devices left from an earlier scan, then shows the scanning panel.
        if (deviceAdapter != null) {
            deviceAdapter.clear();
            deviceAdapter.notifyDataSetChanged();
        }
        setState(STATE_SCANNING);
    }

    public void showConnected(BleDevice device) {
        // device must be non-null because its name is read directly; the found-device list is
        // emptied because the connected panel replaces it.
        setState(STATE_CONNECTED);
        penNameText.setText(device.getName());

        // 扫描后，显示出来的设备列表，会清空
        deviceAdapter.clear();
        deviceAdapter.notifyDataSetChanged();
    }


    public void setBatteryAndMemory(int battery, int memory) {
        // Values are shown as given with a percent sign, e.g. 80 becomes "80%"; no range check is
        // made.
        batteryText.setText(battery + "%");
        memoryText.setText(memory + "%");
    }

    /**
     * 切换全屏状态
     */
    public void setIsFullScreen(boolean isFull) {
        applyWidth(isFull);
    }

    public void setDialogSize(int newWidth, int margin) {
        this.width = newWidth + 2 * margin;
        applyWidth(false);
    }

    private void applyWidth(boolean isFullMode) {
        ViewGroup.LayoutParams layoutParams = rootView.getLayoutParams();
        // Full-screen uses the screen width; otherwise the stored width, which is 0 if
        // setDialogSize has not run.
        layoutParams.width = isFullMode ? Tools.getScreenWidth() : width;
        rootView.setLayoutParams(layoutParams);
    }


    public CCSmartPenDialog(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public void setState(int state) {
        // Always makes the dialog visible as well as switching panels.
        setStateVisible(state, true);
    }

    public CCSmartPenDialog(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 状态切换
     *
     * @param state   对应的五个状态
     * @param visible 显示或者隐藏
     */
    public void setStateVisible(int state, boolean visible) {
        // The dialog's own visibility is set first, even for a state outside the five; in that
        // case the panels are left as they were.
        setVisibility(visible ? VISIBLE : GONE);

        if (state == STATE_DISCONNECTED) {
            connectHintView.setVisibility(VISIBLE);
            scanView.setVisibility(GONE);
            scanResultView.setVisibility(GONE);
            successView.setVisibility(GONE);
            failureView.setVisibility(GONE);
        } else if (state == STATE_SCANNING) {
            connectHintView.setVisibility(GONE);
            scanView.setVisibility(VISIBLE);
            scanResultView.setVisibility(GONE);
            successView.setVisibility(GONE);
            failureView.setVisibility(GONE);
        } else if (state == STATE_SCAN_RESULT) {
            connectHintView.setVisibility(GONE);
            scanView.setVisibility(GONE);
            scanResultView.setVisibility(VISIBLE);
            successView.setVisibility(GONE);
            failureView.setVisibility(GONE);
        } else if (state == STATE_CONNECTED) {
            connectHintView.setVisibility(GONE);
            scanView.setVisibility(GONE);
            scanResultView.setVisibility(GONE);
            successView.setVisibility(VISIBLE);
            failureView.setVisibility(GONE);
        } else if (state == STATE_FAILED) {
            connectHintView.setVisibility(GONE);
            scanView.setVisibility(GONE);
            scanResultView.setVisibility(GONE);
            successView.setVisibility(GONE);
            failureView.setVisibility(VISIBLE);
        }
    }



    /**
     * Implemented by the host to carry out scanning, connecting and closing; the dialog only
     * reports button presses and list actions through it.
     */
    public interface DialogListener {

        void onStopScan();

        void onConnect(BleDevice device);

        void onDisconnect();

        /**
         * 关闭
         */
        void onClose();

        /**
         * 开始
         */
        void onStartScan();
    }

    public void setListener(DialogListener listener) {
        this.listener = listener;
    }
}

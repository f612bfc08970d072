/*
 * Backs a ListView of BLE pen devices, held in one list whose order is the row order. Single adds
 * are deduplicated with equals and re-sorted by BleDevice's natural order. insertDevice first
 * drops any entry with the same key. Both remove methods filter by BlePenManager's connection
 * state. None of the mutating methods calls notifyDataSetChanged, so the caller must call it after
 * changing the list. Each row shows the device name, and tapping it reports onConnect and switches
 * the row to a spinning indicator.
 */
package com.bokecc.room.drag.view.drawboard.ble;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bokecc.common.utils.Tools;
import com.bokecc.room.drag.R;
import com.minobex.blepenlib.BlePenManager;
import com.minobex.blepenlib.data.BleDevice;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BleDeviceAdapter extends BaseAdapter {
    public Context context;
    /**
     * Row order for the list: sorted after addDevice and after a non-head insertDevice, but
     * addDevices appends without sorting or deduplicating.
     */
    public List<BleDevice> devices;
    public DeviceListener listener;

    public BleDeviceAdapter(Context context) {
        this.context = context;
        devices = new ArrayList<>();
    }

    public void setListener(DeviceListener listener) {
        this.listener = listener;
    }

    public void addDevice(BleDevice device) {
        // contains uses equals, so an equal device is skipped. Every successful add re-sorts the
        // whole list.
        if (!devices.contains(device)) {
            devices.add(device);
            Collections.sort(devices);
        }
    }

    /**
     * 将已经连接的从列表中删除
     */
    public void removeConnected() {
        // Matches are collected first and removed afterwards, because the loop bound size is fixed
        // and removing inside the loop would shift indexes.
        List<BleDevice> removeDeviceList = new ArrayList<>();
        int size = devices.size();
        for (int i = 0; i < size; i++) {
            BleDevice device = devices.get(i);
            if (BlePenManager.getInstance().isConnected(device)) {
                removeDeviceList.add(device);
            }
        }
        devices.removeAll(removeDeviceList);
    }

    /**
     * 将未连接的从列表中删除
     */
    public void removeDisconnected() {
        List<BleDevice> removeDeviceList = new ArrayList<>();
        int size = devices.size();
        for (int i = 0; i < size; i++) {
            BleDevice device = devices.get(i);
            if (!BlePenManager.getInstance().isConnected(device)) {
                removeDeviceList.add(device);
            }
        }
        devices.removeAll(removeDeviceList);
    }

    /**
     * 先删除同一设备，position 为 0 时放到列表头，否则追加后排序
     */
    public void insertDevice(int position, BleDevice device) {
        removeDevice(device);
        // Position 0 puts the device at the head without sorting, so it stays first until the next
        // sort. Any other position value is ignored, and the device is appended and sorted into
        // place.
        if (position == 0) {
            devices.add(position, device);
        } else {
            devices.add(device);
            Collections.sort(devices);
        }
    }

    public void removeDevice(BleDevice device) {
        // 先删除列表中保存的对应设备
        for (int i = 0; i < devices.size(); i++) {
            BleDevice d = devices.get(i);
            // Matching uses equal getKey() values, not object identity, so a different instance with
            // the same getKey() is removed too.
            if (device.getKey().equals(d.getKey())) {
                devices.remove(i);
                // Stepping back re-checks the element that shifted into slot i. The loop bound
                // re-reads size each pass, so every same-key entry is removed.
                i--;
            }
        }
    }

    public void addDevices(List<BleDevice> list) {
        devices.addAll(list);
    }

    public void clear() {
        devices.clear();
    }

    @Override
    public int getCount() {
        return devices.size();
    }

    @Override
    public BleDevice getItem(int position) {
        // An index at or past the end yields null. getView then skips setting the name.
        if (position >= devices.size())
            return null;
        return devices.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        DeviceViewHolder holder;
        // A recycled row reuses the holder stored in its tag. A new row inflates the layout and
        // caches its child views once.
        if (convertView != null) {
            holder = (DeviceViewHolder) convertView.getTag();
        } else {
            convertView = View.inflate(context, R.layout.cc_saas_adapter_device, null);
            holder = new DeviceViewHolder();
            convertView.setTag(holder);
            holder.nameView = (TextView) convertView.findViewById(R.id.deviceName);
            holder.connectButton = (TextView) convertView.findViewById(R.id.connectBtn);
            holder.connectingIndicator = (ImageView) convertView.findViewById(R.id.connecting);
            holder.rootView = convertView.findViewById(R.id.rl_root);
        }

        // A recycled row may still show the spinner from an earlier tap, so the button and
        // indicator are reset on every bind.
        holder.connectButton.setVisibility(View.VISIBLE);
        holder.connectingIndicator.clearAnimation();
        holder.connectingIndicator.setVisibility(View.GONE);
        Drawable drawable = Tools.getGradientDrawable(Color.parseColor("#33999999"), 3);
        holder.rootView.setBackground(drawable);

        BleDevice device = getItem(position);

        if (device != null) {
            BlePenManager.getInstance().isConnected(device);

            String devicePo = device.getName();
            holder.nameView.setText(devicePo);

        }
        final DeviceViewHolder finalHolder = holder;
        // The handler captures this row's device and holder. A tap reports onConnect, then hides
        // the button and spins the indicator until the next bind of this row resets it.
        holder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onConnect(device);
                }
                finalHolder.connectButton.setVisibility(View.GONE);
                finalHolder.connectingIndicator.setVisibility(View.VISIBLE);
                startRotation(finalHolder.connectingIndicator);
            }
        });
        return convertView;
    }

    /**
     * Spins the view a full turn about its own center once per second, repeating without end until
     * clearAnimation is called on it, as getView does.
     */
    public final void startRotation(View v) {
        RotateAnimation operatingAnim = new RotateAnimation(0f, 360f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        operatingAnim.setRepeatCount(Animation.INFINITE);
        operatingAnim.setDuration(1 * 1000);
        operatingAnim.setFillAfter(true);
        v.startAnimation(operatingAnim);
    }

    /**
     * Within this adapter only onConnect is ever called.
     */
    public interface DeviceListener {
        void onDeviceSelected(BleDevice device);

        void onDeviceRemoved(BleDevice device);

        void onConnect(BleDevice device);
    }

    /**
     * Cached child views for one row, stored on the row view through setTag.
     */
    public class DeviceViewHolder {
        public TextView nameView;
        public TextView connectButton;
        public ImageView connectingIndicator;
        public View rootView;
    }
}

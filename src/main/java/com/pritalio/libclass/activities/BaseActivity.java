/*
 * Base activity that, on creation, fills mDisplayMetrics from the default display and registers an
 * XdyNetworkManager broadcast receiver for Wi-Fi state, network state and connectivity actions. A
 * listener on that receiver passes each availability value it reports to onNetWorkStatus, an empty
 * hook for subclasses, and onDestroy unregisters the receiver. maxWidth and maxHeight are plain
 * values that callers set and read.
 */
package com.pritalio.libclass.activities;

import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;

import androidx.appcompat.app.AppCompatActivity;

import com.pritalio.libclass.utils.XdyNetworkManager;

public abstract class BaseActivity extends AppCompatActivity {

    private XdyNetworkManager netWorkChangReceiver;
    private boolean isRegistered = false;
    /**
     * Created with the field, so getDensity sees null only if a subclass replaces it; it holds the
     * display's values only after onCreate has run getDisplayMetrics.
     */
    protected DisplayMetrics mDisplayMetrics = new DisplayMetrics();
    private int maxHeight;
    private int maxWidth;

    private void getDisplayMetrics() {
        Display display = this.getWindowManager().getDefaultDisplay();
        display.getMetrics(this.mDisplayMetrics);
    }

    public float getDensity() {
        return this.mDisplayMetrics != null ? this.mDisplayMetrics.density : 0.0F;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.getDisplayMetrics();
        this.netWorkChangReceiver = new XdyNetworkManager();
        IntentFilter filter = new IntentFilter();
        filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(netWorkChangReceiver, filter);
        // Set only after registerReceiver returns, so onDestroy unregisters only a receiver that
        // was actually registered; Android rejects unregistering an unknown receiver with an
        // IllegalArgumentException.
        isRegistered = true;
        netWorkChangReceiver.setListener(new XdyNetworkManager.onNetworkState() {
            @Override
            public void OnNetworkState(boolean available) {
                onNetWorkStatus(available);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (isRegistered) {
            unregisterReceiver(netWorkChangReceiver);
        }
    }

    /**
     * Empty hook called with each availability value the receiver's listener gets; subclasses
     * override it to react.
     */
    public void onNetWorkStatus(boolean status) {

    }

    public int getMaxHeight() {
        return maxHeight;
    }

    public int getMaxWidth() {
        return maxWidth;
    }

    public void setMaxHeight(int maxHeight) {
        this.maxHeight = maxHeight;
    }

    public void setMaxWidth(int maxWidth) {
        this.maxWidth = maxWidth;
    }
}

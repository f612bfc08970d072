/*
 * A broadcast receiver that turns connectivity-change broadcasts into a single yes/no callback on
 * a registered listener. The Wi-Fi state broadcast is read but produces no callback. Which
 * broadcasts arrive depends on how the receiver is registered elsewhere.
 */
package com.pritalio.libclass.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;

public class XdyNetworkManager extends BroadcastReceiver {
    private onNetworkState listener;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (WifiManager.WIFI_STATE_CHANGED_ACTION.equals(intent.getAction())) {
            int wifiState =intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE,0); //获取wifi连接状态

            new StringBuilder().append("wifiState:").append(wifiState);
        }
        if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
            NetworkInfo networkInfo = intent.getParcelableExtra(ConnectivityManager.EXTRA_NETWORK_INFO);
            // A connectivity broadcast that carries no network info is ignored entirely.
            if (networkInfo != null) {
                NetworkInfo.State state = networkInfo.getState();
                // Counts as connected only when the state is CONNECTED and the network also
                // reports itself available.
                boolean isConnected = state == NetworkInfo.State.CONNECTED && networkInfo.isAvailable();
                // A connected network notifies only if it is of Wi-Fi or mobile type; a connected
                // network of any other type sends no callback.
                if (isConnected) {
                    //手机移动数据或wifi
                    if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI || networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                        // With no listener set, the change is dropped rather than kept for later.
                        if (listener != null) {
                            listener.OnNetworkState(true);
                        }
                    }
                } else {
                    // Any state other than connected-and-available reports false, whatever the
                    // network type.
                    if (listener != null) {
                        listener.OnNetworkState(false);
                    }
                }
            }
        }
    }

    private String getConnectionType(int type) {
        String connType = "";
        if (type == ConnectivityManager.TYPE_MOBILE) {
            connType = "3G网络数据";
        } else if (type == ConnectivityManager.TYPE_WIFI) {
            connType = "WIFI网络";
        }
        return connType;
    }

    public void setListener(onNetworkState listener) {
        this.listener = listener;
    }

    /**
     * Receives true when Wi-Fi or mobile data becomes usable, and false when the reported network
     * is not connected or not available.
     */
    public interface onNetworkState {
        void OnNetworkState(boolean isNetwork);
    }
}

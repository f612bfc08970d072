package com.bokecc.stream.zego;

import android.os.Build;

/**
 * The product name the Zego user name starts with (ZegoRoomManager.setUser); the device's model
 * unless one is set.
 */
public class ProductInfo {
    private static String productName;

    public static String getProductName() {
        if (productName == null || productName.isEmpty()) {
            return Build.MODEL;
        }
        return productName;
    }

    public static void setProductName(String name) {
        productName = name;
    }
}

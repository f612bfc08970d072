/*
 * Holds the BLE pen license bytes as a constant.
 */
package com.bokecc.room.drag.view.drawboard.ble;

import java.nio.charset.StandardCharsets;

/**
 * 蓝牙笔授权文件数据
 */
public final class EncodedConfig {
  /**
   * UTF-8 bytes of a fixed string; getData returns this same array instance.
   */
  public static final byte[] data = "YOUR_BLE_PEN_LICENSE".getBytes(StandardCharsets.UTF_8);

  public static final byte[] getData() {
    return data;
  }
}

/*
 * Replays recorded pen notifications from the assets file pen.txt. Each line loses an optional log
 * prefix and its spaces, is decoded from hex and is passed to handBleData 8 ms after the previous
 * one, until end of file. An I/O error or an interrupt ends the replay with a stack trace.
 */
package com.minobex.blepenlib;

import com.minobex.blepenlib.utils.HexUtil;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

class BlePenStreamManager$6 implements Runnable {
    public BlePenStreamManager manager;

    @Override
    public void run() {
        // 从 assets 中的 pen.txt 逐行读取笔数据并回放
        try (InputStream inputStream = BlePenManager.getInstance().getApplicationContext().getAssets().open("pen.txt");
             InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
             BufferedReader reader = new BufferedReader(inputStreamReader)) {
            while (true) {
                String str = reader.readLine();
                if (str == null) {
                    return;
                }
                new StringBuilder().append("onNotifySuccess:readfromFile str ").append(str.replace(" ", ""));
                // Lines copied from a notification log carry this prefix, and only the text after
                // it is treated as the hex frame.
                if (str.contains("onCharacteristicChanged notify: ")) {
                    str = str.split("onCharacteristicChanged notify: ")[1];
                }
                byte[] data = HexUtil.hexStringToBytes(str.replace(" ", ""));
                String hexString = HexUtil.toHexString(data, true);
                new StringBuilder().append("onNotifySuccess:readfromFile hexString ").append(hexString);
                Thread.sleep(8L);
                // handBleData treats each line exactly like a live notification, so CRC checks,
                // acks and coordinate reordering all apply.
                manager.handBleData(data);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }
}

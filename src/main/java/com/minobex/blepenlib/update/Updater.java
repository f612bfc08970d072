/*
 * Splits a firmware image into framed packets held in static state. buildPackets sends a header
 * slice through addPackets and the rest through addBlockPackets. Each group of packets is appended
 * to packets as a SparseArray from index to hex string. A packet is prefix "0202", or "0242" for a
 * group's last packet, then payload length plus one, the shared sequence byte, the payload and a
 * two-digit CRC-8 of those bytes. processFirmware clears the list but not sequence, so callers
 * reset it first with setSequence.
 */
package com.minobex.blepenlib.update;

import android.util.SparseArray;

import com.minobex.blepenlib.crccalc.Crc8;
import com.minobex.blepenlib.crccalc.CrcCalculator;
import com.minobex.blepenlib.utils.HexUtil;

import java.util.ArrayList;

public class Updater {

    public static String siteUrl;

    public static String getSiteUrl() {
        return siteUrl;
    }

    public static String setSiteUrl(String siteUrl) {
        Updater.siteUrl = siteUrl;
        return siteUrl;
    }

    /**
     * Holds SparseArray<String> elements: the header group first, then one per block.
     */
    public static ArrayList packets = new ArrayList();
    public static int blockSize = 1912;
    public static int packetSize = 15;
    /**
     * Increments once per packet across all groups and, as a byte, wraps from 127 to -128.
     */
    public static byte sequence = 0x00;

    public static byte setSequence(byte sequence) {
        Updater.sequence = sequence;
        return sequence;
    }

    public static void processFirmware(byte[] fir) {

        packets.clear();
        buildPackets(fir);
    }

    public static ArrayList getPackets() {
        return packets;
    }

    public static void buildPackets(byte[] data) {
        // The header slice is the 0x49 (73) bytes at 0x117 (279), ending at 352 = 0x160. Block
        // data starts at 0x15F (351), so image byte 351 is both the last header byte and the first
        // block byte, the slot addBlockPackets sets to 0x06.
        byte[] romver = HexUtil.subBytes(data, 0, 0x160);
        HexUtil.formatHexString(romver, true);
        byte[] signature = HexUtil.subBytes(data, 0x015F, data.length - 0x015F);

        byte[] romver_header = HexUtil.subBytes(romver, 0x0117, 0x0049);
        romver_header[0x0000] = 0x05;
        addPackets(romver_header);

        addBlockPackets(signature);
    }

    public static void addBlockPackets(byte[] data) {
        // Takes the ceiling of length/1912. For a 4000-byte region this gives 3 blocks: two of
        // 1913 bytes and a last one of 4000 - 2*1912 = 176 bytes.
        int blockNum = (data.length % blockSize == 0) ? (data.length / blockSize) : (data.length / blockSize + 1);
        for (int i = 0; i < blockNum; i++) {
            if (i == blockNum - 1) {
                int lasterBlockSize = data.length - i * blockSize;
                byte[] d = HexUtil.subBytes(data, i * blockSize, lasterBlockSize);// 数据
                d[0x0000] = 0x06;
                // 最后一块总是多出一个包，整除时该包不带数据
                int packetNum = d.length / packetSize;
                int totalNumber = packetNum + 1;
                int lastPacketSize = d.length % packetSize;
                SparseArray<String> sparse = new SparseArray<String>();
                for (int m = 0; m < totalNumber; m++) {
                    String packet;
                    byte[] temp;
                    if (m == packetNum) {
                        temp = HexUtil.subBytes(d, m * packetSize, lastPacketSize);
                        if (temp.length < 0x0001) {
                            packet = "0242" + HexUtil.intToHex((lastPacketSize + 0x0001)) + HexUtil.intToHex(sequence++);
                        } else {
                            packet = "0242" + HexUtil.intToHex((lastPacketSize + 0x0001)) + HexUtil.intToHex(sequence++) + HexUtil.bytesToHex(temp);
                        }
                    } else {
                        temp = HexUtil.subBytes(d, m * packetSize, packetSize);
                        // Integer.toHexString(16) is "10", so full packets carry length byte 0x10.
                        packet = "0202" + Integer.toHexString(packetSize + 0x01) + HexUtil.intToHex(sequence++) + HexUtil.bytesToHex(temp);
                    }
                    byte[] byte_p = HexUtil.hexToBytes(packet);
                    // Long.toHexString drops leading zeros, so a one-digit CRC such as 7 is padded
                    // to "07".
                    String str_crc = Long.toHexString(new CrcCalculator(Crc8.PACKET_PARAMS).calc(byte_p, 0, byte_p.length));
                    if (str_crc.length() == 1) {
                        str_crc = "0" + str_crc;
                    }
                    sparse.put(m, packet + str_crc);
                }
                packets.add(sparse);
            } else {
                // Each middle block takes 1913 bytes from i*1912, overlapping the next block's
                // first byte. 1913 = 127*15 + 8, so a middle block always yields 128 packets: 127
                // of 15 bytes and a final 8-byte one with length byte 9.
                byte[] d = HexUtil.subBytes(data, i * blockSize, blockSize + 0x0001);// 数据
                d[0x0000] = 0x06;
                int totalNumber = (d.length % packetSize == 0) ? (d.length / packetSize) : (d.length / packetSize + 1);
                int packetNum = totalNumber - 1;
                int lastPacketSize = d.length % packetSize;
                SparseArray<String> sparse = new SparseArray<String>();
                for (int j = 0; j < totalNumber; j++) {
                    String packet;
                    byte[] temp;
                    if (j == packetNum) {
                        temp = HexUtil.subBytes(d, j * packetSize, lastPacketSize);
                        packet = "0242" + HexUtil.intToHex((lastPacketSize + 0x0001)) + HexUtil.intToHex(sequence++) + HexUtil.bytesToHex(temp);
                    } else {
                        temp = HexUtil.subBytes(d, j * packetSize, packetSize);
                        packet = "0202" + Integer.toHexString(packetSize + 0x0001) + HexUtil.intToHex(sequence++) + HexUtil.bytesToHex(temp);
                    }
                    byte[] byte_p = HexUtil.hexToBytes(packet);
                    String str_crc = Long.toHexString(new CrcCalculator(Crc8.PACKET_PARAMS).calc(byte_p, 0, byte_p.length));
                    if (str_crc.length() == 1) {
                        str_crc = "0" + str_crc;
                    }
                    sparse.put(j, packet + str_crc);
                }
                packets.add(sparse);
            }
        }
    }

    public static void addPackets(byte[] data) {
        // The 73-byte header splits as 4*15 + 13, giving four 15-byte packets and a final 13-byte
        // one with length 14.
        int packetNumber = (data.length % packetSize == 0) ? (data.length / packetSize) : (data.length / packetSize + 1);
        int packetNum = packetNumber - 1;
        int lastPacketSize = data.length % packetSize;
        SparseArray<String> sparse = new SparseArray<String>();
        for (int m = 0; m < packetNumber; m++) {
            String packet;
            byte[] temp;
            if (m == packetNum) {
                temp = HexUtil.subBytes(data, m * packetSize, lastPacketSize);
                packet = "0242" + HexUtil.intToHex((lastPacketSize + 0x0001)) + HexUtil.intToHex(sequence++) + HexUtil.bytesToHex(temp);
            } else {
                temp = HexUtil.subBytes(data, m * packetSize, packetSize);
                packet = "0202" + Integer.toHexString(packetSize + 0x0001) + HexUtil.intToHex(sequence++) + HexUtil.bytesToHex(temp);
            }
            byte[] byte_p = HexUtil.hexToBytes(packet);
            String str_crc = Long.toHexString(new CrcCalculator(Crc8.PACKET_PARAMS).calc(byte_p, 0, byte_p.length));
            if (str_crc.length() == 1) {
                str_crc = "0" + str_crc;
            }
            sparse.put(m, packet + str_crc);
        }
        packets.add(sparse);
    }

    public static void log(String TAG, String str) {
    }

}

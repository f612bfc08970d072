/*
 * Computes CRCs of any width up to 64 bits from an AlgoParams set, one byte per step, using a
 * 256-entry lookup table. The constructor derives the width mask and fills the table once. calc
 * then prepares the initial value and picks the reflected or unreflected loop. It runs that loop
 * over the byte range, applies the final XOR and masks the result to the width.
 */
package com.minobex.blepenlib.crccalc;

/**
 * 按参数表计算 CRC (最高 64 位)
 */
public class CrcCalculator {

    public AlgoParams parameters;
    public int hashSize;
    private final long mask;
    private final long[] table = new long[256];

    public CrcCalculator(AlgoParams params) {
        this.parameters = params;
        this.hashSize = params.hashSize;
        // 64 is special-cased because Java shifts a long by the count mod 64, so 1L << 64 is 1 and
        // the formula would yield 0 instead of all ones.
        this.mask = hashSize < 64 ? (1L << hashSize) - 1 : 0xFFFFFFFFFFFFFFFFL;
        createTable();
    }

    /**
     * offset + length must not exceed data.length, or the loop throws
     * ArrayIndexOutOfBoundsException. When length is 0 the result is just the prepared init XOR
     * xorOut, masked.
     */
    public long calc(byte[] data, int offset, int length) {
        long init = parameters.refOut ? reverseBits(parameters.init, hashSize) : parameters.init;
        long hash = computeCrc(init, data, offset, length);
        return (hash ^ parameters.xorOut) & mask;
    }

    private long computeCrc(long init, byte[] data, int offset, int length) {
        long crc = init;
        if (parameters.refOut) {
            for (int i = offset; i < offset + length; i++) {
                // The & 0xFF drops the sign extension of the byte and keeps the table index within
                // 0..255.
                crc = table[(int) ((crc ^ data[i]) & 0xFF)] ^ (crc >>> 8);
                crc &= mask;
            }
        } else {
            // The shift brings the register's top byte down to the low byte. It is clamped at 0
            // for widths under 8.
            int toRight = hashSize - 8;
            toRight = toRight < 0 ? 0 : toRight;
            for (int i = offset; i < offset + length; i++) {
                // Example with width 8, init 0, poly 0x07 and input byte 0x01: the index is 0x01,
                // so crc becomes table[1] = 0x07, and with xorOut 0x55 calc returns 0x52.
                crc = table[(int) (((crc >> toRight) ^ data[i]) & 0xFF)] ^ (crc << 8);
                crc &= mask;
            }
        }
        return crc;
    }

    private void createTable() {
        for (int i = 0; i < table.length; i++) {
            table[i] = createTableEntry(i);
        }
    }

    /**
     * Each entry is the register after one byte is fed through eight shift steps. Example with
     * width 8, poly 0x07, unreflected: index 1 shifts seven times to 0x80, the eighth step gives
     * 0x100 ^ 0x07 = 0x107, and the mask leaves 0x07.
     */
    private long createTableEntry(int index) {
        long r = index;
        if (parameters.refIn) {
            r = reverseBits(r, hashSize);
        } else if (hashSize > 8) {
            r <<= (hashSize - 8);
        }
        // When this top bit is set before a shift, the polynomial is folded in. Bits pushed above
        // the width are cleared by the final mask.
        long lastBit = 1L << (hashSize - 1);
        for (int i = 0; i < 8; i++) {
            if ((r & lastBit) != 0) {
                r = (r << 1) ^ parameters.poly;
            } else {
                r <<= 1;
            }
        }
        if (parameters.refOut) {
            r = reverseBits(r, hashSize);
        }
        return r & mask;
    }

    /**
     * Reverses the low valueLength bits and ignores higher ones; for example, reverseBits(0b0001,
     * 4) is 0b1000.
     */
    private static long reverseBits(long value, int valueLength) {
        long result = 0;
        for (int i = valueLength - 1; i >= 0; i--) {
            result |= (value & 1) << i;
            value >>= 1;
        }
        return result;
    }
}

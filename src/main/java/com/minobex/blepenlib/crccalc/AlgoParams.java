/*
 * Parameter holder for a table-driven CRC: width, polynomial, initial value, input and output
 * reflection, final XOR and expected check value. All fields are public and mutable. CrcCalculator
 * builds its mask and table from them once, but reads init, refOut and xorOut again on each calc.
 */
package com.minobex.blepenlib.crccalc;

/**
 * CRC 算法参数 (Rocksoft 模型)
 */
public class AlgoParams {

    public String name;
    public int hashSize;
    public long poly;
    public long init;
    public boolean refIn;
    public boolean refOut;
    public long xorOut;
    public long check;

    public AlgoParams(String name, int hashSize, long poly, long init, boolean refIn, boolean refOut, long xorOut, long check) {
        this.name = name;
        this.hashSize = hashSize;
        this.poly = poly;
        this.init = init;
        this.refIn = refIn;
        this.refOut = refOut;
        this.xorOut = xorOut;
        this.check = check;
    }
}

/*
 * Mutable holder for the local audio sending figures, passed as the first argument of
 * IEngineEventHandler.onAudioStats. The four int fields start at 0, and each getter returns
 * exactly what its setter stored, with no checks or derived values.
 */
package com.av.xrtc.params;

/** Statistics of the local audio stream (bitrates in Kbps, loss in percent). */
public class LocalAudioStats {
    private int numChannels;
    private int sentSampleRate;
    private int sentBitrate;
    private int txPacketLossRate;

    public int getNumChannels() {
        return numChannels;
    }

    public void setNumChannels(int numChannels) {
        this.numChannels = numChannels;
    }

    public int getSentSampleRate() {
        return sentSampleRate;
    }

    public void setSentSampleRate(int sentSampleRate) {
        this.sentSampleRate = sentSampleRate;
    }

    public int getSentBitrate() {
        return sentBitrate;
    }

    public void setSentBitrate(int sentBitrate) {
        this.sentBitrate = sentBitrate;
    }

    public int getTxPacketLossRate() {
        return txPacketLossRate;
    }

    public void setTxPacketLossRate(int txPacketLossRate) {
        this.txPacketLossRate = txPacketLossRate;
    }
}

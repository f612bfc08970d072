/*
 * Mutable holder for local video figures, passed as the first argument of
 * IEngineEventHandler.onVideoStats. All fourteen fields are ints that start at 0. Each getter
 * returns exactly what the matching setter stored, with no checks, unit conversion or derived
 * values, so whoever fills it decides which figures are meaningful.
 */
package com.av.xrtc.params;

/** Statistics of the local video stream (bitrates in Kbps, rates in fps, loss in percent). */
public class LocalVideoStats {
    private int sentBitrate;
    private int sentFrameRate;
    private int encoderOutputFrameRate;
    private int rendererOutputFrameRate;
    /**
     * Kept beside sentBitrate and sentFrameRate, so a reader can compare what went out against the
     * target. The class itself computes no difference between them.
     */
    private int targetBitrate;
    private int targetFrameRate;
    /**
     * A raw int code copied as the engine gives it; nothing here maps it to named values.
     */
    private int qualityAdaptIndication;
    private int encodedBitrate;
    /**
     * Width and height are stored separately. Both stay 0 until a setter fills them, so a 0 can
     * mean "not reported" as well as an empty frame.
     */
    private int encodedFrameWidth;
    private int encodedFrameHeight;
    private int encodedFrameCount;
    /**
     * A raw int as the engine reports it; no meaning is assigned to its values in this class.
     */
    private int codecType;
    private int txPacketLossRate;
    /**
     * A frame rate in fps, like the other frame-rate fields. Nothing here ties it to
     * encoderOutputFrameRate or sentFrameRate.
     */
    private int captureFrameRate;

    public int getSentBitrate() {
        return sentBitrate;
    }

    public void setSentBitrate(int sentBitrate) {
        this.sentBitrate = sentBitrate;
    }

    public int getSentFrameRate() {
        return sentFrameRate;
    }

    public void setSentFrameRate(int sentFrameRate) {
        this.sentFrameRate = sentFrameRate;
    }

    public int getEncoderOutputFrameRate() {
        return encoderOutputFrameRate;
    }

    public void setEncoderOutputFrameRate(int encoderOutputFrameRate) {
        this.encoderOutputFrameRate = encoderOutputFrameRate;
    }

    public int getRendererOutputFrameRate() {
        return rendererOutputFrameRate;
    }

    public void setRendererOutputFrameRate(int rendererOutputFrameRate) {
        this.rendererOutputFrameRate = rendererOutputFrameRate;
    }

    public int getTargetBitrate() {
        return targetBitrate;
    }

    public void setTargetBitrate(int targetBitrate) {
        this.targetBitrate = targetBitrate;
    }

    public int getTargetFrameRate() {
        return targetFrameRate;
    }

    public void setTargetFrameRate(int targetFrameRate) {
        this.targetFrameRate = targetFrameRate;
    }

    public int getQualityAdaptIndication() {
        return qualityAdaptIndication;
    }

    public void setQualityAdaptIndication(int qualityAdaptIndication) {
        this.qualityAdaptIndication = qualityAdaptIndication;
    }

    public int getEncodedBitrate() {
        return encodedBitrate;
    }

    public void setEncodedBitrate(int encodedBitrate) {
        this.encodedBitrate = encodedBitrate;
    }

    public int getEncodedFrameWidth() {
        return encodedFrameWidth;
    }

    public void setEncodedFrameWidth(int encodedFrameWidth) {
        this.encodedFrameWidth = encodedFrameWidth;
    }

    public int getEncodedFrameHeight() {
        return encodedFrameHeight;
    }

    public void setEncodedFrameHeight(int encodedFrameHeight) {
        this.encodedFrameHeight = encodedFrameHeight;
    }

    public int getEncodedFrameCount() {
        return encodedFrameCount;
    }

    public void setEncodedFrameCount(int encodedFrameCount) {
        this.encodedFrameCount = encodedFrameCount;
    }

    public int getCodecType() {
        return codecType;
    }

    public void setCodecType(int codecType) {
        this.codecType = codecType;
    }

    public int getTxPacketLossRate() {
        return txPacketLossRate;
    }

    public void setTxPacketLossRate(int txPacketLossRate) {
        this.txPacketLossRate = txPacketLossRate;
    }

    public int getCaptureFrameRate() {
        return captureFrameRate;
    }

    public void setCaptureFrameRate(int captureFrameRate) {
        this.captureFrameRate = captureFrameRate;
    }
}

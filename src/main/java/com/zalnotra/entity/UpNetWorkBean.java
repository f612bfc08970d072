/*
 * Turns JSON network statistics into UpNetWorkBean objects. jsonToMap converts the JSON text into
 * nested maps that hold only string leaves. handleUpData then reads those maps per peer and builds
 * one bean per peer with delay, bit rate, lost packets and total packets. The remaining fields are
 * filled only by the full constructor and setters.
 */
package com.zalnotra.entity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UpNetWorkBean {
    private String currentDelay;
    private String peerId;
    private String bitsPerSecond;
    private String packetsLost;
    private String totalPackets;

    private String netquality;
    private String lossRate;
    private String sourceSsrc;

    private String videoHeight;
    private String videoWidth;
    private String jitter;
    private String totalBytes;
    private String fractionLost;
    private String timestamp;

    /**
     * Expects a JSON object keyed by peer id, where each value is itself an object. Each peer adds
     * at most one bean.
     */
    public static List<UpNetWorkBean> handleUpData(String source) {
        Map<String, Object> mapName = jsonToMap(source);
        Map<String, Object> content;
        Map<String, Map<String, Object>> mapContent;
        List<UpNetWorkBean> list = new ArrayList<UpNetWorkBean>();
        for (Map.Entry<String, Object> params : mapName.entrySet()) {
            String peerid = params.getKey();//peerid
            // The cast relies on jsonToMap storing nested objects as maps.
            mapContent = (Map) params.getValue();
            // only the first entry of each peer is used
            Iterator<Map.Entry<String, Map<String, Object>>> peerIterator = mapContent.entrySet().iterator();
            // Takes the first entry of the peer's map. The map is a HashMap, so with several
            // entries the one picked follows hash order, not JSON order. An empty peer object
            // yields an empty content map.
            if (peerIterator.hasNext()) {
                content = peerIterator.next().getValue();
            } else {
                content = new HashMap<String, Object>();
            }
            // The test runs on the printed form of the whole nested map, so the key matches at any
            // depth, including under audio. A content map without it gets a bean with all numbers
            // "0".
            if (content.toString().contains("currentDelay")) {//失败的回包没有这个
                // If the key is present but there is no video map, this peer adds no bean at all.
                if (content.containsKey("video")) {
                    Map<String, Object> video = (Map) content.get("video");
                    // Writes the peer id into the parsed map itself. The bean gets the peer id
                    // from the constructor argument.
                    video.put("peerId", peerid);
                    String currentDelay = "0";
                    if (video.containsKey("currentDelay")) {
                        // The cast holds because jsonToMap stores every scalar as a string. For
                        // example,
                        // {"p1":{"k":{"video":{"currentDelay":"20","bitsPerSecond":"300"}}}} gives
                        // a bean with delay "20", peer "p1", rate "300" and losses "0", "0".
                        currentDelay = (String) video.get("currentDelay");
                    }

                    String bitsPerSecond = "0";
                    if (video.containsKey("bitsPerSecond")) {
                        bitsPerSecond = (String) video.get("bitsPerSecond");
                    }

                    String packetsLost = "0";
                    if (video.containsKey("packetsLost")) {
                        packetsLost = (String) video.get("packetsLost");
                    }
                    String totalPackets = "0";
                    if (video.containsKey("totalPackets")) {
                        totalPackets = (String) video.get("totalPackets");
                    }

                    list.add(new UpNetWorkBean(currentDelay,//延迟时间
                            peerid,
                            bitsPerSecond,
                            packetsLost,
                            totalPackets));
                }
                if (content.containsKey("audio")) {//暂时不用
                    // The audio map is read but nothing from it reaches the bean.
                    Map<String, Object> audio = (Map) content.get("audio");
                }
            } else {
                list.add(new UpNetWorkBean("0",
                        peerid,
                        "0",
                        "0",
                        "0"));
            }
        }
        return list;
    }

    /**
     * Trims the text and picks the parser from the first character. A '[' gives an array whose
     * indexes become keys "0", "1" and so on. A '{' gives object keys. Any other first character
     * returns an empty map. Nested arrays and objects are converted recursively, and every other
     * value becomes a string. For example, "[1,{\"a\":2}]" becomes {"0":"1","1":{"a":"2"}}.
     */
    public static Map<String, Object> jsonToMap(String content) {
        Map<String, Object> objectMap = new HashMap<String, Object>();
        content = content.trim();
        try {
            if (content.charAt(0) == '[') {
                JSONArray jsonArray = null;
                try {
                    jsonArray = new JSONArray(content);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                for (int i = 0; i < jsonArray.length(); i++) {
                    Object val = jsonArray.get(i);
                    if (!(val instanceof JSONArray || val instanceof JSONObject)) {
                        // getString turns numbers and booleans into text, so callers can cast
                        // every leaf to String.
                        objectMap.put(i + "", jsonArray.getString(i));
                    } else {
                        objectMap.put(i + "", jsonToMap(val.toString().trim()));
                    }
                }
            } else if (content.charAt(0) == '{') {
                JSONObject jsonObject = new JSONObject(content);
                Iterator<String> it = jsonObject.keys();
                while (it.hasNext()) {
                    String key = String.valueOf(it.next());
                    Object value = jsonObject.get(key);
                    if (!(value instanceof JSONArray || value instanceof JSONObject)) {
                        // Numbers, booleans and JSON null are stored by their text, trimmed. JSON
                        // null is stored as "null".
                        objectMap.put(key, value.toString().trim());
                    } else {
                        objectMap.put(key, jsonToMap(value.toString().trim()));
                    }
                }
            }
        } catch (JSONException e) {
            // A parse failure in the object branch makes the method return null instead of a
            // partial map.
            objectMap = null;
        }
        return objectMap;
    }

    @Override
    public String toString() {
        // Prints every field. Fields never set, as with the short constructor, print as null.
        return "UpNetWorkBean{" +
                "currentDelay='" + currentDelay + '\'' +
                ", peerId='" + peerId + '\'' +
                ", netquality='" + netquality + '\'' +
                ", lossRate='" + lossRate + '\'' +
                ", sourceSsrc='" + sourceSsrc + '\'' +
                ", videoHeight='" + videoHeight + '\'' +
                ", bitsPerSecond='" + bitsPerSecond + '\'' +
                ", videoWidth='" + videoWidth + '\'' +
                ", jitter='" + jitter + '\'' +
                ", packetsLost='" + packetsLost + '\'' +
                ", totalBytes='" + totalBytes + '\'' +
                ", fractionLost='" + fractionLost + '\'' +
                ", totalPackets='" + totalPackets + '\'' +
                ", timestamp='" + timestamp + '\'' +
                '}';
    }

    /**
     * Sets all fourteen fields at once. Nothing in this class calls it; handleUpData uses the
     * five-argument form.
     */
    public UpNetWorkBean(String currentDelay,//延迟时间
                         String peerId,//peerId
                         String netquality,//网络状态
                         String lossRate,
                         String sourceSsrc,
                         String videoHeight,
                         String bitsPerSecond,//网速
                         String videoWidth,
                         String jitter,
                         String packetsLost,//丢包数
                         String totalBytes,
                         String fractionLost,
                         String totalPackets,
                         String timestamp
    ) {
        this.currentDelay = currentDelay;
        this.peerId = peerId;
        this.netquality = netquality;
        this.lossRate = lossRate;
        this.sourceSsrc = sourceSsrc;
        this.videoHeight = videoHeight;
        this.bitsPerSecond = bitsPerSecond;
        this.videoWidth = videoWidth;
        this.jitter = jitter;
        this.packetsLost = packetsLost;
        this.totalBytes = totalBytes;
        this.fractionLost = fractionLost;
        this.totalPackets = totalPackets;
        this.timestamp = timestamp;
    }

    /**
     * Sets only delay, peer id, bit rate, lost packets and total packets, leaving the other fields
     * null. This is the form handleUpData uses.
     */
    public UpNetWorkBean(String currentDelay,
                         String peerId,
                         String bitsPerSecond,
                         String packetsLost,
                         String totalPackets) {
        this.currentDelay = currentDelay;
        this.peerId = peerId;
        this.bitsPerSecond = bitsPerSecond;
        this.packetsLost = packetsLost;
        this.totalPackets = totalPackets;
    }

    public String getBitsPerSecond() {
        return bitsPerSecond;
    }

    public String getCurrentDelay() {
        return currentDelay;
    }

    public String getFractionLost() {
        return fractionLost;
    }

    public String getJitter() {
        return jitter;
    }

    public String getLossRate() {
        return lossRate;
    }

    public String getNetquality() {
        return netquality;
    }

    public String getPacketsLost() {
        return packetsLost;
    }

    public String getPeerId() {
        return peerId;
    }

    public String getSourceSsrc() {
        return sourceSsrc;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getTotalBytes() {
        return totalBytes;
    }

    public String getTotalPackets() {
        return totalPackets;
    }

    public String getVideoHeight() {
        return videoHeight;
    }

    public String getVideoWidth() {
        return videoWidth;
    }

    public void setBitsPerSecond(String bitsPerSecond) {
        this.bitsPerSecond = bitsPerSecond;
    }

    public void setCurrentDelay(String currentDelay) {
        this.currentDelay = currentDelay;
    }

    public void setFractionLost(String fractionLost) {
        this.fractionLost = fractionLost;
    }

    public void setJitter(String jitter) {
        this.jitter = jitter;
    }

    public void setLossRate(String lossRate) {
        this.lossRate = lossRate;
    }

    public void setNetquality(String netquality) {
        this.netquality = netquality;
    }

    public void setPacketsLost(String packetsLost) {
        this.packetsLost = packetsLost;
    }

    public void setPeerId(String peerId) {
        this.peerId = peerId;
    }

    public void setSourceSsrc(String sourceSsrc) {
        this.sourceSsrc = sourceSsrc;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public void setTotalBytes(String totalBytes) {
        this.totalBytes = totalBytes;
    }

    public void setTotalPackets(String totalPackets) {
        this.totalPackets = totalPackets;
    }

    public void setVideoHeight(String videoHeight) {
        this.videoHeight = videoHeight;
    }

    public void setVideoWidth(String videoWidth) {
        this.videoWidth = videoWidth;
    }
}

/*
 * Holds the state of one media stream. Gson fills the fields from JSON, and callers change them
 * through the setters. Two methods build outward views from the current audio and video flags:
 * getAttrMap writes them into the attribute map, and toJson builds a small JSON object. Each view
 * is built at the time of the call, so a later setAudio or setVideo change shows up only on the
 * next call.
 */
package com.velmeren.room.entity;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import com.google.gson.annotations.SerializedName;

public class StreamInfo {
	@SerializedName("id")
	private String streamId;
	@SerializedName("desktopStreamId")
	private String desktopStreamId;
	@SerializedName("extensionId")
	private String extensionId;
	@SerializedName("audio")
	private boolean audio;
	@SerializedName("video")
	private boolean video;
	@SerializedName("screen")
	private boolean screen;
	@SerializedName("attributes")
	private HashMap<String, Object> attributes;
	private boolean enableMuteAudio;
	private boolean enableMuteVideo;
	private boolean local;
	private String type;
	/**
	 * Starting values that stay in place until a setter or Gson changes them: zero subscriptions,
	 * a subTime of 1, firstAudio true and not connected.
	 */
	private int subCount = 0;
	private boolean isConnected = false;
	private boolean firstAudio = true;
	private int subTime = 1;

	/**
	 * Writes the current video and audio flags into the stored attribute map and returns that same
	 * map, not a copy. Any other keys from the JSON stay in the map beside them. The attributes
	 * field must be non-null when this is called.
	 */
	public HashMap<String, Object> getAttrMap() {
		attributes.put("video", video);
		attributes.put("audio", audio);
		return attributes;
	}

	/**
	 * Builds a fresh object each call with only four keys. The stream id goes under "id", the same
	 * key Gson reads it from. If a JSONException occurs it is printed, and the object is returned
	 * with whatever keys were already set.
	 */
	public JSONObject toJson() {
		JSONObject object = new JSONObject();

		try {
			object.put("extensionId", extensionId);
			object.put("id", streamId);
			object.put("video", video);
			object.put("audio", audio);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return object;
	}

	public String getDesktopStreamId() {
		return desktopStreamId;
	}

	public String getExtensionId() {
		return extensionId;
	}

	public String getStreamId() {
		return streamId;
	}

	public int getSubCount() {
		return subCount;
	}

	public int getSubTime() {
		return subTime;
	}

	public String getType() {
		return type;
	}

	public boolean isAudio() {
		return audio;
	}

	public boolean isConnected() {
		return isConnected;
	}

	public boolean isEnableMuteAudio() {
		return enableMuteAudio;
	}

	public boolean isEnableMuteVideo() {
		return enableMuteVideo;
	}

	public boolean isFirstAudio() {
		return firstAudio;
	}

	public boolean isLocal() {
		return local;
	}

	public boolean isScreen() {
		return screen;
	}

	public boolean isVideo() {
		return video;
	}

	public void setAudio(boolean isAudio) {
		audio = isAudio;
	}

	public void setConnected(boolean connected) {
		isConnected = connected;
	}

	public void setDesktopStreamId(String sId) {
		desktopStreamId = sId;
	}

	public void setEnableMuteAudio(boolean isEnabled) {
		enableMuteAudio = isEnabled;
	}

	public void setEnableMuteVideo(boolean isEnabled) {
		enableMuteVideo = isEnabled;
	}

	public void setExtensionId(String sId) {
		extensionId = sId;
	}

	public void setFirstAudio(boolean firstAudio) {
		this.firstAudio = firstAudio;
	}

	public void setLocal(boolean islocal) {
		local = islocal;
	}

	public void setScreen(boolean isScreen) {
		screen = isScreen;
	}

	public void setStreamId(String sId) {
		streamId = sId;
	}

	public void setSubCount(int subCount) {
		this.subCount = subCount;
	}

	public void setSubTime(int subTime) {
		this.subTime = subTime;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setVideo(boolean isVideo) {
		video = isVideo;
	}
}

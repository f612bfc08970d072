/*
 * Keeps one process-wide set of display customisations: the activity classes for three room types,
 * audio icon resources, default video backgrounds and a few flags. Getters for the classes and
 * audio icons fall back to built-in defaults while unset, so callers can read them without
 * configuring anything first.
 */
package com.zalnotra.tools;

import com.talmeno.Constant;
import com.zalnotra.R;
import com.zalnotra.ui.activity.LiveClassActivity;
import com.zalnotra.ui.activity.OneToManyActivity;
import com.zalnotra.ui.activity.OneToOneActivity;

public class CustomizedManage {
	/**
	 * Volatile so the double-checked locking in getInstance publishes a fully built instance to
	 * other threads.
	 */
	private static  volatile CustomizedManage mInstance;
	private CustomizedManage() {
		// Blocks a second construction, for example through reflection, once the instance exists.
		if (mInstance!= null) {
			throw new RuntimeException("instance is exist!");
		}
	}

	public static CustomizedManage getInstance() {
		if (mInstance== null) {
			synchronized (CustomizedManage.class) {
				if(mInstance == null)
					mInstance= new CustomizedManage();
			}
		}
		return mInstance;
	}

	/**
	 * Writes a static flag in Constant rather than a field here, so the setting applies regardless
	 * of this instance.
	 */
	public void setIsShowCustomizedGift(boolean show){
		Constant.IS_CUSTOMZIED = show;
	}

	private Class onetoOne;
	private Class onetoMany;
	private Class onetoLive;
	private int stuVideoDefultBg;
	private int teaVideoDefultBg;
	private int audioIconOpen;
	private int audioIconOff;
	private String admin;
	private boolean isVideoTopTeacher0;
	private boolean isFixedResolution;

	public String getAdmin() {
		return admin;
	}

	public int getAudioIconOff() {
		// 0, the unset int default, means no custom icon and selects the built-in one.
		if (audioIconOff == 0){
			return R.drawable.tk_volume_close;
		}
		return audioIconOff;
	}

	public int getAudioIconOpen() {
		if (audioIconOpen == 0){
			return R.drawable.tk_volume_open;
		}
		return audioIconOpen;
	}

	public Class getOnetoLive() {
		if (onetoLive == null){
			return LiveClassActivity.class;
		}
		return onetoLive;
	}

	public Class getOnetoMany() {
		if (onetoMany == null){
			return OneToManyActivity.class;
		}
		return onetoMany;
	}

	public Class getOnetoOne() {
		if (onetoOne == null){
			return OneToOneActivity.class;
		}
		return onetoOne;
	}

	/**
	 * No fallback here: returns 0 until set, unlike the audio icons.
	 */
	public int getStuVideoDefultBg() {
		return stuVideoDefultBg;
	}

	public int getTeaVideoDefultBg() {
		return teaVideoDefultBg;
	}

	/**
	 * Both flags start false until their setters are called.
	 */
	public boolean isFixedResolution() {
		return isFixedResolution;
	}

	public boolean isVideoTopTeacher0() {
		return isVideoTopTeacher0;
	}

	public void setAdmin(String admin) {
		this.admin = admin;
	}

	public void setAudioIconOff(int audioIconOff) {
		this.audioIconOff = audioIconOff;
	}

	public void setAudioIconOpen(int audioIconOpen) {
		this.audioIconOpen = audioIconOpen;
	}

	public void setFixedResolution(boolean fixedResolution) {
		isFixedResolution = fixedResolution;
	}

	public void setOnetoLive(Class onetoLive) {
		this.onetoLive = onetoLive;
	}

	public void setOnetoMany(Class onetoMany) {
		this.onetoMany = onetoMany;
	}

	public void setOnetoOne(Class onetoOne) {
		this.onetoOne = onetoOne;
	}

	public void setStuVideoDefultBg(int stuVideoDefultBg) {
		this.stuVideoDefultBg = stuVideoDefultBg;
	}

	public void setTeaVideoDefultBg(int teaVideoDefultBg) {
		this.teaVideoDefultBg = teaVideoDefultBg;
	}

	public void setVideoTopTeacher0(boolean videoTopTeacher0) {
		isVideoTopTeacher0 = videoTopTeacher0;
	}
}

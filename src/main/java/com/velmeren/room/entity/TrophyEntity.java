/*
 * Gson-mapped record of one trophy, made up of its company id, id, name, image, icon, effect and
 * voice strings. Most JSON keys are all lowercase and map to camel-case fields. The getters and
 * setters only read and write fields and contain no other logic.
 */
package com.velmeren.room.entity;

import com.google.gson.annotations.SerializedName;

public class TrophyEntity {
	@SerializedName("companyid")
	private String companyId;
	@SerializedName("trophyeffect")
	private String trophyEffect;
	/**
	 * This JSON key keeps its camel case, unlike its lowercase neighbours, so it must match the
	 * server's key exactly.
	 */
	@SerializedName("trophyIcon")
	private String trophyIcon;
	@SerializedName("trophyid")
	private String trophyId;
	@SerializedName("trophyimg")
	private String trophyImg;
	@SerializedName("trophyname")
	private String trophyName;
	@SerializedName("trophyvoice")
	private String trophyVoice;

	public String getCompanyId() {
		return companyId;
	}

	public String getTrophyEffect() {
		return trophyEffect;
	}

	public String getTrophyIcon() {
		return trophyIcon;
	}

	public String getTrophyId() {
		return trophyId;
	}

	public String getTrophyImg() {
		return trophyImg;
	}

	public String getTrophyName() {
		return trophyName;
	}

	public String getTrophyVoice() {
		return trophyVoice;
	}

	public void setCompanyId(String sCompanyId) {
		companyId = sCompanyId;
	}

	public void setTrophyEffect(String sTrophyEffect) {
		trophyEffect = sTrophyEffect;
	}

	public void setTrophyIcon(String sTrophyIcon) {
		trophyIcon = sTrophyIcon;
	}

	public void setTrophyId(String sTrophyId) {
		trophyId = sTrophyId;
	}

	public void setTrophyImg(String sTrophyImg) {
		trophyImg = sTrophyImg;
	}

	public void setTrophyName(String sTrophyName) {
		trophyName = sTrophyName;
	}

	public void setTrophyVoice(String sTrophyVoice) {
		trophyVoice = sTrophyVoice;
	}
}

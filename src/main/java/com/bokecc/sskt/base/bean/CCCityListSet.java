/*
 * Holds the outcome of an area lookup: the raw JSON, the list of city entries, an area code, a
 * location string, a result status and a foreign-IP flag. Each value is stored by a setter and
 * read back unchanged by its getter, and nothing is parsed or checked here.
 */
package com.bokecc.sskt.base.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 地区获取的状态
 */
public class CCCityListSet implements Serializable {
	private ArrayList<CCCityInteractBean> mCityList;
	private String baseJson;
	private String mAreaCode;
	private String mAreaCodeStatus;
	private String mLoc;
	private int abroad = 0; //是否为国外IP,1是国外

	public int getAbroad() {
		return abroad;
	}

	public void setAbroad(int abroad) {
		this.abroad = abroad;
	}

	/**
	 * 返回获取Json数据
	 * @return Json字符串
	 */
	public String getBaseJson() {
		return baseJson;
	}

	/**
	 * 地区列表
	 * @return ArrayList
	 */
	public ArrayList<CCCityInteractBean> getLiveListSet() {
		// Returns the list given to setLiveListSet, which is null until that setter is called.
		return mCityList;
	}

	/**
	 * 地区编号
	 * @return String
	 */
	public String getareacode() {
		return mAreaCode;
	}

	/**
	 * 地区经纬度
	 * @return String
	 */
	public String getloc() {
		return mLoc;
	}

	/**
	 * 请求是否成功的结果
	 * @return String
	 */
	public String getresult() {
		// Reads the status string stored by setresult.
		return mAreaCodeStatus;
	}


	public void setBaseJson(String json) {
		baseJson = json;
	}

	public void setLiveListSet(ArrayList<CCCityInteractBean> liveListSet) {
		mCityList = liveListSet;
	}

	public void setareacode(String areaCode) {
		mAreaCode = areaCode;
	}

	public void setloc(String loc) {
		mLoc = loc;
	}

	public void setresult(String result) {
		mAreaCodeStatus = result;
	}
}

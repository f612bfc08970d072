/*
 * Parses a fixed JSON list of zone ids and their UTC offsets with Gson the first time get() is
 * called, keeps the result in a static field, and serves every later call from it. getTimeZone
 * walks that list for an exact label match. The nested classes are the Gson targets, so their
 * field names data, label and offset must match the JSON keys for parsing to fill them.
 */
package com.torretix.online.master;

import com.google.gson.Gson;

import java.util.List;

/**
 * The time zones a student can choose; the label is the zone id stored on the student.
 */
public class MasterTimeZone {

	/**
	 * The offsets are fixed strings, not computed from zone rules, so a zone with daylight time
	 * such as Europe/London keeps its listed offset all year.
	 */
	private static final String JSON = "{\"data\":[" +
			"{\"label\":\"America/Los_Angeles\",\"offset\":\"-08:00\"}," +
			"{\"label\":\"America/New_York\",\"offset\":\"-05:00\"}," +
			"{\"label\":\"America/Sao_Paulo\",\"offset\":\"-03:00\"}," +
			"{\"label\":\"Europe/London\",\"offset\":\"+00:00\"}," +
			"{\"label\":\"Europe/Paris\",\"offset\":\"+01:00\"}," +
			"{\"label\":\"Europe/Moscow\",\"offset\":\"+03:00\"}," +
			"{\"label\":\"Asia/Riyadh\",\"offset\":\"+03:00\"}," +
			"{\"label\":\"Asia/Tehran\",\"offset\":\"+03:30\"}," +
			"{\"label\":\"Asia/Bangkok\",\"offset\":\"+07:00\"}," +
			"{\"label\":\"Asia/Shanghai\",\"offset\":\"+08:00\"}," +
			"{\"label\":\"Asia/Hong_Kong\",\"offset\":\"+08:00\"}," +
			"{\"label\":\"Asia/Manila\",\"offset\":\"+08:00\"}," +
			"{\"label\":\"Asia/Taipei\",\"offset\":\"+08:00\"}," +
			"{\"label\":\"Asia/Ulaanbaatar\",\"offset\":\"+08:00\"}," +
			"{\"label\":\"Asia/Seoul\",\"offset\":\"+09:00\"}," +
			"{\"label\":\"Asia/Tokyo\",\"offset\":\"+09:00\"}," +
			"{\"label\":\"Australia/Sydney\",\"offset\":\"+10:00\"}" +
			"]}";

	/**
	 * Null until the first get(); after that it holds the parsed list.
	 */
	private static MasterTimeZoneData timeZone = null;

	/**
	 * Get all time zones
	 */
	public static List<TimeZoneBean> get() {
		// Parsing happens only on the first call; later calls return the same list object parsed
		// here.
		if (timeZone == null) {
			timeZone = new Gson().fromJson(JSON, MasterTimeZoneData.class);
		}
		return timeZone.getData();
	}

	/**
	 * Get the time zone with the given label, such as "Asia/Tokyo"
	 * @return TimeZoneBean object, or null if not found
	 */
	public static TimeZoneBean getTimeZone(String label) {
		for (TimeZoneBean bean : get()) {
			// Case-sensitive equals, so "asia/tokyo" does not match "Asia/Tokyo", and a null label
			// matches nothing and ends in null.
			if (bean.getLabel().equals(label)) {
				return bean;
			}
		}
		return null;
	}

	public static class MasterTimeZoneData {
		private List<TimeZoneBean> data;

		public List<TimeZoneBean> getData() {
			return data;
		}

		public void setData(List<TimeZoneBean> data) {
			this.data = data;
		}
	}

	public static class TimeZoneBean {
		/**
		 * label : Asia/Tokyo
		 * offset : +09:00
		 */
		private String label;
		private String offset;

		public String getLabel() {
			return label;
		}

		public void setLabel(String label) {
			this.label = label;
		}

		public String getOffset() {
			return offset;
		}

		public void setOffset(String offset) {
			this.offset = offset;
		}
	}
}

/*
 * Keeps a fixed list of dialing codes as a JSON string and serves it as DataBean objects. get()
 * caches the parsed result in a static field, so later calls and both lookups walk the same list.
 * getDataBean matches on id, and getDataBeanForCode matches on the code string. Each returns the
 * first match or null. MasterTelephoneCodeData mirrors the outer object, and DataBean mirrors one
 * entry.
 */
package com.torretix.online.master;

import com.google.gson.Gson;

import java.util.List;

/**
 * The telephone dialing codes a student can pick when logging in or registering by phone. The id
 * is the tel_code_id the server expects next to the number.
 */
public class MasterTelephoneCode {

	/**
	 * The master data, parsed once by get()
	 */
	private static final String JSON = "{\"data\":[" +
			"{\"id\":1,\"code\":\"+1\",\"name\":\"United States\",\"country\":\"us\"}," +
			"{\"id\":7,\"code\":\"+7\",\"name\":\"Russia\",\"country\":\"ru\"}," +
			"{\"id\":20,\"code\":\"+44\",\"name\":\"United Kingdom\",\"country\":\"gb\"}," +
			"{\"id\":33,\"code\":\"+55\",\"name\":\"Brazil\",\"country\":\"br\"}," +
			"{\"id\":38,\"code\":\"+63\",\"name\":\"Philippines\",\"country\":\"ph\"}," +
			"{\"id\":41,\"code\":\"+81\",\"name\":\"Japan\",\"country\":\"jp\"}," +
			"{\"id\":42,\"code\":\"+82\",\"name\":\"Korea\",\"country\":\"kr\"}," +
			"{\"id\":43,\"code\":\"+86\",\"name\":\"China\",\"country\":\"cn\"}," +
			"{\"id\":48,\"code\":\"+852\",\"name\":\"Hong Kong\",\"country\":\"hk\"}," +
			"{\"id\":49,\"code\":\"+853\",\"name\":\"Macau\",\"country\":\"mo\"}," +
			"{\"id\":50,\"code\":\"+886\",\"name\":\"Taiwan\",\"country\":\"tw\"}," +
			"{\"id\":55,\"code\":\"+966\",\"name\":\"Saudi Arabia\",\"country\":\"sa\"}," +
			"{\"id\":60,\"code\":\"+976\",\"name\":\"Mongolia\",\"country\":\"mn\"}," +
			"{\"id\":62,\"code\":\"+98\",\"name\":\"Iran\",\"country\":\"ir\"}," +
			"{\"id\":63,\"code\":\"+65\",\"name\":\"Singapore\",\"country\":\"sg\"}," +
			"{\"id\":64,\"code\":\"+60\",\"name\":\"Malaysia\",\"country\":\"my\"}," +
			"{\"id\":65,\"code\":\"+66\",\"name\":\"Thailand\",\"country\":\"th\"}," +
			"{\"id\":66,\"code\":\"+84\",\"name\":\"Vietnam\",\"country\":\"vn\"}," +
			"{\"id\":67,\"code\":\"+62\",\"name\":\"Indonesia\",\"country\":\"id\"}," +
			"{\"id\":68,\"code\":\"+91\",\"name\":\"India\",\"country\":\"in\"}," +
			"{\"id\":69,\"code\":\"+855\",\"name\":\"Cambodia\",\"country\":\"kh\"}," +
			"{\"id\":70,\"code\":\"+856\",\"name\":\"Laos\",\"country\":\"la\"}," +
			"{\"id\":71,\"code\":\"+95\",\"name\":\"Myanmar\",\"country\":\"mm\"}," +
			"{\"id\":72,\"code\":\"+880\",\"name\":\"Bangladesh\",\"country\":\"bd\"}," +
			"{\"id\":73,\"code\":\"+92\",\"name\":\"Pakistan\",\"country\":\"pk\"}," +
			"{\"id\":74,\"code\":\"+94\",\"name\":\"Sri Lanka\",\"country\":\"lk\"}," +
			"{\"id\":75,\"code\":\"+977\",\"name\":\"Nepal\",\"country\":\"np\"}," +
			"{\"id\":76,\"code\":\"+971\",\"name\":\"United Arab Emirates\",\"country\":\"ae\"}," +
			"{\"id\":77,\"code\":\"+974\",\"name\":\"Qatar\",\"country\":\"qa\"}," +
			"{\"id\":78,\"code\":\"+965\",\"name\":\"Kuwait\",\"country\":\"kw\"}," +
			"{\"id\":79,\"code\":\"+972\",\"name\":\"Israel\",\"country\":\"il\"}," +
			"{\"id\":80,\"code\":\"+90\",\"name\":\"Turkey\",\"country\":\"tr\"}," +
			"{\"id\":81,\"code\":\"+964\",\"name\":\"Iraq\",\"country\":\"iq\"}," +
			"{\"id\":82,\"code\":\"+20\",\"name\":\"Egypt\",\"country\":\"eg\"}," +
			"{\"id\":83,\"code\":\"+27\",\"name\":\"South Africa\",\"country\":\"za\"}," +
			"{\"id\":84,\"code\":\"+234\",\"name\":\"Nigeria\",\"country\":\"ng\"}," +
			"{\"id\":85,\"code\":\"+254\",\"name\":\"Kenya\",\"country\":\"ke\"}," +
			"{\"id\":86,\"code\":\"+212\",\"name\":\"Morocco\",\"country\":\"ma\"}," +
			"{\"id\":87,\"code\":\"+353\",\"name\":\"Ireland\",\"country\":\"ie\"}," +
			"{\"id\":88,\"code\":\"+33\",\"name\":\"France\",\"country\":\"fr\"}," +
			"{\"id\":89,\"code\":\"+49\",\"name\":\"Germany\",\"country\":\"de\"}," +
			"{\"id\":90,\"code\":\"+39\",\"name\":\"Italy\",\"country\":\"it\"}," +
			"{\"id\":91,\"code\":\"+34\",\"name\":\"Spain\",\"country\":\"es\"}," +
			"{\"id\":92,\"code\":\"+351\",\"name\":\"Portugal\",\"country\":\"pt\"}," +
			"{\"id\":93,\"code\":\"+31\",\"name\":\"Netherlands\",\"country\":\"nl\"}," +
			"{\"id\":94,\"code\":\"+32\",\"name\":\"Belgium\",\"country\":\"be\"}," +
			"{\"id\":95,\"code\":\"+41\",\"name\":\"Switzerland\",\"country\":\"ch\"}," +
			"{\"id\":96,\"code\":\"+43\",\"name\":\"Austria\",\"country\":\"at\"}," +
			"{\"id\":97,\"code\":\"+46\",\"name\":\"Sweden\",\"country\":\"se\"}," +
			"{\"id\":98,\"code\":\"+47\",\"name\":\"Norway\",\"country\":\"no\"}," +
			"{\"id\":99,\"code\":\"+45\",\"name\":\"Denmark\",\"country\":\"dk\"}," +
			"{\"id\":100,\"code\":\"+358\",\"name\":\"Finland\",\"country\":\"fi\"}," +
			"{\"id\":101,\"code\":\"+48\",\"name\":\"Poland\",\"country\":\"pl\"}," +
			"{\"id\":102,\"code\":\"+420\",\"name\":\"Czech Republic\",\"country\":\"cz\"}," +
			"{\"id\":103,\"code\":\"+36\",\"name\":\"Hungary\",\"country\":\"hu\"}," +
			"{\"id\":104,\"code\":\"+30\",\"name\":\"Greece\",\"country\":\"gr\"}," +
			"{\"id\":105,\"code\":\"+40\",\"name\":\"Romania\",\"country\":\"ro\"}," +
			"{\"id\":106,\"code\":\"+380\",\"name\":\"Ukraine\",\"country\":\"ua\"}," +
			"{\"id\":107,\"code\":\"+52\",\"name\":\"Mexico\",\"country\":\"mx\"}," +
			"{\"id\":108,\"code\":\"+54\",\"name\":\"Argentina\",\"country\":\"ar\"}," +
			"{\"id\":109,\"code\":\"+56\",\"name\":\"Chile\",\"country\":\"cl\"}," +
			"{\"id\":110,\"code\":\"+57\",\"name\":\"Colombia\",\"country\":\"co\"}," +
			"{\"id\":111,\"code\":\"+51\",\"name\":\"Peru\",\"country\":\"pe\"}," +
			"{\"id\":112,\"code\":\"+61\",\"name\":\"Australia\",\"country\":\"au\"}," +
			"{\"id\":113,\"code\":\"+64\",\"name\":\"New Zealand\",\"country\":\"nz\"}" +
			"]}";

	/**
	 * Null until the first get(). After that every caller receives the same list object, so
	 * changes made to the returned list reach later lookups.
	 */
	private static MasterTelephoneCodeData telephoneCode = null;

	/**
	 * Get all dialing codes
	 */
	public static List<DataBean> get() {
		if (telephoneCode == null) {
			// Gson fills data from the array by field name, copying id, code, name and country
			// into the DataBean fields of the same names.
			telephoneCode = new Gson().fromJson(JSON, MasterTelephoneCodeData.class);
		}
		// The list keeps the order of the array in the string, and that is also the order in which
		// both lookups search.
		return telephoneCode.getData();
	}

	/**
	 * Get the dialing code with the given id (the tel_code_id)
	 * @return DataBean object, or null if not found
	 */
	public static DataBean getDataBean(int id) {
		// This is a linear scan, and ids are not list positions. Id 20 is the third entry, so an
		// id can never be used as an index.
		for (DataBean bean : get()) {
			if (bean.getId() == id) {
				return bean;
			}
		}
		// An id absent from the table, such as 2, ends here. Callers must handle the null; no
		// default code is substituted.
		return null;
	}

	/**
	 * Get the dialing code with the given code, such as "+86"
	 * @return DataBean object, or null if not found
	 */
	public static DataBean getDataBeanForCode(String code) {
		for (DataBean bean : get()) {
			// This is an exact, case-sensitive comparison. "+86" finds id 43, while "86" without
			// the plus sign returns null, and so does a null argument. If two entries shared a
			// code, the first one in the list would win.
			if (bean.getCode().equals(code)) {
				return bean;
			}
		}
		return null;
	}

	/**
	 * Matches the outer JSON object; only its data member is read.
	 */
	public static class MasterTelephoneCodeData {
		private List<DataBean> data;

		public List<DataBean> getData() {
			return data;
		}

		public void setData(List<DataBean> data) {
			this.data = data;
		}
	}

	/**
	 * Gson creates it through the no-argument constructor and fills its fields by name.
	 */
	public static class DataBean {
		/**
		 * id : 43
		 * code : +86
		 * name : China
		 * country : cn
		 */
		private int id;
		/**
		 * Includes the leading plus sign as written in the string. This is the value
		 * getDataBeanForCode compares against.
		 */
		private String code;
		private String name;
		/**
		 * A two-letter lowercase code such as "jp".
		 */
		private String country;

		public int getId() {
			return id;
		}

		/**
		 * The setters change the cached entry itself, so every later caller of get() sees the
		 * change.
		 */
		public void setId(int id) {
			this.id = id;
		}

		public String getCode() {
			return code;
		}

		public void setCode(String code) {
			this.code = code;
		}

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public String getCountry() {
			return country;
		}

		public void setCountry(String country) {
			this.country = country;
		}
	}
}

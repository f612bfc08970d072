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
			"{\"id\":62,\"code\":\"+98\",\"name\":\"Iran\",\"country\":\"ir\"}" +
			"]}";

	private static MasterTelephoneCodeData telephoneCode = null;

	/**
	 * Get all dialing codes
	 */
	public static List<DataBean> get() {
		if (telephoneCode == null) {
			telephoneCode = new Gson().fromJson(JSON, MasterTelephoneCodeData.class);
		}
		return telephoneCode.getData();
	}

	/**
	 * Get the dialing code with the given id (the tel_code_id)
	 * @return DataBean object, or null if not found
	 */
	public static DataBean getDataBean(int id) {
		for (DataBean bean : get()) {
			if (bean.getId() == id) {
				return bean;
			}
		}
		return null;
	}

	/**
	 * Get the dialing code with the given code, such as "+86"
	 * @return DataBean object, or null if not found
	 */
	public static DataBean getDataBeanForCode(String code) {
		for (DataBean bean : get()) {
			if (bean.getCode().equals(code)) {
				return bean;
			}
		}
		return null;
	}

	public static class MasterTelephoneCodeData {
		private List<DataBean> data;

		public List<DataBean> getData() {
			return data;
		}

		public void setData(List<DataBean> data) {
			this.data = data;
		}
	}

	public static class DataBean {
		/**
		 * id : 43
		 * code : +86
		 * name : China
		 * country : cn
		 */
		private int id;
		private String code;
		private String name;
		private String country;

		public int getId() {
			return id;
		}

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

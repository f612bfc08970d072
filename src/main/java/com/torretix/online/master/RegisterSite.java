package com.torretix.online.master;

import com.google.gson.Gson;

import java.util.List;
import java.util.Locale;

/**
 * The sites a student can register on, one a language. The register page picks one by the
 * "language-country" code of a locale.
 */
public class RegisterSite {

	private static final String JSON = "{\"data\":[" +
			"{\"id\":100,\"language\":\"English\",\"code\":\"en-US\"}," +
			"{\"id\":600,\"language\":\"简体中文\",\"code\":\"zh-CN\"}," +
			"{\"id\":102,\"language\":\"繁體中文\",\"code\":\"zh-TW\"}," +
			"{\"id\":200,\"language\":\"日本語\",\"code\":\"ja-JP\"}," +
			"{\"id\":300,\"language\":\"한국어\",\"code\":\"ko-KR\"}," +
			"{\"id\":400,\"language\":\"Русский\",\"code\":\"ru-RU\"}," +
			"{\"id\":500,\"language\":\"Português\",\"code\":\"pt-BR\"}" +
			"]}";

	private static RegisterSiteData registerSite = null;

	/**
	 * Get all register sites
	 */
	public static List<RegisterSiteData.DataBean> get() {
		if (registerSite == null) {
			registerSite = new Gson().fromJson(JSON, RegisterSiteData.class);
		}
		return registerSite.getData();
	}

	/**
	 * Get the site for a "language-country" code. An unknown country falls back to the first site
	 * of the same language, an unknown language to the first site.
	 */
	public static RegisterSiteData.DataBean getLanguageForCode(String code) {
		List<RegisterSiteData.DataBean> list = get();
		for (RegisterSiteData.DataBean bean : list) {
			if (bean.getCode().equalsIgnoreCase(code)) {
				return bean;
			}
		}
		String language = code == null ? "" : code.split("-")[0];
		for (RegisterSiteData.DataBean bean : list) {
			if (bean.getLangForLocale().getLanguage().equalsIgnoreCase(language)) {
				return bean;
			}
		}
		return list.get(0);
	}

	public static class RegisterSiteData {
		private List<DataBean> data;

		public List<DataBean> getData() {
			return data;
		}

		public void setData(List<DataBean> data) {
			this.data = data;
		}

		public static class DataBean {
			/**
			 * id : 100
			 * language : English
			 * code : en-US
			 */
			private int id;
			private String language;
			private String code;

			public int getId() {
				return id;
			}

			public void setId(int id) {
				this.id = id;
			}

			public String getLanguage() {
				return language;
			}

			public void setLanguage(String language) {
				this.language = language;
			}

			public String getCode() {
				return code;
			}

			public void setCode(String code) {
				this.code = code;
			}

			/**
			 * The locale of the site's language, built from its code
			 */
			public Locale getLangForLocale() {
				String[] parts = code.split("-");
				return parts.length > 1 ? new Locale(parts[0], parts[1]) : new Locale(parts[0]);
			}
		}
	}
}

package com.torretix.online.master;

import com.google.gson.Gson;

import java.util.List;

/**
 * Fixed gender master data parsed from the JSON constant below. IDs are 0, 1 and 2, and ID 0 is
 * the "default" entry whose name is "--".
 */
public class Gender {

	/**
	 * {
	 * "gender": [
	 * {
	 * "id": 0,
	 * "label": "default",
	 * "name": "--"
	 * },
	 * {
	 * "id": 1,
	 * "label": "male",
	 * "name": "Male"
	 * },
	 * {
	 * "id": 2,
	 * "label": "female",
	 * "name": "Female"
	 * }
	 * ]
	 * }
	 */
	
	private static final String JSON =
		"{\"gender\":[{\"id\":0,\"label\":\"default\",\"name\":\"--\"},{\"id\":1,\"label\":\"male\",\"name\":\"Male\"},{\"id\":2,\"label\":\"female\",\"name\":\"Female\"}]}";
	
	
	
	/**
	 * The parsed gender master data
	 */
	private static MasterGender gender = null;
	
	
	/**
	 * Get all defined gender beans
	 *
	 * @return
	 */
	public static List<MasterGender.GenderBean> get() {
		// The JSON is parsed only on the first call. Later calls reuse the same MasterGender
		// object and list.
		if(gender == null) {
			Gson gson = new Gson();
			gender = gson.fromJson(JSON, MasterGender.class);
		}
		return gender.getGender();
	}
	
	/**
	 * Get the gender with the given label
	 * @param label
	 * @return GenderBean object, or null if not found
	 */
	public static MasterGender.GenderBean getGenderBeanForLabel(String label) {
		MasterGender.GenderBean ret = null;
		List<MasterGender.GenderBean> list = get();
		for(MasterGender.GenderBean r : list) {
			// Matching is exact and case-sensitive. A null label never matches, so the method
			// returns null instead of throwing.
			if(r.getLabel().equals(label)){
				ret = r;
				break;
			}
		}
		return ret;
	}
	
	/**
	 * Get the gender with the given ID
	 * @param id
	 * @return GenderBean object, or null if not found
	 */
	public static MasterGender.GenderBean getGenderBean(int id) {
		MasterGender.GenderBean ret = null;
		List<MasterGender.GenderBean> list = get();
		for(MasterGender.GenderBean r : list) {
			// This returns the first entry with a matching ID. An ID outside 0 to 2 gives null.
			if(r.getId() == id) {
				ret = r;
				break;
			}
		}
		return ret;
	}
	
	/**
	 * Get the gender with the given ID from a list, or from the master data if the list is null
	 * @param list
	 * @param id
	 * @return GenderBean object, or null if not found
	 */
	public static MasterGender.GenderBean getGenderBean(List<MasterGender.GenderBean> list, int id) {
		// Only a null list falls back to the master data. An empty list is searched as given and
		// yields null.
		if(list == null) {
			list = get();
		}
		MasterGender.GenderBean ret = null;
		for(MasterGender.GenderBean r : list) {
			if(r.getId() == id) {
				ret = r;
				break;
			}
		}
		return ret;
	}
	
	/**
	 * The master class defined in the JSON data
	 */
	public static class MasterGender {
		
		/**
		 * Gender data
		 */
		private List<GenderBean> gender;
		
		public List<GenderBean> getGender() {
			return gender;
		}
		
		public void setGender(List<GenderBean> gender) {
			this.gender = gender;
		}
		
		/**
		 * Gender data
		 */
		public static class GenderBean {
			/**
			 * id : 0
			 * label : default
			 * name : --
			 */
			
			private int id;
			private String label;
			private String name;
			
			public int getId() {
				return id;
			}
			
			public void setId(int id) {
				this.id = id;
			}
			
			public String getLabel() {
				return label;
			}
			
			public void setLabel(String label) {
				this.label = label;
			}
			
			public String getName() {
				return name;
			}
			
			public void setName(String name) {
				this.name = name;
			}
		}
	}
}

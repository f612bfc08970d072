/*
 * Loads lesson time entries from the master_lesson_time.json asset on the first call, parses them
 * with Gson into ListLessonTime, and keeps the result in a static field. getLessonTime searches
 * that cached list by id. getLessonTimeReal turns the matching entry's mins string into an int.
 */
package com.torretix.online.master;

import com.google.gson.Gson;
import com.xuexiang.xui.XUI;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.List;

public class MasterLessonTime {
	private static ListLessonTime listLessonTime = null;
	
	public static List<LessonTime> get() {
		if(listLessonTime == null) {
			try {
				BufferedReader br = new BufferedReader(new InputStreamReader(XUI.getContext().getResources().getAssets().open("master_lesson_time.json")));
				StringBuilder sb = new StringBuilder();
				String line;
				// Lines are joined without their terminators before the whole text is handed to
				// Gson.
				while (( line = br.readLine()) != null ) {
					sb.append(line);
				}
				br.close();
				Gson gson = new Gson();
				listLessonTime = gson.fromJson(sb.toString(), ListLessonTime.class);
			}
			catch(Exception ex) {
				ex.printStackTrace();
			}
		}
		return listLessonTime.getData();
	}
	
	public static LessonTime getLessonTime(int id) {
		List<LessonTime> list = get();
		LessonTime ret = null;
		// Linear search that returns the first entry whose id matches, or null when none does.
		for(LessonTime item : list) {
			if(item.getId() == id) {
				ret = item;
				break;
			}
		}
		return ret;
	}
	
	public static int getLessonTimeReal(int id){
		LessonTime lessonTime = getLessonTime(id);
		String mins = lessonTime.getMins();
		// mins is stored as text, so a mins of "30" yields the int 30.
		int ret = Integer.parseInt(mins);
		return ret;
	}
	
public class LessonTime {
	private int id;
	private String label;
	private String mins;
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
	
	public String getMins() {
		return mins;
	}
	
	public void setMins(String mins) {
		this.mins = mins;
	}
}
	
	public static class ListLessonTime {
		private List<LessonTime> data;
		
		public List<LessonTime> getData() {
			return data;
		}
		
		public void setData(List<LessonTime> data) {
			this.data = data;
		}
	}
	
}

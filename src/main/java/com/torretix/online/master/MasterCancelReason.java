/*
 * Loads cancellation reasons from the cancel_reason.json asset on first use, parses them with Gson
 * into ListCancelReason, and keeps the result in a static field for later calls. getCancelReason
 * searches that cached list by id. isAlert_to_student builds on getCancelReason to report whether
 * the matching reason's alert_to_student flag equals 1.
 */
package com.torretix.online.master;

import com.google.gson.Gson;
import com.torretix.online.bean.model.CancelReason;
import com.xuexiang.xui.XUI;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.List;

public class MasterCancelReason {
	private static ListCancelReason listCancelReason = null;
	
	
	
	/**
	 * Get all cancellation reasons
	 *
	 * @return
	 */
	public static List<CancelReason> get() {
		// The asset is read and parsed only while the cache is empty, so later calls return the
		// same list without reopening the asset.
		if(listCancelReason == null) {
			try {
				BufferedReader br = new BufferedReader(new InputStreamReader(XUI.getContext().getResources().getAssets().open("cancel_reason.json")));
				StringBuilder sb = new StringBuilder();
				String line;
				while (( line = br.readLine()) != null ) {
					sb.append(line);
				}
				br.close();
				Gson gson = new Gson();
				listCancelReason = gson.fromJson(sb.toString(), ListCancelReason.class);
			}
			catch(Exception ex) {
				ex.printStackTrace();
			}
		}
		return listCancelReason.getData();
	}
	
	/**
	 * Get cancellation reason
	 * @param cancel_id
	 * @return
	 */
	public static CancelReason getCancelReason(int cancel_id) {
		List<CancelReason> list = get();
		CancelReason ret = null;
		for(CancelReason item : list) {
			if(item.getId() == cancel_id) {
				ret = item;
				break;
			}
		}
		return ret;
	}
	
	/**
	 * Should be notified to students
	 * @param cancel_id
	 * @return
	 */
	public static boolean isAlert_to_student(int cancel_id) {
		boolean ret = false;
		try {
			CancelReason cancelReason = MasterCancelReason.getCancelReason(cancel_id);
			// An id with no match, or a failed load, ends in the catch and leaves the result
			// false.
			if(cancelReason.getAlert_to_student() == 1) {
				ret = true;
			}
		}
		catch(Exception ex) {
			ex.printStackTrace();
		}
		return ret;
	}
	
	public static class ListCancelReason {
		private List<CancelReason> data;
		
		public List<CancelReason> getData() {
			return data;
		}
		
		public void setData(List<CancelReason> data) {
			this.data = data;
		}
	}
	
}

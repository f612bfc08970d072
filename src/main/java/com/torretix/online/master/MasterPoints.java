package com.torretix.online.master;

import com.google.gson.Gson;

import java.util.List;

/**
 * 点数转费用管理类
 */
public class MasterPoints {

/*
{
	"points": [
		{
			"id": 1,
			"name": "0pts",
			"points": 0,
			"per_min": "0"
		},
		{
			"id": 5,
			"name": "5pts",
			"points": 5,
			"per_min": "0.2"
		},
		{
			"id": 10,
			"name": "10pts",
			"points": 10,
			"per_min": "0.4"
		},
		{
			"id": 15,
			"name": "15pts",
			"points": 15,
			"per_min": "0.6"
		},
		{
			"id": 20,
			"name": "20pts",
			"points": 20,
			"per_min": "0.8"
		},
		{
			"id": 25,
			"name": "25pts",
			"points": 25,
			"per_min": "1.0"
		},
		{
			"id": 30,
			"name": "30pts",
			"points": 30,
			"per_min": "1.2"
		},
		{
			"id": 35,
			"name": "35pts",
			"points": 35,
			"per_min": "1.4"
		},
		{
			"id": 40,
			"name": "40pts",
			"points": 40,
			"per_min": "1.6"
		},
		{
			"id": 45,
			"name": "45pts",
			"points": 45,
			"per_min": "1.8"
		},
		{
			"id": 50,
			"name": "50pts",
			"points": 50,
			"per_min": "2.0"
		},
		{
			"id": 55,
			"name": "55pts",
			"points": 55,
			"per_min": "2.2"
		},
		{
			"id": 60,
			"name": "60pts",
			"points": 60,
			"per_min": "2.4"
		},
		{
			"id": 65,
			"name": "65pts",
			"points": 65,
			"per_min": "2.6"
		},
		{
			"id": 70,
			"name": "70pts",
			"points": 70,
			"per_min": "2.8"
		},
		{
			"id": 75,
			"name": "75pts",
			"points": 75,
			"per_min": "3.0"
		},
		{
			"id": 80,
			"name": "80pts",
			"points": 80,
			"per_min": "3.2"
		},
		{
			"id": 85,
			"name": "85pts",
			"points": 85,
			"per_min": "3.4"
		},
		{
			"id": 90,
			"name": "90pts",
			"points": 90,
			"per_min": "3.6"
		},
		{
			"id": 95,
			"name": "95pts",
			"points": 95,
			"per_min": "3.8"
		},
		{
			"id": 100,
			"name": "100pts",
			"points": 100,
			"per_min": "4.0"
		},
		{
			"id": 110,
			"name": "110pts",
			"points": 110,
			"per_min": "4.4"
		},
		{
			"id": 120,
			"name": "120pts",
			"points": 120,
			"per_min": "4.8"
		},
		{
			"id": 130,
			"name": "130pts",
			"points": 130,
			"per_min": "5.2"
		},
		{
			"id": 140,
			"name": "140pts",
			"points": 140,
			"per_min": "5.6"
		},
		{
			"id": 150,
			"name": "150pts",
			"points": 150,
			"per_min": "6.0"
		}
	]
}
	*/
    private final static String JSON = "{\"points\":[\n{\"id\":  1,  \"name\":  \"0pts\",  \"points\":  0,  \"per_min\": \"0\"},\n{\"id\":  5,  \"name\":  \"5pts\",  \"points\":  5,  \"per_min\": \"0.2\"},\n{\"id\": 10,  \"name\": \"10pts\",  \"points\": 10,  \"per_min\": \"0.4\"},\n{\"id\": 15,  \"name\": \"15pts\",  \"points\": 15,  \"per_min\": \"0.6\"},\n{\"id\": 20,  \"name\": \"20pts\",  \"points\": 20,  \"per_min\": \"0.8\"},\n{\"id\": 25,  \"name\": \"25pts\",  \"points\": 25,  \"per_min\": \"1.0\"},\n{\"id\": 30,  \"name\": \"30pts\",  \"points\": 30,  \"per_min\": \"1.2\"},\n{\"id\": 35,  \"name\": \"35pts\",  \"points\": 35,  \"per_min\": \"1.4\"},\n{\"id\": 40,  \"name\": \"40pts\",  \"points\": 40,  \"per_min\": \"1.6\"},\n{\"id\": 45,  \"name\": \"45pts\",  \"points\": 45,  \"per_min\": \"1.8\"},\n{\"id\": 50,  \"name\": \"50pts\",  \"points\": 50,  \"per_min\": \"2.0\"},\n{\"id\": 55,  \"name\": \"55pts\",  \"points\": 55,  \"per_min\": \"2.2\"},\n{\"id\": 60,  \"name\": \"60pts\",  \"points\": 60,  \"per_min\": \"2.4\"},\n{\"id\": 65,  \"name\": \"65pts\",  \"points\": 65,  \"per_min\": \"2.6\"},\n{\"id\": 70,  \"name\": \"70pts\",  \"points\": 70,  \"per_min\": \"2.8\"},\n{\"id\": 75,  \"name\": \"75pts\",  \"points\": 75,  \"per_min\": \"3.0\"},\n{\"id\": 80,  \"name\": \"80pts\",  \"points\": 80,  \"per_min\": \"3.2\"},\n{\"id\": 85,  \"name\": \"85pts\",  \"points\": 85,  \"per_min\": \"3.4\"},\n{\"id\": 90,  \"name\": \"90pts\",  \"points\": 90,  \"per_min\": \"3.6\"},\n{\"id\": 95,  \"name\": \"95pts\",  \"points\": 95,  \"per_min\": \"3.8\"},\n{\"id\": 100, \"name\": \"100pts\", \"points\": 100, \"per_min\": \"4.0\"},\n{\"id\": 110, \"name\": \"110pts\", \"points\": 110, \"per_min\": \"4.4\"},\n{\"id\": 120, \"name\": \"120pts\", \"points\": 120, \"per_min\": \"4.8\"},\n{\"id\": 130, \"name\": \"130pts\", \"points\": 130, \"per_min\": \"5.2\"},\n{\"id\": 140, \"name\": \"140pts\", \"points\": 140, \"per_min\": \"5.6\"},\n{\"id\": 150, \"name\": \"150pts\", \"points\": 150, \"per_min\": \"6.0\"}\n]\n}";


	/**
	 * Wrapper for the top-level "points" array of the JSON.
	 */
	public  class PointsBeanList {
         private List<PointsBean> points;

        public List<PointsBean> getPoints() {
            return points;
        }

        public void setPoints(List<PointsBean> points) {
            this.points = points;
        }
    }

	/**
	 * Cached list from the first call to get(), shared by all lookups.
	 */
	private static List<PointsBean> list = null;
    /**
     * Each entry's per_min is points divided by 25. For example, 50 points gives "2.0" and 5
     * points gives "0.2". The ID equals the points value, except that ID 1 holds 0 points. Steps
     * are 5 up to 100 and then 10 up to 150.
     */
    public class PointsBean {
        /**
         * id : 1
         * name : 0pts
         * points : 0
         * per_min : 0
         */

        private int id;
        private String name;
        private int points;
        private String per_min;

        public void setId(int id) {
            this.id = id;
        }

        public int getId() {
            return id;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }

        public void setPoints(int points) {
            this.points = points;
        }

        public int getPoints() {
            return points;
        }

        public void setPer_min(String per_min) {
            this.per_min = per_min;
        }

        public String getPer_min() {
            return per_min;
        }
    }
	
	/**
	 * 获取点数列表
	 * @return
	 */
	public static List<PointsBean> get(){
		if(list == null){
			Gson gson = new Gson();
			// Gson fills PointsBeanList from the "points" key, so the JSON field names must match
			// the Java field names.
			PointsBeanList pointsBeanList = gson.fromJson(JSON, PointsBeanList.class);
			list = pointsBeanList.getPoints();
		}
		return list;
	}

	public static PointsBean getPoints(String per_min) {
		try {
			// get() also sets the cache, so this check only avoids calling it again.
			if(list == null){
				list = get();
			}
			for(PointsBean t : list) {
				// The argument is parsed on each pass, so a null or non-numeric per_min throws on
				// the first entry. The catch below then turns it into null.
				float flag = Float.parseFloat(per_min);
				float floatValue = Float.parseFloat(t.getPer_min());
				// Values are compared as numbers, not text, so "2", "2.0" and "2.00" all match the
				// 50-point entry. Both sides go through the same parse, so equal decimal text
				// gives equal floats.
				if(flag == floatValue) {
					return t;
				}
			}
		}
		catch(Exception ex) {
			ex.printStackTrace();
		}
		// This is reached when no entry matches or parsing fails.
		return null;
	}
	

}

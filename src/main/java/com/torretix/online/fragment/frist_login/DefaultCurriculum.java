/*
 * Maps a kid/adult flag and a site number to a fixed curriculum ID by building a string key such
 * as "Child_101" and looking it up in a hard-coded table. Both lookups rebuild the whole table
 * through getDefaultCurriculum on every call, so nothing is cached and each caller gets its own
 * map.
 */
package com.torretix.online.fragment.frist_login;

import android.util.ArrayMap;

import java.util.Map;

public class DefaultCurriculum {

    /**
     * The type must be given without the underscore: "Adult" with 101 builds "Adult_101" and
     * returns 1010090. A key missing from the table gives null, and unboxing that to int throws
     * NullPointerException.
     */
    public static int getCurriculumID(String type,int site_id){
        return getDefaultCurriculum().get(type+"_"+site_id);
    }

    public static int getCurriculumID(boolean iskid,int site_id){
        String type="Adult_";
        if (iskid) type="Child_";
        // An unknown site such as 113 finds no entry here and returns 0, whereas the String
        // overload throws.
        Integer curriculum = getDefaultCurriculum().get(type + site_id);
        if (curriculum != null) return curriculum;
        return 0;
    }

    public static Map<String, Integer> getDefaultCurriculum() {
        Map<String, Integer> Default_curriculum = new ArrayMap<>();
        Default_curriculum.put("Child_" + 100, 1000010);
        Default_curriculum.put("Adult_" + 100, 1000020);
        Default_curriculum.put("Child_" + 101, 1000398);
        Default_curriculum.put("Adult_" + 101, 1010090);
        Default_curriculum.put("Child_" + 102, 1002158);
        Default_curriculum.put("Adult_" + 102, 1001614);
        Default_curriculum.put("Child_" + 103, 1030010);
        Default_curriculum.put("Adult_" + 103, 1030020);
        Default_curriculum.put("Child_" + 104, 1040010);
        Default_curriculum.put("Adult_" + 104, 1040020);
        Default_curriculum.put("Child_" + 105, 1050010);
        Default_curriculum.put("Adult_" + 105, 1050020);
        Default_curriculum.put("Child_" + 106, 1060010);
        Default_curriculum.put("Adult_" + 106, 1060020);
        Default_curriculum.put("Child_" + 108, 1000433);
        Default_curriculum.put("Adult_" + 108, 1000434);
        Default_curriculum.put("Child_" + 109, 1000531);
        Default_curriculum.put("Adult_" + 109, 1000529);
        Default_curriculum.put("Child_" + 110, 1000626);
        Default_curriculum.put("Adult_" + 110, 1000625);

        Default_curriculum.put("Child_" + 200, 2000090);
        Default_curriculum.put("Adult_" + 200, 1000031);
        Default_curriculum.put("Child_" + 201, 2010010);
        Default_curriculum.put("Adult_" + 201, 2010020);
        Default_curriculum.put("Child_" + 400, 1000730);
        Default_curriculum.put("Adult_" + 400, 1000074);

        Default_curriculum.put("Child_" + 300, 1000041);
        // Site 300 is the only entry where child and adult share the same ID.
        Default_curriculum.put("Adult_" + 300, 1000041);

        Default_curriculum.put("Child_" + 107, 1000341);
        Default_curriculum.put("Adult_" + 107, 1000339);

        Default_curriculum.put("Child_" + 111, 1001451);
        Default_curriculum.put("Adult_" + 111, 1001452);

        Default_curriculum.put("Child_" + 112, 1001792);
        Default_curriculum.put("Adult_" + 112, 1001772);

        Default_curriculum.put("Child_" + 600, 1002159);
        Default_curriculum.put("Adult_" + 600, 1001969);

        return Default_curriculum;
    }

}

/* Stand-in for CountryRegionPicker (com.sahooz.library.countryregionpicker), not served by the registry: only the members this app calls. */
package com.sahooz.library.countryregionpicker;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Locale;

/** A country or region with its calling code; the loaded ones are what PickFragment offers. */
public class CountryOrRegion {

    /** ISO region and calling code of the countries and regions load(Context) offers. */
    private static final String CALLING_CODES =
            "CN:86,HK:852,MO:853,TW:886,JP:81,KR:82,SG:65,MY:60,TH:66,VN:84,PH:63,ID:62,IN:91,"
            + "MN:976,KH:855,LA:856,MM:95,BD:880,PK:92,LK:94,NP:977,AE:971,SA:966,QA:974,KW:965,"
            + "IL:972,TR:90,IR:98,IQ:964,EG:20,ZA:27,NG:234,KE:254,MA:212,GB:44,IE:353,FR:33,"
            + "DE:49,IT:39,ES:34,PT:351,NL:31,BE:32,CH:41,AT:43,SE:46,NO:47,DK:45,FI:358,PL:48,"
            + "CZ:420,HU:36,GR:30,RO:40,UA:380,RU:7,US:1,CA:1,MX:52,BR:55,AR:54,CL:56,CO:57,"
            + "PE:51,AU:61,NZ:64";

    private static final ArrayList<CountryOrRegion> COUNTRIES = new ArrayList<>();

    public int id;
    public int code;
    public String name;
    public String translate;
    public String pinyin;
    public String locale;
    public int flag;

    public CountryOrRegion(int id, int code, String name, String translate, String pinyin, String locale, int flag) {
        this.id = id;
        this.code = code;
        this.name = name;
        this.translate = translate;
        this.pinyin = pinyin;
        this.locale = locale;
        this.flag = flag;
    }

    /** Loads every known country and region, named in the device language. */
    public static void load(Context context) {
        synchronized (COUNTRIES) {
            COUNTRIES.clear();
            int id = 1;
            for (String entry : CALLING_CODES.split(",")) {
                String[] parts = entry.split(":");
                Locale region = new Locale("", parts[0]);
                String name = region.getDisplayCountry(Locale.getDefault());
                COUNTRIES.add(new CountryOrRegion(id++, Integer.parseInt(parts[1]), name, name,
                        region.getDisplayCountry(Locale.ENGLISH).toUpperCase(Locale.ROOT), parts[0], 0));
            }
        }
    }

    /** Loads the given countries and regions only. */
    public static void load(Collection<CountryOrRegion> countries) {
        synchronized (COUNTRIES) {
            COUNTRIES.clear();
            COUNTRIES.addAll(countries);
        }
    }

    public static List<CountryOrRegion> getAll() {
        synchronized (COUNTRIES) {
            return new ArrayList<>(COUNTRIES);
        }
    }

    public static void destroy() {
        synchronized (COUNTRIES) {
            COUNTRIES.clear();
        }
    }

    @Override
    public String toString() {
        return translate + " +" + code;
    }
}

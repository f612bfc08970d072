/*
 * Holds one region entry from a server location list: domain, area code, detection URL, numeric
 * id, an abroad flag as an int, a level, and English, short and data location labels. Only domain
 * and area code can be read back through getters. The other seven fields are set through setters
 * but have no getters in this class, so they are stored without being exposed.
 */
package com.bokecc.sskt.base.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CCCityInteractBean implements Serializable {
    private String domain;
    private String dataareacode;
    private String detect_url;
    private int id;
    private int is_abroad;
    private int level;
    private String loc_en;
    private String loc_short;
    private String dataloc;

    public String getDomain() {
        return domain;
    }

    public String getdataareacode() {
        return dataareacode;
    }

    public void setDetect_url(String detect_url) {
        this.detect_url = detect_url;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIs_abroad(int is_abroad) {
        this.is_abroad = is_abroad;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setLoc_en(String loc_en) {
        this.loc_en = loc_en;
    }

    public void setLoc_short(String loc_short) {
        this.loc_short = loc_short;
    }

    public void setdataareacode(String dataareacode) {
        this.dataareacode = dataareacode;
    }

    public void setdataloc(String dataloc) {
        this.dataloc = dataloc;
    }
//GEN
}

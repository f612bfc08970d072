/*
 * Write-only update record: a force flag, update notes, a download URL and a version string. Each
 * field has a setter, but this class offers no getters to read them back.
 */
package com.bokecc.sskt.base.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class UpdateInfo implements Serializable {
    private boolean is_force;
    private String update_infos;
    private String url;
    private String version;

    public void setIs_force(boolean is_force) {
        this.is_force = is_force;
    }

    public void setUpdate_infos(String update_infos) {
        this.update_infos = update_infos;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setVersion(String version) {
        this.version = version;
    }
//GEN
}

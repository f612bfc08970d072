/*
 * Holds a main document server address and its backup addresses as a serializable value with plain
 * getters and setters.
 */
package com.velmeren.room.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Where the room's documents are served from, with backups.
 */
public class DocServerAddress implements Serializable {
    private String address;
    private List<String> backupList;

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    /**
     * Returns the stored list itself, so a caller's edits change this object; it is null until
     * set.
     */
    public List<String> getBackupList() {
        return backupList;
    }

    public void setBackupList(List<String> backupList) {
        this.backupList = backupList;
    }
}

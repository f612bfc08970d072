package com.bokecc.room.drag.model;

import java.util.Comparator;

/**
 * Orders dom messages by the time they were sent, earliest first.
 */
public class CCViewComparator implements Comparator<DomVideoBean> {

    @Override
    public int compare(DomVideoBean o1, DomVideoBean o2) {
        return Long.compare(o1.getTime(), o2.getTime());
    }
}

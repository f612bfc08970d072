/*
 * Read-only wrapper around one CCStream; no method here assigns it.
 */
package com.bokecc.sskt.base.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import com.bokecc.stream.bean.CCStream;

public class CCSubScriptionBean implements Serializable {
    private CCStream stream;

    public CCStream getStream() {
        return stream;
    }
//GEN
}

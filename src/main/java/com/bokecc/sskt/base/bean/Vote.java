/*
 * Describes a started vote (publisher id, vote id, type and count), as given to
 * OnRollCallListener.onStart; it has getters only, so users of this class can read but not change
 * it.
 */
package com.bokecc.sskt.base.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Vote implements Serializable {
    private String publisherId;
    private int voteCount;
    private String voteId;
    private int voteType;

    public String getPublisherId() {
        return publisherId;
    }

    public int getVoteCount() {
        return voteCount;
    }

    public String getVoteId() {
        return voteId;
    }

    public int getVoteType() {
        return voteType;
    }
//GEN
}

/*
 * Holds the results of one dice roll: a dice type and a list of Dice entries, each with user id,
 * user name and point. As a Parcelable, writeToParcel writes the fields and the Parcel
 * constructor, reached through CREATOR, reads them back in the same order.
 */
package com.bokecc.sskt.base.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CCRollDicePointRecodBean implements Parcelable {

    public List<Dice> diceLists = new ArrayList<>();
    public int diceType;

    public CCRollDicePointRecodBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // The int must go before the list to match the read order in the Parcel constructor;
        // changing one side alone would misread the data.
        parcel.writeInt(diceType);
        parcel.writeList(diceLists);
    }

    public CCRollDicePointRecodBean(Parcel parcel) {
        diceType = parcel.readInt();
        // readList appends into the list it is given, so a fresh empty list is created first.
        diceLists = new ArrayList<>();
        parcel.readList(diceLists, Dice.class.getClassLoader());
    }

    public static final Creator<CCRollDicePointRecodBean> CREATOR = new Creator<CCRollDicePointRecodBean>() {
        @Override
        public CCRollDicePointRecodBean createFromParcel(Parcel parcel) {
            return new CCRollDicePointRecodBean(parcel);
        }

        @Override
        public CCRollDicePointRecodBean[] newArray(int i) {
            return new CCRollDicePointRecodBean[i];
        }
    };

    /**
     * Being Serializable is what lets Parcel.writeList write each entry.
     */
    public static class Dice implements Serializable {
        private String userId;
        private String userName;
        private int dicePoint;

        public int getDicePoint() {
            return dicePoint;
        }

        public String getUserId() {
            return userId;
        }

        public String getUserName() {
            return userName;
        }

        public void setDicePoint(int dicePoint) {
            this.dicePoint = dicePoint;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }
    }
}

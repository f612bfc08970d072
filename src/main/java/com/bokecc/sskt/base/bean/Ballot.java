package com.bokecc.sskt.base.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Ballot implements Serializable {
    private String ballotId;
    private String tileName;

    public String getBallotId() {
        return ballotId;
    }

    public String getTileName() {
        return tileName;
    }
    /**
     * One option's tally: its index, how many chose it, its share in percent (as the server sends
     * it, a decimal string), and the correct options of the vote it belongs to.
     */
    public static class Statisic implements Serializable {
        private int option;
        private int count;
        private String percent;
        private ArrayList<Integer> correctOptionMul = new ArrayList<>();

        public int getOption() {
            return option;
        }

        public void setOption(int option) {
            this.option = option;
        }

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public String getPercent() {
            return percent;
        }

        public void setPercent(String percent) {
            this.percent = percent;
        }

        public ArrayList<Integer> getCorrectOptionMul() {
            return correctOptionMul;
        }

        public void setCorrectOptionMul(ArrayList<Integer> correctOptionMul) {
            this.correctOptionMul = correctOptionMul;
        }
    }

//GEN
}

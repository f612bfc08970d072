/*
 * Outcome of a vote, as passed to OnRollCallListener.onResult: an answer count, a vote type, the
 * correct option as either a single int or an int array, and one Statisic tally per option. The
 * outer class has getters only, while each Statisic can be changed through its setters.
 */
package com.bokecc.sskt.base.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class VoteResult implements Serializable {
    private int answerCount;
    /**
     * getCorrectOptionMul returns this array itself, so a caller that writes into it changes this
     * result.
     */
    private int[] correctOptionMul;
    private int correctOptionSingle;
    private ArrayList<Statisic> statisics;
    private int voteType;

    public int getAnswerCount() {
        return answerCount;
    }

    public int[] getCorrectOptionMul() {
        return correctOptionMul;
    }

    public int getCorrectOptionSingle() {
        return correctOptionSingle;
    }

    /**
     * Returns the list itself; it is null unless something fills it, since no default is set here.
     */
    public ArrayList<Statisic> getStatisics() {
        return statisics;
    }

    public int getVoteType() {
        return voteType;
    }
    /**
     * One option's tally: its index, how many chose it, its share in percent (as the server sends
     * it, a decimal string), and the correct options of the vote it belongs to.
     */
    public static class Statisic implements Serializable {
        private int option;
        private int count;
        private String percent;
        /**
         * Starts as an empty list, so getCorrectOptionMul returns null only after
         * setCorrectOptionMul is passed null.
         */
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

/*
 * Holds one participant's answer record, identified by the nickname and peerId from the
 * two-argument constructor; time, answer and correctness are filled in later through setters.
 */
package com.talmeno.bean;

public class AnswerDetailsBean {

    private String nickname;
    private String peerId;
    private String time;
    private String answer;
    private boolean isCorrect;

    /**
     * Only nickname, time and answer are printed; peerId and isCorrect are left out, so two
     * records that differ only in those print the same text.
     */
    @Override
    public String toString() {
        return "AnswerDetailsBean{" +
                "nickname='" + nickname + '\'' +
                ", time='" + time + '\'' +
                ", answer='" + answer + '\'' +
                '}';
    }

    public AnswerDetailsBean() {

    }

    public AnswerDetailsBean(String nickname, String peerId) {
        this.nickname = nickname;
        this.peerId = peerId;
    }

    public String getAnswer() {
        return answer;
    }

    public String getNickname() {
        return nickname;
    }

    public String getPeerId() {
        return peerId;
    }

    public String getTime() {
        return time;
    }

    public boolean isCorrect() {
        return isCorrect;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    /**
     * Writes isCorrect, the field isCorrect() returns; a new record stays false until this is
     * called.
     */
    public void setCorrect(boolean correct) {
        isCorrect = correct;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setPeerId(String peerId) {
        this.peerId = peerId;
    }

    public void setTime(String time) {
        this.time = time;
    }
}

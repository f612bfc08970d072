/*
 * Holds two public strings, a deadline and a reason, set directly or through the two-argument
 * constructor.
 */
package com.torretix.online.event;

public class GoalEventBean {
    public String deadLine;
    public String reason;   //用户选择的目标时间的原因

    public GoalEventBean() {
    }

    public GoalEventBean(String deadLine, String reason) {
        this.deadLine = deadLine;
        this.reason = reason;
    }
}

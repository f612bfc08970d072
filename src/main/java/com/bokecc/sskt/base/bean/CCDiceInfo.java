/*
 * Holds one dice roll result as plain fields: the point rolled, how many times the user has
 * rolled, the dice type, the user name and an activity id. Values are stored and returned as
 * given, with no range checks on the point or the roll count.
 */
package com.bokecc.sskt.base.bean;

/**
 * 骰子点数
 */
public class CCDiceInfo {
    /**摇一摇点数， 1/6*/
   private int dicePoint;
    /**摇了几次， 0 / 1 /2*/
   private int status;
    /**骰子类型*/
   private int type;
    /**用户名*/
   private String username;
    /**活动ID， 暂时不用*/
   private String activityId;

   public String getActivityId() {
      return activityId;
   }

   public int getDicePoint() {
      return dicePoint;
   }

   public int getStatus() {
      return status;
   }

   public int getType() {
      return type;
   }

   public String getUsername() {
      return username;
   }

   public void setActivityId(String activityId) {
      this.activityId = activityId;
   }

   public void setDicePoint(int dicePoint) {
      this.dicePoint = dicePoint;
   }

   public void setStatus(int status) {
      this.status = status;
   }

   public void setType(int type) {
      this.type = type;
   }

   public void setUsername(String username) {
      this.username = username;
   }
}

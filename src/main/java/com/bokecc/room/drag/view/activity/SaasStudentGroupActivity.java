/*
 * Reuses SaasStudentRoomActivity unchanged under its own activity class, adding no members.
 */
package com.bokecc.room.drag.view.activity;

public class SaasStudentGroupActivity extends SaasStudentRoomActivity {}

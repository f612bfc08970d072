package com.velmeren.room.entity;

/**
 * Room types as the room server numbers them.
 */
public enum TK_ROOM_TYPE {
    ONE_TO_ONE(0),
    ONE_TO_MANY(3),
    LARGE_CLASS(10),
    IM_CLASS(20);

    private final int value;

    TK_ROOM_TYPE(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /**
     * An IM class carries chat and signalling only (no media).
     */
    public static boolean isIMClass(int roomType) {
        return roomType == IM_CLASS.value;
    }
}

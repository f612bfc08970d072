/*
 * Declares an empty abstract base class with no fields or methods.
 */
package com.velmeren.room;

public abstract class RoomBase {

}

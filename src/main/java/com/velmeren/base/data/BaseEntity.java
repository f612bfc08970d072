package com.velmeren.base.data;

import java.io.Serializable;

/**
 * Base of the room SDK's data entities (check-room answer, device info, room params): they are
 * parsed from JSON and kept or passed along as serializable values.
 */
public abstract class BaseEntity implements Serializable {
}

package com.zalnotra.entity;

import java.io.Serializable;

/** A trophy (gift) a teacher sends to students in the room. */
public class Trophy implements Serializable {
}

/*
 * Empty abstract base type; it declares no members.
 */
package com.zalnotra.utils;

public abstract class BaseUtils {
}

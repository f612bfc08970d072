/*
 * A class in the update package with no fields or methods.
 */
package com.minobex.blepenlib.update;

public class FileHelper {
}

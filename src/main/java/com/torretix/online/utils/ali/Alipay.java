/*
 * Declares a public class with no fields or methods.
 */
package com.torretix.online.utils.ali;

public class Alipay {
}

/*
 * Holds the app's WhatsApp contact number as one shared constant.
 */
package com.torretix.online.bean;

public class Constant {

    public static final String WHATSAPP_NUMBER = "+966500000000";

}

/*
 * Masks phone numbers and the name part of email addresses with asterisks, keeping a few leading
 * and trailing characters.
 */
package com.torretix.online.utils;

import android.text.TextUtils;

/**
 * Masks contact data for display.
 */
public class NameUtil {

    /** "13812345678" becomes "138****5678"; short numbers keep their first and last digit. */
    public static String phone(String phone) {
        if (TextUtils.isEmpty(phone)) {
            return "";
        }
        // Seven or more characters keep the first 3 and last 4 with exactly four stars whatever
        // the length, so "123456789" becomes "123****6789".
        if (phone.length() >= 7) {
            return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
        }
        // One or two characters come back unmasked.
        if (phone.length() <= 2) {
            return phone;
        }
        // Three to six characters get one star for each inner character: "12345" becomes "1***5".
        return phone.charAt(0) + repeat('*', phone.length() - 2) + phone.charAt(phone.length() - 1);
    }

    /** "alice@example.com" becomes "a***e@example.com". */
    public static String email(String email) {
        if (TextUtils.isEmpty(email)) {
            return "";
        }
        int at = email.indexOf('@');
        // Without "@", or with "@" first, the text is returned unchanged.
        if (at <= 0) {
            return email;
        }
        String name = email.substring(0, at);
        String masked = name.length() <= 2
                ? name.charAt(0) + "***"
                : name.charAt(0) + "***" + name.charAt(name.length() - 1);
        return masked + email.substring(at);
    }

    private static String repeat(char c, int n) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < n; i++) {
            sb.append(c);
        }
        return sb.toString();
    }
}

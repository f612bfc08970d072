package com.zalnotra.ui.view.identity;

/** One identity (role) offered in the identity picker, and whether it is the chosen one. */
public class IdentityBean {
    public String name;
    public boolean isSelected;
}

package com.main.classroom_zoom;

public final class R {
    private R() {
    }
}

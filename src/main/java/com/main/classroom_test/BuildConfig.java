package com.main.classroom_test;

public final class BuildConfig {
}

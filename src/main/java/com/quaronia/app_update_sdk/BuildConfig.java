package com.quaronia.app_update_sdk;

public final class BuildConfig {
}

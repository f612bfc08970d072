package com.cooltechworks.views.shimmer;

public final class BuildConfig {
}

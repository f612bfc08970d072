package com.lorsatro.views.shimmer;

public final class BuildConfig {
}

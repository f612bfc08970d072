/*
 * Pluggable loader contract: one call that carries out the request described by a LoaderOptions.
 */
package com.bokecc.ccglide;

public interface ILoaderStrategy {
    void loadImage(LoaderOptions options);
}

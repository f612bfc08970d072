/* Stand-in for TakePhoto (com.jph.takephoto), not served by the registry: only its compress members this app calls. */
package com.jph.takephoto.model;

import java.io.Serializable;

public class TImage implements Serializable {

    public enum FromType {
        CAMERA, OTHER
    }

    private String originalPath;
    private String compressPath;
    private FromType fromType;
    private boolean compressed;

    private TImage(String path, FromType fromType) {
        this.originalPath = path;
        this.fromType = fromType;
    }

    public static TImage of(String path, FromType fromType) {
        return new TImage(path, fromType);
    }

    public String getOriginalPath() {
        return originalPath;
    }

    public String getCompressPath() {
        return compressPath;
    }

    public void setCompressPath(String compressPath) {
        this.compressPath = compressPath;
    }

    public FromType getFromType() {
        return fromType;
    }

    public boolean isCompressed() {
        return compressed;
    }

    public void setCompressed(boolean compressed) {
        this.compressed = compressed;
    }
}

/* Stand-in for Meituan Robust hot-fix (com.bokecc.robust, a renamed copy of com.meituan.robust), not served by the registry: only the members this app calls. It loads no patch. */
package com.bokecc.robust;

/**
 * One patch: its name, where its file lies, where the verified copy goes, and the class that
 * lists what it patches.
 */
public class Patch {
    private String name;
    private String localPath;
    private String tempPath;
    private String patchesInfoImplClassFullName;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public String getTempPath() {
        return tempPath;
    }

    public void setTempPath(String tempPath) {
        this.tempPath = tempPath;
    }

    public String getPatchesInfoImplClassFullName() {
        return patchesInfoImplClassFullName;
    }

    public void setPatchesInfoImplClassFullName(String patchesInfoImplClassFullName) {
        this.patchesInfoImplClassFullName = patchesInfoImplClassFullName;
    }

    @Override
    public String toString() {
        return "Patch{name=" + name + ", localPath=" + localPath + "}";
    }
}

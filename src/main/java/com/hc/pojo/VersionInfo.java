/*
 * Holds an int version number, a Date update time, a file name and a download URL string in
 * private fields reachable only through getters and setters, unlike the other beans in this
 * package, whose fields are public.
 */
package com.hc.pojo;

import java.util.Date;

public class VersionInfo {
    /**
     * LastVersion is a primitive int, so an unset value reads as 0.
     */
    private int LastVersion;
    private Date LastUpdateTime;
    private String FileName;
    private String DownloadUrl;

    public int getLastVersion() {
        return LastVersion;
    }

    public void setLastVersion(int lastVersion) {
        LastVersion = lastVersion;
    }

    public Date getLastUpdateTime() {
        return LastUpdateTime;
    }

    public void setLastUpdateTime(Date lastUpdateTime) {
        LastUpdateTime = lastUpdateTime;
    }

    public String getFileName() {
        return FileName;
    }

    public void setFileName(String fileName) {
        FileName = fileName;
    }

    public String getDownloadUrl() {
        return DownloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        DownloadUrl = downloadUrl;
    }
}

/*
 * Bundles a type name, a text body and a Date timestamp in public fields with plain getters and
 * setters and no other logic.
 */
package com.hc.pojo;

import java.util.Date;

public class TrafficInfo {
    public String InfoTypeName;
    public String InfoContent;
    public Date InfoTime;

    public String getInfoTypeName() {
        return InfoTypeName;
    }

    public void setInfoTypeName(String infoTypeName) {
        InfoTypeName = infoTypeName;
    }

    public String getInfoContent() {
        return InfoContent;
    }

    public void setInfoContent(String infoContent) {
        InfoContent = infoContent;
    }

    public Date getInfoTime() {
        return InfoTime;
    }

    public void setInfoTime(Date infoTime) {
        InfoTime = infoTime;
    }
}

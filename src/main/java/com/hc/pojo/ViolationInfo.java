/*
 * Flat bean held in public members with plain accessors. Every field is a String except WFSJ,
 * which is a java.util.Date. Because Date is mutable and the getter and setter pass the same
 * object through, a caller that changes the returned Date changes the value held here.
 */
package com.hc.pojo;

import java.util.Date;

public class ViolationInfo {
    public String WFBH;
    /**
     * PenaltyEntity keeps WFSJ as a String, so moving this value there needs something like
     * SimpleDateFormat with an agreed pattern, and a null Date must be checked before formatting.
     */
    public Date WFSJ;
    public String XZQH;
    public String WFXW;
    public String WFDZ;
    public String HPZL;
    public String HPHM;
    public String FDJH;
    public String CLSBDH;
    public String JSZH;
    public String DABH;
    public String WFJFS;
    public String WFJE;
    public String WFMS;
    public String WFGD;
    /**
     * PenaltyEntity has no field named FLTW, so a copy that matches fields by name leaves this one
     * unpaired.
     */
    public String FLTW;

    public String getWFBH() {
        return WFBH;
    }

    public void setWFBH(String WFBH) {
        this.WFBH = WFBH;
    }

    public Date getWFSJ() {
        return WFSJ;
    }

    /**
     * setWFSJ keeps the caller's Date object itself; a caller that keeps modifying its Date should
     * pass new Date(d.getTime()) instead.
     */
    public void setWFSJ(Date WFSJ) {
        this.WFSJ = WFSJ;
    }

    public String getXZQH() {
        return XZQH;
    }

    public void setXZQH(String XZQH) {
        this.XZQH = XZQH;
    }

    public String getWFXW() {
        return WFXW;
    }

    public void setWFXW(String WFXW) {
        this.WFXW = WFXW;
    }

    public String getWFDZ() {
        return WFDZ;
    }

    public void setWFDZ(String WFDZ) {
        this.WFDZ = WFDZ;
    }

    public String getHPZL() {
        return HPZL;
    }

    public void setHPZL(String HPZL) {
        this.HPZL = HPZL;
    }

    public String getHPHM() {
        return HPHM;
    }

    public void setHPHM(String HPHM) {
        this.HPHM = HPHM;
    }

    public String getFDJH() {
        return FDJH;
    }

    public void setFDJH(String FDJH) {
        this.FDJH = FDJH;
    }

    public String getCLSBDH() {
        return CLSBDH;
    }

    public void setCLSBDH(String CLSBDH) {
        this.CLSBDH = CLSBDH;
    }

    public String getJSZH() {
        return JSZH;
    }

    public void setJSZH(String JSZH) {
        this.JSZH = JSZH;
    }

    public String getDABH() {
        return DABH;
    }

    public void setDABH(String DABH) {
        this.DABH = DABH;
    }

    public String getWFJFS() {
        return WFJFS;
    }

    public void setWFJFS(String WFJFS) {
        this.WFJFS = WFJFS;
    }

    public String getWFJE() {
        return WFJE;
    }

    public void setWFJE(String WFJE) {
        this.WFJE = WFJE;
    }

    public String getWFMS() {
        return WFMS;
    }

    public void setWFMS(String WFMS) {
        this.WFMS = WFMS;
    }

    public String getWFGD() {
        return WFGD;
    }

    public void setWFGD(String WFGD) {
        this.WFGD = WFGD;
    }

    public String getFLTW() {
        return FLTW;
    }

    public void setFLTW(String FLTW) {
        this.FLTW = FLTW;
    }
}

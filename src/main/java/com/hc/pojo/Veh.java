/*
 * Flat bean of String fields, exposed both as public members and through getters and setters, that
 * groups identifier and contact fields with the application fields described in the later
 * comments, such as the request number, process status and pickup method. No method computes or
 * checks anything, so every value, including the application time SQSJ, is text in whatever format
 * its writer used, and any field not set stays null.
 */
package com.hc.pojo;

public class Veh {
    public String CLSBDH;
    public String HPZL;
    public String HPHM;
    public String FDJH;
    public String LXDZ;
    public String LXDH;
    public String YZBM;
    public String XZQH;
    public String GXSJ;
    public String GLBM;
    public String CSRQ;
    public String SYR;
    public String SFZMHM;
    public String SFZMMC;
    public String DABH;
    public String FZJG;
    public String EMS;
    public String LY;
    public String ZXBH;
    public String SJHM;
    public String DJZSBH;
    public String XSZBH;
    public String CGXH;
    public String SJRXM;

    public String SJRDZ;
    public String SJRLXDH;
    public String SJRYZBM;
    public String LXGLBM;
    public String YDGLBM;
    public String DZYX;
    public String SJRXZQH;

    /*用户头像*/
    public String photo;

    /*申请单号*/
    public String LSH;
    /*业务分类*/
    public String YWFL;
    /*预约类型*/
    public String YWLX;
    /*预约原因*/
    public String YWYY;
    /*申请原因*/
    public String SQYY;
    /*申请时间*/
    public String SQSJ;
    /*流程状态*/
    public String LCZT;
    /*领取方式*/
    public String LQFS;
    /*申请用户*/
    public String SQYH;

    /**
     * Most setters assign through this.X = X because the parameter shadows the field; without
     * "this." the assignment would only change the parameter. The few that take a lower-cased
     * parameter such as hPZL assign directly, and both forms behave the same.
     */
    public String getLSH() {
        return LSH;
    }

    public void setLSH(String LSH) {
        this.LSH = LSH;
    }

    public String getYWFL() {
        return YWFL;
    }

    public void setYWFL(String YWFL) {
        this.YWFL = YWFL;
    }

    public String getYWLX() {
        return YWLX;
    }

    public void setYWLX(String YWLX) {
        this.YWLX = YWLX;
    }

    public String getYWYY() {
        return YWYY;
    }

    public void setYWYY(String YWYY) {
        this.YWYY = YWYY;
    }

    public String getSQYY() {
        return SQYY;
    }

    public void setSQYY(String SQYY) {
        this.SQYY = SQYY;
    }

    /**
     * SQSJ is stored and returned as text with no parsing, so sorting these values compares
     * strings, not times.
     */
    public String getSQSJ() {
        return SQSJ;
    }

    public void setSQSJ(String SQSJ) {
        this.SQSJ = SQSJ;
    }

    public String getLCZT() {
        return LCZT;
    }

    /**
     * LCZT accepts any string; no set of allowed status values is enforced here.
     */
    public void setLCZT(String LCZT) {
        this.LCZT = LCZT;
    }

    public String getLQFS() {
        return LQFS;
    }

    public void setLQFS(String LQFS) {
        this.LQFS = LQFS;
    }

    public String getCGXH() {
        return CGXH;
    }

    public void setCGXH(String CGXH) {
        this.CGXH = CGXH;
    }

    public String getLXDZ() {
        return LXDZ;
    }

    public void setLXDZ(String LXDZ) {
        this.LXDZ = LXDZ;
    }

    public String getLXDH() {
        return LXDH;
    }

    public void setLXDH(String LXDH) {
        this.LXDH = LXDH;
    }

    public String getSJRXM() {
        return SJRXM;
    }

    public void setSJRXM(String SJRXM) {
        this.SJRXM = SJRXM;
    }

    public String getSJRDZ() {
        return SJRDZ;
    }

    public void setSJRDZ(String SJRDZ) {
        this.SJRDZ = SJRDZ;
    }

    public String getSJRLXDH() {
        return SJRLXDH;
    }

    public void setSJRLXDH(String SJRLXDH) {
        this.SJRLXDH = SJRLXDH;
    }

    public String getSJRYZBM() {
        return SJRYZBM;
    }

    public void setSJRYZBM(String SJRYZBM) {
        this.SJRYZBM = SJRYZBM;
    }

    public String getGLBM() {
        return GLBM;
    }

    public void setGLBM(String GLBM) {
        this.GLBM = GLBM;
    }

    public String getXZQH() {
        return XZQH;
    }

    public void setXZQH(String XZQH) {
        this.XZQH = XZQH;
    }

    public String getDZYX() {
        return DZYX;
    }

    public void setDZYX(String DZYX) {
        this.DZYX = DZYX;
    }

    public String getYZBM() {
        return YZBM;
    }

    public void setYZBM(String YZBM) {
        this.YZBM = YZBM;
    }

    public String getSJRXZQH() {
        return SJRXZQH;
    }

    public void setSJRXZQH(String SJRXZQH) {
        this.SJRXZQH = SJRXZQH;
    }

    public String getSJHM() {
        return SJHM;
    }

    public void setSJHM(String SJHM) {
        this.SJHM = SJHM;
    }

    /**
     * HPZL and HPHM also appear in PenaltyEntity and ViolationInfo under the same names, so values
     * can be copied field by field without renaming.
     */
    public String getHPZL() {
        return HPZL;
    }

    public void setHPZL(String hPZL) {
        HPZL = hPZL;
    }

    public String getHPHM() {
        return HPHM;
    }

    public void setHPHM(String hPHM) {
        HPHM = hPHM;
    }

    public String getSYR() {
        return SYR;
    }

    public void setSYR(String sYR) {
        SYR = sYR;
    }

    public String getSFZMMC() {
        return SFZMMC;
    }

    public void setSFZMMC(String sFZMMC) {
        SFZMMC = sFZMMC;
    }

    public String getSFZMHM() {
        return SFZMHM;
    }

    public void setSFZMHM(String sFZMHM) {
        SFZMHM = sFZMHM;
    }

    public String getCLSBDH() {
        return CLSBDH;
    }

    public void setCLSBDH(String cLSBDH) {
        CLSBDH = cLSBDH;
    }

    public String getFDJH() {
        return FDJH;
    }

    public void setFDJH(String fDJH) {
        FDJH = fDJH;
    }

    public String getCSRQ() {
        return CSRQ;
    }

    public void setCSRQ(String cSRQ) {
        CSRQ = cSRQ;
    }

    public String getEMS() {
        return EMS;
    }

    public void setEMS(String eMS) {
        EMS = eMS;
    }

    public String getLY() {
        return LY;
    }

    public void setLY(String lY) {
        LY = lY;
    }

    /**
     * LXGLBM, YDGLBM and GLBM are separate fields, and each setter touches only its own field, so
     * updating one leaves the others unchanged.
     */
    public String getLXGLBM() {
        return LXGLBM;
    }

    public void setLXGLBM(String LXGLBM) {
        this.LXGLBM = LXGLBM;
    }

    public String getYDGLBM() {
        return YDGLBM;
    }

    public void setYDGLBM(String YDGLBM) {
        this.YDGLBM = YDGLBM;
    }

    public String getGXSJ() {
        return GXSJ;
    }

    public void setGXSJ(String GXSJ) {
        this.GXSJ = GXSJ;
    }

    public String getFZJG() {
        return FZJG;
    }

    public void setFZJG(String fZJG) {
        FZJG = fZJG;
    }

    public String getDABH() {
        return DABH;
    }

    public void setDABH(String dABH) {
        DABH = dABH;
    }

    public String getZXBH() {
        return ZXBH;
    }

    public void setZXBH(String zXBH) {
        ZXBH = zXBH;
    }

    public String getDJZSBH() {
        return DJZSBH;
    }

    public void setDJZSBH(String dJZSBH) {
        DJZSBH = dJZSBH;
    }

    public String getXSZBH() {
        return XSZBH;
    }

    public void setXSZBH(String xSZBH) {
        XSZBH = xSZBH;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getSQYH() {
        return SQYH;
    }

    /**
     * setSQYH overwrites the earlier value unconditionally, and null clears it.
     */
    public void setSQYH(String SQYH) {
        this.SQYH = SQYH;
    }
}

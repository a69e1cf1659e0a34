/*
 * Flat bean of identifier and contact fields held in public members with matching accessors and no
 * logic. Yhbh and Gxbh are boxed Long while the rest are Strings, so both Long values can be null,
 * and unboxing either into a long without a check throws NullPointerException.
 */
package com.hc.pojo;

public class UserInfoForAndroid {
    /**
     * Because Yhbh is a Long, == on two such values compares references and can be false for equal
     * numbers outside the cached range of -128 to 127; compare them with equals.
     */
    public Long Yhbh;
    public String Yhdlm;
    public String Yhyx;
    public String Sjhm;
    public String Yhzm;
    public String Txdz;
    public String Yzbm;
    public String Yhsjh;
    public String Sfzmlx;
    public String Sfzhm;
    public String Jzh;
    public String Jzdah;
    public Long Gxbh;
    /**
     * Hpzl, Hphm and Clsbdh differ only in case from HPZL, HPHM and CLSBDH in Veh, so code that
     * copies between the two types has to pair these fields by hand.
     */
    public String Hpzl;
    public String Hphm;
    public String Clsbdh;
    public String Yhzt;

    public Long getYhbh() {
        return Yhbh;
    }

    public void setYhbh(Long yhbh) {
        Yhbh = yhbh;
    }

    public String getYhdlm() {
        return Yhdlm;
    }

    public void setYhdlm(String yhdlm) {
        Yhdlm = yhdlm;
    }

    public String getYhyx() {
        return Yhyx;
    }

    public void setYhyx(String yhyx) {
        Yhyx = yhyx;
    }

    public String getSjhm() {
        return Sjhm;
    }

    public void setSjhm(String sjhm) {
        Sjhm = sjhm;
    }

    public String getYhzm() {
        return Yhzm;
    }

    public void setYhzm(String yhzm) {
        Yhzm = yhzm;
    }

    public String getTxdz() {
        return Txdz;
    }

    public void setTxdz(String txdz) {
        Txdz = txdz;
    }

    public String getYzbm() {
        return Yzbm;
    }

    public void setYzbm(String yzbm) {
        Yzbm = yzbm;
    }

    public String getYhsjh() {
        return Yhsjh;
    }

    public void setYhsjh(String yhsjh) {
        Yhsjh = yhsjh;
    }

    public String getSfzmlx() {
        return Sfzmlx;
    }

    public void setSfzmlx(String sfzmlx) {
        Sfzmlx = sfzmlx;
    }

    public String getSfzhm() {
        return Sfzhm;
    }

    public void setSfzhm(String sfzhm) {
        Sfzhm = sfzhm;
    }

    public String getJzh() {
        return Jzh;
    }

    public void setJzh(String jzh) {
        Jzh = jzh;
    }

    public String getJzdah() {
        return Jzdah;
    }

    public void setJzdah(String jzdah) {
        Jzdah = jzdah;
    }

    /**
     * getGxbh returns the boxed value unchanged; a caller that needs a primitive must handle null
     * first.
     */
    public Long getGxbh() {
        return Gxbh;
    }

    public void setGxbh(Long gxbh) {
        Gxbh = gxbh;
    }

    public String getHpzl() {
        return Hpzl;
    }

    public void setHpzl(String hpzl) {
        Hpzl = hpzl;
    }

    public String getHphm() {
        return Hphm;
    }

    public void setHphm(String hphm) {
        Hphm = hphm;
    }

    public String getClsbdh() {
        return Clsbdh;
    }

    public void setClsbdh(String clsbdh) {
        Clsbdh = clsbdh;
    }

    public String getYhzt() {
        return Yhzt;
    }

    public void setYhzt(String yhzt) {
        Yhzt = yhzt;
    }
}

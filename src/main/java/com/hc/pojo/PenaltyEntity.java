/*
 * Carries one record as a flat bean of public String fields plus one nested PenaltyAttachEntity,
 * each with a getter and setter that do nothing else. Every value is kept as text, including the
 * money amount, the point count and the times, so callers must parse numbers or dates themselves.
 * Because the fields are public as well as exposed through accessors, a direct write and a setter
 * call change the same value. Nothing here validates, trims, copies or defaults a value, and any
 * field never set stays null.
 */
package com.hc.pojo;

/**
 * 记分申请实体
 *
 */
public class PenaltyEntity {

    /**
     * No annotation maps these upper-case names, so any tool that reads or writes fields by name
     * depends on their exact spelling; renaming one changes the key it uses.
     */
    public String XM;// 姓名
    public String SFZMHM;//身份证明号码
    public String LXFS;//联系方式
    public String DABH;//档案编号
    public String ZJCX;//准驾驶车型
    public String HPZL;// 号牌种类
    public String HPHM;//号牌号码
    /*
     * 发证机关
     */
    public String FZJG;
    /*
     * 违法时间
     */
    public String WFSJ;
    /*
     * 违法地址
     */
    public String WFDZ;
    /*
     * 违法行为
     */
    public String WFXW;
    /*
     * 违法描述
     */
    public String WFMS;
    /*
     * 违法点
     */
    public String WFGD;
    /*
     * 违法台位
     */
    public String WFTW;
    /*
     * 违法金额
     */
    public String WFJE;
    /*
     * 违法记分数
     */
    public String WFJFS;
    /*
     * 执法图片-网络路径（可多个）
     */
    public String WFZP;
    /*
     * 处罚对象-处罚单号
     */
    public String CFDD;
    /*
     * 处罚对象-处罚决定
     */
    public String CFJJ;

    /*
     * 违法编号
     */
    public String WFBH;

    /*
     * 燃弧协议编号
     */
    public String RFXYID;

    /*
     * 燃弧协议状态
     */
    public String RFZT;
    /**
     * RFXYSJ and CFJG are plain Strings like their neighbours, so whatever text format the sender
     * uses is kept as it is, with no check.
     */
    public String RFXYSJ;
    public String CFJG;
    /*
     * 交单申办编号
     */
    public String JDSBH;

    /*
     * 已处理-协议Id
     */
    public String RJXYID;

    /*
     * 已处理-缴费金额
     */
    public String RJJE;
    /*
     * 已处理-缴费机构
     */
    public String RJJG;
    /*
     * 已处理-缴费方式
     */
    public String RJFS;
    /*
     * 已处理-法律编号
     */
    public String RJDH;
    /*
     * 已处理-状态
     */
    public String RJZT;

    /*
     * 已处理-收款方名称
     */
    public String RJSKFMC;
    /*
     * 已处理-协议时间
     */
    public String RJXYSJ;
    /*
     * 已处理-收款方编号
     */
    public String RJSKFBH;

    /*
     * 已处理-缴款方名称
     */
    public String RJJKFMC;
    /*
     * 已处理-缴款方编号
     */
    public String RJJKFBH;
    /*
     * 备注信息
     */
    public String BZXX;

    /*
     * 最后更新时间
     */
    public String ZHGXSJ;

    /*
     * 科目一提交账号
     */
    public String ACCOUNT;

    /*
     * 移动应用平台提交账号（用户Id）
     */
    public String USERID;

    /*
     * 联系手机号码
     */
    public String MOBILEPHONE;

    /**
     * AttachInfo is the only field that is not a String; it starts as null and getAttachInfo
     * returns it unchanged, so callers must null-check before reading its members.
     */
    public PenaltyAttachEntity AttachInfo;


    /**
     * Bean tools that derive property names from getters keep a name whose first two letters are
     * upper case, so getXM maps to property "XM" and getSFZMHM to "SFZMHM". Unlike
     * ReceiveData.getPhoneNO, a missing value comes back here as null, not "".
     */
    public String getXM() {
        return XM;
    }

    /**
     * Setters overwrite unconditionally, so passing null erases the earlier value.
     */
    public void setXM(String xM) {
        XM = xM;
    }

    public String getSFZMHM() {
        return SFZMHM;
    }

    public void setSFZMHM(String sFZMHM) {
        SFZMHM = sFZMHM;
    }

    public String getLXFS() {
        return LXFS;
    }

    public void setLXFS(String lXFS) {
        LXFS = lXFS;
    }


    public String getDABH() {
        return DABH;
    }

    public void setDABH(String dABH) {
        DABH = dABH;
    }

    public String getZJCX() {
        return ZJCX;
    }

    public void setZJCX(String zJCX) {
        ZJCX = zJCX;
    }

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


    public String getFZJG() {
        return FZJG;
    }

    public void setFZJG(String fZJG) {
        FZJG = fZJG;
    }

    /**
     * WFSJ is a String here but a Date in ViolationInfo, so copying between the two needs an
     * explicit format in each direction.
     */
    public String getWFSJ() {
        return WFSJ;
    }

    public void setWFSJ(String wFSJ) {
        WFSJ = wFSJ;
    }

    public String getWFDZ() {
        return WFDZ;
    }

    public void setWFDZ(String wFDZ) {
        WFDZ = wFDZ;
    }

    public String getWFXW() {
        return WFXW;
    }

    public void setWFXW(String wFXW) {
        WFXW = wFXW;
    }

    public String getWFMS() {
        return WFMS;
    }

    public void setWFMS(String wFMS) {
        WFMS = wFMS;
    }

    public String getWFGD() {
        return WFGD;
    }

    public void setWFGD(String wFGD) {
        WFGD = wFGD;
    }

    public String getWFTW() {
        return WFTW;
    }

    public void setWFTW(String wFTW) {
        WFTW = wFTW;
    }

    /**
     * The amount comes back as text: "200" becomes 200 only after a call such as Integer.parseInt,
     * and a null or non-numeric value makes that parse throw.
     */
    public String getWFJE() {
        return WFJE;
    }

    public void setWFJE(String wFJE) {
        WFJE = wFJE;
    }

    /**
     * The point count is also text and needs the same parse and null check before any arithmetic.
     */
    public String getWFJFS() {
        return WFJFS;
    }

    public void setWFJFS(String wFJFS) {
        WFJFS = wFJFS;
    }

    /**
     * Per the field comment, WFZP may hold several paths in one String; the getter returns it
     * unsplit, so the caller must handle any separator.
     */
    public String getWFZP() {
        return WFZP;
    }

    public void setWFZP(String wFZP) {
        WFZP = wFZP;
    }

    public String getCFDD() {
        return CFDD;
    }

    public void setCFDD(String cFDD) {
        CFDD = cFDD;
    }

    public String getCFJJ() {
        return CFJJ;
    }

    public void setCFJJ(String cFJJ) {
        CFJJ = cFJJ;
    }

    public String getWFBH() {
        return WFBH;
    }

    public void setWFBH(String wFBH) {
        WFBH = wFBH;
    }

    public String getRFXYID() {
        return RFXYID;
    }

    public void setRFXYID(String rFXYID) {
        RFXYID = rFXYID;
    }

    public String getRFZT() {
        return RFZT;
    }

    public void setRFZT(String rFZT) {
        RFZT = rFZT;
    }

    public String getRFXYSJ() {
        return RFXYSJ;
    }

    public void setRFXYSJ(String rFXYSJ) {
        RFXYSJ = rFXYSJ;
    }

    public String getCFJG() {
        return CFJG;
    }

    public void setCFJG(String cFJG) {
        CFJG = cFJG;
    }

    public String getJDSBH() {
        return JDSBH;
    }

    public void setJDSBH(String jDSBH) {
        JDSBH = jDSBH;
    }

    /**
     * The RJ-prefixed accessors from here on are independent of one another and of the RF fields,
     * so setting one status or id does not update any related field.
     */
    public String getRJXYID() {
        return RJXYID;
    }

    public void setRJXYID(String rJXYID) {
        RJXYID = rJXYID;
    }

    public String getRJJE() {
        return RJJE;
    }

    public void setRJJE(String rJJE) {
        RJJE = rJJE;
    }

    public String getRJJG() {
        return RJJG;
    }

    public void setRJJG(String rJJG) {
        RJJG = rJJG;
    }

    public String getRJFS() {
        return RJFS;
    }

    public void setRJFS(String rJFS) {
        RJFS = rJFS;
    }

    public String getRJDH() {
        return RJDH;
    }

    public void setRJDH(String rJDH) {
        RJDH = rJDH;
    }

    public String getRJZT() {
        return RJZT;
    }

    public void setRJZT(String rJZT) {
        RJZT = rJZT;
    }

    public String getRJSKFMC() {
        return RJSKFMC;
    }

    public void setRJSKFMC(String rJSKFMC) {
        RJSKFMC = rJSKFMC;
    }

    public String getRJXYSJ() {
        return RJXYSJ;
    }

    public void setRJXYSJ(String rJXYSJ) {
        RJXYSJ = rJXYSJ;
    }

    public String getRJSKFBH() {
        return RJSKFBH;
    }

    public void setRJSKFBH(String rJSKFBH) {
        RJSKFBH = rJSKFBH;
    }

    public String getRJJKFMC() {
        return RJJKFMC;
    }

    public void setRJJKFMC(String rJJKFMC) {
        RJJKFMC = rJJKFMC;
    }

    public String getRJJKFBH() {
        return RJJKFBH;
    }

    public void setRJJKFBH(String rJJKFBH) {
        RJJKFBH = rJJKFBH;
    }

    public String getBZXX() {
        return BZXX;
    }

    public void setBZXX(String bZXX) {
        BZXX = bZXX;
    }

    public String getZHGXSJ() {
        return ZHGXSJ;
    }

    public void setZHGXSJ(String zHGXSJ) {
        ZHGXSJ = zHGXSJ;
    }

    public String getACCOUNT() {
        return ACCOUNT;
    }

    public void setACCOUNT(String aCCOUNT) {
        ACCOUNT = aCCOUNT;
    }

    /**
     * USERID is a String here while ReceiveData.UserID is an int, so moving a value between them
     * needs String.valueOf or Integer.parseInt.
     */
    public String getUSERID() {
        return USERID;
    }

    public void setUSERID(String uSERID) {
        USERID = uSERID;
    }

    public String getMOBILEPHONE() {
        return MOBILEPHONE;
    }

    public void setMOBILEPHONE(String mOBILEPHONE) {
        MOBILEPHONE = mOBILEPHONE;
    }


    public PenaltyAttachEntity getAttachInfo() {
        return AttachInfo;
    }

    /**
     * The reference passed in is stored as is, so later changes to that PenaltyAttachEntity show
     * through this entity; passing null clears it.
     */
    public void setAttachInfo(PenaltyAttachEntity attachInfo) {
        AttachInfo = attachInfo;
    }

}

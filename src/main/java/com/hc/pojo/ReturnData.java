/*
 * Generic response envelope with an int Result code, a message, a verify code, a timestamp,
 * version text and a typed Data payload, all behind plain accessors with no logic.
 */
package com.hc.pojo;

import java.util.Date;

public class ReturnData<T> {
    /**
     * Result is a primitive int, so a response that never sets it reads as 0, the same as an
     * explicit 0.
     */
    public int Result;
    public String Msg;
    public String VerifyCode;
    public Date CurrentTime;
    public String VersionInfo;
    public T Data;

    public int getResult() {
        return Result;
    }

    public void setResult(int result) {
        Result = result;
    }

    public String getMsg() {
        return Msg;
    }

    public void setMsg(String msg) {
        Msg = msg;
    }

    public String getVerifyCode() {
        return VerifyCode;
    }

    public void setVerifyCode(String verifyCode) {
        VerifyCode = verifyCode;
    }

    public Date getCurrentTime() {
        return CurrentTime;
    }

    public void setCurrentTime(Date currentTime) {
        CurrentTime = currentTime;
    }

    public String getVersionInfo() {
        return VersionInfo;
    }

    public void setVersionInfo(String versionInfo) {
        VersionInfo = versionInfo;
    }

    public T getData() {
        return Data;
    }

    public void setData(T data) {
        Data = data;
    }
}

/*
 * Generic request envelope that pairs credentials, a version string and a timestamp with a typed
 * Data payload. Only getPhoneNO adds logic: it turns a missing phone number into an empty string,
 * so that getter never returns null.
 */
package com.hc.pojo;

import android.text.TextUtils;

import java.util.Date;

public class ReceiveData<T> {
    public String VerifyCode;
    public String Account;
    public String PhoneNO;
    public String Password;
    /**
     * UserID is a primitive int, so an unset value reads as 0, not null.
     */
    public int UserID;
    public String VersionInfo;
    public Date CurrentTime;
    public T Data;

    public String getAccount() {
        return Account;
    }

    public void setAccount(String account) {
        Account = account;
    }

    public String getPhoneNO() {
        // TextUtils.isEmpty is true for both null and "", so a null PhoneNO yields "" while the
        // field itself stays null.
        if (TextUtils.isEmpty(PhoneNO)) {
            return "";
        } else {
            return PhoneNO;
        }
    }

    public void setPhoneNO(String phoneNO) {
        PhoneNO = phoneNO;
    }

    public String getPassword() {
        return Password;
    }

    public void setPassword(String password) {
        Password = password;
    }

    public int getUserID() {
        return UserID;
    }

    public void setUserID(int userID) {
        UserID = userID;
    }

    public String getVerifyCode() {
        return VerifyCode;
    }

    public void setVerifyCode(String verifyCode) {
        VerifyCode = verifyCode;
    }

    public String getVersionInfo() {
        return VersionInfo;
    }

    public void setVersionInfo(String versionInfo) {
        VersionInfo = versionInfo;
    }

    public Date getCurrentTime() {
        return CurrentTime;
    }

    public void setCurrentTime(Date currentTime) {
        CurrentTime = currentTime;
    }

    public T getData() {
        return Data;
    }

    public void setData(T data) {
        Data = data;
    }
}

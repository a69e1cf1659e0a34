/*
 * Submits a password change for the stored user and, on success, rewrites the encrypted UserInfo
 * record with the new password. The request takes the account from FetchSystemInfo and the phone
 * number from the decrypted UserInfo. Both are wrapped under Data in InitData's general JSON.
 */
package com.hc.controller;

import android.content.Context;
import android.content.SharedPreferences;

import com.hc.domain.ConnectService;
import com.hc.domain.FetchSystemInfo;
import com.hc.domain.InitData;

import org.json.JSONObject;

public class UpdatePasswdUtil {
    Context mContext;
    SharedPreferences sp;
    ConnectService cs;

    public UpdatePasswdUtil(Context c) {
        this.mContext = c;
        sp = mContext.getSharedPreferences("EachInfo", Context.MODE_PRIVATE);
        cs = new ConnectService(mContext);
    }

    /**
     * Returns "1" on success and the server's Msg when Result is not "1". It returns an empty
     * string when no user is stored, when the server answer is empty or when any exception occurs.
     */
    public String submitUpdatePasswd(String oldPassword, String newPassword, String newPassword2) {
        String value = "";
        JSONObject json = InitData.getInstance().getGeneralJSON(mContext);
        JSONObject content = new JSONObject();
        try {
            // The stored record is AES-encrypted, so it is decrypted before its fields can be
            // read.
            String temp = AESInfo.decrypt(sp.getString("UserInfo", ""));
            if (!temp.equals("")) {
                JSONObject userInfo = new JSONObject(temp);
                content.put("Account", FetchSystemInfo.getAccount(mContext));
                content.put("PhoneNumber", userInfo.getString("PhoneNO"));
                content.put("OldPassword", oldPassword);
                content.put("NewPassword", newPassword);
                content.put("NewPassword2", newPassword2);

                json.put("Data", content);
                String result = cs.getDataFromService(json.toString(), "UpdatePassword");
                if (!result.equals("")) {
                    JSONObject rs = new JSONObject(result);
                    if (rs.getString("Result").equals("1")) {
                        // Only Password changes; every other stored field is kept, and the record
                        // is re-encrypted and committed synchronously.
                        userInfo.put("Password", newPassword);

                        sp.edit().putString("UserInfo", AESInfo.encrypt(userInfo.toString())).commit();
                        value = "1";
                    } else {
                        value = rs.getString("Msg");
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return value;
    }
}

/*
 * Sends the user's personal and vehicle details to UpdateUserInfo and, when accepted, replaces the
 * stored UserInfo with the submitted data and sets the bound status. The payload merges the form
 * arguments with UserId and PhoneNO from the decrypted stored record and the account from
 * FetchSystemInfo.
 */
package com.hc.controller;

import android.content.Context;
import android.content.SharedPreferences;

import com.hc.common.FinalVarible;
import com.hc.domain.ConnectService;
import com.hc.domain.DialogConfig;
import com.hc.domain.FetchSystemInfo;
import com.hc.domain.InitData;

import org.json.JSONObject;

public class UserPayUtil {
    Context mContext;
    SharedPreferences sp;
    DialogConfig ed;
    ConnectService cs;
    SharedPreferences.Editor editor;

    public UserPayUtil(Context c) {
        this.mContext = c;
        sp = mContext.getSharedPreferences("EachInfo", Context.MODE_PRIVATE);
        ed = new DialogConfig(mContext);
        cs = new ConnectService(mContext);
        editor = sp.edit();
    }

    /**
     * Field mapping: yhzm to RealName, sfzmlx to Sfzmmc, txdz to Address, yzbm to ZipCode, and the
     * rest to the same name capitalised; c supplies only the general JSON.
     */
    public String submitPayData(Context c, String yhzm, String sfzmhm, String sfzmlx, String hpzl, String hphm,
                                String clsbdh, String txdz, String yzbm, String mobilePhone, String dabh) {
        // Returns "1" on acceptance and the server's Msg otherwise. It returns a fixed failure
        // text when the response is empty, and an empty string when the stored record or payload
        // cannot be built.
        String value = "";
        JSONObject jsonObject = InitData.getInstance().getGeneralJSON(c);
        JSONObject dataJson = new JSONObject();
        JSONObject userInfoJsonObject = new JSONObject();
        try {
            String decrypted = AESInfo.decrypt(sp.getString("UserInfo", ""));
            userInfoJsonObject = new JSONObject(decrypted);
            dataJson.put("UserID", userInfoJsonObject.get("UserId"));
            dataJson.put("Account", FetchSystemInfo.getAccount(mContext));
            dataJson.put("Address", txdz);
            dataJson.put("RealName", yhzm);
            // Sex and CarId are sent as the constants 1 and 0, and Xszbh as empty, whatever the
            // input.
            dataJson.put("Sex", 1);
            dataJson.put("PhoneNO", userInfoJsonObject.get("PhoneNO"));

            dataJson.put("Sfzmmc", sfzmlx);
            dataJson.put("Sfzmhm", sfzmhm);
            dataJson.put("Dabh", dabh);
            dataJson.put("MobilePhone", mobilePhone);
            dataJson.put("ZipCode", yzbm);
            dataJson.put("CarId", 0);
            dataJson.put("Hpzl", hpzl);
            dataJson.put("Hphm", hphm);
            dataJson.put("Clsbdh", clsbdh);
            dataJson.put("Xszbh", "");
            jsonObject.put("Data", dataJson);
        } catch (Exception e) {
            e.printStackTrace();
            return value;
        }
        String result = cs.getDataFromService(jsonObject.toString(), "UpdateUserInfo");
        if (!result.equals("")) {
            try {
                JSONObject jsonResponse = new JSONObject(result);
                if (jsonResponse.getString("Result").equals("1")) {
                    value = "1";
                    // The saved record is the submitted payload plus the old Password and UserId,
                    // so fields other flows read from UserInfo survive the replacement.
                    dataJson.put("MobilePhone", mobilePhone);
                    dataJson.put("Password", userInfoJsonObject.getString("Password"));
                    dataJson.put("UserId", userInfoJsonObject.get("UserId"));
                    editor.putString("UserInfo", AESInfo.encrypt(dataJson.toString()));
                    // Status becomes BINDSTATUS, replacing the LOGINSTATUS written by login and
                    // registration.
                    editor.putInt("Status", FinalVarible.BINDSTATUS);
                    editor.commit();
                } else {
                    value = jsonResponse.getString("Msg");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            value = "获取数值失败！";
        }
        return value;
    }
}

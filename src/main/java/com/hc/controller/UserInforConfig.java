/*
 * Handles login and registration against the server and records the session locally. On success,
 * both flows store the encrypted user record under UserInfo and a login Status in EachInfo, and
 * store the account under User in Users. Login also stores the VerifyCode the server returns.
 * Registration first checks the account and password format locally and returns 3 or 4 without
 * contacting the server when either fails.
 */
package com.hc.controller;

import android.content.Context;
import android.content.SharedPreferences;

import com.hc.common.FinalVarible;
import com.hc.domain.ConnectService;
import com.hc.domain.FetchSystemInfo;
import com.hc.domain.FileService;
import com.hc.domain.InitData;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class UserInforConfig {
    Context mContext;
    ConnectService service;
    // Sharedpreference
    SharedPreferences sp;
    SharedPreferences users;
    FileService fs;
    SharedPreferences.Editor editor;
    SharedPreferences.Editor user_edit;


    // 用户信息登录/注册配置构造函数
    public UserInforConfig(Context context) {
        this.mContext = context;
        this.sp = mContext.getSharedPreferences("EachInfo", Context.MODE_PRIVATE);
        this.users = mContext.getSharedPreferences("Users", Context.MODE_PRIVATE);
        this.service = new ConnectService(this.mContext);
        this.fs = new FileService(mContext);
        this.editor = sp.edit();
        this.user_edit = users.edit();
    }

    // 用户登录
    public String userLogin(String u_username, String u_userpasswd) {
        // Returns "1" only when the server reports Result 1; an empty response, another Result or
        // any exception while handling it leaves the empty string.
        String result = "";
        JSONObject json = new JSONObject();
        try {
            // Login builds its own request rather than using InitData's general JSON, sending the
            // same input as both Account and PhoneNO with an empty Data.
            json.put("Account", u_username);
            json.put("PhoneNO", u_username);
            json.put("Password", u_userpasswd);
            json.put("UserID", FetchSystemInfo.getUserId(mContext));
            json.put("VerifyCode", FetchSystemInfo.getVerifyCode(mContext));
            json.put("VersionInfo", FetchSystemInfo.getSystemVersion(mContext));
            json.put("CurrentTime", DateFormat.LocalTime2GreenwishTime());
            json.put("Data", "");
        } catch (JSONException e1) {
            e1.printStackTrace();
            return "json异常！";
        }
        String response = service.getDataFromService(json.toString(), "UserLoginCheck");
        if (!response.equals("")) {
            try {
                JSONObject jsonResp = new JSONObject(response);
                if (jsonResp.getInt("Result") == 1) {
                    JSONObject data = jsonResp.getJSONObject("Data");
                    JSONObject userInfo = data.getJSONObject("UserInfo");
                    if (userInfo != null && !userInfo.equals("null")) {
                        // The stored record is the server's UserInfo plus the typed password, the
                        // account and a UserID copy of UserId; UserPayUtil later reads UserId, and
                        // UpdatePasswdUtil reads PhoneNO and Password.
                        userInfo.put("PhoneNO", userInfo.getString("PhoneNO"));
                        userInfo.put("Password", u_userpasswd);
                        userInfo.put("UserID", userInfo.getString("UserId"));
                        userInfo.put("Account", u_username);
                        editor.putString("UserInfo", AESInfo.encrypt(userInfo.toString()));
                    }
                    // Users is committed before EachInfo; if reading VerifyCode then throws, the
                    // staged EachInfo changes stay in the shared editor until a later commit on
                    // it.
                    user_edit.putString("User", u_username);
                    user_edit.commit();

                    editor.putString("VerifyCode", jsonResp.getString("VerifyCode"));
                    editor.putInt("Status", FinalVarible.LOGINSTATUS);
                    editor.commit();
                    result = "1";
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    // 用户注册
    public String userRegister(String r_userphone, String r_userpasswd, String r_userRepasswd) {
        // Returns "1" on success and "3" or "4" from the local check. On refusal it returns the
        // server's Result as text, and on a parse failure the JSON error text. It returns an empty
        // string when the server answer is empty.
        String value = "";
        int resultCode = checkUserAndPassword(r_userphone, r_userpasswd);
        if (resultCode != 3 && resultCode != 4) {
            JSONObject dataJson = new JSONObject();
            JSONObject json = new JSONObject();
            try {
                json = InitData.getInstance().getGeneralJSON(mContext);
                dataJson.put("Account", r_userphone);
                dataJson.put("PhoneNumber", "");
                dataJson.put("Password", r_userpasswd);
                dataJson.put("Password2", r_userRepasswd);
                json.put("Data", dataJson);
            } catch (JSONException e) {
                return "json异常！";
            }

            String result = service.getDataFromService(json.toString(), "RegistAccount");
            if (!result.equals("")) {
                try {
                    JSONObject jsonResponse = new JSONObject(result);

                    // A successful reply's Data is read as an int and stored under both UserID and
                    // UserId, giving the same record shape login writes.
                    if (jsonResponse.getInt("Result") == 1) {
                        JSONObject tempJson = new JSONObject();
                        tempJson.put("Account", r_userphone);
                        tempJson.put("UserID", jsonResponse.getInt("Data"));
                        tempJson.put("UserId", jsonResponse.getInt("Data"));
                        tempJson.put("MobilePhone", "");
                        tempJson.put("Password", r_userpasswd);
                        
                        tempJson.put("PhoneNO", r_userphone);
                        tempJson.put("Password", r_userpasswd);
                        editor.putString("UserInfo", AESInfo.encrypt(tempJson.toString()));
                        editor.putInt("Status", FinalVarible.LOGINSTATUS);
                        // EachInfo and Users are separate files, so each editor is committed on
                        // its own.
                        user_edit.putString("User", r_userphone);
                        editor.commit();
                        user_edit.commit();
                        value = "1";
                    } else {
                        value = jsonResponse.getString("Result");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    value = "json异常！";
                }
            }
        }else {
            value = String.valueOf(resultCode);
        }
        return value;
    }

    // 验证账号口令是否正确 为：int 型
    private int checkUserAndPassword(String username, String userpasswd) {
        // The account is checked first, so a bad account gives 3 even if the password is also bad:
        // "Abc123" gives 3 because uppercase is excluded, while "abc123" with password "12345"
        // gives 4, one character short.
        Pattern pattern = Pattern.compile("^[^\\s]{6,16}$");// 正则表达式(6到16位，不能含空白字符)
        Pattern user_pattern = Pattern.compile("^[a-z0-9_]{6,25}$");// 正则表达式（6到25位小写字母、数字或下划线）

        Matcher user_matcher = user_pattern.matcher(username);
        Matcher pwd_matcher = pattern.matcher(userpasswd);
        boolean user_match = user_matcher.matches();
        boolean pwd_match = pwd_matcher.matches();

        if (user_match) {
            if (pwd_match) {
                return 0;// 验证通过
            } else {
                return 4;// 口令错误
            }
        } else {
            return 3;// 账号错误
        }
    }
}

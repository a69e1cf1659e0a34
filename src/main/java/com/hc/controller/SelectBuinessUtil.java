/*
 * Queries the server for the stored user's business records, caches the returned array in the
 * Users preferences, and turns that cached JSON into lists of maps for display. getSelectedResult
 * must run first, since it is the only method here that writes the BuinessInfo key; until it
 * succeeds, getSelectBuiness and getSelectBuinessInfo return empty lists. Both network methods
 * first check that EachInfo holds a non-empty UserInfo value. If it is missing they return an
 * empty string without contacting the server. Requests are InitData's general JSON with the
 * call-specific payload placed under Data.
 */
package com.hc.controller;

import android.content.Context;
import android.content.SharedPreferences;

import com.hc.domain.DateInfor;
import com.hc.domain.FileService;
import com.hc.domain.InitData;
import com.hc.domain.InitPojo;
import com.hc.domain.WebConnectService;
import com.hc.pojo.UserFullInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SelectBuinessUtil {
    Context mContext;
    /**
     * EachInfo preferences; a non-empty UserInfo value here is the condition for any server query
     * in this class.
     */
    SharedPreferences sp;
    /**
     * Users preferences, where the fetched business array is cached under BuinessInfo.
     */
    SharedPreferences user;
    /**
     * Editor kept for the life of the object; staged values reach the file only on commit.
     */
    SharedPreferences.Editor user_editor;
    WebConnectService wcs;
    FileService fs;
    SharedPreferences.Editor editor;

    // 查询业务信息构造函数
    public SelectBuinessUtil(Context context) {
        this.mContext = context;
        sp = mContext.getSharedPreferences("EachInfo", Context.MODE_PRIVATE);
        user = mContext.getSharedPreferences("Users", Context.MODE_PRIVATE);
        user_editor = user.edit();
        wcs = new WebConnectService(this.mContext);
        fs = new FileService(mContext);
        editor = sp.edit();
    }

    // 查询用户业务信息并保存到user sharedpreference
    public String getSelectedResult(Context c) {
        // Result codes: empty when no user is stored or the server answer is empty, "1" when the
        // array was cached, the no-business text when Msg reports no data, otherwise the server's
        // Msg or the JSON error text.
        String result = "";
        JSONObject json = new JSONObject();
        try {
            if (sp.getString("UserInfo", "").equals("")) {
                return result;
            } else {
                json = InitData.getInstance().getGeneralJSON(c);
                // The stored user's identity document type and number form the whole query
                // payload.
                UserFullInfo ufi = InitPojo.getUserFullInfo(c);
                JSONObject dataJson = new JSONObject();
                dataJson.put("Sfzmmc", ufi.getSfzmmc());
                dataJson.put("Sfzmhm", ufi.getSfzmhm());
                json.put("Data", dataJson);
            }
        } catch (JSONException e) {
            return "json异常！";
        }
        // 获取业务及状态
        String response = wcs.getDataFromService(json.toString(), "QueryYwListBySfzmhm");
        if (!response.equals("")) {
            try {
                JSONObject jsonResponse = new JSONObject(response);
                // Msg is checked before Result, so a reply whose Msg reports no data counts as
                // having no business whatever Result holds.
                if (jsonResponse.getString("Msg").contains("无数据")) {
                    result = "无办理业务";
                } else if (jsonResponse.getInt("Result") == 1) {
                    JSONArray sharedData = jsonResponse.getJSONArray("Data");
                    // Only the Data array is stored, replacing any earlier cache, and commit
                    // writes it synchronously before "1" is returned.
                    user_editor.putString("BuinessInfo", sharedData.toString());
                    user_editor.commit();
                    result = "1";
                } else {
                    result = jsonResponse.getString("Msg");
                }
            } catch (JSONException e) {
                result = "json异常！";
            }
        }
        return result;
    }

    // 根据受理流水号查询快照
    public String getImageFromNumber(String lsh) {
        // The serial number in lsh is sent as the bare Data value, and the raw server text is
        // returned unparsed; empty when no user is stored or the request JSON cannot be built.
        JSONObject json = new JSONObject();
        try {
            if (sp.getString("UserInfo", "").equals("")) {
                return "";
            } else {
                json = InitData.getInstance().getGeneralJSON(mContext);
                json.put("Data", lsh);
            }
        } catch (JSONException e1) {
            e1.printStackTrace();
            return "";
        }
        return wcs.getDataFromService(json.toString(), "QueryYwByLsh");
    }

    // 获取业务信息到list集合
    public List<Map<String, Object>> getSelectBuiness() {
        // One map per cached record, keyed by display labels so a list adapter can show keys
        // directly; a JSONException ends the loop and returns the records gathered before it.
        List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
        String temp = user.getString("BuinessInfo", "");
        if (!temp.equals("")) {

            try {
                JSONArray array = new JSONArray(temp);
                for (int i = 0; i < array.length(); i++) {
                    String value = "";
                    Map<String, Object> map = new HashMap<>();
                    JSONObject json = array.getJSONObject(i);
                    value = json.getString("Lsh");
                    map.put("业务编号：", value);
                    value = json.getString("Sqsj");
                    // Only the text between the first "(" and the first ")" goes to
                    // DateInfor.formatDate, e.g. "/Date(1500000000000)/" passes "1500000000000".
                    map.put("申请时间：",
                            DateInfor.formatDate(value.substring(value.indexOf("(") + 1, value.indexOf(")"))));
                    value = json.getString("Gxsj");
                    map.put("更新时间：",
                            DateInfor.formatDate(value.substring(value.indexOf("(") + 1, value.indexOf(")"))));
                    value = json.getString("Lqfs");
                    map.put("领取方式：", value);
                    value = json.getString("Lczt");
                    map.put("业务状态：", value);

                    // Records whose Ywh parses to -1 are left out of the list.
                    if (Integer.parseInt(json.getString("Ywh")) != -1) {
                        list.add(map);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return list;
    }

    // 获取业务信息到list集合
    public List<Map<String, Object>> getSelectBuinessInfo() {
        // Same cache and Ywh filter as getSelectBuiness, but maps are keyed by the raw JSON field
        // names and carry more fields, for callers that need codes instead of labels.
        List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
        String temp = user.getString("BuinessInfo", "");
        if (!temp.equals("")) {
            try {
                JSONArray array = new JSONArray(temp);
                for (int i = 0; i < array.length(); i++) {
                    String value = "";
                    Map<String, Object> map = new HashMap<>();
                    JSONObject json = array.getJSONObject(i);
                    value = json.getString("Lsh");
                    map.put("Lsh", value);
                    value = json.getString("Ywfl");
                    map.put("Ywfl", value);
                    value = json.getString("Ywlx");
                    map.put("Ywlx", value);
                    // Sqsj is converted with a second argument of 0, while Gxsj below uses 8.
                    value = DateFormat.GreenwishTime2LocalTime(json.getString("Sqsj"), 0);
                    map.put("Sqsj", value);
                    value = json.getString("Ywyy");
                    map.put("Ywyy", value);
                    value = json.getString("Ywh");
                    map.put("Ywh", value);
                    value = DateFormat.GreenwishTime2LocalTime(json.getString("Gxsj"), 8);
                    map.put("Gxsj", value);
                    value = json.getString("Lqfs");
                    map.put("Lqfs", value);
                    value = json.getString("Lczt");
                    map.put("Lczt", value);
                    value = json.getString("Sqyy");
                    map.put("Sqyy", value);

                    if (Integer.parseInt(json.getString("Ywh")) != -1) {
                        list.add(map);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return list;
    }
}

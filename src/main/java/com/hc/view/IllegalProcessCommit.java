/*
 * Lists the traffic violations for one vehicle described by the "data" intent extra, a JSON object
 * with hphm, hpzl and clsbdh. init reads it, getCache first shows any cached reply, and setData
 * then fetches "QueryViolationInfoByCar" on a worker thread. Both the cached and the fresh reply
 * pass through the same handler, which fills the list and saves the fresh reply back to the cache.
 * On each resume, checkStatus sets the status code that decides what the to_auth button does.
 */
package com.hc.view;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.hc.adapter.NewIllListAdapter;
import com.hc.common.Strings;
import com.hc.controller.DateFormat;
import com.hc.domain.ExitApp;
import com.hc.domain.InitData;
import com.hc.domain.InitPojo;
import com.hc.domain.WebConnectService;
import com.hc.pojo.CarInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class IllegalProcessCommit extends Activity implements View.OnClickListener {
    ListView ill_lv;
    TextView isCertification, wfcs, hintTv, hphm;
    Button to_auth;
    LinearLayout status_ly;
    /**
     * jObj is the vehicle from the intent; tempJSON is the same object, captured by setData for
     * the worker thread and onClick.
     */
    JSONObject tempJSON, jObj = null;
    SharedPreferences sp, ill_sp;
    /**
     * 0 = not logged in, 1 = logged in but this car not verified, 2 = verified; set by checkStatus
     * and read in onClick.
     */
    int status = 0;
    ProgressBar pb;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.illegal_detail);
        ExitApp.getInstance().addActivity(this);
        init();
    }

    private void init() {
        try {
            // A missing or malformed extra throws here, so none of the views below are wired up.
            jObj = new JSONObject(getIntent().getStringExtra("data"));
            ill_sp = getSharedPreferences("public_info", Activity.MODE_PRIVATE);
            ill_lv = (ListView) findViewById(R.id.ill_lv);
            isCertification = (TextView) findViewById(R.id.isCertification);
            wfcs = (TextView) findViewById(R.id.wfcs);
            to_auth = (Button) findViewById(R.id.to_auth);
            hintTv = (TextView) findViewById(R.id.hintTv);
            status_ly = (LinearLayout) findViewById(R.id.status);
            pb = (ProgressBar) findViewById(R.id.progressBar);
            sp = getSharedPreferences("EachInfo", Activity.MODE_PRIVATE);
            findViewById(R.id.resetData).setOnClickListener(this);
            to_auth.setOnClickListener(this);
            hphm = (TextView) findViewById(R.id.hphm);
            getCache();
            setData();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void getCache() {
        try {
            // Cache key is "ill_" + plate + "_" + plate type; for example hphm "A12345" and hpzl
            // "02" give "ill_A12345_02".
            if (!ill_sp.getString("ill_" + jObj.getString("hphm") + "_" + jObj.getString("hpzl"), "").equals("")) {
                // The cached reply goes through the handler rather than being drawn directly, so
                // it is parsed exactly like a live reply; the fresh reply replaces it when it
                // arrives.
                Message msg = handler.obtainMessage();
                msg.obj = ill_sp.getString("ill_" + jObj.getString("hphm") + "_" + jObj.getString("hpzl"), "");
                handler.sendMessage(msg);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Also run again by the resetData button; each call starts a new query thread.
     */
    private void setData() {
        try {
            hphm.setText(jObj.getString("hphm"));
            tempJSON = jObj;
            pb.setVisibility(View.VISIBLE);
            new Thread() {
                @Override
                public void run() {
                    // Starts from the shared request header built by InitData and adds only the
                    // vehicle fields under Data.
                    JSONObject json = InitData.getInstance().getGeneralJSON(IllegalProcessCommit.this);
                    JSONObject data = new JSONObject();
                    try {
                        data.put("Hpzl", tempJSON.getString("hpzl"));
                        data.put("Hphm", tempJSON.getString("hphm"));
                        data.put("Clsbdh", tempJSON.getString("clsbdh"));

                        json.put("Data", data);
                        Message msg = handler.obtainMessage();
                        msg.obj = new WebConnectService(IllegalProcessCommit.this).getDataFromService(json.toString(), "QueryViolationInfoByCar");
                        handler.sendMessage(msg);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }.start();
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
    }

    final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            pb.setVisibility(View.GONE);
            try {
                // Expects Result 1 for success; otherwise Msg is shown as a toast and the cache is
                // left unchanged.
                JSONObject jObj = new JSONObject(String.valueOf(msg.obj));
                if (jObj.getInt("Result") == 1) {
                    List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
                    // An empty-string Data means no violations; any other value is read as an
                    // array of records.
                    if (!jObj.getString("Data").equals("")) {
                        hintTv.setText("");
                        JSONArray jary = jObj.getJSONArray("Data");
                        wfcs.setText(Html.fromHtml("<font color='red'>" + jary.length() + "</font>次"));
                        for (int i = 0; i < jary.length(); i++) {
                            JSONObject tempJSON = jary.getJSONObject(i);
                            String jdsbh = "";
                            if (tempJSON.has("JDSBH")) {
                                jdsbh = tempJSON.getString("JDSBH");
                            }
                            Map<String, Object> map = new HashMap<String, Object>();
                            // WFSJ is converted with offset 0 into a Chinese
                            // year-month-day-hour-minute text.
                            String time = DateFormat.GreenwishTime2LocalTimeByFormat(tempJSON
                                    .getString("WFSJ"), 0, "yyyy年MM月dd日HH时mm分");
                            String address = tempJSON.getString("WFDZ");
                            String action = tempJSON.getString("WFXW");
                            String punish = "记<font color='red'>" + tempJSON.getString("WFJFS") + "</font>分,罚款<font color='red'>" + tempJSON.getString("WFJE") + "</font>元。";
                            String statuss = tempJSON.getString("RFZT");
                            String rfzt = "";
                            // RFZT is a numeric index into Strings.status; an empty value leaves
                            // the status label blank.
                            if (!TextUtils.isEmpty(statuss)) {
                                rfzt = Strings.status[Integer.parseInt(statuss)];
                            }
                            map.put("ill_num", punish);
                            map.put("content", time + "," + address + "," + action);
                            map.put("ill_rfzt", "状态：" + rfzt);
                            map.put("ill_wfbh", "决定书编号:" + jdsbh);
                            list.add(map);
                        }
                        NewIllListAdapter adapter = new NewIllListAdapter(IllegalProcessCommit.this, list);
                        ill_lv.setAdapter(adapter);
                    } else {
                        hintTv.setText("恭喜你，当前没有违法记录！");
                        wfcs.setText(Html.fromHtml("<font color='red'>0</font>次"));
                        ill_lv.setAdapter(null);
                    }
                    // Rebuilds the key from the plate shown in hphm (set from jObj in setData) and
                    // the intent's hpzl, so it matches the key getCache reads.
                    ill_sp.edit().putString("ill_" + hphm.getText().toString() + "_" + new JSONObject(getIntent().getStringExtra("data")).getString("hpzl"), jObj.toString()).commit();
                } else {
                    Toast.makeText(IllegalProcessCommit.this, jObj.getString("Msg"), Toast.LENGTH_SHORT).show();
                }
            } catch (JSONException e) {
                e.printStackTrace();
                Toast.makeText(IllegalProcessCommit.this, "查询失败，请稍后重试", Toast.LENGTH_SHORT).show();
            }

        }
    };

    @Override
    public void onClick(View v) {
        // to_auth acts by status: 0 opens login, 1 opens UserDataBinding on its second tab with
        // this car's plate and frame number, and 2 only shows a "coming soon" toast.
        switch (v.getId()) {
            case R.id.resetData:
                setData();
                break;
            case R.id.to_auth:
                switch (status) {
                    case 0:
                        startActivity(new Intent(this, PersonalInfor.class));
                        break;
                    case 1:
                        try {
                            startActivity(new Intent(this, UserDataBinding.class).putExtra("currentItem", 1).putExtra("hphm", tempJSON.getString("hphm")).putExtra("clsbdh", tempJSON.getString("clsbdh")));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        break;
                    case 2:
                        Toast.makeText(this, "敬请期待", Toast.LENGTH_SHORT).show();
                        break;
                }
                break;
        }
    }

    /**
     * Re-checked on every resume so that logging in or binding a car on another screen updates the
     * button on return.
     */
    @Override
    protected void onResume() {
        super.onResume();
        checkStatus();
    }

    private void checkStatus() {
        // A missing "Status" defaults to 1, which counts as logged out; only values above 1 show
        // the status row.
        int loginstatus = sp.getInt("Status", 1);
        if (loginstatus > 1) {//登录成功的
            status_ly.setVisibility(View.VISIBLE);
            CarInfo ci = InitPojo.getCarInfo(this);
            try {
                // The intent plate with its first character dropped must equal the bound car's
                // HPHM, and the last six characters of the bound CLSBDH must equal the intent's
                // clsbdh; for example "XA12345" is compared as "A12345", and a CLSBDH ending in
                // "123456" must match clsbdh "123456".
                if (ci != null && jObj.getString("hphm").substring(1, jObj.getString("hphm").length()).equals(ci.getHPHM()) && ci.getCLSBDH().substring(ci.getCLSBDH().length() - 6, ci.getCLSBDH().length()).equals(jObj.getString("clsbdh"))) {//不要只看车牌号，车架号还要认证一遍
                    status = 2;
                    isCertification.setText("已认证");
                    to_auth.setText("违法处理");
                } else {
                    status = 1;
                    isCertification.setText("未认证");
                    to_auth.setText("我要认证");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        } else {
            status = 0;
            to_auth.setText("登录/注册");
            status_ly.setVisibility(View.GONE);
        }
    }
}

/*
 * Lists the companies for one category. The data extra is sent as an SD01 request through
 * MHandler, and each entry in the reply's Data array becomes a map of strings added to list, which
 * backs a FourServiceListAdapter. A no-data view is shown when the array is empty. Tapping a row
 * opens FourServiceDetail with that company's name, ID and OrderFlag plus the title, and can
 * forward a flag extra that makes the detail rows open news items.
 */
package com.hc.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.hc.adapter.FourServiceListAdapter;
import com.hc.domain.InitData;
import com.hc.tools.MHandler;
import com.hc.widget.MyProgressDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FourServiceListActivity extends Activity implements AdapterView.OnItemClickListener {
    ListView lv;
    /**
     * The adapter's backing list; the callback clears and refills this same object rather than
     * replacing it, so the adapter keeps seeing it.
     */
    List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.four_service_list_activity);
        /**
         * 获取intent携带的标题
         */
        ((TextView) findViewById(R.id.four_service_list_title)).setText(getIntent().getStringExtra("title"));
        initWidget();
        initData();
    }

    private void initWidget() {
        lv = (ListView) findViewById(R.id.lv);
    }

    private void initData() {
        final MyProgressDialog mpd = new MyProgressDialog(this);
        mpd.show();

        JSONObject json = InitData.getInstance().getGeneralJSON(this);
        try {
            json.put("UpdateCode", "123");
            json.put("Marker", "SD01");
            // Data carries the category string from the intent unchanged; the same value appears
            // in the request key passed last, for example SD01_2.
            json.put("Data", getIntent().getStringExtra("data"));
            new MHandler(FourServiceListActivity.this, json.toString(), "PowerShop", 1,
                    new MHandler.DataCallBack() {
                        @Override
                        public void dataLoaded(String data) {
                            mpd.cancel();
                            // A new adapter is attached on each callback, and the list is emptied
                            // and refreshed before parsing, so stale rows disappear even if
                            // parsing then fails.
                            final FourServiceListAdapter adapter = new FourServiceListAdapter(FourServiceListActivity.this, FourServiceListActivity.this.list);
                            lv.setAdapter(adapter);
                            FourServiceListActivity.this.list.clear();
                            adapter.notifyDataSetChanged();
                            try {
                                JSONArray jary = new JSONObject(data).getJSONArray("Data");
                                for (int i = 0; i < jary.length(); i++) {
                                    Map<String, Object> map = new HashMap<String, Object>();
                                    JSONObject jObj = jary.getJSONObject(i);
                                    map.put("CompanyName", jObj.getString("CompanyName"));
                                    // All fields are kept as strings; the detail screen parses
                                    // CompanyID and OrderFlag back into integers.
                                    map.put("CompanyID", jObj.getString("CompanyID"));
                                    map.put("BInfo", jObj.getString("BInfo"));
                                    map.put("OrderFlag", jObj.getString("OrderFlag"));
                                    map.put("PicUrl", jObj.getString("PicUrl"));
                                    System.out.println(FourServiceListActivity.class.getName() + "_" + map);
                                    FourServiceListActivity.this.list.add(map);
                                }
                                if (jary.length() == 0) {
                                    findViewById(R.id.nodata).setVisibility(View.VISIBLE);
                                } else {
                                    findViewById(R.id.nodata).setVisibility(View.GONE);
                                }
                                adapter.notifyDataSetChanged();
                                // Row clicks are wired only after the reply parses successfully.
                                lv.setOnItemClickListener(FourServiceListActivity.this);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }, "SD01" + "_" + getIntent().getStringExtra("data"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent i = new Intent(FourServiceListActivity.this, FourServiceDetail.class);
        i.putExtra("CompanyName", String.valueOf(list.get(position).get("CompanyName")));
        i.putExtra("CompanyID", String.valueOf(list.get(position).get("CompanyID")));
        i.putExtra("OrderFlag", String.valueOf(list.get(position).get("OrderFlag")));
        i.putExtra("title", getIntent().getStringExtra("title"));
        // The flag is forwarded when the category is "2" or when this screen itself received a
        // flag, and its value is this screen's data extra; the data extra must be non-null here
        // for equals to be called.
        if (getIntent().getStringExtra("data").equals("2") || getIntent().hasExtra("flag")) {
            i.putExtra("flag", getIntent().getStringExtra("data"));
        }
        startActivity(i);
    }

}

/*
 * Shows one news item. A background thread builds an SN02 request with the NewsID extra, fetches
 * the reply synchronously through ConnectService and hands the raw string to a Handler. The
 * Handler, created here on the main thread, hides the progress bar, fills in the date, author and
 * title, and renders the Description HTML in a WebView. A parse failure shows a toast unless the
 * reply was empty.
 */
package com.hc.view;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Xml;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.hc.domain.AsyncImgLoader;
import com.hc.domain.ConnectService;
import com.hc.domain.InitData;

import org.json.JSONException;
import org.json.JSONObject;

public class FourServiceNews extends Activity {
    WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.four_service_news);
        init();
    }

    private void init() {
        if (getIntent().hasExtra("title")) {
            ((TextView) findViewById(R.id.four_service_title))
                    .setText(getIntent().getStringExtra("title"));
        }
        AsyncImgLoader aImgLoader = new AsyncImgLoader(this);
        ImageView newsImg = (ImageView) findViewById(R.id.newsImg);
        // Created on the UI thread, so handleMessage runs there and can update views, which the
        // worker thread must not touch.
        final Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                findViewById(R.id.progressbar).setVisibility(View.GONE);
                try {
                    // A null reply becomes the text "null" through String.valueOf, fails to parse
                    // and reaches the toast, because it is not "".
                    JSONObject jObj = new JSONObject(String.valueOf(msg.obj))
                            .getJSONObject("Data");
                    ((TextView) findViewById(R.id.time)).setText("发布时间："
                            + jObj.getString("ShowDate"));
                    ((TextView) findViewById(R.id.author)).setText("作者：" + jObj.getString("Author"));
                    ((TextView) findViewById(R.id.newsTitle)).setText(jObj
                            .getString("Title"));
                    webView = (WebView) findViewById(R.id.newsContent);
                    webView.setVerticalScrollBarEnabled(false);
                    webView.setHorizontalScrollBarEnabled(false);
                    webView.getSettings().setJavaScriptEnabled(true);
                    webView.getSettings().setDefaultTextEncodingName(Xml.Encoding.UTF_8.toString());
                    // Wraps the description in a body with a style rule that indents the first
                    // line of each paragraph by two em.
                    String data = "<style type=\"text/css\"> \n" +
                            "p{ text-indent:2em; }" +
                            "</style> \n" +
                            "<body>" + jObj.getString("Description") +
                            "</body> \n";
                    // No base URL is given, so the page loads with about:blank as its base.
                    webView.loadDataWithBaseURL(null, data, "text/html", "utf-8", null);
                } catch (JSONException e) {
                    e.printStackTrace();
                    // An empty reply was already reported by ConnectService.
                    if (!"".equals(msg.obj)) {
                        Toast.makeText(FourServiceNews.this, "新闻获取失败", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        };
        new Thread() {
            public void run() {
                ConnectService cs = new ConnectService(FourServiceNews.this);
                JSONObject jObj = InitData.getInstance().getGeneralJSON(
                        FourServiceNews.this);
                try {
                    jObj.put("Marker", "SN02");
                    // NewsID defaults to 0 when the extra is absent; the detail screen puts it as
                    // an int, which matches getIntExtra.
                    jObj.put("Data", getIntent().getIntExtra("NewsID", 0));
                    Message msg = handler.obtainMessage();
                    msg.obj = cs.getDataFromService(jObj.toString(), "PowerShop");
                    handler.sendMessage(msg);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }
}

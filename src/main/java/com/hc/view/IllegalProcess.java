/*
 * Shows a violation detail page in a WebView and links its JavaScript to three background server
 * calls: load the violation, load the user agreement, and record admission of guilt. The page
 * calls the injected "android" methods; each starts a Runnable that builds a JSON request and
 * calls WebConnectService on a worker thread. The reply goes to a Handler, which pushes it back
 * into the page through a javascript: URL or shows a dialog. The loading dialog opened in onCreate
 * must exist before the page calls getIllInfo, which closes it. The ChromeClient turns the page's
 * alert, confirm and prompt calls into native dialogs.
 */
package com.hc.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.util.Log;
import android.view.Window;
import android.webkit.JavascriptInterface;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.hc.controller.AESInfo;
import com.hc.controller.DateFormat;
import com.hc.domain.ExitApp;
import com.hc.domain.FetchSystemInfo;
import com.hc.domain.WebConnectService;

import org.json.JSONException;
import org.json.JSONObject;

public class IllegalProcess extends Activity {
    private WebView webView;
    private SharedPreferences sp;
    /**
     * Violation number passed in the "Data" intent extra; it is reused for both the lookup and the
     * admission request.
     */
    private String illNum;
    Button btn_sub;
    AlertDialog mAlertDialog;

    Button main_header_set;
    ImageButton weifa_chuli;
    ImageView main_header_image;
    private WebConnectService wcs;
    /**
     * Created while the activity is being built on the main thread, so handleMessage runs on the
     * UI thread, where WebView.loadUrl must be called; String.valueOf turns a null reply into the
     * text "null".
     */
    Handler getUserAgreementHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            webView.loadUrl("javascript:setUserAgreement(" + toJsString(String.valueOf(msg.obj)) + ");");
        }
    };

    private static String toJsString(String value) {
        return JSONObject.quote(value)
                .replace("%", "\\u0025")
                .replace("\u2028", "\\u2028")
                .replace("\u2029", "\\u2029");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_signwebview);
        ExitApp.getInstance().addActivity(this);
        // "EachInfo" holds the encrypted "UserInfo" record that checkIll reads.
        sp = getSharedPreferences("EachInfo", MODE_PRIVATE);
        wcs = new WebConnectService(this);
        illNum = getIntent().getStringExtra("Data");
        webView = (WebView) findViewById(R.id.webview);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.addJavascriptInterface(this, "android");
        webView.setWebChromeClient(new ChromeClient());
        // 不使用缓存
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.getSettings().setDefaultZoom(WebSettings.ZoomDensity.CLOSE);
        //支持缩放
		webView.getSettings().setSupportZoom(true); 
		//自适应屏幕
		webView.getSettings().setUseWideViewPort(true);  
		webView.getSettings().setLoadWithOverviewMode(true);  

        //暴露java代理类中的public方法给js使用
        webView.addJavascriptInterface(new Object() {

            @JavascriptInterface
            public void getIllInfo() {
                // Closes the loading dialog once the page has loaded and asks for data; this needs
                // mAlertDialog, which is assigned before loadUrl below.
                mAlertDialog.cancel();
                new Thread(new checkIll(illNum)).start();
            }

            @JavascriptInterface
            public void closePage() {
                // Passes illNum as the Penalty constructor argument, so the request's RFXYID and
                // WFBH fields carry the same value.
                new Thread(new Penalty(illNum)).start();
            }

            @JavascriptInterface
            public void getUserAgreement() {
                new Thread(new getUserAgreementThread()).start();
            }
        }, "android");


        // Cancelable with the back key but not by touching outside, so the user can dismiss it if
        // the page never calls getIllInfo.
        mAlertDialog = new AlertDialog.Builder(this)
                .setTitle("").setMessage("正在获取数据，请稍等...").create();
        mAlertDialog.setCancelable(true);
        mAlertDialog.setCanceledOnTouchOutside(false);
        mAlertDialog.show();

        webView.loadUrl("http://192.168.0.33:8080/iSM_V3/ill_detail.jsp?");
    }


    /**
     * Builds the "InitPenalty" request: a header with account credentials from the decrypted
     * "UserInfo" preference, plus a Data block with the owner's identity and vehicle fields and
     * the violation number.
     */
    class checkIll implements Runnable {
        String illNum;

        public checkIll(String illNum) {
            this.illNum = illNum;
        }

        @Override
        public void run() {
            try {
                // If decryption fails or any listed key is missing, the catch below only logs it
                // and no message is sent, so the page never receives setInfo.
                JSONObject userInfo = new JSONObject(AESInfo.decrypt(sp.getString("UserInfo", "")));
                JSONObject json = new JSONObject();
                json.put("Account", userInfo.getString("Account"));
                json.put("PhoneNO", userInfo.getString("PhoneNO"));
                json.put("Password", userInfo.getString("Password"));
                json.put("UserID", userInfo.getString("UserID"));
                json.put("VerifyCode", FetchSystemInfo.getVerifyCode(IllegalProcess.this));
                json.put("VersionInfo", FetchSystemInfo.getSystemVersion(IllegalProcess.this));
                json.put("CurrentTime", DateFormat.LocalTime2GreenwishTime());
                JSONObject data = new JSONObject();
                data.put("Account", userInfo.getString("Account"));
                data.put("UserId", userInfo.getString("UserID"));
                data.put("RealName", userInfo.getString("RealName"));
                data.put("Sfzmmc", userInfo.getString("Sfzmmc"));
                data.put("Sfzmhm", userInfo.getString("Sfzmhm"));
                data.put("Dabh", userInfo.getString("Dabh"));
                data.put("Hpzl", userInfo.getString("Hpzl"));
                data.put("Hphm", userInfo.getString("Hphm"));
                data.put("Clsbdh", userInfo.getString("Clsbdh"));
                data.put("Wfbh", illNum);
                json.put("Data", data);
                String result = wcs.getDataFromService(json.toString(), "InitPenalty");
                Message msg = new Message();
                msg.obj = result;
                mHandler.sendMessage(msg);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    
    
    /**
     * Asks for the user agreement text with an empty-credential header identified only by the user
     * id; the reply goes to getUserAgreementHandler and then to the page's setUserAgreement.
     */
    class getUserAgreementThread implements Runnable {
        @Override
        public void run() {
            JSONObject json = new JSONObject();
            try {
                json.put("Account", "");
                json.put("PhoneNO", "");
                json.put("Password", "");
                json.put("UserID", FetchSystemInfo.getUserId(IllegalProcess.this));
                json.put("VerifyCode", FetchSystemInfo.getVerifyCode(IllegalProcess.this));
                json.put("VersionInfo", FetchSystemInfo.getSystemVersion(IllegalProcess.this));
                json.put("CurrentTime", DateFormat.LocalTime2GreenwishTime());
                String result = wcs.getDataFromService(json.toString(), "UserAgreement");
                Message msg = new Message();
                msg.obj = result;
                getUserAgreementHandler.sendMessage(msg);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returning true from each override tells the WebView that the app shows its own dialog and
     * will settle the JsResult itself.
     */
    private class ChromeClient extends WebChromeClient {
        @Override
        public boolean onJsConfirm(WebView view, String url, String message, final JsResult result) {
            AlertDialog.Builder builder = new AlertDialog.Builder(view.getContext());
            builder.setTitle("用户协议").setMessage(Html.fromHtml(message))
                    .setPositiveButton("同意", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            result.confirm();
                        }
                    }).setNeutralButton("不同意", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            result.cancel();
                        }
                    });
            builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    result.cancel();
                }
            });
            // Consumes every key, including back, so the dialog can only close through its
            // buttons.
            builder.setOnKeyListener(new DialogInterface.OnKeyListener() {

                @Override
                public boolean onKey(DialogInterface dialog, int keyCode,
                                     android.view.KeyEvent event) {
                    Log.v("onJsConfirm", "keyCode==" + keyCode + "event=" + event);
                    return true;
                }
            });
            AlertDialog dialog = builder.create();
            dialog.show();
            return true;
        }

        @Override
        public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
            AlertDialog.Builder builder = new AlertDialog.Builder(view.getContext());
            builder.setTitle("信息提示").setMessage(message)
                    .setPositiveButton("确定", null);
            builder.setOnKeyListener(new DialogInterface.OnKeyListener() {

                @Override
                public boolean onKey(DialogInterface dialog, int keyCode,
                                     android.view.KeyEvent event) {
                    Log.v("onJsAlert", "keyCode==" + keyCode + "event=" + event);
                    return true;
                }
            });
            // 禁止响应按back键的事件
            builder.setCancelable(false);
            AlertDialog dialog = builder.create();
            dialog.show();
            result.confirm();
            return true;
        }

        @Override
        public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, final JsPromptResult result) {
            AlertDialog.Builder builder = new AlertDialog.Builder(view.getContext());
            builder.setTitle("请输入签章密码").setMessage(message);
            final EditText et = new EditText(view.getContext());
            et.setSingleLine();
            et.setText(defaultValue);
            builder.setView(et);
            builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    result.confirm(et.getText().toString());
                }
            })
                    // 设置取消按钮
                    .setNeutralButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            result.cancel();
                        }
                    });
            builder.setCancelable(false);
            AlertDialog dialog = builder.create();
            dialog.show();
            return true;
        }
    }

    /**
     * Builds the "AsyncAdmitGuilt" request: WFBH comes from the activity's illNum field, RFXYID
     * from the constructor argument, and RFXYSJ is the current time in the same format as
     * CurrentTime.
     */
    class Penalty implements Runnable {
        private String RFXYID;

        public Penalty(String RFXYID) {
            this.RFXYID = RFXYID;
        }

        @Override
        public void run() {
            JSONObject json = new JSONObject();
            JSONObject jData = new JSONObject();
            try {
                json.put("Account", "");
                json.put("PhoneNO", "");
                json.put("Password", "");
                json.put("UserID", FetchSystemInfo.getUserId(IllegalProcess.this));
                json.put("VerifyCode", FetchSystemInfo.getVerifyCode(IllegalProcess.this));
                json.put("VersionInfo", FetchSystemInfo.getSystemVersion(IllegalProcess.this));
                json.put("CurrentTime", DateFormat.LocalTime2GreenwishTime());
                jData.put("WFBH", illNum);
                jData.put("RFXYID", RFXYID);
                jData.put("RFXYSJ", DateFormat.LocalTime2GreenwishTime());
                json.put("Data", jData);

                String result = wcs.getDataFromService(json.toString(), "AsyncAdmitGuilt");
                Message msg = new Message();
                msg.obj = result;
                // Unlike checkIll, only JSONException is caught here.
                penaltyHandler.sendMessage(msg);
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    }

    String resultData = "";
    /**
     * Parses the InitPenalty reply, adds a WFTIME field converted from Data.WFSJ, and passes the
     * whole object to the page's setInfo function as a quoted string.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            try {
                JSONObject obj = new JSONObject((String) msg.obj);
                obj.getJSONObject("Data").put("WFTIME", DateFormat.GreenwishTime2LocalTime(obj.getJSONObject("Data").getString("WFSJ"), 8));
                webView.loadUrl("javascript:setInfo(" + toJsString(obj.toString()) + ");");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    };

    Handler penaltyHandler = new Handler() {
        @Override
        public void handleMessage(final Message msg) {
            AlertDialog.Builder builder = new AlertDialog.Builder(IllegalProcess.this);
            // Only checks whether the reply is empty: any non-empty text counts as accepted, and
            // on OK the activity finishes and opens Bank; an empty reply shows a retry notice and
            // stays on the page.
            if (!msg.obj.equals("")) {
                builder.setTitle("")
                        .setMessage("签章完成，正在进行违法处理，请稍后查询处理结果。")
                        .setPositiveButton("确定",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        finish();
                                        startActivity(new Intent(IllegalProcess.this, Bank.class));
                                    }
                                }
                        );

            } else {
                builder.setTitle("")
                        .setMessage("违法处理未完成，请稍后重试。")
                        .setPositiveButton("确定",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                    }
                                }
                        );
            }
            // Not cancelable, so the user must tap OK before the next step.
            builder.setCancelable(false);
            builder.create().show();
        }
    };
}

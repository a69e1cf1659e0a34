/*
 * Shows one company's detail screen. The intent supplies the title, company name, ID and
 * OrderFlag; initWidget binds the views and hides the item list when OrderFlag is below 4.
 * initData then posts an SD02 request for that company ID through MHandler. The callback fills in
 * the summary, logo, address and phone, and adds one row plus a one-pixel divider to lv_ly for
 * each BInfo entry. onClick is shared: the summary view toggles between a 13-character preview and
 * the full text, and any other registered view opens the dialer; rows open FourServiceNews only
 * when the intent carries a flag extra.
 */
package com.hc.view;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hc.controller.DateFormat;
import com.hc.domain.InitData;
import com.hc.tools.MHandler;
import com.hc.widget.MyProgressDialog;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FourServiceDetail extends Activity implements View.OnClickListener {
    TextView tel, summary;
    ImageView head, summary_img;
    /**
     * Disk-cached options used for row images in getItem; the header logo is loaded with its own
     * memory-cached options instead.
     */
    DisplayImageOptions options;
    LinearLayout lv_ly;
    LayoutInflater inflater;
    /**
     * Parsed from the OrderFlag extra; values up to 3 also make the summary show untruncated with
     * its arrow hidden.
     */
    int orderFlag;
    ImageLoader imgLoader = ImageLoader.getInstance();
    /**
     * Summary toggle state: 0 means the truncated preview is showing, 1 means the full text is
     * showing.
     */
    int summaryFlag = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.four_service_detail);
        initWidget();
        initData();
    }

    private void initWidget() {
        options = new DisplayImageOptions.Builder().cacheOnDisc(true)
                .build();
        tel = (TextView) findViewById(R.id.tel);
        summary = (TextView) findViewById(R.id.summary);
        head = (ImageView) findViewById(R.id.head);
        summary_img = (ImageView) findViewById(R.id.summary_img);
        lv_ly = (LinearLayout) findViewById(R.id.lv_ly);
        /**
         * 获取intent携带的标题
         */
        ((TextView) findViewById(R.id.four_service_title))
                .setText(getIntent().getStringExtra("title"));
        /**
         * 获取intent携带的公司名称
         */
        ((TextView) findViewById(R.id.four_service_name)).setText(getIntent()
                .getStringExtra("CompanyName"));

        /**
         * 获取OrderFlag,小于4时隐藏列表
         */
        orderFlag = Integer.parseInt(getIntent().getStringExtra("OrderFlag"));
        // parseInt throws NumberFormatException if the OrderFlag extra is missing or not a decimal
        // integer, so callers must pass it as a string such as "5".
        if (orderFlag < 4) {
            lv_ly.setVisibility(View.GONE);
        }
    }

    private void initData() {
        final MyProgressDialog mpd = new MyProgressDialog(this);
        mpd.show();
        // Starts from the shared request object and adds the SD02 marker, the current local time
        // and the company ID converted to an integer.
        JSONObject json = InitData.getInstance().getGeneralJSON(this);
        try {
            json.put("UpdateCode", "");
            json.put("Marker", "SD02");
            json.put("UpdateTime", DateFormat.GetLocalTime());
            /**
             * 获取公司ID
             */
            json.put("Data", Integer.parseInt(getIntent().getStringExtra("CompanyID")));
            // The last argument joins the marker and company ID, for example SD02_15; the progress
            // dialog is cancelled at the start of the callback, before any parsing.
            new MHandler(this, json.toString(), "PowerShop", 1,
                    new MHandler.DataCallBack() {

                        @Override
                        public void dataLoaded(String data) {
                            mpd.cancel();
                            // Clears earlier rows so that a repeated callback does not append
                            // duplicate rows.
                            lv_ly.removeAllViews();
                            try {
                                JSONObject jObj = new JSONObject(
                                        data).getJSONObject("Data");
                                /**
                                 * 截取Summary，以实现伸缩
                                 */
                                String smry = jObj.getString("Summary");
                                // Example: with OrderFlag 5 and a 20-character summary, the first
                                // 13 characters plus "..." are shown, the full text is kept in the
                                // tag and tapping toggles it. With OrderFlag 3, or a summary of 13
                                // characters or fewer, the whole text shows and the arrow image is
                                // hidden.
                                if (orderFlag <= 3) {
                                    summary.setText(smry);
                                    summary_img.setVisibility(View.GONE);
                                } else if (smry.length() > 13) {
                                    summary.setText(smry.substring(0, 13) + "...");
                                    summary.setTag(smry);
                                    summary.setOnClickListener(FourServiceDetail.this);
                                } else {
                                    summary.setText(smry);
                                    summary_img.setVisibility(View.GONE);
                                }
                                imgLoader.displayImage(jObj.getString("PicUrl")
                                        , head
                                        , new DisplayImageOptions.Builder()
                                                .cacheInMemory(true)
                                                .build());
                                // A JSON null comes back from getString as the text "null", so it
                                // is compared as a string and replaced with the placeholder.
                                String address = jObj.getString("Address").equals("null") ? "空" : jObj.getString("Address");
                                ((TextView) findViewById(R.id.address))
                                        .setText(address);
                                String phone = jObj.getString("Phone").equals("null") ? "空" : jObj.getString("Phone");
                                tel.setText(phone);
                                // The dial button reuses onClick; any view other than the summary
                                // falls through to the dialer branch.
                                findViewById(R.id.totel).setOnClickListener(FourServiceDetail.this);
                                // If BInfo is an empty string the whole list block is skipped;
                                // otherwise it must parse as an array, or getJSONArray throws and
                                // the rest of the callback ends in the catch.
                                if (jObj.getString("BInfo").length() > 0) {
                                    JSONArray jary = jObj
                                            .getJSONArray("BInfo");
                                    inflater = LayoutInflater.from(FourServiceDetail.this
                                            .getApplicationContext());
                                    for (int i = 0; i < jary.length(); i++) {
                                        JSONObject jobj = jary.getJSONObject(i);
                                        Map<String, Object> map = new HashMap<String, Object>();
                                        String content = jobj
                                                .getString("Summary");
                                        map.put("Content", content);
                                        map.put("Pic", jobj
                                                .getString("Pic"));
                                        // Contentid becomes the row's tag, which the click handler
                                        // below turns back into the NewsID extra.
                                        View view = getItem(content, jobj
                                                .getString("Pic"), jobj.getInt("Contentid"));
                                        lv_ly.addView(view);
                                        // A divider follows every row, so the children alternate
                                        // between row and divider.
                                        LinearLayout line = new LinearLayout(FourServiceDetail.this);
                                        line.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1));
                                        line.setBackgroundResource(R.color.traffice_divider);
                                        lv_ly.addView(line);
                                        // Rows only become clickable when the list screen
                                        // forwarded a flag extra.
                                        if (getIntent().hasExtra("flag")) {
                                            view.setOnClickListener(new View.OnClickListener() {
                                                public void onClick(View v) {
                                                    startActivity(new Intent(FourServiceDetail.this, FourServiceNews.class)
                                                            .putExtra("NewsID", Integer.parseInt(String.valueOf(v.getTag())))
                                                            .putExtra("title", getIntent().getStringExtra("title")));
                                                }
                                            });
                                        }
                                    }
                                    // An empty array hides the list even when OrderFlag would
                                    // otherwise show it.
                                    if (jary.length() == 0) {
                                        lv_ly.setVisibility(View.GONE);
                                    }
                                    // Drops the divider after the last row; for example, 3 entries
                                    // give 6 children, which become 5.
                                    if (lv_ly.getChildCount() > 0) {
                                        lv_ly.removeViewAt(lv_ly
                                                .getChildCount() - 1);
                                    }
                                }
                            } catch (JSONException e) {
                                // On a parse failure, any fields set before the failing key keep
                                // their values, and the dialog is already dismissed.
                                e.printStackTrace();
                            }
                        }
                    }, "SD02" + "_"
                    + Integer.parseInt(getIntent().getStringExtra("CompanyID")));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        // The list is static, so without this it would keep its URIs after this screen closes.
        AnimateFirstDisplayListener.displayedImages.clear();
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.summary) {
            if (summaryFlag == 0) {
                // Rotates the arrow 90 degrees about its centre and, with fill-after, keeps it
                // turned while the full text from the tag is shown.
                Animation rotateAnimation = new RotateAnimation(0, 90,
                        Animation.RELATIVE_TO_SELF, 0.5f,
                        Animation.RELATIVE_TO_SELF, 0.5f);
                rotateAnimation.setFillAfter(true);
                summary_img.startAnimation(rotateAnimation);
                summary.setText((String) summary.getTag());
                summaryFlag = 1;
            } else {
                // A 0-to-0 rotation without fill-after leaves the arrow unturned; the text goes
                // back to the first 13 characters plus "...".
                Animation rotateAnimation = new RotateAnimation(0, 0,
                        Animation.RELATIVE_TO_SELF, 0.5f,
                        Animation.RELATIVE_TO_SELF, 0.5f);
                summary_img.startAnimation(rotateAnimation);
                summary.setText(String.valueOf(summary.getTag()).substring(0, 13) + "...");
                summaryFlag = 0;
            }
        } else {
            // Only the part before the first full-width comma is dialled, so "111，222" dials 111;
            // ACTION_DIAL opens the dialer without placing the call.
            Uri telUri = Uri.parse("tel:" + tel.getText().toString().split("，")[0]);
            Intent intent = new Intent(Intent.ACTION_DIAL, telUri);
            startActivity(intent);
        }
    }

    /**
     * Builds one row. The text is first unescaped as HTML, then read as JSON with Title, Price and
     * Remark and shown as three lines, with the price in red and the remark in grey. If the text
     * is not such JSON, it is shown as plain HTML instead. inflater must already have been set by
     * the callback.
     */
    private View getItem(String text, String picUrl, int contentId) {
        View view = inflater.inflate(R.layout.four_service_detail_item, null);
        TextView tv = (TextView) view.findViewById(R.id.text);
        ImageView iv = (ImageView) view.findViewById(R.id.img);
        try {
            JSONObject jObj = new JSONObject(Html.fromHtml(text).toString());
            String html = "<font>" + jObj.getString("Title") + "</font>" +
                    "<br/><font color='#ff0000'>" + jObj.getString("Price") + "</font>" +
                    "<br/><font color='grey' size='5px'>" + jObj.getString("Remark") + "</font>";
            tv.setText(Html.fromHtml(html));
        } catch (JSONException e) {
            tv.setText(Html.fromHtml(text));
        }
        imgLoader.displayImage(picUrl, iv, options);
        iv.setImageResource(R.drawable.loading);
        // The tag is an Integer, which the row click handler turns back into an int through
        // String.valueOf and parseInt.
        view.setTag(contentId);
        return view;
    }

    /**
     * When a load completes with a non-null bitmap, fades the image in over 500 ms only the first
     * time its URI is seen; the seen URIs live in a static synchronized list shared by every
     * instance.
     */
    private static class AnimateFirstDisplayListener extends SimpleImageLoadingListener {

        static final List<String> displayedImages = Collections
                .synchronizedList(new LinkedList<String>());

        @Override
        public void onLoadingComplete(String imageUri, View view,
                                      Bitmap loadedImage) {
            if (loadedImage != null) {
                ImageView imageView = (ImageView) view;
                boolean firstDisplay = !displayedImages.contains(imageUri);
                if (firstDisplay) {
                    FadeInBitmapDisplayer.animate(imageView, 500);
                    displayedImages.add(imageUri);
                }
            }
        }
    }

}

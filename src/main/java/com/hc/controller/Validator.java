/*
 * Static helpers for checking EditText input. One matches text against a regular expression. The
 * others report an empty field or a pattern mismatch and show a short Toast naming the field given
 * in msg.
 */
package com.hc.controller;

import android.app.Activity;
import android.content.Context;
import android.widget.EditText;
import android.widget.Toast;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Validator {
    /**
     * matches requires the whole string to fit the pattern, not just a substring, and the pattern
     * is compiled anew on each call.
     */
    public static boolean validate(String reg, String data) {
        Pattern p = Pattern.compile(reg);
        Matcher m = p.matcher(data);
        return m.matches();
    }

    public static boolean checkIsNull(EditText text) {
        // Emptiness is tested on the raw text, so a field holding only spaces counts as filled
        // here, while checkIsCorrect trims before matching.
        return text.getText().toString().equals("");
    }

    public static boolean checkIsNull(Context mContext, EditText text, String msg) {
        if (text.getText().toString().equals("")) {
            Toast.makeText(mContext, "请输入" + msg, Toast.LENGTH_SHORT).show();
            return true;
        }
        return false;
    }

    public static boolean checkIsCorrect(Context mContext, EditText text, String reg, String msg) {
        boolean result = false;

        if (validate(reg, text.getText().toString().trim())) {
            result = true;
        } else {
            Toast.makeText(mContext, "请输入正确的" + msg, Toast.LENGTH_SHORT).show();
        }
        return result;
    }

    /**
     * Behaves like the Context overload; passing an Activity selects this more specific overload
     * at compile time.
     */
    public static boolean checkIsNull(Activity mContext, EditText text, String msg) {
        if (text.getText().toString().equals("")) {
            Toast.makeText(mContext, "请输入" + msg, Toast.LENGTH_SHORT).show();
            return true;
        }
        return false;
    }

    public static boolean checkIsCorrect(Activity mContext, EditText text, String reg, String msg) {
        boolean result = false;

        if (validate(reg, text.getText().toString().trim())) {
            result = true;
        } else {
            Toast.makeText(mContext, "请输入正确的" + msg, Toast.LENGTH_SHORT).show();
        }
        return result;
    }

}

/*
 * Maps one-letter status codes to Chinese display text. getMapForStatus holds seventeen general
 * status codes and getMapForWorkStatus holds seven workflow states for business progress.
 */
package com.hc.controller;

import java.util.HashMap;
import java.util.Map;

public class StatusMapUtil {
    public static StatusMapUtil instance = null;

    /**
     * Lazily creates the shared instance with no synchronization.
     */
    public static StatusMapUtil getInstance() {
        if (instance == null) instance = new StatusMapUtil();
        return instance;
    }

    /**
     * A fresh HashMap is built on each call, so callers may change it freely; codes not listed,
     * such as O, give null from get.
     */
    public Map<String, String> getMapForStatus(){
        Map<String, String> status = new HashMap<>();
        status.put("A","正常");
        status.put("B","满分");
        status.put("C","转出");
        status.put("D","暂扣");
        status.put("E","撤销");
        status.put("F","吊销");
        status.put("G","注销");
        status.put("H","违法未处理");
        status.put("I","事故未处理");
        status.put("J","停止使用");
        status.put("K","扣押");
        status.put("L","锁定");
        status.put("M","逾期未换证");
        status.put("N","延期换证");
        status.put("P","延期体检");
        status.put("R","注销可恢复");
        status.put("Z","其他");
        return status;
    }

    public Map<String, String> getMapForWorkStatus(){
        Map<String, String> status = new HashMap<>();
        status.put("A","申请");
        status.put("C","下载");
        status.put("D","业务办理中");
        status.put("E","办结");
        status.put("F","等待发证");
        status.put("G","等待资料回收");
        status.put("Q","退办");
        return status;
    }
}

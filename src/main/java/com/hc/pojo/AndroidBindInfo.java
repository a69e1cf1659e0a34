package com.hc.pojo;

//客户端用户提交数据的验证是否绑定的 Entity

public class AndroidBindInfo {
}

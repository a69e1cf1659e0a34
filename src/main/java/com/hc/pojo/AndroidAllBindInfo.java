package com.hc.pojo;

//客户端用于账号和账号下所有绑定信息的 Entity
public class AndroidAllBindInfo {
}

package com.ixnetia.hjyGameSs.bean;

/**
 * The reply to a QQ or WeChat login, the same as an account login's.
 */
public class OtherLoginBean extends LoginResultBean {
}

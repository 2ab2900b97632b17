package com.ixnetia.hjyGameSs.bean;

/**
 * The reply to a password reset.
 */
public class ChangePwdBean extends DataBean {
}

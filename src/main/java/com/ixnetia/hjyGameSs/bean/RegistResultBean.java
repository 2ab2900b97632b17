package com.ixnetia.hjyGameSs.bean;

/**
 * The reply to a registration.
 */
public class RegistResultBean extends DataBean {
}

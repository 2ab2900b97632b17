/*
 * Lacks the SDK's onError.
 */
package com.tencent.tauth;

/**
 * Stand-in for the QQ sign-in SDK's listener, which is not here.
 */
public interface IUiListener {
    void onComplete(Object response);

    void onCancel();
}

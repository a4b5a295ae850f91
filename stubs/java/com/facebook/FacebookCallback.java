// Stand-in for Facebook SDK FacebookCallback: told how a stand-in Facebook login ended.
package com.facebook;

public interface FacebookCallback<RESULT> {
    void onSuccess(RESULT result);

    void onCancel();

    void onError(FacebookException error);
}

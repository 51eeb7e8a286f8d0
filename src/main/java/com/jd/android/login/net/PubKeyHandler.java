/*
 * Response callback for the public-key request: it reads the parsed JSON reply, copies its pubKey
 * into the shared EncryptionKey, and marks that key valid or not. It then hands control back to
 * RsaKeyManager.continueHandling with the same manager and context.
 */
package com.jd.android.login.net;

import android.content.Context;
import android.text.TextUtils;

import org.json.JSONObject;

import com.jd.android.login.util.EncryptionKey;

final class PubKeyHandler implements ResponseCallback {

    private final Context context;
    private final EncryptionKey loginData;
    final RsaKeyManager manager;

    PubKeyHandler(RsaKeyManager manager, EncryptionKey enc,Context context) {
        this.manager = manager;
        this.loginData = enc;
        this.context = context;
    }

    @Override
    public final void deliver(RequestTask result) {
        boolean success = false;
        if (result.errorCode == 0) {
            try {
                JSONObject info = (JSONObject) result.data;
                if (info.optInt("code") == 0) {
                    String pubKey = info.optString("pubKey");
                    // optString yields an empty string when pubKey is absent, so publicKey is
                    // overwritten even on a reply that then counts as failed.
                    loginData.publicKey = pubKey;
                    if (!TextUtils.isEmpty(pubKey)) {
                        success = true;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        loginData.valid = success;
        RsaKeyManager.continueHandling(manager, context, loginData);
    }
}

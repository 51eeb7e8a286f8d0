/*
 * Lets a caller receive an EncryptionKey result through onResult.
 */
package com.jd.android.login.net;

import com.jd.android.login.util.EncryptionKey;

/**
 * Single-method callback that is handed an EncryptionKey.
 */
public interface SessionKeyCallback {
    void onResult(EncryptionKey key);
}

/*
 * Gets a shared session key for encrypted requests and tells each waiting callback once it is
 * ready or has failed. ensureSessionKey queues the callback, then either reports the stored key at
 * once or starts a new handshake. The handshake fetches the server's RSA public key and sends a
 * random key encrypted with it as envelopeKey. It then decrypts the returned key with that random
 * key. PubKeyHandler and SessionKeyHandler drive each next step through continueHandling.
 * notifyCallbacks stores a valid key in KeyManager and empties the queue.
 */
package com.jd.android.login.net;

import android.content.ContentValues;
import android.content.Context;
import android.text.TextUtils;

import com.jd.android.login.util.CryptoUtil;

import com.jd.android.login.util.EncryptionKey;
import com.jd.android.login.util.HashUtil;
import com.jd.android.login.util.KeyManager;
import com.weltetia.android.lib.base.log.Logger;

import java.math.BigInteger;
import java.security.SecureRandom;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public final class RsaKeyManager {
    /**
     * Callbacks waiting for a key; a callback already present is not added twice, and the list is
     * cleared after each notification.
     */
    private static ArrayList<SessionKeyCallback> pendingCallbacks;

    /**
     * Synchronized on the class, as notifyCallbacks is, so queuing and notifying do not
     * interleave.
     */
    public static synchronized void ensureSessionKey(Context context, SessionKeyCallback callback) {
        boolean needsNewKey = false;
        Logger.debug("RsaEncodeHandle", "checkAndRequestSessionKey start！");
        if (pendingCallbacks == null) {
            pendingCallbacks = new ArrayList<>(0);
        }
        if (!pendingCallbacks.contains(callback)) {
            pendingCallbacks.add(callback);
        }
        EncryptionKey rsaKey = KeyManager.getKey();
        // A null stored key, an invalid one, or one with an empty session key all force a new
        // handshake.
        if (rsaKey == null || !rsaKey.valid || TextUtils.isEmpty(rsaKey.sessionKey)) {
            needsNewKey = true;
        }
        if (needsNewKey) {
            // Starts from a fresh EncryptionKey; handleRsaKey picks the step from which of its
            // fields are still empty.
            new RsaKeyManager().handleRsaKey(context, new EncryptionKey());
        } else {
            notifyCallbacks(KeyManager.getKey());
        }
    }

    // Fetches the public key, then the envelope key, then derives the session key, one step per call
    private void handleRsaKey(Context context, EncryptionKey entity) {
        Logger.debug("RsaEncodeHandle", "handleRsaKey " + entity);
        // Each branch handles the next missing piece: invalid means fail, no publicKey means fetch
        // it, no encryptedKey means send the envelope, no sessionKey means decrypt, and otherwise
        // it is done.
        if (!entity.valid) {
            notifyCallbacks(entity);
        } else if (TextUtils.isEmpty(entity.publicKey)) {
            Logger.debug("RsaEncodeHandle", "handler===00 " + entity);
            RequestFactory.getInstance().submitWithoutParams(context, "rsaPublicKey", new PubKeyHandler(this, entity, context)).start();
        } else if (TextUtils.isEmpty(entity.encryptedKey)) {
            Logger.debug("RsaEncodeHandle", "handler===11 " + entity);
            String key;
            if (entity == null) {
                key = "";
            } else {
                // The 32 random bytes become a hex string, without leading zeros because the
                // BigInteger is positive, and that string is hashed to form the random key.
                byte[] seed = new byte[32];
                new SecureRandom().nextBytes(seed);
                entity.randomKey = HashUtil.hash(new BigInteger(1, seed).toString(16));
                // Only the RSA-encrypted form leaves the device; the random key stays in entity
                // for decrypting the reply.
                key = KeyManager.rsaEncrypt(entity.randomKey, entity.publicKey);
            }
            Logger.debug("RsaEncodeHandle", "requestSessionKey = " + entity.toString());
            ContentValues params = new ContentValues();
            Logger.debug("RsaEncodeHandle", "key= = " + key);
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("envelopeKey", key);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            params.put("body", jsonObject.toString());
            // The reply goes to SessionKeyHandler with the same entity, so the random key is still
            // at hand for the decrypt step.
            RequestFactory.getInstance().submit(context, "sessionKey", params, new SessionKeyHandler(this, entity, context)).start();
        } else if (TextUtils.isEmpty(entity.sessionKey)) {
            Logger.debug("RsaEncodeHandle", "handle===55555" + entity);
            // An empty decryption result marks the whole key invalid.
            entity.sessionKey = CryptoUtil.decrypt(entity.encryptedKey, entity.randomKey);
            if (TextUtils.isEmpty(entity.sessionKey)) {
                entity.valid = false;
            } else {
                entity.valid = true;
            }
            // Recurses once: a valid key reaches the final branch, an invalid one the first.
            handleRsaKey(context, entity);
        } else {
            Logger.debug("RsaEncodeHandle", "handle===66666" + entity);
            notifyCallbacks(entity);
        }
    }

    /**
     * Static entry point that resumes the private handleRsaKey for a given manager and entity.
     */
    static void continueHandling(RsaKeyManager manager, Context context, EncryptionKey entity) {
        manager.handleRsaKey(context, entity);
    }

    private static synchronized void notifyCallbacks(EncryptionKey rsaKey) {
        // An invalid key is still passed to the callbacks but never replaces the stored key.
        if (rsaKey.valid) {
            KeyManager.setKey(rsaKey);
        }
        if (pendingCallbacks != null && !pendingCallbacks.isEmpty()) {
            // Null entries are skipped; callbacks run on the calling thread while the class lock
            // is held.
            for (SessionKeyCallback callback : pendingCallbacks) {
                if (callback != null) {
                    callback.onResult(rsaKey);
                }
            }
            pendingCallbacks.clear();
        }
    }
}

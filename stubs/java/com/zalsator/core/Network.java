package com.zalsator.core;

import android.util.Base64;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.security.GeneralSecurityException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stand-in for the comments service SDK's network (com.zalsator.core), which no registry serves:
 * only the member the app calls. buildUserAuthToken makes a real signed token, a JWT signed with
 * HMAC-SHA256 under the network key, whose claims name the network, the user and the expiry; the
 * comments service checks it before it accepts a post, a reply, an edit or a flag.
 */
public class Network {

    private final String networkName;
    private final String networkKey;

    public Network(String networkName, String networkKey) {
        this.networkName = networkName;
        this.networkKey = networkKey;
    }

    /**
     * @param expiresIn seconds from now until the token expires
     */
    public String buildUserAuthToken(String userId, String displayName, Double expiresIn) {
        try {
            JSONObject claims = new JSONObject();
            claims.put("domain", networkName);
            claims.put("user_id", userId);
            claims.put("display_name", displayName);
            claims.put("expires", System.currentTimeMillis() / 1000.0 + expiresIn);
            String unsigned = encode("{\"alg\":\"HS256\",\"typ\":\"JWT\"}".getBytes("UTF-8"))
                    + "." + encode(claims.toString().getBytes("UTF-8"));
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(networkKey.getBytes("UTF-8"), "HmacSHA256"));
            return unsigned + "." + encode(mac.doFinal(unsigned.getBytes("UTF-8")));
        } catch (JSONException | UnsupportedEncodingException | GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String encode(byte[] bytes) {
        return Base64.encodeToString(bytes, Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
    }
}

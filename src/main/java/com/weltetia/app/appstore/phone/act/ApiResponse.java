/*
 * Gson maps a response's "code" and "message" JSON fields into these two strings.
 */
package com.weltetia.app.appstore.phone.act;

import com.google.gson.annotations.SerializedName;

class ApiResponse {
    @SerializedName("code")
    public String code;
    @SerializedName("message")
    public String message;
}

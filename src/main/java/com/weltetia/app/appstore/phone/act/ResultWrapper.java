/*
 * Gson fills result from the "resultObj" JSON field as a ResultEntity.
 */
package com.weltetia.app.appstore.phone.act;

import com.google.gson.annotations.SerializedName;

import com.weltetia.app.appstore.phone.entity.ResultEntity;

class ResultWrapper {
    @SerializedName("resultObj")
    public ResultEntity result;
}

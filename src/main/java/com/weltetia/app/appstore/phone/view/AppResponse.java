/*
 * Gson-mapped response whose JSON field resultObj is read into a ResultEntity.
 */
package com.weltetia.app.appstore.phone.view;

import com.google.gson.annotations.SerializedName;
import com.weltetia.app.appstore.phone.entity.ResultEntity;

class AppResponse {

    @SerializedName(value = "resultObj")
    public ResultEntity result;

}

/*
 * Lists the apps of one category on the shared download list screen. onCreate reads category_id
 * and category_name from the intent extras and shows the name as the title. loadPage requests one
 * page of that category, passing the category id as parentId.
 */
package com.weltetia.app.appstore.phone.act;

import android.os.Bundle;

import com.weltetia.app.appstore.phone.http.ApiEndpoint;
import com.weltetia.app.appstore.phone.http.ApiRequests;

import java.util.HashMap;
import java.util.Map;

public class SubCategoryActivity extends DownloadListActivity {
    private int categoryId;
    private String categoryName = "";

    @Override
    protected final void loadPage(int pageNumber) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("parentId", String.valueOf(categoryId));
        params.put("pageNum", String.valueOf(pageNumber));
        // Pages are fixed at 20 items; pageNum is whatever page number the base class passes in.
        params.put("pageSize", String.valueOf(20));
        ApiRequests.sendRequest(this, ApiEndpoint.CATEGORY_APP_LIST, params, null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle extras = getIntent().getExtras();
        categoryId = extras.getInt("category_id");
        categoryName = extras.getString("category_name");

        showTitle(categoryName);
    }
}

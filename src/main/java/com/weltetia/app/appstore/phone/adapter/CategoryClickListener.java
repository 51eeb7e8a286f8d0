/*
 * Opens SubCategoryActivity for the category stored as the clicked view's tag, passing its id and
 * name as extras; CategoryGridAdapter shares one instance across every cell.
 */
package com.weltetia.app.appstore.phone.adapter;

import android.os.Bundle;
import android.view.View;

import com.weltetia.app.appstore.phone.act.AbsBaseActivity;
import com.weltetia.app.appstore.phone.act.SubCategoryActivity;
import com.weltetia.app.appstore.phone.entity.CategoryEntity;

final class CategoryClickListener implements View.OnClickListener {

    final CategoryGridAdapter adapter;

    CategoryClickListener(CategoryGridAdapter a) {
        adapter = a;
    }

    @Override
    public final void onClick(View v) {
        // A view with no tag yields null and the click does nothing.
        CategoryEntity item = (CategoryEntity) (v.getTag());
        if (item != null) {

            // The adapter's context must be an AbsBaseActivity, or the cast below throws
            // ClassCastException.
            Bundle extras = new Bundle();
            extras.putInt("category_id", item.categoryId);
            extras.putString("category_name", item.categoryName);
            ((AbsBaseActivity) adapter.context).openActivity(
                    SubCategoryActivity.class,
                    extras);
        }

    }
}

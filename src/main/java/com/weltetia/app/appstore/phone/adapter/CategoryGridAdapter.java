/*
 * Lays out categories two per row: row n shows entries 2n and 2n+1, and the right half is hidden
 * when the last row has no partner. getCount rounds the category count up to rows, and getItem and
 * getItemId return a row's left entry. getView fills a recycled CategoryCellHolder, tags each half
 * with its CategoryEntity and attaches the shared CategoryClickListener. Icons load asynchronously
 * through the inherited imageLoader with its display options and loading listener.
 */
package com.weltetia.app.appstore.phone.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.weltetia.app.appstore.phone.R;
import com.weltetia.app.appstore.phone.entity.CategoryEntity;

import java.util.ArrayList;

public final class CategoryGridAdapter extends BaseImageAdapter {
    private ArrayList<CategoryEntity> categories;
    /**
     * One listener serves every cell, because it reads the category from the clicked view's tag
     * rather than holding one itself.
     */
    private View.OnClickListener itemClickListener = new CategoryClickListener(this);

    public CategoryGridAdapter(Context context, ArrayList<CategoryEntity> cs) {
        super(context);
        categories = cs;
    }

    private final CategoryEntity getCategory(int position) {
        return categories.get(position);
    }

    @Override
    public final int getCount() {
        // each row holds two categories
        int totalSize = 0;
        if (categories != null) {
            int size = categories.size();
            // Example: 5 categories give 5/2 + 1 = 3 rows, the last holding one entry; 4 give 2
            // rows; a null list gives 0.
            if (size % 2 == 0) {
                totalSize = size / 2;
            } else {
                totalSize = size / 2 + 1;
            }
        }
        return totalSize;
    }

    @Override
    public final Object getItem(int position) {
        // Maps a row to its left category, e.g. row 2 to index 4.
        return getCategory(2 * position);
    }

    @Override
    public final long getItemId(int position) {
        return getCategory(2 * position).categoryId;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        CategoryCellHolder cell = null;
        View view = convertView;

        if (view == null) {
            cell = new CategoryCellHolder();
            LayoutInflater inflater = LayoutInflater.from(context);
            view = inflater.inflate(R.layout.category_cell_layout, null);
            cell.leftItem = (LinearLayout) view.findViewById(R.id.left_item);
            cell.leftIcon = (ImageView) view.findViewById(R.id.left_icon);
            cell.leftName = (TextView) view.findViewById(R.id.left_name);

            cell.rightItem = (LinearLayout) view.findViewById(R.id.right_item);
            cell.rightIcon = (ImageView) view.findViewById(R.id.right_icon);
            cell.rightName = (TextView) view.findViewById(R.id.right_name);
            view.setTag(cell);
        } else {
            cell = (CategoryCellHolder) view.getTag();
        }

        int index = 0;

        // Same as index = 2 * position, since row 0 starts at index 0.
        if (position != 0) {
            index = 2 * position;
        }

        // With five categories, row 2 has index 4: the left half is filled, and index + 1 = 5
        // fails the check below, so the right half is hidden.
        if (index < categories.size()) {
            CategoryEntity c = categories.get(index);
            if (c != null) {

                cell.leftName.setText(c.categoryName);
                cell.leftItem.setTag(c);
                cell.leftItem.setOnClickListener(itemClickListener);
                imageLoader.displayImage(c.logoUrl, cell.leftIcon,
                        getDisplayOptions(), loadingListener);
            }

            if (index + 1 < categories.size()) {
                CategoryEntity c2 = categories.get(index + 1);

                if (c2 != null) {

                    cell.rightName.setText(c2.categoryName);
                    cell.rightItem.setTag(c2);
                    cell.rightItem.setOnClickListener(itemClickListener);
                    imageLoader.displayImage(c2.logoUrl, cell.rightIcon,
                            getDisplayOptions(), loadingListener);
                }

                // Shown again here because a recycled view may have been an odd last row, where
                // this half was made invisible.
                cell.rightItem.setVisibility(View.VISIBLE);
                cell.rightItem.setOnClickListener(itemClickListener);
            } else {
                // The last row of an odd count has no right partner, so this half is hidden and
                // its listener dropped.
                cell.rightItem.setVisibility(View.INVISIBLE);
                cell.rightItem.setOnClickListener(null);
            }

        }

        return view;
    }
}

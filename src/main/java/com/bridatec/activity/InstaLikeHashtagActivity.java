/*
 * Shows the hashtag categories as a list of icon and name rows and opens the detail screen for the
 * tapped one. The rows come once from LoadResUtils when the screen is created, and the same
 * adapter serves both the list display and the click lookup. The category's name is the only thing
 * handed on, as a string extra.
 */
package com.bridatec.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bridatec.entity.IHashtagCategoryItem;
import com.bridatec.utils.LoadResUtils;

/**
 * Hashtag mode start screen: the 18 hashtag categories. A tap opens the category's tag groups in
 * InstaLikeHashtagDetailActivity, keyed by the category name.
 */
public class InstaLikeHashtagActivity extends Activity implements AdapterView.OnItemClickListener {
    private ListView mListView;
    private ArrayAdapter<IHashtagCategoryItem> mCategoryAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_insta_hashtag);

        // getView is overridden because the stock ArrayAdapter binds only toString() into a single
        // TextView, while this row has an icon and a name.
        mCategoryAdapter = new ArrayAdapter<IHashtagCategoryItem>(this, R.layout.hashtag_category_listitem,
                LoadResUtils.loadHashtagCategoryData(this)) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // A recycled row is reused as is; only new rows are inflated, with attachToRoot
                // false because the ListView attaches the row itself.
                if (convertView == null) {
                    convertView = getLayoutInflater().inflate(R.layout.hashtag_category_listitem, parent, false);
                }
                IHashtagCategoryItem item = getItem(position);
                ((ImageView) convertView.findViewById(R.id.hashtag_category_icon_iv)).setImageResource(item.getIconResId());
                ((TextView) convertView.findViewById(R.id.hashtag_category_name_tv)).setText(item.getName());
                return convertView;
            }
        };
        mListView = (ListView) findViewById(R.id.hashtag_category_lv);
        mListView.setAdapter(mCategoryAdapter);
        mListView.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent detailIntent = new Intent(this, InstaLikeHashtagDetailActivity.class);
        // The position indexes the same adapter the list displays, so it maps straight to the
        // tapped category; only its name travels, under the string extra "hashtag_key".
        detailIntent.putExtra("hashtag_key", mCategoryAdapter.getItem(position).getName());
        startActivity(detailIntent);
    }
}

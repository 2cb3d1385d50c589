/*
 * Lists two watch models as images. Tapping one opens the matching add-watch screen and closes
 * this one, and the title bar's left icon also closes it.
 */
package com.selravan.kids.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.selravan.kids.R;
import com.selravan.kids.base.BaseActivity;

public class AddWatchActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    private void initWatchList() {
        findViewById(R.id.title_bar_left_iv).setOnClickListener(this);
        ((TextView) findViewById(R.id.title_bar_title_tv)).setText("手表型号");
        int[] resIds = new int[2];
        // Both literals are equal, so the yimi images are always used.
        if ("Northwind".equals("Northwind")) {
            resIds[0] = R.drawable.product_yimi_g1;
            resIds[1] = R.drawable.product_yimi_g2;
        } else {
            resIds[0] = R.drawable.product_w03;
            resIds[1] = R.drawable.product_w13;
        }
        ListView listView = (ListView) findViewById(R.id.listview);
        listView.setAdapter(new ProductImageAdapter(resIds, this));
        listView.setOnItemClickListener(this);
    }

    /**
     * Only the title bar icon gets this listener in this class, so any click here closes the
     * screen.
     */
    @Override
    public void onClick(View view) {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_watch);
        initWatchList();
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
        // Switches on the item id as a drawable resource id, and ids other than the four listed do
        // nothing. The w03 and yimi_g1 images open the Wid screen, and w13 and yimi_g2 open the
        // Cid screen.
        switch ((int) j) {
            case R.drawable.product_w03:
            case R.drawable.product_yimi_g1:
                openActivity(AddWatchWithWidActivity.class);
                finish();
                return;
            case R.drawable.product_w13:
            case R.drawable.product_yimi_g2:
                openActivity(AddWatchWithCidActivity.class);
                finish();
                return;
            default:
                return;
        }
    }
}

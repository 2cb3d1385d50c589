/*
 * Grid adapter over a fixed list of nine relationship choices, each with a label and an image file
 * in the app's assets. Which list is used depends on the AppConfig mode when the adapter is
 * created. One selected index highlights a cell and is returned by getSelected. Each bind decodes
 * the cell's image again from assets.
 */
package com.selravan.kids.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.selravan.kids.R;
import com.selravan.kids.bean.RelationShip;
import com.selravan.kids.cache.AppConfig;

import java.io.IOException;
import java.io.InputStream;

public class RelationAdapter extends BaseAdapter {
    private final LayoutInflater inflater;

    private Context context;

    private RelationShip[] relationships;

    /**
     * Index into relationships. The first entry is selected by default.
     */
    private int selected = 0;

    public RelationAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);

        loadRelationships();
    }

    private void loadRelationships() {
        AppConfig config = new AppConfig();
        // The mode is read once, so a later mode change does not reload the list.
        if (config.isOldman()) {
            relationships = new RelationShip[] {
                    new RelationShip("儿子", "relationship_1.png"),
                    new RelationShip("儿媳", "relationship_2.png"),
                    new RelationShip("女儿", "relationship_13.png"),
                    new RelationShip("女婿", "relationship_7.png"),
                    new RelationShip("孙子", "relationship_15.png"),
                    new RelationShip("孙女", "relationship_16.png"),
                    new RelationShip("侄子", "relationship_17.png"),
                    new RelationShip("侄女", "relationship_8.png"),
                    new RelationShip("家人", "relationship_9.png"), };

        } else {
            relationships = new RelationShip[] {
                    new RelationShip("爸爸", "relationship_1.png"),
                    new RelationShip("妈妈", "relationship_2.png"),
                    new RelationShip("爷爷", "relationship_3.png"),
                    new RelationShip("奶奶","relationship_4.png"),
                    new RelationShip("外公", "relationship_5.png"),
                    new RelationShip("外婆", "relationship_6.png"),
                    new RelationShip("叔叔", "relationship_7.png"),
                    new RelationShip("阿姨", "relationship_8.png"),
                    new RelationShip("家人", "relationship_9.png"), };
        }

    }

    public RelationShip getSelected() {
        return relationships[selected];
    }

    /**
     * Not range-checked; an index outside 0 to 8 makes getSelected throw. The grid is redrawn so
     * the highlight moves.
     */
    public void setSelected(int selected) {
        this.selected = selected;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return relationships.length;
    }

    @Override
    public Object getItem(int position) {
        return relationships[position];
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RelationViewHolder holder;
        // A row is inflated only when there is no recycled view; the holder is stored as its tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.relation_gridview_item,
                    null);
            holder = new RelationViewHolder();
            holder.headerIcon = convertView
                    .findViewById(R.id.header_iv);

            holder.nameText = convertView.findViewById(R.id.name_tv);
            holder.rootView = convertView.findViewById(R.id.root);
            convertView.setTag(holder);
        } else {
            holder = (RelationViewHolder) convertView.getTag();
        }

        // If the asset cannot be opened, the error is printed, and a recycled cell keeps the image
        // and label of its previous position.
        try {
            populateIconPanel(holder, position);
        } catch (IOException e) {
            e.printStackTrace();
        }

        // Both backgrounds are set explicitly, because a recycled cell may still carry the other
        // one.
        if (position == selected) {
            holder.rootView
                    .setBackgroundResource(R.drawable.grid_view_item_bg_selected);
        } else {
            holder.rootView
                    .setBackgroundResource(R.drawable.grid_view_item_bg_normal);
        }

        return convertView;
    }

    private void populateIconPanel(RelationViewHolder holder, int position)
            throws IOException {
        // picPath is a file name relative to the assets root.
        InputStream picIn = context.getAssets().open(relationships[position].picPath);
        Bitmap pic;
        try {
            pic = BitmapFactory.decodeStream(picIn);
        } finally {
            picIn.close();
        }
        // The bitmap is decoded from scratch on every bind, with no cache.
        holder.headerIcon.setImageBitmap(pic);

        holder.nameText.setText(relationships[position].name);
    }

}

/*
 * Supplies image views for a gallery from a list of file paths. Each row's ImageView is cached in
 * the inflated view's tag, so recycled rows skip findViewById. The list reference is kept as given
 * and read on every getCount and getView call.
 */
package com.selravan.kids.view.ChooseTerminalGallery;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.selravan.kids.R;
import com.selravan.kids.view.AvatarRenderer;

import java.util.List;

public class GalleryAdapter extends BaseAdapter {

    private List<String> paths;
    private Context context;

    public GalleryAdapter(List<String> paths, Context context) {
        this.paths = paths;
        this.context = context;
    }

    /**
     * Replaces the held list reference; later getCount and getView calls read the new list.
     */
    public void setPaths(List<String> paths) {
        this.paths = paths;
    }

    @Override
    public int getCount() {

        // A null list counts as empty, so no getView call is made for it.
        return paths == null ? 0 : paths.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ImageView civ;

        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.activity_gallery_item, null);

            civ = convertView.findViewById(R.id.gallery_cciv);

            // The tag holds the ImageView, which the else branch casts back when the view is
            // reused.
            convertView.setTag(civ);
        } else {

            civ = (ImageView) convertView.getTag();
        }

        // A new bitmap is built on every bind, including for recycled rows; decodeBitmap ignores
        // the size and decodes the file at full size.
        civ.setImageBitmap(AvatarRenderer.decodeBitmap(300, 300, paths.get(position)));

        return convertView;
    }
}

// Stand-in for Facebook's Fresco image library: an ImageView that shows local (file, content,
// resource) image URIs the way ImageView does; file and asset URIs are decoded with BitmapFactory
// as Fresco's pipeline would, other remote ones are not fetched.
package com.facebook.drawee.view;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;

public class SimpleDraweeView extends ImageView {

	public SimpleDraweeView(Context context) {
		super(context);
	}

	public SimpleDraweeView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void setImageURI(Uri uri) {
		String scheme = uri == null ? null : uri.getScheme();
		if ("file".equals(scheme)) {
			setImageBitmap(BitmapFactory.decodeFile(uri.getPath()));
		} else if ("asset".equals(scheme)) {
			try (InputStream in = getContext().getAssets().open(uri.getPath().substring(1))) {
				setImageBitmap(BitmapFactory.decodeStream(in));
			} catch (IOException e) {
				setImageBitmap(null);
			}
		} else {
			super.setImageURI(uri);
		}
	}

	public void setImageURI(Uri uri, Object callerContext) {
		setImageURI(uri);
	}
}

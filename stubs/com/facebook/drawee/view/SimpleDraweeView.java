// Stand-in for Facebook's Fresco image library: an ImageView that shows local (file, content,
// resource) image URIs the way ImageView does.
package com.facebook.drawee.view;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.ImageView;

public class SimpleDraweeView extends ImageView {

	public SimpleDraweeView(Context context) {
		super(context);
	}

	public SimpleDraweeView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setImageURI(Uri uri, Object callerContext) {
		setImageURI(uri);
	}
}

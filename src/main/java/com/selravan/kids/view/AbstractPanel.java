/*
 * Base for panels that build their view once, at construction. Subclasses supply createView and
 * may override getTitle, which returns an empty string by default, and onShow, which does nothing
 * by default.
 */
package com.selravan.kids.view;

import android.content.Context;
import android.view.View;

public abstract class AbstractPanel {
    protected Context context;

    protected View view;

    public AbstractPanel(Context context) {
        this.context = context;

        // createView runs inside the base constructor, before any subclass field initializers, so
        // it must not depend on subclass fields.
        view = createView();
    }

    public abstract View createView();

    public String getTitle() {
        return "";
    }

    public View getView() {
        return view;
    }

    public void onShow(){

    }
}

/*
 * Maps a click to the next fence type: 1 becomes 2 and any other value becomes 1. It updates the
 * view's stored type and background before returning the new value.
 */
package com.selravan.kids.view.fencing;

import com.selravan.kids.R;

import rx.functions.Func1;

class TypeToggler implements Func1<Void, Integer> {
    final FencingTypeView view;

    TypeToggler(FencingTypeView view) {
        this.view = view;
    }

    public Integer toggle(Void v) {
        if(view.type == 1){
            view.type = 2;
            view.setBackgroundResource(R.drawable.change1);
        }else{
            view.type = 1;
            view.setBackgroundResource(R.drawable.change2);
        }
        return view.type;
    }

    @Override
    public Integer call(Void aVoid) {
        return toggle(aVoid);
    }
}

/*
 * Reacts to each change of the picker's name text. It chooses the address-row icon by exact match
 * against two preset names, uses a generic icon otherwise, and passes the name to the renderer's
 * label.
 */
package com.selravan.kids.view.fencing;

import com.selravan.kids.R;

import rx.functions.Action1;

class NameBinder implements Action1<CharSequence> {
    final FencingPicker picker;

    NameBinder(FencingPicker picker) {
        this.picker = picker;
    }

    public void bindName(CharSequence input) {
        String name = input.toString();
        // The match is exact, so a preset name with extra spaces gets the generic icon.
        if("家".equals(name)){
            picker.icon.setBackgroundResource(R.drawable.fencing_default_home);
        }else if("学校".equals(name)){
            picker.icon.setBackgroundResource(R.drawable.fencing_default_school);
        }else{
            picker.icon.setBackgroundResource(R.drawable.safezoom_name_icon);
        }
        picker.renderer.setFencingName(name);
    }

    @Override
    public void call(CharSequence charSequence) {
        bindName(charSequence);
    }
}

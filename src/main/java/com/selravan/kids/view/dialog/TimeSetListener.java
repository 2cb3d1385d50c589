/*
 * Callback receiving a picked date and time as separate integer fields.
 */
package com.selravan.kids.view.dialog;

public interface TimeSetListener{
    public void onTimeSet(int year,int month,int day, int hour,int minute );
}

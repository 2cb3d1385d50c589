/*
 * Lets the user pick which weekdays an alarm repeats on from seven rows, Sunday through Saturday.
 * Each row's click toggles a boolean flag and its check image together, and the title arrow closes
 * the screen. Selection lives only in the fields declared here. Every flag starts false, and the
 * check images show whatever the layout gives them until the first tap. onCreate must run
 * initViews first, because onClick uses the image fields it assigns.
 */
package com.selravan.kids.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selravan.kids.R;
import com.selravan.kids.base.BaseActivity;

public class AlarmRepetitionActivity extends BaseActivity implements View.OnClickListener {

    /**
     * The row layouts are the click targets; the ids checked in onClick must match the ids bound
     * in initViews.
     */
    RelativeLayout sundayLayout;
    RelativeLayout mondayLayout;
    RelativeLayout tuesdayLayout;
    RelativeLayout wednesdayLayout;
    RelativeLayout thursdayLayout;
    RelativeLayout fridayLayout;
    RelativeLayout saturdayLayout;
    /**
     * Check marks, one per day, shown only while that day's flag is true after a tap.
     */
    ImageView sundayImage;
    ImageView mondayImage;
    ImageView tuesdayImage;
    ImageView wednesdayImage;
    ImageView thursdayImage;
    ImageView fridayImage;
    ImageView saturdayImage;
    /**
     * Per-day selection flags. They default to false and are changed only by onClick.
     */
    boolean sundaySelected;
    boolean mondaySelected;
    boolean tuesdaySelected;
    boolean wednesdaySelected;
    boolean thursdaySelected;
    boolean fridaySelected;
    boolean saturdaySelected;

    private void initViews() {
        TextView titleTextView = (TextView) findViewById(R.id.title_bar_title_tv);
        titleTextView.setText("重复");
        ImageView leftImage = (ImageView) findViewById(R.id.title_bar_left_iv);
        // The left title arrow shares the same click listener and is told apart by its id.
        leftImage.setOnClickListener(this);
        sundayImage = (ImageView) findViewById(R.id.sunday_image);
        mondayImage = (ImageView) findViewById(R.id.monday_image);
        tuesdayImage = (ImageView) findViewById(R.id.tuesday_image);
        wednesdayImage = (ImageView) findViewById(R.id.wednesday_image);
        thursdayImage = (ImageView) findViewById(R.id.thursday_image);
        fridayImage = (ImageView) findViewById(R.id.friday_image);
        saturdayImage = (ImageView) findViewById(R.id.saturday_image);
        sundayLayout = (RelativeLayout) findViewById(R.id.sunday_layout);
        sundayLayout.setOnClickListener(this);
        mondayLayout = (RelativeLayout) findViewById(R.id.monday_layout);
        mondayLayout.setOnClickListener(this);
        tuesdayLayout = (RelativeLayout) findViewById(R.id.tuesday_layout);
        tuesdayLayout.setOnClickListener(this);
        wednesdayLayout = (RelativeLayout) findViewById(R.id.wednesday_layout);
        wednesdayLayout.setOnClickListener(this);
        thursdayLayout = (RelativeLayout) findViewById(R.id.thursday_layout);
        thursdayLayout.setOnClickListener(this);
        fridayLayout = (RelativeLayout) findViewById(R.id.friday_layout);
        fridayLayout.setOnClickListener(this);
        saturdayLayout = (RelativeLayout) findViewById(R.id.saturday_layout);
        // Every row registers this activity as its listener, so one onClick dispatches all eight
        // clickable ids.
        saturdayLayout.setOnClickListener(this);
    }

    private void setupData() {
    }

    /*
     * (non-Javadoc)
     * 
     * @see android.app.Activity#onCreate(android.os.Bundle)
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs the base setup before the content view is set.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_alarmrepetition);
        initViews();
        setupData();
    }

    /*
     * (non-Javadoc)
     * 
     * @see android.view.View.OnClickListener#onClick(android.view.View)
     */
    @Override
    public void onClick(View v) {
        // Unmatched ids fall through the switch and do nothing.
        switch (v.getId()) {
            case R.id.sunday_layout:
                // After each click the image is VISIBLE exactly when the flag is now true. All
                // seven days follow this same pattern, so change them together.
                if (sundaySelected) {
                    // INVISIBLE hides the mark but keeps its space, so the row layout does not
                    // shift between states.
                    sundayImage.setVisibility(View.INVISIBLE);
                    sundaySelected = false;
                } else {
                    sundayImage.setVisibility(View.VISIBLE);
                    sundaySelected = true;
                }
                break;
            // Each day case below touches only its own flag and image, so two days can never
            // change from one click.
            case R.id.monday_layout:
                if (mondaySelected) {
                    mondayImage.setVisibility(View.INVISIBLE);
                    mondaySelected = false;
                } else {
                    mondayImage.setVisibility(View.VISIBLE);
                    mondaySelected = true;
                }
                break;
            case R.id.tuesday_layout:
                if (tuesdaySelected) {
                    tuesdayImage.setVisibility(View.INVISIBLE);
                    tuesdaySelected = false;
                } else {
                    tuesdayImage.setVisibility(View.VISIBLE);
                    tuesdaySelected = true;
                }
                break;
            case R.id.wednesday_layout:
                if (wednesdaySelected) {
                    wednesdayImage.setVisibility(View.INVISIBLE);
                    wednesdaySelected = false;
                } else {
                    wednesdayImage.setVisibility(View.VISIBLE);
                    wednesdaySelected = true;
                }
                break;
            case R.id.thursday_layout:
                if (thursdaySelected) {
                    thursdayImage.setVisibility(View.INVISIBLE);
                    thursdaySelected = false;
                } else {
                    thursdayImage.setVisibility(View.VISIBLE);
                    thursdaySelected = true;
                }
                break;
            case R.id.friday_layout:
                if (fridaySelected) {
                    fridayImage.setVisibility(View.INVISIBLE);
                    fridaySelected = false;
                } else {
                    fridayImage.setVisibility(View.VISIBLE);
                    fridaySelected = true;
                }
                break;
            // Saturday is the last day row; after it only the title arrow case remains.
            case R.id.saturday_layout:
                if (saturdaySelected) {
                    saturdayImage.setVisibility(View.INVISIBLE);
                    saturdaySelected = false;
                } else {
                    saturdayImage.setVisibility(View.VISIBLE);
                    saturdaySelected = true;
                }
                break;
            case R.id.title_bar_left_iv:
                // Closes the screen without handing the chosen days back to the caller.
                finish();
                break;
        }
    }
}

/*
 * Drives a five-step setup wizard that collects gender, weight, height, a relationship and a
 * nickname and phone number into a UserInfo, and returns it to the caller. onCreate only computes
 * a density unit and raises a flag. The first onResume then reads the screen width, after which
 * initData sets defaults and kid-image positions and initViews wires the views; this order matters
 * because both depend on screenWidth and oldVersion. The step field holds the current page:
 * onClick moves it, and switchStep fades the old page out with hideStep and the new one in with
 * showStep. On the last page the inputs are validated and the UserInfo is returned as the result
 * under "userinfo".
 */
package com.selravan.kids.activities;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selravan.kids.R;
import com.selravan.kids.base.BaseActivity;
import com.selravan.kids.bean.RelationShip;
import com.selravan.kids.extra.register.UserInfo;
import com.selravan.kids.cache.AppConfig;
import com.selravan.kids.view.ByteLengthFilter;
import com.selravan.kids.extra.view.MyHorizontalScrollView;
import com.selravan.kids.extra.view.MyScrollView;
import com.selravan.kids.view.RelationAdapter;

import common.util.AppForegroundChecker;
import common.util.DensityUtil;
import common.util.ToastUtil;

public class SetTerminalInfoActivity extends BaseActivity implements OnClickListener
{

	Button nextBtn, preBtn;
	TextView numberValueText;
	private EditText phoneNumberEdit, nickNameEdit;
	private ImageView girlImage, boyImage;
	ImageView kidImage;
	View inputLayout, rootView, saveButton;
	private View genderLayout, numberLayout, setHeightLayout;
	private GridView relationGrid;
	private TextView relationDescText, numberUnitText;
	MyHorizontalScrollView weightScrollView;
	MyScrollView heightScrollView;
	/**
	 * Current wizard page, 0 to 4: gender, weight, height, relationship, then name and number
	 * input.
	 */
	int step;
	/**
	 * Pixel size of 7 dp, set in onCreate; it is the unit for the scroll-offset conversions and
	 * part of the height padding.
	 */
	float density;
	private float kidGirlX, kidGirlY;
	private long lastClickTime;
	boolean keyboardShown;
	private View setWeightLayout;  
	private float kidStartX, kidStartY, heightStartY, heightOffset;
	/**
	 * initialized is set in onCreate and cleared by the first onResume, so the setup there runs
	 * once per instance; oldVersion is the AppConfig isOldman flag for this imei and picks the
	 * alternate defaults and images.
	 */
	private boolean initialized, oldVersion;
	RelationAdapter relationAdapter;
	UserInfo userInfo;
	private int screenWidth;

	/**
	 * Multiplies by the display density, so 7 dp at density 3.0 gives 21.0 px.
	 */
	private float dpToPx(float dp)
	{
		final float scale = getResources().getDisplayMetrics().density;
		return dp * scale;
	}

	private void initData()
	{
		// The imei extra is stored on the UserInfo and also passed to AppConfig.setRoleType before
		// isOldman is read, so that call must come first.
		final String imei = getIntent().getStringExtra("imei");
		userInfo = new UserInfo();
		userInfo.imei = imei;
		final AppConfig appConfig = new AppConfig();
		appConfig.setRoleType(imei);
		oldVersion = appConfig.isOldman();
		// Starting values are 160 cm and 60 kg when oldVersion is set, otherwise 140 cm and 40 kg;
		// showStep prints them with these units.
		if (oldVersion)
		{
			userInfo.height = 160;
			userInfo.weight = 60;
		} else
		{
			userInfo.height = 140;
			userInfo.weight = 40;
		}

		// These positions derive from screenWidth, which onResume sets before calling here;
		// screenWidth / 2 is integer division, so 1081 px gives 540 before 56 dp is subtracted.
		// heightStartY is later passed as the x translation when leaving step 2.
		heightStartY = screenWidth / 2 - DensityUtil.dpToPx(this, 56);
		kidStartY = DensityUtil.dpToPx(this, 70);
		kidStartX = screenWidth / 2 - DensityUtil.dpToPx(this, 110);
		heightOffset = DensityUtil.dpToPx(this, 180);
	}

	/**
	 * Turns a scroll position in pixels into a rule value: divide by the 7 dp unit, round half up,
	 * then add 5. With density 21 px, a position of 420 gives 20 + 5 = 25.
	 */
	int toStepOffset(int pos)
	{
		return (int) (pos / density + 0.5F)+5;
	}
	
	/**
	 * Counts down from 200 instead: with density 21 px, a position of 1260 gives 200 - 60 = 140.
	 */
	final int toStepOffsetInverse(int pos)
	{ 
		return 200 - (int) (pos / density + 0.5F);
	}
	

	private void initViews()
	{
		( findViewById(R.id.title_bar_left_iv)).setOnClickListener(this);
		(( TextView) findViewById(R.id.title_bar_title_tv)).setText(this.getString(R.string.terminalinfo));
		preBtn = (Button) findViewById(R.id.pre_btn);
		preBtn.setOnClickListener(this);
		nextBtn = (Button) findViewById(R.id.next_btn);
		nextBtn.setOnClickListener(this);
		kidImage = ( ImageView) findViewById(R.id.kid_iv);

		// Horizontal translation for the kid image once a gender is picked: half the screen width
		// minus 56 dp.
		kidGirlX = screenWidth / 2 - DensityUtil.dpToPx(getApplicationContext(), 56);

		// weight
		final View weightIv = findViewById(R.id.weight_iv);
		// Padding is taken from half the screen width less the rule margin dimension and 31 dp,
		// with the right side one pixel wider; a width of 1080, a margin of 48 px and 31 dp as 93
		// px give 399 on the left and 400 on the right.
		final int padding = screenWidth / 2
				- (int) getResources().getDimension(R.dimen.weight_rule_margin)
				- DensityUtil.dpToPx(getApplicationContext(), 31);
		weightIv.setPadding(padding, 0, padding + 1, 0);
		 
		setWeightLayout = findViewById(R.id.setWeight_rl); 
		weightScrollView = (MyHorizontalScrollView) findViewById(R.id.weight_hsv);
		// Posted rather than run now, so the runnable executes later from the UI thread's queue,
		// after initViews has returned.
		weightScrollView.post(new WeightScrollRunnable(SetTerminalInfoActivity.this));

		// height
		final View heightTipImage = findViewById(R.id.height_iv);
		// Top padding is 85 dp less five density units and bottom padding is 251 dp less nine,
		// each rounded to whole pixels; with density 21 px that subtracts 105 and 189 px.
		heightTipImage.setPadding(
				0,
				DensityUtil.dpToPx(getApplicationContext(), 85)
				- (int) (density * 5 + 0.5F)
				, 0, 
				DensityUtil.dpToPx(this, 251)
				- (int) (density * 9 + 0.5F));
 
		setHeightLayout = (View) findViewById(R.id.setHeight_rl);
		
		heightScrollView = (MyScrollView) findViewById(R.id.height_sv);
		
		heightScrollView.post(new HeightScrollRunnable(this));
		
		numberLayout = findViewById(R.id.setting_number_ll);
		
		numberValueText = (TextView) findViewById(R.id.setting_number_tv1);
		numberUnitText = (TextView) findViewById(R.id.setting_number_tv2);
		
		
		genderLayout = findViewById(R.id.setGender_ll);
		
		
		girlImage = (ImageView) findViewById(R.id.gender_girl_iv);
		
		girlImage.setOnClickListener(this);
		boyImage = (ImageView) findViewById(R.id.gender_boy_iv);
		boyImage.setOnClickListener(this);

		if (oldVersion)
		{
			girlImage.setImageResource(R.drawable.userinfo_head_girl_old);
			boyImage.setImageResource(R.drawable.userinfo_head_boy_old);
		} else
		{
			girlImage.setImageResource(R.drawable.userinfo_head_girl);
			boyImage.setImageResource(R.drawable.userinfo_head_boy);
		}

		inputLayout = findViewById(R.id.input_rl); 
		nickNameEdit = (EditText) findViewById(R.id.nick_name_et);
		phoneNumberEdit = (EditText) findViewById(R.id.phone_number_et);
		// Nickname length is limited by ByteLengthFilter; the phone field gets no filter and is
		// checked only in checkInput.
		nickNameEdit.setFilters(new InputFilter[]
		{ new ByteLengthFilter() });

		saveButton = findViewById(R.id.title_save_btn);
		saveButton.setOnClickListener(this);

		rootView = findViewById(R.id.root); 
		rootView.getViewTreeObserver().addOnGlobalLayoutListener(new TerminalKeyboardLayoutListener(this));
		relationGrid = (GridView) findViewById(R.id.set_relation_gv);
		// saveSettings later reads the selected RelationShip from this adapter for the relation
		// name and picture path.
		relationAdapter = new RelationAdapter(this);
		relationGrid.setAdapter(relationAdapter); 
		relationDescText = (TextView) findViewById(R.id.set_relation_desc_tv);
		
		relationGrid.setOnItemClickListener(new TerminalItemClickListener(this));
	}

	/**
	 * Hide runs before show, so a view touched by both steps ends in the state the new step gives
	 * it; going from 3 to 2, hideStep(3) fades the kid in and showStep(2) then moves it.
	 */
	private void switchStep(int oldStep, int newStep)
	{
		hideStep(oldStep);
		showStep(newStep);
	}

	/**
	 * A 500 ms debounce shared by navigation and gender taps. A rejected tap does not reset the
	 * timer, so of taps at 1000, 1300 and 1600 ms the first and third are accepted.
	 */
	private boolean checkClickInterval()
	{
		final long now = System.currentTimeMillis();
		if ((now - lastClickTime) < 500)
		{
			return false;
		} else
		{
			lastClickTime = now;
			return true;
		}
	}

	/**
	 * Fades alpha to 0 over 200 ms; the listener is handed the activity and the view.
	 */
	void hideView(View view)
	{
		final ObjectAnimator animator = ObjectAnimator.ofFloat(view, "alpha", 0);
		animator.addListener(new HideViewAnimatorListener(this,view));
		animator.setDuration(200).start();
	}

	/**
	 * A delay of 0 or less starts the 200 ms fade-in at once; step 1 passes 300 ms so the number
	 * appears after the weight page.
	 */
	void showView(View view, long delay)
	{
		final ObjectAnimator animator = ObjectAnimator.ofFloat(view, "alpha", 1);
		if (delay > 0)
		{
			animator.setStartDelay(delay);
		}
		animator.addListener(new ShowViewAnimatorListener(this,view) );
		animator.setDuration(200).start();
	}

	
	/**
	 * Animates to absolute translations over 500 ms, not by offsets, so repeated calls land in the
	 * same place.
	 */
	private void moveKid(float x, float y)
	{
		kidImage.animate().translationX(x).translationY(y).setDuration(500).start();
	}

	private void showStep(int step)
	{

		switch (step)
		{
		case 0:
			showGenderStep();
			hideView(nextBtn);
			hideView(preBtn);
			hideView(numberLayout );
			break;
		case 1:

			showView(setWeightLayout, 0);
			// The shared number label is repositioned for each step; for weight it sits 270 dp
			// from the top and 70 dp left of the centre and shows the weight in kg.
			final RelativeLayout.LayoutParams p = (RelativeLayout.LayoutParams) numberLayout.getLayoutParams();
			p.topMargin = DensityUtil.dpToPx(getApplicationContext(), 270);
			p.leftMargin = screenWidth / 2
					- DensityUtil.dpToPx(this, 70);
			numberLayout.setLayoutParams(p);
			numberValueText.setText(String.valueOf(userInfo.weight));
			numberUnitText.setText("kg");
			showView(numberLayout, 300);
			break;
		case 2:
			showView(setHeightLayout, 0);
			moveKid(kidStartX, heightOffset);
			final RelativeLayout.LayoutParams p2 = (RelativeLayout.LayoutParams) numberLayout
					.getLayoutParams();
			p2.topMargin = DensityUtil.dpToPx(getApplicationContext(), 110);
			// For height, the left margin is (width - 240 dp) / 2; at a width of 1080 with 240 dp
			// as 720 px that is 180.
			p2.leftMargin = (screenWidth - DensityUtil
					.dpToPx(this, 240)) / 2;
			numberLayout.setLayoutParams(p2);
			numberValueText.setText(String.valueOf(userInfo.height));
			numberUnitText.setText("cm");
			showView(numberLayout, 0);
			break;
		case 3:
			// The relationship page hides the kid image and the number label and shows the grid
			// with its description.
			hideView(kidImage);
			hideView(numberLayout); 

			showView(relationGrid, 0);
			relationDescText.setText( this.getString(R.string.set_relation_desc) );
			showView(relationDescText, 0);
			break;
		case 4: 
			showView (inputLayout, 0); 
			// The last page relabels next as finish; onClick then saves instead of advancing, and
			// hideStep(4) restores the label.
			nextBtn.setText ( this.getString(R.string.finish) );
			break;
		}
	}

	private void hideStep(int step)
	{
		switch (step)
		{
		case 0:
			hideGenderStep();
			// Leaving the gender page is what fades the previous and next buttons in; showStep(0)
			// fades them out again.
			showView(nextBtn, 0);
			showView(preBtn, 0);
			break;
		case 1: 
			hideView (setWeightLayout); 
			break;
		case 2:
			hideView(setHeightLayout);
			// Leaving the height page moves the kid to heightStartY as x and kidStartY as y.
			moveKid(heightStartY, kidStartY);
			break;
		case 3: 
			showView(kidImage, 0); 
			hideView(relationGrid);
			hideView(relationDescText);
			break;
		case 4: 
			
			hideView(inputLayout);
			nextBtn.setText ( this.getString(R.string.next) );
			break;
		}
	}



	private boolean checkInput()
	{
		// Both fields are trimmed and stored on userInfo before validation, so the stored values
		// change even when the check fails.
		userInfo.nickName = nickNameEdit.getText().toString().trim();
		userInfo.phoneNumber = phoneNumberEdit.getText().toString().trim();
		// Empty fields are reported first. Otherwise the number must consist of 3 to 16 digits and
		// nothing else, so "12345" passes while "+8612" or "12" fail; either failure shows a toast
		// and returns false.
		if ("".equals(userInfo.nickName)
				|| "".equals(userInfo.phoneNumber))
		{
			ToastUtil.show(getApplicationContext(), R.string.input_empty );
		} else if (!userInfo.phoneNumber.matches("\\d{3,16}") )
		{
			ToastUtil.show(getApplicationContext(), R.string.error_phonenumber_input );
		} else
		{
			return true;
		}
		return false;
	}

	private void saveSettings()
	{
		if (checkInput())
		{
			// Only reached with valid input; the adapter's selected relation supplies the name and
			// picture path.
			final RelationShip relationShip = relationAdapter.getSelected();
			userInfo.relation = relationShip.name;
			userInfo.picPath = relationShip.picPath;

			final Intent intent = new Intent();
			// putExtra requires userInfo to be Parcelable or Serializable; it is handed back to
			// the caller with RESULT_OK.
			intent.putExtra("userinfo", userInfo);
			setResult( Activity.RESULT_OK, intent );
			finish();
		}
	}

	private void showGenderStep()
	{
		showView(genderLayout, 0);
		kidImage.setVisibility(View.INVISIBLE);
		// Gender 0 is the girl image. The chosen image slides from the offset hideGenderStep left
		// back to translationY 0, and the other image fades in.
		if (userInfo.gender == 0)
		{
			girlImage.setVisibility(View.VISIBLE);
			ObjectAnimator.ofFloat(girlImage, "translationY", 0).setDuration(500)
					.start();
			showView(boyImage, 0);
		} else
		{
			boyImage.setVisibility(View.VISIBLE);
			ObjectAnimator.ofFloat(boyImage, "translationY", 0).setDuration(500).start();
			showView(girlImage, 0);
		}
	}

	private void hideGenderStep()
	{
		hideView(genderLayout);
		girlImage.setVisibility(View.INVISIBLE);
		boyImage.setVisibility(View.INVISIBLE);
		kidImage.setVisibility(View.VISIBLE);
		// The kid moves from its gender-specific start to kidStartY (70 dp) over 500 ms.
		ObjectAnimator.ofFloat(kidImage, "translationY", kidStartY).setDuration(500)
				.start();
		
		// The chosen image is pushed up, by 60 dp for the girl and 225 dp for the boy, so that the
		// next showGenderStep can slide it back down to 0.
		if (userInfo.gender == 0)
		{
			girlImage.setTranslationY(DensityUtil.dpToPx(this,-60));
		} else
		{
			boyImage.setTranslationY(
					DensityUtil.dpToPx(this,-225));
		}
	}

	@Override
	public void onClick(View view)
	{
		switch (view.getId())
		{
		case R.id.title_bar_left_iv:
			finish();
			break;
		case R.id.pre_btn:
		case R.id.next_btn:
			if (checkClickInterval())
			{
				if (view.getId() == R.id.pre_btn)
				{
					// Post-decrement passes the old step first, so at step 2 this calls
					// switchStep(2, 1).
					switchStep(step--, step);
				} else if (step == 4)
				{					
					saveSettings();
					
				} else
				{
					// Post-increment, so at step 1 this calls switchStep(1, 2).
					switchStep(step++, step);
				}
			}
			break;
		case R.id.title_save_btn:
			saveSettings();
			break;
		case R.id.gender_girl_iv:
			// Gender taps only count on page 0; the pre-increment below gives switchStep(0, 1).
			if (step == 0)
			{
				if (checkClickInterval())
				{
					userInfo.gender = 0;
					kidImage.setImageResource(oldVersion ? R.drawable.s_girl_old
							: R.drawable.s_girl);
					// The kid is placed at once at kidGirlX and a y that depends on gender (130 dp
					// for the girl, 295 dp for the boy), and hideGenderStep then animates its y to
					// kidStartY.
					kidGirlY = DensityUtil.dpToPx(getApplicationContext(),
							130);
					kidImage.setTranslationX(kidGirlX);
					kidImage.setTranslationY(kidGirlY);
					switchStep(step, ++step);
				}
			}
			break;
		case R.id.gender_boy_iv:
			if (step == 0)
			{
				if (checkClickInterval())
				{
					userInfo.gender = 1;
					kidImage.setImageResource(oldVersion ? R.drawable.s_boy_old
							: R.drawable.s_boy);
					kidGirlY = DensityUtil.dpToPx(getApplicationContext(),
							295);
					kidImage.setTranslationX(kidGirlX);
					kidImage.setTranslationY(kidGirlY);
					switchStep(step, ++step);
				}
			}
			break;
 
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_set_terminal_info);
		// For example, 21.0 at display density 3.0.
		density = dpToPx(7);
		// Marks that the one-time setup is still pending for onResume.
		initialized = true;
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		// screen size is only known once the activity is shown
		if (initialized)
		{
			initialized = false;
			// Read before initData and initViews, which both build positions from it.
			screenWidth = AppForegroundChecker.getScreenWidth(this);
			initData();
			initViews();
		}
	}

}

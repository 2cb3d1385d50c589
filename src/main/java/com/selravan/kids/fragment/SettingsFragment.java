/*
 * Shows the settings screen by inflating R.layout.settings for the container without attaching it,
 * leaving attachment to the fragment manager.
 */
package com.selravan.kids.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selravan.kids.R;

public class SettingsFragment extends Fragment{
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.settings, container,false);
	}
}

/*
 * Shows one TextView with the text "1"; the public field tv is set only once onCreateView has run.
 */
package com.valvalio.fragment;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class TestFragment extends Fragment {

	public TextView tv;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		tv = new TextView(getActivity());
		tv.setText("1");
		return tv;
	}
}

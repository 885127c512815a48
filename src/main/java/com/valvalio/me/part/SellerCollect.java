/*
 * Hosts the seller-favourites fragment and sets the title bar's right button by how the screen was
 * opened. With enterFlag 1 the button returns the fragment's selected ids to the caller as "ids"
 * and closes; otherwise it toggles the fragment's delete bar.
 */
package com.valvalio.me.part;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.valvalio.fragment.SellerCollectFragment;
import com.valvalio.shwsc.R;
import com.valvalio.ui.comm.TitleBar;
import com.valvalio.ui.comm.UIActivity;

import java.util.ArrayList;

/**
 * 商家收藏
 * 
 */
public class SellerCollect extends UIActivity {
	private SellerCollectFragment deleteFragment;
	private int enterFlag;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_seller_collect);
		// Defaults to 0 when the extra is absent, which selects the delete-bar mode.
		enterFlag = getIntent().getIntExtra("enterFlag", 0);
		initTitleBar();
		// Assigned after initTitleBar; this works because the listeners only read deleteFragment
		// when clicked.
		deleteFragment = (SellerCollectFragment) getFragmentManager()
				.findFragmentById(R.id.fragment);
	}

	private void initTitleBar() {
		TitleBar titleBar = (TitleBar) findViewById(R.id.title_bar);
		titleBar.setTitle("商家收藏");
		if (enterFlag == 1) {
			titleBar.setRightAsCustom(R.drawable.title_comfirm_button_selector,
					new View.OnClickListener() {
						@Override
						public void onClick(View arg0) {
							ArrayList<String> list = (ArrayList<String>)deleteFragment.getIdList();
							Intent data = new Intent();
							data.putStringArrayListExtra("ids", list);
							setResult(Activity.RESULT_OK, data);
							finish();
						}
					});
		} else {
			titleBar.setRightAsCustom(R.drawable.operation,
					new View.OnClickListener() {
						@Override
						public void onClick(View arg0) {
							deleteFragment.toggleDeleteBar();
						}
					});
		}
	}
}

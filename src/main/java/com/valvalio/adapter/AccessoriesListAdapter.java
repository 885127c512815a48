package com.valvalio.adapter;

import android.content.Context;

import com.calvaria.mapp.model.rsp.Ybm9069Response.SpuInfo;

import java.util.ArrayList;

/**
 * Accessories (ybm9069 goods) found for a car: the rows of FilterListAdapter, starting empty.
 */
public class AccessoriesListAdapter extends FilterListAdapter {

	public AccessoriesListAdapter(Context context) {
		super(context, new ArrayList<SpuInfo>());
	}

}

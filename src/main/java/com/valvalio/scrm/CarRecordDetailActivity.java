/*
 * Shows one maintenance record passed in by the list screen. The record's item code picks a
 * heading and icon, then the time, remark and a replaced-parts flag fill the text views, and the
 * parts' image ids feed a grid. onCreate must read the intent extras before initTitle and
 * initView, because both use them. Tapping a grid cell rebuilds the id array from the same record
 * with the tapped image moved to the front, and passes it to ImageViewPagerActivity under the
 * "urls" extra.
 */
package com.valvalio.scrm;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valvalio.shwsc.R;
import com.valvalio.syncimage.LoadImageTask;
import com.valvalio.ui.comm.ImageViewPagerActivity;
import com.valvalio.ui.comm.TitleBar;
import com.valvalio.ui.comm.UIActivity;
import com.calvaria.mapp.model.rsp.Ybm9084Response;
import com.calvaria.mapp.model.rsp.Ybm9084Response.CustMaintence;
import com.calvaria.mapp.model.rsp.Ybm9084Response.MaintencePart;

import java.util.ArrayList;
import java.util.List;

public class CarRecordDetailActivity extends UIActivity{
	private ImageView mImageView_icon;
	private TextView mTextView_name;
	private TextView mTextView_time;
	private TextView mTextView_is_replace;
	private TextView mTextView_backup;
	private GridView mPartsGridView;
	private LinearLayout mLayout_parts;
	
	
	private Ybm9084Response.CustMaintence custMaintence;
	private String[] imgArray;
	private String carNum = "";
	
	private List<String> imgUrlList;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_car_record_detail);
		// Both extras are set by CarRecordListActivity when a row is tapped.
		custMaintence = (CustMaintence) getIntent().getSerializableExtra("custMaintence");
		carNum = (String) getIntent().getSerializableExtra("carNum");
		initTitle();
		initView();
	}

	private void initTitle() {
		mTitleBar = (TitleBar) findViewById(R.id.title_bar);
		mTitleBar.setTitle(carNum+"的养修记录");
	}
	
	private void initView() {
		mImageView_icon = (ImageView) findViewById(R.id.icon_rcby);
		mTextView_name = (TextView) findViewById(R.id.mainten_name_tv);
		mTextView_time = (TextView) findViewById(R.id.mainten_time_tv);
		mTextView_is_replace = (TextView) findViewById(R.id.is_replace_tv);
		mTextView_backup = (TextView) findViewById(R.id.backup_tv);
		mPartsGridView = (GridView) findViewById(R.id.parts_gv);
		mLayout_parts = (LinearLayout) findViewById(R.id.parts_layout);
		
		//绑定数据
		setInfo(custMaintence);
		//点击图片时，以被点击的图片为首打开图片浏览
		mPartsGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				Intent intent = new Intent(CarRecordDetailActivity.this,ImageViewPagerActivity.class);
				intent.putExtra("urls", getImgArray(custMaintence, arg2));
				startActivity(intent);
			}
		});		
	}

	//封装该条油品养修的对应数据
	private void setInfo(CustMaintence data) {
		//根据item名称的不同，绑定不同的title风格
		String item = data.getMaintenItem();
		// Only codes 01 to 05 are matched; any other code leaves the heading text and icon as the
		// layout defines them.
		if(item.equals("01")){
			mTextView_name.setText("汽车美容");
			mImageView_icon.setBackgroundResource(R.drawable.icon_xc);
		}else if(item.equals("02")){
			mTextView_name.setText("常规保养");
			mImageView_icon.setBackgroundResource(R.drawable.icon_ktby);
		}else if(item.equals("03")){
			mTextView_name.setText("常规机修");
			mImageView_icon.setBackgroundResource(R.drawable.icon_rcby);
		}else if(item.equals("04")){
			mTextView_name.setText("钣金喷漆");
			mImageView_icon.setBackgroundResource(R.drawable.icon_rcby);
		}else if(item.equals("05")){
			mTextView_name.setText("其他");
			mImageView_icon.setBackgroundResource(R.drawable.icon_rcby);
		}
		if(data.getMaintenTimeStr()!=null)
			mTextView_time.setText(data.getMaintenTimeStr());
		
		//parts是一个list描述，若包含数据则是否=是
		if(data.getParts()!=null){
			mTextView_is_replace.setText("是");
			//将list通过此方法，通过0为标志，拼装为字符数组
			String[] imgArray = getImgArray(data,0);
			mPartsGridView.setAdapter(new GridViewAdapter(imgArray));
		}else{
			mTextView_is_replace.setText("否");
			mLayout_parts.setVisibility(View.GONE);
		}
		if(data.getRemark()!=null)
			mTextView_backup.setText(data.getRemark());
	}

	//将list分解为字符数组
	private String[] getImgArray(CustMaintence data, int position) {
		// Both imgUrlList and imgArray are rebuilt on every call, so each tap starts from the
		// record's original order, not from an array reordered by an earlier tap.
		imgUrlList = new ArrayList<String>();
		List<MaintencePart> parts = data.getParts();
		for(MaintencePart maintencePart : parts){
			String imgUrl = maintencePart.getVfsId();
			imgUrlList.add(imgUrl);
		}

		imgArray = (String[]) imgUrlList.toArray(new String[imgUrlList.size()]);
		
		//gridview适配器，给数据集合重新排列，根据点击事件符合位置数据在第一位
		int i = 0;
		// Each slot from position onward is swapped into the next front slot, so the tapped image
		// comes first and the later images follow it. The earlier images fill the tail, not always
		// in their original order. For example, [A,B,C,D,E] with position 2: swap (0,2) gives
		// [C,B,A,D,E], swap (1,3) gives [C,D,A,B,E], and swap (2,4) gives [C,D,E,B,A]. With
		// position 0, each slot swaps with itself and nothing changes.
		for(int j=position;j<imgArray.length;j++){
			String temp = imgArray[i];
			imgArray[i] = imgArray[j];
			imgArray[j] = temp;
			i++;
		}
		return imgArray;
	}
	
	private class GridViewAdapter extends BaseAdapter {
    	
    	int thsSelectedPos = -1;
    	private String[] mImgArray;
    	private int mPosition;
    	
    	public GridViewAdapter(String[] imgArray) {
			mImgArray = imgArray;
		}
    	public void setSelect(int id) {
    		thsSelectedPos = id;
    	}
    	
		@Override
		public int getCount() {
			return mImgArray.length;
		}

		@Override
		public Object getItem(int position) {
			return mImgArray[position];
		}
		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// convertView is not reused. Each call inflates a new cell and starts a new
			// LoadImageTask for that position's id.
			convertView = (RelativeLayout) LayoutInflater.from(CarRecordDetailActivity.this).inflate(R.layout.part_item, null);
			ImageView imageView = (ImageView) convertView.findViewById(R.id.part_img);
			new LoadImageTask(imageView).execute(mImgArray[position]);
			return convertView;
		}
	}
}

/*
 * Lists the sub-accounts passed in the "suibianba" extra, one row each with a status icon,
 * user-type title and name. onCreate and AccountStatusTask both turn the sub-user list into three
 * parallel arrays held in fields, and initList builds adapter rows from them by index. Tapping a
 * row opens NoUseAccount for that sub-user; when it returns RESULT_OK, a fresh ybm9031 request
 * reloads the list and rebuilds the adapter.
 */
package com.valvalio.me.part;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.valvalio.data.CommConstant;
import com.valvalio.mapp.HttpAsyncTask;
import com.valvalio.ui.comm.TitleBar;
import com.valvalio.ui.comm.UIActivity;
import com.valvalio.util.ToastUtil;
import com.valvalio.shwsc.R;
import com.calvaria.mapp.model.req.Ybm9031Request;
import com.calvaria.mapp.model.rsp.Ybm9031Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AccountManger extends UIActivity{
	
	private ListView listView;
	/**
	 * images, profession_titles and names are parallel: same length and order as
	 * response.getSubUsers(), so row i is sub-user i.
	 */
	private int[] images = {};
	private String[] profession_titles = {};
	private String[] names = {};
	/**
	 * Kept so the click handler can pick the sub-user by row position; replaced after each
	 * successful reload.
	 */
	private Ybm9031Response response;
	private String userStatus;
	/**
	 * Identifies the NoUseAccount result in onActivityResult.
	 */
	private static final int REQUEST_CODE = 1;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.account_manager);
		// The extra must be present; getSubUsers() is iterated with no null check.
		response = (Ybm9031Response) this.getIntent().getSerializableExtra("suibianba");
		
		List<Integer> images = new ArrayList<Integer>();
		List<String> professionTitles = new ArrayList<String>();
		List<String> names = new ArrayList<String>();
		for (Ybm9031Response.SubUser subUser : response.getSubUsers()) {
			professionTitles.add(CommConstant.getUserTypeById(subUser.getUserType()));
			names.add(subUser.getUserName());
			// Status "1" and "2" each pick an icon, and other values add 0, which shows no icon.
			if (subUser.getStatus().equals("1")) {
				images.add(com.valvalio.shwsc.R.drawable.account_man);
			}else if (subUser.getStatus().equals("2")) {
				images.add(com.valvalio.shwsc.R.drawable.account_man_b);
			}else {
				images.add(0);
			}
		}
		this.images = new int[images.size()];
		for (int i = 0; i < images.size(); i++) {
			this.images[i] = images.get(i);
		}
		// Every loop pass adds one entry to each list, so images.size() is the right size for all
		// three arrays.
		this.profession_titles = professionTitles.toArray(new String[images.size()]);
		this.names = names.toArray(new String[images.size()]);
		
		this.initTitleBar();
		this.initList();
	}
	
	private void initTitleBar() {
		TitleBar titleBar = (TitleBar) this.findViewById(com.valvalio.shwsc.R.id.title_bar);
		titleBar.setTitle("账号管理");
	}
	
	private void initList(){
		listView = (ListView)this.findViewById(com.valvalio.shwsc.R.id.msg_list);		
		List<Map<String, Object>> data = new ArrayList<Map<String, Object>>();  
		// Map keys must match the from-array given to SimpleAdapter: images to account_man_img,
		// profession_titles to sales_people, names to account_man_name.
		for(int i=0;i<names.length;i++)  
		{  
	       Map<String, Object> map=new HashMap<String, Object>();
	       map.put("profession_titles",  profession_titles[i]);
	       map.put("images",  images[i]);
	       map.put("names",  names[i]);  
	       data.add(map);  
		}
		SimpleAdapter adapter = new SimpleAdapter(this,data, 
				com.valvalio.shwsc.R.layout.account_manager_list, 
				new String[]{"images","profession_titles","names"},
				new int[]{com.valvalio.shwsc.R.id.account_man_img,com.valvalio.shwsc.R.id.sales_people,com.valvalio.shwsc.R.id.account_man_name});  
		listView.setAdapter(adapter);
		
		//绑定Listener    
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {          
               // arg2 is the row position and indexes getSubUsers(); this holds because the arrays
               // were built from the same response.
               public void onItemClick(AdapterView<?> arg0, View arg1,int arg2, long arg3) {
            	   Intent intent = new Intent(AccountManger.this,NoUseAccount.class);
            	   intent.putExtra("suibianba", response.getSubUsers().get(arg2));
            	   startActivityForResult(intent, REQUEST_CODE);
               }
            });
	}
	
	/**
	 * Reload task; with isOperateRspCode false the base calls after() only on "0000" and has
	 * already dismissed the dialog. Status mapping matches onCreate, and initList builds a new
	 * adapter and click listener over the replaced arrays.
	 */
	private class AccountStatusTask extends HttpAsyncTask<Ybm9031Response> {

		public AccountStatusTask(Ybm9031Response t, Context c) {
			super(t, c);
		}

		@Override
		protected void after(Ybm9031Response response) {
			if ("0000".equals(header.getRespCode())) {
				AccountManger.this.response = response;
				List<Integer> images = new ArrayList<Integer>();
				List<String> professionTitles = new ArrayList<String>();
				List<String> names = new ArrayList<String>();
				for (Ybm9031Response.SubUser subUser : response.getSubUsers()) {
					userStatus = subUser.getStatus();
					if (userStatus.equals("2")) {
						images.add(com.valvalio.shwsc.R.drawable.account_man_b);
					}else if (userStatus.equals("1")) {
						images.add(com.valvalio.shwsc.R.drawable.account_man);
					}else {
						images.add(0);
					}
					professionTitles.add(CommConstant.getUserTypeById(subUser.getUserType()));
					names.add(subUser.getUserName());
				}
				AccountManger.this.images = new int[images.size()];
				for (int i = 0; i < images.size(); i++) {
					AccountManger.this.images[i] = images.get(i);
				}
				AccountManger.this.profession_titles = professionTitles.toArray(new String[images.size()]);
				AccountManger.this.names = names.toArray(new String[images.size()]);
				AccountManger.this.initList();
			} else {
				ToastUtil.show(header.getRespMsg());
			}
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == REQUEST_CODE && resultCode == RESULT_OK) {
			// The passed response is only the initial body; the server reply replaces it before
			// after() runs. The request carries no fields.
			new AccountStatusTask(response, this).execute(new Ybm9031Request(),"ybm9031");
		}
	}

}

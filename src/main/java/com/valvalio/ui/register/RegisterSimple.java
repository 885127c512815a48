/*
 * Drives a registration form for a repair business: it gathers text fields, coded choices, up to
 * four photos, a map point and a region, then sends them to a server through HttpAsyncTask
 * subclasses. When the activity is started with a busicode extra, it first fetches the stored
 * record (SlectbusiTask) and copies the response into string fields, and initData then pushes
 * those fields into the views; otherwise initData runs at once on the defaults. Final submission
 * needs a phone verification step: requesting a code (YanZhengTask) moves CHECK_CODE from "0" to
 * "1", and confirming it (SubmitCodeTask) moves it to "2" and sends the form through submitmess
 * and SubmitTask. Photo slots share one bottom action dialog built by listhandler, and their
 * camera or gallery results come back in onActivityResult as compressed byte arrays.
 * EntityCode2Name maps the server codes for workers, area, staff count and business years to the
 * labels shown in the form.
 */
package com.valvalio.ui.register;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.valvalio.adapter.MyAlertAdapter;
import com.valvalio.data.Area;
import com.valvalio.db.AreaDao;
import com.valvalio.mapp.HttpAsyncTask;
import com.valvalio.shwsc.R;
import com.valvalio.ui.comm.ActivitySingleSelect;
import com.valvalio.ui.comm.BelongDialog;
import com.valvalio.ui.comm.TitleBar;
import com.valvalio.ui.comm.UIActivity;
import com.valvalio.ui.comm.ViewImageActivity;
import com.valvalio.ui.map.MapActivity;
import com.valvalio.util.DialogUtil;
import com.valvalio.util.FileUtil;
import com.valvalio.util.ImageUtil;
import com.valvalio.util.MatcherUtil;
import com.valvalio.util.PhotoUtils;
import com.valvalio.util.ToastUtil;
import com.calvaria.mapp.model.req.Ybm9004Request;
import com.calvaria.mapp.model.req.Ybm9005Request;
import com.calvaria.mapp.model.req.Ybm9009Request;
import com.calvaria.mapp.model.req.Ybm9010Request;
import com.calvaria.mapp.model.rsp.Ybm9004Response;
import com.calvaria.mapp.model.rsp.Ybm9005Response;
import com.calvaria.mapp.model.rsp.Ybm9009Response;
import com.calvaria.mapp.model.rsp.Ybm9010Response;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Activity that is also the single click listener for every tappable view; onClick switches on the
 * view id, so a new control needs both setOnClickListener(this) in init and a case in that switch.
 */
public class RegisterSimple extends UIActivity implements View.OnClickListener  {
	private TextView repair_edit_area, repair_edit_peoples,repair_edit_busiYear,repair_edit_workers; 
	private ImageView repair_btn_belong,repair_image_insurance, repair_image_roadside, repair_image_agentService,
			 repair_imageview1, repair_imageview2, 
			repair_imageview3, repair_imageview4;
	/**
	 * Free-text inputs; save and submitmess read them with getText().toString().trim() at send
	 * time, so the trimmed view text is what gets sent, not any cached string field.
	 */
	private EditText repair_edit_username=null,repair_edit_usercode=null,
			repair_edit_shortname=null,repair_edit_address=null,
			repair_edit_code=null,repair_edit_mobilePhones=null,repair_edit_qq=null,
			repair_edit_belong=null,repair_edit_fixPhones=null,repair_edit_amountPhones=null,
			repair_edit_bossPhones=null,repair_edit_checkCode=null,repair_edit_servicephones=null,
			repair_edit_business=null,repair_edit_registman=null;
	private LinearLayout repair_linearyout_getcheckCode,repair_linear_new,repair_linear_gaiyao,repair_linear_weixiu,
			repair_linearlayout_weixiu,repair_linear_checkCode,repair_linear_title;
	private TextView repair_text_lbs,repair_text_gaiyao,repair_text_weixiuchang,repair_text_getcheckCode;
	private Button repair_submit;
	/**
	 * Camera request codes, one per photo slot; onActivityResult uses them to know which ImageView
	 * and byte array a result belongs to. They must stay distinct from the gallery codes (11–15),
	 * MAP (6) and the picker codes (21–24).
	 */
	private static final int STARTCAMERA_IMAGEVIEW1 = 1;
	private static final int STARTCAMERA_IMAGEVIEW2 = 2;
	private static final int STARTCAMERA_IMAGEVIEW3 = 3;
	private static final int STARTCAMERA_IMAGEVIEW4 = 4;
	private static final int STARTCAMERA_IMAGEVIEW5 = 5;
	private static final int STARTPHOTO_IMAGEVIEW1 = 11;
	private static final int STARTPHOTO_IMAGEVIEW2 = 12;
	private static final int STARTPHOTO_IMAGEVIEW3 = 13;
	private static final int STARTPHOTO_IMAGEVIEW4 = 14;
	private static final int STARTPHOTO_IMAGEVIEW5 = 15;
	/**
	 * Request code for MapActivity; its result carries the point, a cityCode stored in zone, and
	 * an address name.
	 */
	private static final int MAP = 6;
	/**
	 * Request codes for ActivitySingleSelect, one per coded field, so the chosen code lands in
	 * workers, area, peoples or busiYear.
	 */
	private static final int WORKERS_AMOUNT_SELECT = 21;
	private static final int AREA_AMOUNT_SELECT = 22;
	private static final int PEOPLES_AMOUNT_SELECT = 23;
	private static final int BUSIYEAR_AMOUNT_SELECT = 24;
	/**
	 * Decoded photos per slot, kept next to the byte arrays; the delete action in the photo dialog
	 * clears both together.
	 */
	private Bitmap bitmap1, bitmap2,bitmap3, bitmap4,bitmap5;
	/**
	 * Form state held as strings. Coded fields (area, peoples, busiYear, workers) hold server
	 * codes, not labels: area "2" is shown as "50-200平米" through code2name. The three toggles
	 * default to "1" (have_yes icon) and switch between "1" and "0". mm holds the photo slot key
	 * ("image1" to "image5") that the photo dialog acts on.
	 */
	private String qq,lbs_axis,mm,address,linkperson,area,buyerstatus,servicephone,peoples,busiYear,
	workers,agentService="1",insurance="1",roadside="1",username,usercode,busicode,shortname,incode,
	fixPhones,amountPhones,mobilePhones,bossPhones,business,repairqual;
	/**
	 * Compressed photo bytes per slot, filled in onActivityResult at quality 50; save and
	 * submitmess attach each one only when it is non-null.
	 */
	private byte[] result1,result2,result3,result4,result5;
	private Spinner repair_spinner;
	private ArrayAdapter<String> adapter;
	/**
	 * Three orderings of the same three grade labels. spinnerData picks the one whose first entry
	 * matches the loaded repairqual so the spinner opens on it; repairqualAt turns any position
	 * back into a code by finding the label's index in spinner_text.
	 */
	private static final String spinner_text[] = { "一类维修企业", "二类维修企业", "三类维修企业" };
	private static final String spinner_text2[] = { "二类维修企业", "一类维修企业", "三类维修企业" };
	private static final String spinner_text3[] = { "三类维修企业", "一类维修企业", "二类维修企业" };
	/**
	 * Position of the selected spinner row as a string, written by SpinnerSelectedListener; "0"
	 * matches the spinner's initial first row.
	 */
	private String spinnerId = "0";
	/**
	 * Verification state: "0" no code requested, "1" code sent by YanZhengTask, "2" verified, set
	 * by SubmitCodeTask or by initData when a stored usercode is loaded. submitCheck stops at "0",
	 * and submit skips the code step at "2".
	 */
	private String CHECK_CODE = "0";
	/**
	 * Region defaults used until the user picks another region or a loaded record replaces the
	 * ids; initData looks the names up again from AreaDao by id.
	 */
	private String provinceName = "浙江省", provinceId = "330000", cityName = "温州市",
			cityId = "330300", countryName = "瑞安市", countryId = "330381";
	private String zone;
	private String  submitType;
	private int year;
	private String map_add_count = "-1";
	/**
	 * Click counters for the three toggles when submitType is "0": each click increments, and an
	 * even count means "0". Starting at 1 makes the first click (count 2) switch the default "1"
	 * to "0".
	 */
	private int roadside_count = 1, insurance_count = 1, agentService_count = 1;
	/**
	 * Runs on the main thread when a photo slot is tapped: onClick sends a Message whose bundle
	 * carries the slot key under "ok", and this builds and shows the bottom action dialog for that
	 * slot.
	 */
	private Handler listhandler = new Handler()
	{
		public void handleMessage(Message msg)
		{
			Bundle b = msg.getData();
			// The slot key goes into the field mm, which the item listener below reads when a row
			// is tapped, after this method has returned.
			mm = b.getString("ok");
			final Dialog dlg = new Dialog(RegisterSimple.this, R.style.auth_dialog);
			LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.alert_dialog, null);
			// A minimum width larger than any screen, so the list layout asks for the widest size
			// the dialog window gives it.
			layout.setMinimumWidth(10000);
			ListView list = (ListView) layout.findViewById(R.id.content_list);
			// Row positions come from the obtainPhotoTitles array; the switch below handles 1
			// gallery, 2 camera, 3 delete, 4 view and 5 close, while position 0 does nothing and
			// leaves the dialog open.
			String[] items = getResources().getStringArray(R.array.obtainPhotoTitles);
			MyAlertAdapter adapter = new MyAlertAdapter(RegisterSimple.this, items);
			list.setAdapter(adapter);
			list.setDividerHeight(0);
			list.setOnItemClickListener(new AdapterView.OnItemClickListener()
			{
				public void onItemClick(AdapterView<?> parent, View view, int position, long id)
				{
					switch(position)
					{
					case 0:
						break;
					// Gallery: the slot key selects gallery request code 11–15, which
					// onActivityResult maps back to the same slot.
					case 1:
						if (mm.equals("image1"))
						{
							startPhoto(STARTPHOTO_IMAGEVIEW1);
						}
						if (mm.equals("image2"))
						{
							startPhoto(STARTPHOTO_IMAGEVIEW2);
						}
						if (mm.equals("image3"))
						{
							startPhoto(STARTPHOTO_IMAGEVIEW3);
						}
						if (mm.equals("image4"))
						{
							startPhoto(STARTPHOTO_IMAGEVIEW4);
						}
						if (mm.equals("image5"))
						{
							startPhoto(STARTPHOTO_IMAGEVIEW5);
						}
						dlg.dismiss();
						break;
					// Camera: same pattern with request codes 1–5.
					case 2:				
						if (mm.equals("image1"))
						{
							startCamera(STARTCAMERA_IMAGEVIEW1);
						}
						if (mm.equals("image2"))
						{
							startCamera(STARTCAMERA_IMAGEVIEW2);
						}
						if (mm.equals("image3"))
						{
							startCamera(STARTCAMERA_IMAGEVIEW3);
						}
						if (mm.equals("image4"))
						{
							startCamera(STARTCAMERA_IMAGEVIEW4);
						}
						if (mm.equals("image5"))
						{
							startCamera(STARTCAMERA_IMAGEVIEW5);
						}
						dlg.dismiss();
						break;
					// Delete: blanks the ImageView and drops both the Bitmap and the bytes, so
					// save and submitmess no longer attach that slot. Only slots 1 to 4 are
					// handled here.
					case 3:									
						if (mm.equals("image1"))
						{
							setImage(null, repair_imageview1);
							bitmap1 = null;
							result1 = null;
						}
						if (mm.equals("image2"))
						{
							setImage(null, repair_imageview2);
							bitmap2 = null;
							result2 = null;
						}
						if (mm.equals("image3"))
						{
							setImage(null, repair_imageview3);
							bitmap3 = null;
							result3 = null;
						}
						if (mm.equals("image4"))
						{
							setImage(null, repair_imageview4);
							bitmap4 = null;
							result4 = null;
						}						
						dlg.dismiss();
						break;
					// View: opens ViewImageActivity with the compressed bytes under "image";
					// nothing opens when the slot has no bytes, but the dialog is dismissed either
					// way.
					case 4:								
						if (mm.equals("image1")){
							if(result1!=null)
							{
								Intent intent = new Intent();
								intent.putExtra("image", result1);
								RegisterSimple.this.goNext(ViewImageActivity.class, intent);
							}
						}
						if (mm.equals("image2")){
							if(result2!=null)
							{
								Intent intent = new Intent();
								intent.putExtra("image", result2);
								RegisterSimple.this.goNext(ViewImageActivity.class,intent);												
							}
						}
						if (mm.equals("image3"))
						{
							if(result3!=null)
							{
								Intent intent = new Intent();
								intent.putExtra("image", result3);
								RegisterSimple.this.goNext(ViewImageActivity.class, intent);												
							}
						}
						if (mm.equals("image4"))
						{
							if(result4!=null)
							{
								Intent intent = new Intent();
								intent.putExtra("image", result4);
								RegisterSimple.this.goNext(ViewImageActivity.class, intent);												
							}
						}	
						dlg.dismiss();
						break;
					case 5:
						dlg.dismiss();
						break;
					}
				}
			});

			// Anchors the dialog at the bottom of the screen with a large negative y offset;
			// tapping outside cancels it.
			Window w = dlg.getWindow();
			WindowManager.LayoutParams lp = w.getAttributes();
			lp.x = 0;
			lp.y = -1000;
			lp.gravity = Gravity.BOTTOM;
			dlg.onWindowAttributesChanged(lp);
			dlg.setCanceledOnTouchOutside(true);
			dlg.setContentView(layout);
			dlg.show();
		}
	};
	/**
	 * One lookup table shared by initData, the picker launches in onClick and onActivityResult, so
	 * codes and labels stay consistent across them.
	 */
	private EntityCode2Name code2name = new EntityCode2Name();
	protected void onCreate(android.os.Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register_simple);
		// All view lookup happens in init, so the layout must be set first; findViewById before
		// setContentView returns null.
		init();
	}
	/**
	 * Binds views and listeners, then reads the launch extras. submitType decides the request
	 * types used by save and submitmess and how the toggles and tabs behave; a busicode extra
	 * starts a server fetch whose result path later calls initData, while without it initData runs
	 * immediately.
	 */
	private void init()
	{		
		repair_linear_new=(LinearLayout)findViewById(R.id.repair_linear_new);
		repair_linear_gaiyao=(LinearLayout)findViewById(R.id.repair_linear_gaiyao);
		repair_linear_weixiu=(LinearLayout)findViewById(R.id.repair_linear_weixiu);
		repair_linear_title=(LinearLayout)findViewById(R.id.repair_linear_title);
		repair_linearlayout_weixiu=(LinearLayout)findViewById(R.id.repair_linearlayout_weixiu);
		repair_edit_address = (EditText) findViewById(R.id.repair_edit_address);
		repair_edit_usercode = (EditText) findViewById(R.id.repair_edit_usercode);
		repair_edit_shortname = (EditText) findViewById(R.id.repair_edit_shortname);
		repair_edit_username = (EditText) findViewById(R.id.repair_edit_username);
		repair_edit_code = (EditText) findViewById(R.id.repair_edit_code);
		repair_edit_mobilePhones = (EditText) findViewById(R.id.repair_edit_mobilePhones);
		repair_edit_qq = (EditText) findViewById(R.id.repair_edit_qq);
		repair_edit_area = (TextView) findViewById(R.id.repair_edit_area);
		repair_edit_area.setOnClickListener(this);
		repair_edit_peoples = (TextView) findViewById(R.id.repair_edit_peoples);
		repair_edit_peoples.setOnClickListener(this);
		repair_edit_busiYear = (TextView) findViewById(R.id.repair_edit_busiYear);
		repair_edit_busiYear.setOnClickListener(this);
		repair_edit_fixPhones = (EditText) findViewById(R.id.repair_edit_fixPhones);
		repair_edit_amountPhones = (EditText) findViewById(R.id.repair_edit_amountPhones);
		repair_edit_bossPhones = (EditText) findViewById(R.id.repair_edit_bossPhones);
		repair_edit_servicephones =(EditText)findViewById(R.id.repair_servicephones);
		repair_edit_workers=(TextView)findViewById(R.id.repair_edit_workers);
		repair_edit_workers.setOnClickListener(this);
		repair_edit_registman=(EditText)findViewById(R.id.repair_edit_registman);
		repair_edit_business=(EditText)findViewById(R.id.repair_edit_business);
		repair_edit_checkCode = (EditText)findViewById(R.id.repair_edit_checkCode);
		repair_edit_belong = (EditText) findViewById(R.id.repair_edit_belong);		
		repair_text_weixiuchang=(TextView)findViewById(R.id.repair_text_weixiuchang);
		repair_text_gaiyao=(TextView)findViewById(R.id.repair_text_gaiyao);
		repair_linearyout_getcheckCode =  (LinearLayout) findViewById(R.id.repair_linearyout_getcheckCode);
		repair_text_getcheckCode = (TextView) findViewById(R.id.repair_text_getcheckCode);
		repair_linearyout_getcheckCode.setOnClickListener(this);
		repair_linear_checkCode = (LinearLayout) findViewById(R.id.repair_linear_checkCode);
		repair_text_lbs = (TextView)findViewById(R.id.supplier_text_lbs_axis);
		repair_text_lbs.setOnClickListener(this);
		repair_submit = (Button) findViewById(R.id.repair_submit);
		repair_submit.setOnClickListener(this);
		repair_imageview1 = (ImageView) findViewById(R.id.repair_imageview1);
		repair_imageview2 = (ImageView) findViewById(R.id.repair_imageview2);
		repair_imageview3 = (ImageView) findViewById(R.id.repair_imageview3);
		repair_imageview4 = (ImageView) findViewById(R.id.repair_imageview4);
		mTitleBar = (TitleBar)findViewById(R.id.title_bar);	
		repair_spinner = (Spinner)findViewById(R.id.repair_spinner);
		repair_image_roadside = (ImageView) findViewById(R.id.repair_image_roadside);
		repair_image_agentService = (ImageView) findViewById(R.id.repair_image_agentService);
		repair_image_insurance = (ImageView) findViewById(R.id.repair_image_insurance);
		repair_btn_belong = (ImageView) findViewById(R.id.repair_btn_belong);
		repair_btn_belong.setOnClickListener(this);
		repair_linear_gaiyao.setOnClickListener(this);
		repair_linear_weixiu.setOnClickListener(this);
		repair_image_roadside.setOnClickListener(this);
		repair_image_insurance.setOnClickListener(this);
		repair_image_agentService.setOnClickListener(this);
		repair_imageview1.setOnClickListener(this);
		repair_imageview2.setOnClickListener(this);
		repair_imageview3.setOnClickListener(this);
		repair_imageview4.setOnClickListener(this);
		// repair_text_gaiyao is drawn black and repair_text_weixiuchang grey, the same colours
		// onClick sets when repair_linear_gaiyao is tapped.
		repair_text_gaiyao.setTextColor(Color.parseColor("#000000"));
		repair_text_weixiuchang.setTextColor(Color.parseColor("#3b414e"));
		
		mTitleBar.setTitle("注册");
		// Built here with the default ordering because repairqual is still null; SlectbusiTask
		// calls it again after loading so the order follows the stored grade.
		spinnerData();
		Bundle bundle = this.getIntent().getExtras();
		if(bundle != null && bundle.containsKey("submitType"))
		{
			submitType = bundle.getString("submitType");
			if(submitType.equals("0")){
			}
			// Only "1" changes a view here; the value is read again by save, submitmess and the
			// tab and toggle cases in onClick.
			if(submitType.equals("1")){
				repair_edit_usercode.setClickable(false);
			}
		}
		if(bundle != null && bundle.containsKey("buyerstatus"))
		{
			buyerstatus = bundle.getString("buyerstatus");
			// Status "02" disables both the submit button and the get-code control, so the form
			// can be viewed but not sent.
			if("02".equals(buyerstatus)) {
				repair_submit.setEnabled(false);
				repair_linearyout_getcheckCode.setEnabled(false);
				repair_linearyout_getcheckCode.setBackgroundResource(R.drawable.validate_selector);
			}
		}
		if(bundle !=null && bundle.containsKey("addressName"))
		{
			address=bundle.getString("addressName");
			repair_edit_address.setText(bundle.getString("addressName"));
		}
		// A name extra fills the full-name field and also replaces the title set above.
		if(bundle != null && bundle.containsKey("name"))
		{
			username = bundle.getString("name");
			repair_edit_username.setText(bundle.getString("name"));
			mTitleBar.setTitle(bundle.getString("name"));
		}
		// With a busicode the record is fetched first and initData runs at the end of
		// LoadImageByteTask; without it the defaults are shown right away.
		if(bundle != null && bundle.containsKey("busicode"))
		{
			busicode = bundle.getString("busicode");
			selectbusi();
		}else{
			initData();
		}
	}
	/**
	 * 将上次注册的数据初始化
	 */
	public void initData()
	{	
		// Toggle icons follow the string values; a value other than "1" or "0" leaves the icon as
		// the layout set it.
		if(roadside.equals("1"))
		{
			repair_image_roadside.setImageResource(R.drawable.have_yes);
		}
		if(roadside.equals("0"))
		{
			repair_image_roadside.setImageResource(R.drawable.have_no);
		}
		if(agentService.equals("1"))
		{
			repair_image_agentService.setImageResource(R.drawable.have_yes);
		}
		if(agentService.equals("0"))
		{
			repair_image_agentService.setImageResource(R.drawable.have_no);
		}
		if(insurance.equals("1"))
		{
			repair_image_insurance.setImageResource(R.drawable.have_yes);
		}
		if(insurance.equals("0"))
		{
			repair_image_insurance.setImageResource(R.drawable.have_no);
		}
		
		// A non-empty stored usercode locks the phone field, hides the code row and marks the
		// number verified ("2"), so submit goes straight to submitmess after its field checks.
		if(usercode != null)
		{
			repair_edit_usercode.setText(usercode);
			if(usercode.length()>0)
			{
				repair_edit_usercode.setFocusable(false);
			    repair_edit_usercode.setFocusableInTouchMode(false);
			    repair_linear_checkCode.setVisibility(View.GONE);
			    CHECK_CODE="2";
			}
		}
		if(username != null)
		{
			repair_edit_username.setText(username);
		}
		if(shortname != null)
		{
			repair_edit_shortname.setText(shortname);
		}
		if( incode != null)
		{
			repair_edit_code.setText( incode);
		}
		if(fixPhones != null)
		{
			repair_edit_fixPhones.setText(fixPhones);
		}
		if(amountPhones != null)
		{
			repair_edit_amountPhones.setText(amountPhones);
		}
		if(mobilePhones != null)
		{
			repair_edit_mobilePhones.setText(mobilePhones);
		}
		if(qq != null)
		{
			repair_edit_mobilePhones.setText(qq);
		}
		if(bossPhones != null)
		{
			repair_edit_bossPhones.setText(bossPhones);
		}
		if(address != null)
		{
			repair_edit_address.setText(address);
		}
		if(linkperson != null)
		{
			repair_edit_registman.setText(linkperson);
		}
		// Each id is looked up with level "1", "2" or "3" for the province, city and county ids;
		// the loop keeps the name of the last returned row, and an empty result keeps the previous
		// name.
		if (provinceId != null && !"".equals(provinceId))
		{
			List<Area> mProDatas = AreaDao.SelectAreaByLevel(this, provinceId, "1");
			for (int i = 0; i < mProDatas.size(); i++)
			{
				provinceName = mProDatas.get(i).getAreaName();
			}
		}
		if (cityId != null && !"".equals(cityId))
		{
			List<Area> mCityDatas = AreaDao.SelectAreaByLevel(this, cityId, "2");
			for (int i = 0; i < mCityDatas.size(); i++)
			{
				cityName = mCityDatas.get(i).getAreaName();
			}
		}
		if (countryId != null && !"".equals(countryId))
		{
			List<Area> mCtyDatas = AreaDao.SelectAreaByLevel(this, countryId, "3");
			for (int i = 0; i < mCtyDatas.size(); i++)
			{
				countryName = mCtyDatas.get(i).getAreaName();
			}
			// The belong text is rebuilt only when countryId is non-empty, using whichever names
			// the three lookups left.
			repair_edit_belong.setText(provinceName + ">" + cityName + ">" + countryName);
		}
		// Coded fields are shown through code2name; a code not in the table shows as an empty
		// string.
		if(area != null)
		{
			repair_edit_area.setText(code2name.getName("area", area));
		}
		if(peoples != null)
		{
			repair_edit_peoples.setText(code2name.getName("peoples", peoples));
		}
		if(business != null)
		{
			repair_edit_business.setText(business);
		}	
		if(busiYear != null)
		{
			repair_edit_busiYear.setText(code2name.getName("busiYear", busiYear));
		}
		// workers is also skipped when empty or equal to the literal text "null", leaving the
		// label unchanged.
		if(workers !=null && ! workers .equals(""))
		{
			if(!workers.equals("null"))
				repair_edit_workers.setText(code2name.getName("workers", workers));
		}
		if(servicephone !=null)
		{
			repair_edit_servicephones.setText(servicephone);
		}
		// Shows lbs_axis, which is null on a new form, in the coordinate label.
		setLbsAxis();
}
	/**
	 * 请求选厂后所用spinner方法
	 */
	public void spinnerData(){
		// repairqual "1", "2" or "3" picks the array whose first label is entry 0, 1 or 2 of
		// spinner_text; "0" also uses spinner_text3, and null (a new form) uses spinner_text. Any
		// other value keeps the adapter from the previous call.
		if(repairqual != null)
		{
			if(repairqual.equals("1"))
			{
				adapter = new ArrayAdapter<String>(this,R.layout.spinner_item, spinner_text);
			}
			if(repairqual.equals("2"))
			{
			    adapter = new ArrayAdapter<String>(this,R.layout.spinner_item, spinner_text2);
			}
			if(repairqual.equals("3"))
			{
			   adapter = new ArrayAdapter<String>(this,R.layout.spinner_item, spinner_text3);
			}
			if(repairqual.equals("0"))
			{
			  adapter = new ArrayAdapter<String>(this,R.layout.spinner_item, spinner_text3);
			}
		}
		else{
			adapter = new ArrayAdapter<String>(this,R.layout.spinner_item, spinner_text);
		}
		// After a reload the first row shows the stored grade; repairqualAt relies on this same
		// adapter to turn positions back into codes.
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		repair_spinner.setAdapter(adapter);
		repair_spinner.setOnItemSelectedListener(new SpinnerSelectedListener());
		repair_spinner.setVisibility(View.VISIBLE);
	}
	/**
	 * 修理厂验证码验证
	 */
	public void checkcode(){
		// Asks the server to send a verification code to the phone in the usercode field;
		// YanZhengTask.after handles the reply. The second execute argument is the service
		// identifier string for this call.
		Ybm9004Request request = new Ybm9004Request();
		request.setBusitype("1");
		request.setUserCode(repair_edit_usercode.getText().toString().trim());
		new YanZhengTask(new Ybm9004Response(), RegisterSimple.this).execute(request, "ybm9013");
	}
	/**
	 * 修理厂提交验证码
	 */
	public void submitcode(){
		// Sends the typed code with the phone number; on success SubmitCodeTask marks the number
		// verified and calls submitmess, so the form goes out without a second tap.
		Ybm9005Request request = new Ybm9005Request();
		request.setMobileNumber(repair_edit_usercode.getText().toString().trim());
		request.setCheckcode(repair_edit_checkCode.getText().toString().trim());
		new SubmitCodeTask(new Ybm9005Response(), RegisterSimple.this).execute(request, "ybm9005");
	}
	/**
	 * 启动Camera
	 */
	private void startCamera(int s) {
		// The slot's request code is passed through so onActivityResult knows which ImageView and
		// byte array to fill.
		PhotoUtils.startCameraActivity(this, s);
	}
	/**
	 * 启动Gallery
	 */
	private void startPhoto(int s){
		PhotoUtils.startPhotoActivity(this, s);
	}
	/**
	 * 定位
	 */
	public void map(){
		Intent intent = new Intent(RegisterSimple.this, MapActivity.class);
		// Passes the current point so the map can open on it; a new form sends none.
		if(lbs_axis!=null){
			intent.putExtra("point",lbs_axis);
		}
		startActivityForResult(intent, MAP);
	}
	/**
	 * Used after a record is loaded: it shows the progress dialog, does no background work, and on
	 * the main thread redraws any photo bytes already held in result1 to result4, then runs
	 * initData to fill the form from the loaded fields.
	 */
	private class LoadImageByteTask extends AsyncTask<Ybm9009Response, Void, Integer>{

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			ToastUtil.dismiss();
			DialogUtil.showProgressDialog(RegisterSimple.this);
		}

		@Override
		protected Integer doInBackground(Ybm9009Response... params) {
			return 0;
		}
		/**
		 * Reads the whole resource at imagePath into bytes through ImageUtil.readStream; a null
		 * path or any exception yields null, with the stack trace printed.
		 */
		private byte[] loadImage(String imagePath) {
			byte[] result = null;
			if(imagePath != null) {
				URL url;
				try {
					url = new URL(imagePath);
					InputStream is = url.openStream();
					result = ImageUtil.readStream(is);
					is.close();
				} catch (IOException e) {
					e.printStackTrace();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			return result;
		}
		
		@Override
		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);
			// Each filled slot also reveals the next ImageView, so visible slots run 1 to n
			// without gaps.
			if(result1 != null) {
				Bitmap bmp = ImageUtil.Bytes2Bimap(result1);
				setImage(bmp, repair_imageview1);
				repair_imageview2.setVisibility(View.VISIBLE);
			}
			if(result2 != null) {
				Bitmap bmp = ImageUtil.Bytes2Bimap(result2);
				setImage(bmp, repair_imageview2);
				repair_imageview3.setVisibility(View.VISIBLE);
			}
			if(result3 != null) {
				Bitmap bmp = ImageUtil.Bytes2Bimap(result3);
				setImage(bmp, repair_imageview3);
				repair_imageview4.setVisibility(View.VISIBLE);
			}
			if(result4 != null) {
				Bitmap bmp = ImageUtil.Bytes2Bimap(result4);
				setImage(bmp, repair_imageview4);
			}
			// Running initData last, after spinnerData and the image redraw, fills the views from
			// the loaded fields in one pass before the progress dialog closes.
			initData();
			DialogUtil.dismissDialog();
		};
	}
	/**
	 * A null bitmap clears the view; the delete action relies on this.
	 */
	private void setImage(Bitmap bmp, ImageView imageview)
	{
		imageview.setImageBitmap(bmp);
	}
	/**
	 * 修理厂信息查询
	 */
	public void selectbusi(){
		// Fetches the stored record for busicode; SlectbusiTask copies the response into the form
		// fields.
		Ybm9009Request  request = new Ybm9009Request();
		request.setBusicode(busicode);
		request.setBusitype("2");
		new SlectbusiTask(new Ybm9009Response(), this).execute(request, "ybm9009");
	}
	/**
	 * 修理厂保存提交
	 */
	public void save(){
		// Draft save: only saveCheck's two required fields are enforced, and every other empty
		// field is left out of the request.
		if (saveCheck())
		{
			Ybm9010Request request = new Ybm9010Request();
			// submitType "0" saves with type "1"; "1" saves with type "2" and also carries
			// busicode.
			if(submitType.equals("0")){
				request.setSubmitType("1");
			}
			if(submitType.equals("1"))
			{
				request.setSubmitType("2");
				request.setBusicode(busicode);
			}
			request.setBusiType("2");
			// The phone is included only when its trimmed text has more than one character.
			if (!repair_edit_usercode.getText().toString().trim().equals("") && repair_edit_usercode.getText().toString().trim().length()>1)
				request.setUsercode(repair_edit_usercode.getText().toString().trim());				
			request.setUsername(repair_edit_username.getText().toString().trim());
			if (!repair_edit_shortname.getText().toString().trim().equals(""))
				request.setShortname(repair_edit_shortname.getText().toString().trim());
			if (!repair_edit_code.getText().toString().trim().equals(""))
				request.setIncode(repair_edit_code.getText().toString().trim());	
			if (!repair_edit_fixPhones.getText().toString().trim().equals(""))
				request.setFixPhone(repair_edit_fixPhones.getText().toString().trim());	
			if (!repair_edit_mobilePhones.getText().toString().trim().equals(""))
				request.setMobilePhone(repair_edit_mobilePhones.getText().toString().trim());
			if (!repair_edit_qq.getText().toString().trim().equals(""))
				request.setMobilePhone(repair_edit_qq.getText().toString().trim());
			if (!repair_edit_amountPhones.getText().toString().trim().equals(""))
				request.setAmountPhone(repair_edit_amountPhones.getText().toString().trim());	
			if (!repair_edit_bossPhones.getText().toString().trim().equals(""))
				request.setBossPhone(repair_edit_bossPhones.getText().toString().trim());	
			if (!repair_edit_address.getText().toString().trim().equals(""))
				request.setAddress(repair_edit_address.getText().toString().trim());
			// A region id of "1" counts as no selection and is left out.
			if (provinceId != null && !provinceId.equals("1"))
				request.setProvincecode(provinceId);
			if (cityId != null && !cityId.equals("1"))
				request.setCitycode(cityId);
			if (countryId != null && !countryId.equals("1"))
				request.setCountycode(countryId);			
			request.setLbs(lbs_axis);			
			// The coded values come from the fields set by the pickers; the label text only shows
			// whether a choice was made.
			if (!repair_edit_area.getText().toString().trim().equals(""))
			    request.setArea(area);
			if (!repair_edit_peoples.getText().toString().trim().equals(""))
				request.setPeoples(peoples);
			if (!repair_edit_business.getText().toString().trim().equals(""))
				request.setBusiness(repair_edit_business.getText().toString().trim());
			if (!repair_edit_busiYear.getText().toString().trim().equals(""))
				request.setBusiYear(busiYear);
			if (!repair_edit_workers.getText().toString().trim().equals(""))
				request.setWorkers(workers);
			request.setRoadside(roadside);
			request.setAgentService(agentService);
			request.setInsurance(insurance);	
			// Grade code from the raw spinner position: 0 gives "1", 1 gives "2", 2 gives "3".
			if(spinnerId.equals("0"))
				request.setRepairqual("1");
			if(spinnerId.equals("1"))
				request.setRepairqual("2");
			if(spinnerId.equals("2"))
				request.setRepairqual("3");
			if (!repair_edit_servicephones.getText().toString().trim().equals(""))
				request.setServicephone(repair_edit_servicephones.getText().toString().trim());
			if (!repair_edit_registman.getText().toString().trim().equals(""))
				request.setLinkperson(repair_edit_registman.getText().toString().trim());
			if (result1 != null) {
				request.setPhoto1(result1);
			}
			if (result2 != null) {
				request.setPhoto2(result2);
			}
			if (result3 != null) {
				request.setPhoto3(result3);
			}
			if (result4 != null) {
				request.setPhoto4(result4);
			}
			if (result5 != null) {
				request.setPhoto5(result5);
			}
			// SaveTask closes the activity on success and shows nothing else otherwise.
			new SaveTask(new Ybm9010Response(), this).execute(request, "ybm9010");
		}
	}
	/**
	 * 修理厂提交按钮提交
	 */
	public void submit(){
		// Entry for the submit button: after the field checks, a verified number ("2") submits
		// directly; otherwise the typed code is confirmed first and SubmitCodeTask submits on
		// success.
		if(submitCheck()){
			if(CHECK_CODE.equals("2"))
				//已认证过
				submitmess();
			else
				//未认证过
				submitcode();
		}
	}
	/**
	 * 修理厂提交数据必须
	 */
	public boolean submitCheck(){
		// Returns true only when every required field passes; checks run in a fixed order, and the
		// first failure shows a toast and moves focus to that field, so one problem is reported
		// per tap.
		boolean isCheckOk = false;
		// A code must have been requested ("1" or "2") before any other check runs.
		if(CHECK_CODE.equals("0"))
		{
			ToastUtil.show("请先获取验证码");
		}
		else
		{
			// Both the registration phone and the contact phone must pass
			// MatcherUtil.matchesPhone; fixPhones, amountPhones, bossPhones and qq are not
			// required.
			if(repair_edit_usercode.getText().toString().trim() !=null && repair_edit_usercode.getText().toString().trim().length()>=1 &&MatcherUtil.matchesPhone(repair_edit_usercode.getText().toString().trim()))
			{
				// Runs when the business-years label is filled (labels such as "1-3年" are longer
				// than one character) and parses the stored code, so "3" becomes 3.
				if(repair_edit_busiYear.getText().toString().trim().length()>1 && repair_edit_busiYear.getText().toString().trim()!=null){
					year = Integer.valueOf(busiYear);
				}
				if(repair_edit_registman.getText().toString().trim() !=null && repair_edit_registman.getText().toString().trim().length()>=1)							
				{
					if(repair_edit_username.getText().toString().trim() !=null && repair_edit_username.getText().toString().trim().length()>=1)
					{
						if(repair_edit_shortname.getText().toString().trim() !=null && repair_edit_shortname.getText().toString().trim().length()>=1)
						{
							if(repair_edit_mobilePhones.getText().toString().trim()!=null && repair_edit_mobilePhones.getText().toString().trim().length()>=1 && MatcherUtil.matchesPhone(repair_edit_mobilePhones.getText().toString().trim()))
							{	
								if(repair_edit_code.getText().toString().trim() !=null && repair_edit_code.getText().toString().trim().length()>=1)
								{
									if(repair_edit_address.getText().toString().trim() !=null && repair_edit_address.getText().toString().trim().length()>=1)
									{
										if(repair_text_lbs.getText().toString().trim() !=null && repair_text_lbs.getText().toString().trim().length()>=1)
										{
											if(repair_edit_business.getText().toString().trim()!=null && repair_edit_business.getText().toString().trim().length()>=1)
											{
												if(repair_edit_workers.getText().toString().trim() !=null && repair_edit_workers.getText().toString().trim().length()>=1)
												{
													if(repair_edit_area.getText().toString().trim() !=null && repair_edit_area.getText().toString().trim().length()>=1)
													{
														if(repair_edit_peoples.getText().toString().trim() !=null && repair_edit_peoples.getText().toString().trim().length()>=1)
														{
															if(repair_edit_busiYear.getText().toString().trim() !=null && repair_edit_busiYear.getText().toString().trim().length()>=1)
															{
																if(repair_edit_servicephones.getText().toString().trim() !=null && repair_edit_servicephones.getText().toString().trim().length()>=1) {
																	isCheckOk = true;
																}
																else
																{
																	ToastUtil.show("请输入服务电话");
																	repair_edit_servicephones.requestFocus();
																	repair_edit_servicephones.requestFocusFromTouch();
																}
															}
															else{
																ToastUtil.show("请选择经营年限");
																repair_edit_busiYear.requestFocus();
																repair_edit_busiYear.requestFocusFromTouch();
															}
														}else{
															ToastUtil.show("请选择人员数目");
															repair_edit_peoples.requestFocus();
															repair_edit_peoples.requestFocusFromTouch();
														}													
												     }
													else{
														ToastUtil.show("请选择商户面积");
														repair_edit_area.requestFocus();
														repair_edit_area.requestFocusFromTouch();
													}
												}
												else{
													ToastUtil.show("请选择工位数");
													repair_edit_workers.requestFocus();
													repair_edit_workers.requestFocusFromTouch();
												}	
											}
											else{
												ToastUtil.show("请输入维修品牌");
												repair_edit_business.requestFocus();
												repair_edit_business.requestFocusFromTouch();
											}
										}
										else{
											ToastUtil.show("请定位商铺坐标");
											repair_text_lbs.requestFocus();
											repair_text_lbs.requestFocusFromTouch();
										}
									}
									else{
										ToastUtil.show(getString(R.string.toast_input_address));
										repair_edit_address.requestFocus();
										repair_edit_address.requestFocusFromTouch();
									}
								}
								else{
									ToastUtil.show("请输入工商注册号");
									repair_edit_code.requestFocus();
									repair_edit_code.requestFocusFromTouch();
								}	
							}
							else{
								ToastUtil.show("请输入联系电话");
								repair_edit_mobilePhones.requestFocus();
								repair_edit_mobilePhones.requestFocusFromTouch();
							}
						}
						else{
							ToastUtil.show("请输入商户简称");
							repair_edit_shortname.requestFocus();
							repair_edit_shortname.requestFocusFromTouch();
						}
					}
					else{
						ToastUtil.show("请输入商户全称");
						repair_edit_username.requestFocus();
						repair_edit_username.requestFocusFromTouch();
					}
				}
				else{
					ToastUtil.show("请输入联系人");
					repair_edit_registman.requestFocus();
					repair_edit_registman.requestFocusFromTouch();
				}
			}
			else{
				ToastUtil.show("请输入注册手机号");
				repair_edit_usercode.requestFocus();
				repair_edit_usercode.requestFocusFromTouch();
			}
		}
		return isCheckOk;
	}
	/**
	 * 修理厂提交数据方法
	 */
	public void submitmess(){
		// Final submission: unlike save, every field is sent even when empty, region ids of "1" or
		// null are sent as null, and zone comes from the last map result.
		Ybm9010Request request = new Ybm9010Request();
		// submitType "0" sends type "3", and "1" sends type "4" plus busicode; these differ from
		// the types save uses for the same submitType.
		if(submitType.equals("0")){
			request.setSubmitType("3");
		}
		if(submitType.equals("1"))
		{
			request.setSubmitType("4");
			request.setBusicode(busicode);
		}
		request.setBusiType("2");
		request.setUsercode(repair_edit_usercode.getText().toString().trim());
		request.setUsername(repair_edit_username.getText().toString().trim());
		request.setShortname(repair_edit_shortname.getText().toString().trim());
		request.setIncode(repair_edit_code.getText().toString().trim());	
		request.setFixPhone(repair_edit_fixPhones.getText().toString().trim());
		request.setMobilePhone(repair_edit_mobilePhones.getText().toString().trim());
		request.setLinkqq(repair_edit_qq.getText().toString().trim());
		request.setAmountPhone(repair_edit_amountPhones.getText().toString().trim());
		request.setBossPhone(repair_edit_bossPhones.getText().toString().trim());
		request.setAddress(repair_edit_address.getText().toString().trim());
		System.out.println("区号是：："+zone);
		request.setZone(zone);
		if (provinceId != null && !provinceId.equals("1"))
			request.setProvincecode(provinceId);
		else	
		    request.setProvincecode(null);
		if (cityId != null && !cityId.equals("1"))
			request.setCitycode(cityId);
		else	
		    request.setCitycode(null);
		if (countryId != null && !countryId.equals("1"))
			request.setCountycode(countryId);
		else	
		    request.setCountycode(null);
		request.setLbs(lbs_axis);
		request.setArea(area);
		request.setPeoples(peoples);
		request.setBusiness(repair_edit_business.getText().toString().trim());
		request.setBusiYear(busiYear);
		request.setWorkers(workers);
		request.setRoadside(roadside);
		request.setAgentService(agentService);
		request.setInsurance(insurance);	
		// Converts the spinner position into a grade code through the current label order, so with
		// spinner_text2 loaded, position 0 gives "2".
		request.setRepairqual(repairqualAt(Integer.parseInt(spinnerId)));
		request.setServicephone(repair_edit_servicephones.getText().toString().trim());
		request.setLinkperson(repair_edit_registman.getText().toString().trim());
		if (result1 != null) {
			request.setPhoto1(result1);
		}
		if (result2 != null) {
			request.setPhoto2(result2);
		}
		if (result3 != null) {
			request.setPhoto3(result3);
		}
		if (result4 != null) {
			request.setPhoto4(result4);
		}
		if (result5 != null) {
			request.setPhoto5(result5);
		}
		// SubmitTask closes the activity on success and shows a failure toast otherwise.
		new SubmitTask(new Ybm9010Response(), this).execute(request, "ybm9010");
	}
	/**
	 * 保存数据选填
	 */
	public boolean saveCheck(){
		// Lighter check for save: full name first, then address; the first missing one gets the
		// toast and focus.
		boolean isCheckOk = true;
		if (repair_edit_username.getText().toString().trim() !=null && repair_edit_username.getText().toString().trim().length()>=1)
		{
			if(repair_edit_address.getText().toString().trim() !=null && repair_edit_address.getText().toString().trim().length()>=1)
			{

			}
			else{
				ToastUtil.show(getString(R.string.toast_input_address));
				repair_edit_address.requestFocus();
				repair_edit_address.requestFocusFromTouch();
				isCheckOk = false;
			}
		}
		else
		{
				ToastUtil.show(getString(R.string.toast_input_businessName));
				repair_edit_username.requestFocus();
				repair_edit_username.requestFocusFromTouch();
				isCheckOk = false;
		}
		return isCheckOk;
	}
	/* 
	 * 倒计时
	 */
	Handler mHandler = new Handler();
	/**
	 * Countdown counter shared between CountDown's worker thread and the label updates it posts to
	 * the main thread. It starts at 60, so the label shows 59 down to 1, one step per second. It
	 * is then set back to 60 for the next request.
	 */
	int i = 60;
	/**
	 * Runs on a background thread that YanZhengTask starts once a code is sent. It decrements i
	 * once per second and posts each value to the label through mHandler, since views may only be
	 * touched on the main thread; at the end it makes the code control and both tabs clickable
	 * again.
	 */
	class CountDown implements Runnable{
		public void run(){
			while(i>1){
				i--;
				// The posted Runnable reads i when it runs, not when it is posted, so a delayed
				// post can show a later value.
				mHandler.post(new Runnable(){
					public void run(){
						repair_text_getcheckCode.setText(i+"");
					}});
				try
				{
					Thread.sleep(1000);
				}catch (InterruptedException e)
				{
					e.printStackTrace();
				}
			}
			mHandler.post(new Runnable(){
				public void run(){
					repair_linearyout_getcheckCode.setClickable(true);
					repair_linear_weixiu.setClickable(true);
					repair_linear_gaiyao.setClickable(true);
					repair_text_getcheckCode.setText("获取验证码");}});
			// The reset comes after the final post, ready for the next code request.
			i = 60;
		}
	}
	@Override
	public void onClick(View v)
	{
		// Dispatch by view id: photo slots go through listhandler, the coded fields open
		// ActivitySingleSelect, and the toggles update both the string value and the icon.
		switch (v.getId())
		{
		// Shows repair_linear_new, hides repair_linearlayout_weixiu and sets the top2 background;
		// both submitType branches have the same effect, and any other submitType changes nothing.
		case R.id.repair_linear_gaiyao:
			if(submitType.equals("0")){
				repair_linear_title.setBackgroundResource(R.drawable.top2);
				repair_text_weixiuchang.setTextColor(Color.parseColor("#3b414e"));
				repair_text_gaiyao.setTextColor(Color.parseColor("#000000"));
				repair_linear_new.setVisibility(View.VISIBLE);
				repair_linearlayout_weixiu.setVisibility(View.GONE);
			}
			if(submitType.equals("1"))
			{
				repair_linear_title.setBackgroundResource(R.drawable.top2);
				repair_text_weixiuchang.setTextColor(Color.parseColor("#3b414e"));
				repair_text_gaiyao.setTextColor(Color.parseColor("#000000"));
				repair_linearlayout_weixiu.setVisibility(View.GONE);
				repair_linear_new.setVisibility(View.VISIBLE);
			}
			
			break;
		// Reverse switch: shows repair_linearlayout_weixiu, hides repair_linear_new and sets the
		// top1 background and swapped text colours.
		case R.id.repair_linear_weixiu:
			repair_linearlayout_weixiu.setVisibility(View.VISIBLE);
			repair_linear_new.setVisibility(View.GONE);
			repair_linear_title.setBackgroundResource(R.drawable.top1);
			repair_text_gaiyao.setTextColor(Color.parseColor("#3b414e"));
			repair_text_weixiuchang.setTextColor(Color.parseColor("#000000"));
			break;
		// The phone is validated here too, so no request is sent for an empty or malformed number.
		case R.id.repair_linearyout_getcheckCode:		
			if(repair_edit_usercode.getText().toString().trim() !=null && repair_edit_usercode.getText().toString().trim().length()>=1 &&MatcherUtil.matchesPhone(repair_edit_usercode.getText().toString().trim()))
			{				
				checkcode();
			}
			else{
				ToastUtil.show(getString(R.string.toast_input_usercode));
			}	
			break;
		// Photo slots post a message instead of building the dialog inline; listhandler reads the
		// slot key from the "ok" entry.
		case R.id.repair_imageview4: {
			String string = "image4";
			Message msg = new Message();
			Bundle b = new Bundle();
			b.putString("ok", string);
			msg.setData(b);
			listhandler.sendMessage(msg); }
			break;
		// The region dialog returns names and ids together; all six fields are replaced and the
		// belong text rebuilt, while the code argument is not used.
		case R.id.repair_btn_belong:
			BelongDialog.OnSureClickListener lis = new BelongDialog.OnSureClickListener()
			{
				@Override
				public void onSure(String provinceName, String cityName, String countryName, String provinceId, String cityId,
						String countryId, int code)
				{
					RegisterSimple.this.provinceName = provinceName;
					RegisterSimple.this.provinceId = provinceId;
					RegisterSimple.this.cityName = cityName;
					RegisterSimple.this.cityId = cityId;
					RegisterSimple.this.countryName = countryName;
					RegisterSimple.this.countryId = countryId;
					repair_edit_belong.setText(RegisterSimple.this.provinceName + ">" + RegisterSimple.this.cityName + ">" + RegisterSimple.this.countryName);
				}
			};
			BelongDialog dialog = new BelongDialog(RegisterSimple.this, lis, R.style.auth_dialog);
			dialog.show();
			break;
		case R.id.supplier_text_lbs_axis:
			map();
			break;
		case R.id.repair_imageview1: {
			String string = "image1";
			Message msg = new Message();
			Bundle b = new Bundle();
			b.putString("ok", string);
			msg.setData(b);
			listhandler.sendMessage(msg); }
			break;
		case R.id.repair_imageview2: {
			String string = "image2";
			Message msg = new Message();
			Bundle b = new Bundle();
			b.putString("ok", string);
			msg.setData(b);
			listhandler.sendMessage(msg); }
			break;
		case R.id.repair_imageview3: {
			String string = "image3";
			Message msg = new Message();
			Bundle b = new Bundle();
			b.putString("ok", string);
			msg.setData(b);
			listhandler.sendMessage(msg); }
			break;
		// Each picker gets the group's code and label lists plus the current code as orgSelect;
		// the chosen code comes back under "selected" in onActivityResult.
		case R.id.repair_edit_workers:
		{
			Intent intent = new Intent(this, ActivitySingleSelect.class);
			intent.putExtra("title", "选择工位数");
			intent.putCharSequenceArrayListExtra("codeList", code2name.getCodeList("workers"));
			intent.putCharSequenceArrayListExtra("nameList", code2name.getNameList("workers"));
			intent.putExtra("orgSelect", workers);
			startActivityForResult(intent, WORKERS_AMOUNT_SELECT);
		}
			break;
		case R.id.repair_edit_area:
		{
			Intent intent = new Intent(this, ActivitySingleSelect.class);
			intent.putExtra("title", "选择经营面积");
			intent.putCharSequenceArrayListExtra("codeList", code2name.getCodeList("area"));
			intent.putCharSequenceArrayListExtra("nameList", code2name.getNameList("area"));
			intent.putExtra("orgSelect", area);
			startActivityForResult(intent, AREA_AMOUNT_SELECT);
		}
			break;
		case R.id.repair_edit_peoples:
		{
			Intent intent = new Intent(this, ActivitySingleSelect.class);
			intent.putExtra("title", "选择人员");
			intent.putCharSequenceArrayListExtra("codeList", code2name.getCodeList("peoples"));
			intent.putCharSequenceArrayListExtra("nameList", code2name.getNameList("peoples"));
			intent.putExtra("orgSelect", peoples);
			startActivityForResult(intent, PEOPLES_AMOUNT_SELECT);
		}
			break;
		case R.id.repair_edit_busiYear:
		{
			Intent intent = new Intent(this, ActivitySingleSelect.class);
			intent.putExtra("title", "选择经营年限");
			intent.putCharSequenceArrayListExtra("codeList", code2name.getCodeList("busiYear"));
			intent.putCharSequenceArrayListExtra("nameList", code2name.getNameList("busiYear"));
			intent.putExtra("orgSelect", busiYear);
			startActivityForResult(intent, BUSIYEAR_AMOUNT_SELECT);
		}
			break;
		// For a new form (submitType "0") the state follows click parity: count 2 gives "0", count
		// 3 gives "1", and so on. For a loaded record ("1") it flips the loaded value instead,
		// since that value need not match the counter; a value other than "1" or "0" stays as it
		// is.
		case R.id.repair_image_roadside:
			roadside_count++;
			if(submitType.equals("0")){
				if(roadside_count%2 == 0) {
					roadside = "0";
					repair_image_roadside.setImageResource(R.drawable.have_no);
				} else {
					roadside = "1";
					repair_image_roadside.setImageResource(R.drawable.have_yes);
				}
				}

			if(submitType.equals("1"))
			{
				if( roadside.equals("1"))
				{
					roadside = "0";
					repair_image_roadside.setImageResource(R.drawable.have_no);
				}
				else if( roadside.equals("0")){
					roadside = "1";
					repair_image_roadside.setImageResource(R.drawable.have_yes);
				}
			}
			break;
		// Same rule as the roadside toggle, using insurance_count and insurance.
		case R.id.repair_image_insurance:
			insurance_count++;
			if(submitType.equals("0")){
				if(insurance_count%2 == 0) {
					insurance= "0";					
					repair_image_insurance.setImageResource(R.drawable.have_no);
				} else {
					insurance = "1";					
					repair_image_insurance.setImageResource(R.drawable.have_yes);
				}
			}
			if(submitType.equals("1"))
			{
				if( insurance.equals("1"))
				{
					insurance = "0";
					repair_image_insurance.setImageResource(R.drawable.have_no);
				}else if(insurance.equals("0"))
				{
					insurance = "1";
					repair_image_insurance.setImageResource(R.drawable.have_yes);
				}
			}
			break;
		// Same rule again, using agentService_count and agentService.
		case R.id.repair_image_agentService:
			agentService_count++;
			if(submitType.equals("0")){
				if(agentService_count%2 == 0) {
					agentService= "0";
					repair_image_agentService.setImageResource(R.drawable.have_no);
				} else {
					agentService = "1";					
					repair_image_agentService.setImageResource(R.drawable.have_yes);
				}
			}
			if(submitType.equals("1"))
			{
				if( agentService.equals("1"))
				{
					agentService = "0";
					repair_image_agentService.setImageResource(R.drawable.have_no);
				}else if(agentService.equals("0"))
				{
					agentService = "1";
					repair_image_agentService.setImageResource(R.drawable.have_yes);
				}

			}
			break;
		// Starts the verify-then-submit chain in submit.
		case R.id.repair_submit:
			submit();
			break;
		case R.id.repair_imageview5: {
			String string = "image5";
			Message msg = new Message();
			Bundle b = new Bundle();
			b.putString("ok", string);
			msg.setData(b);
			listhandler.sendMessage(msg); }
			break;
		default:
			break;
		}
	}

	/**
	 * Routes each result by request code. resultCode -1 is RESULT_OK; a cancelled camera, gallery,
	 * map or picker leaves the earlier values untouched.
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch(requestCode) {
		case STARTCAMERA_IMAGEVIEW1:
			if(resultCode == -1) {
				// The camera photo is fetched through PhotoUtils with the argument 800, shown, and
				// compressed to bytes at quality 50; only the bytes are sent. Filling a slot
				// reveals the next one so photos are added in order.
				bitmap1 = PhotoUtils.getPhoto(800);
				setImage(bitmap1, repair_imageview1);
				repair_imageview2.setVisibility(View.VISIBLE);
				result1 = ImageUtil.Bitmap2Bytes(bitmap1, 50);
			}
			break;
		case STARTCAMERA_IMAGEVIEW2:
			if(resultCode == -1) {
				bitmap2 = PhotoUtils.getPhoto(800);
				setImage(bitmap2, repair_imageview2);
				repair_imageview3.setVisibility(View.VISIBLE);
				result2 = ImageUtil.Bitmap2Bytes(bitmap2, 50);
			}
			break;
		case STARTCAMERA_IMAGEVIEW3:
			if(resultCode == -1) {
				bitmap3 = PhotoUtils.getPhoto(800);
				setImage(bitmap3, repair_imageview3);
				repair_imageview4.setVisibility(View.VISIBLE);
				result3 = ImageUtil.Bitmap2Bytes(bitmap3, 50);
			}
			break;
		case STARTCAMERA_IMAGEVIEW4:
			if(resultCode == -1) {
				bitmap4 = PhotoUtils.getPhoto(800);
				setImage(bitmap4, repair_imageview4);
				result4 = ImageUtil.Bitmap2Bytes(bitmap4, 50);
			}
			break;
		case STARTPHOTO_IMAGEVIEW1:
			if(resultCode == -1)
			{
				Uri selectedImage = data.getData();
				// Gallery results are turned into a file path; if no path is found the slot keeps
				// its previous image and bytes.
				String picturePath = FileUtil.getRealFilePath(this, selectedImage);
				if (picturePath == null)
					break;
				bitmap1 = PhotoUtils.getPicture(picturePath, 800);
				setImage(bitmap1, repair_imageview1);
				repair_imageview2.setVisibility(View.VISIBLE);
				result1 = ImageUtil.Bitmap2Bytes(bitmap1, 50);
			}
			break;
		case STARTPHOTO_IMAGEVIEW2:
			if(resultCode == -1)
			{
				Uri selectedImage = data.getData();
				String picturePath = FileUtil.getRealFilePath(this, selectedImage);
				if (picturePath == null)
					break;
				bitmap2 = PhotoUtils.getPicture(picturePath, 800);
				setImage(bitmap2, repair_imageview2);
				repair_imageview3.setVisibility(View.VISIBLE);
				result2 = ImageUtil.Bitmap2Bytes(bitmap2, 50);
			}
			break;
		case STARTPHOTO_IMAGEVIEW3:
			if(resultCode == -1)
			{
				Uri selectedImage = data.getData();
				String picturePath = FileUtil.getRealFilePath(this, selectedImage);
				if (picturePath == null)
					break;
				bitmap3 = PhotoUtils.getPicture(picturePath, 800);
				setImage(bitmap3, repair_imageview3);
				repair_imageview4.setVisibility(View.VISIBLE);
				result3 = ImageUtil.Bitmap2Bytes(bitmap3, 50);
			}
			break;
		case STARTPHOTO_IMAGEVIEW4:
			if(resultCode == -1)
			{
				Uri selectedImage = data.getData();
				String picturePath = FileUtil.getRealFilePath(this, selectedImage);
				if (picturePath == null)
					break;
				bitmap4 = PhotoUtils.getPicture(picturePath, 800);
				setImage(bitmap4, repair_imageview4);
				result4 = ImageUtil.Bitmap2Bytes(bitmap4, 50);
			}
			break;

		case MAP:
			if(resultCode == -1)
			{
				lbs_axis = data.getStringExtra("point");
				// zone is set only here and is sent by submitmess; a new form that never opens the
				// map sends a null point and zone.
				zone = data.getStringExtra("cityCode");
				setLbsAxis();
				map_add_count=data.getStringExtra("map_add_count");
				// The map's address name fills the address only when the field is still empty, so
				// a typed address is kept.
				if (repair_edit_address.getText().length()==0){
					repair_edit_address.setText(data.getStringExtra("addressName"));
				}
		}
			break;
		case WORKERS_AMOUNT_SELECT:
		{
			// A result without "selected" is ignored, keeping the earlier code.
			if(resultCode == -1 && data.hasExtra("selected"))
			{
				workers = data.getStringExtra("selected");
				repair_edit_workers.setText(code2name.getName("workers", workers));
			}
		}
			break;
		case AREA_AMOUNT_SELECT:
		{
			if(resultCode == -1 && data.hasExtra("selected"))
			{
				area = data.getStringExtra("selected");
				repair_edit_area.setText(code2name.getName("area", area));
			}
		}
			break;
		case PEOPLES_AMOUNT_SELECT:
		{
			if(resultCode == -1 && data.hasExtra("selected"))
			{
				peoples = data.getStringExtra("selected");
				repair_edit_peoples.setText(code2name.getName("peoples", peoples));
			}
		}
			break;
		case BUSIYEAR_AMOUNT_SELECT:
		{
			if(resultCode == -1 && data.hasExtra("selected"))
			{
				busiYear = data.getStringExtra("selected");
				repair_edit_busiYear.setText(code2name.getName("busiYear", busiYear));
			}
		}
			break;
		}
	}	
	private void setLbsAxis() {
		repair_text_lbs.setText(lbs_axis);
	}
	/**
	 * Turns a spinner position into a grade code in two steps: the label at that position in the
	 * current adapter, then that label's index in spinner_text plus one. With spinner_text3
	 * loaded, position 1 is "一类维修企业", index 0 in spinner_text, giving "1".
	 */
	private String repairqualAt(int position) {
		String label = adapter.getItem(position);
		for (int k = 0; k < spinner_text.length; k++) {
			if (spinner_text[k].equals(label))
				return String.valueOf(k + 1);
		}
		// Reached only when the label is missing from spinner_text; the request then gets a null
		// grade.
		return null;
	}
	protected void onResume() {
		super.onResume();
	}	
	protected void onPause() {
		super.onPause();
	}
		/**
		 * Callback for the record fetch. On a "0000" response code it copies the record into the
		 * fields, rebuilds the spinner order from repairqual and starts LoadImageByteTask, which
		 * ends by calling initData; any other code shows the busy toast and initData is not run.
		 */
		private class SlectbusiTask extends HttpAsyncTask<Ybm9009Response> {

			public SlectbusiTask(Ybm9009Response t, Context c) {
				super(t, c);
			}

			@Override
			protected void after(Ybm9009Response parsedResponse) {
				DialogUtil.dismissDialog();
				// header is the response header kept by the HttpAsyncTask base class; each task
				// here treats only "0000" as success.
				if ("0000".equals(header.getRespCode()))
				{
					usercode=parsedResponse.getUsercode();
					busicode=parsedResponse.getBusicode();
					username = parsedResponse.getBusiname();
					shortname = parsedResponse.getShortname();
					incode = parsedResponse.getIncode();
					fixPhones = parsedResponse.getFixPhone();
					amountPhones = parsedResponse.getAmountPhone();
					mobilePhones = parsedResponse.getMobilePhone();
					bossPhones = parsedResponse.getBossPhone();
					address =parsedResponse.getAddress();
					provinceId = parsedResponse.getProvincecode();
					cityId = parsedResponse.getCitycode();
					countryId = parsedResponse.getCountycode();
					lbs_axis =parsedResponse.getLbs();
					area = parsedResponse.getArea();
					peoples =parsedResponse.getPeoples();
					business = parsedResponse.getBusiness();

					busiYear = parsedResponse.getBusiYear();
					workers = parsedResponse.getWorkers();
					agentService =parsedResponse.getAgentService();
					roadside = parsedResponse.getRoadside();
					insurance =parsedResponse.getInsurance();
					repairqual =parsedResponse.getRepairqual();
					servicephone = parsedResponse.getServicephone();
					spinnerData();
					new LoadImageByteTask().execute(parsedResponse);
				}
				else
				{
					ToastUtil.show(RegisterSimple.this.getString(R.string.toast_input_busy));
				}
			}

			protected void before() {
				super.before();
			}		
		}
		/**
		 * Callback for the code request: on success it marks the code as sent and starts CountDown
		 * on a new thread; on failure the control stays clickable for another try.
		 */
		private class YanZhengTask extends HttpAsyncTask<Ybm9004Response> {
			
			public YanZhengTask(Ybm9004Response t, Context c) {
				super(t, c);
			}
			@Override
			protected void after(Ybm9004Response parsedResponse) {
				DialogUtil.dismissDialog();
				if ("0000".equals(header.getRespCode()))
				{
					// The code button stays unclickable until CountDown finishes counting down.
					repair_linearyout_getcheckCode.setClickable(false);
					ToastUtil.show("验证码已发送至      "+repair_edit_usercode.getText().toString().trim());	
					// Moves CHECK_CODE to "1", letting submitCheck pass its first step.
					CHECK_CODE="1";
					new Thread(new CountDown()).start();					
				}
				else
				{
					ToastUtil.show(RegisterSimple.this.getString(R.string.toast_input_busy));
				}
			}

			protected void before() {
				super.before();
			}		
		}
	/**
	 * Callback for code confirmation; success marks the number verified and goes on to submitmess,
	 * so one tap on submit both confirms and sends.
	 */
	private class SubmitCodeTask extends HttpAsyncTask<Ybm9005Response> {
		
		public SubmitCodeTask(Ybm9005Response t, Context c) {
			super(t, c);
		}

		@Override
		protected void after(Ybm9005Response parsedResponse) {
			DialogUtil.dismissDialog();
			if ("0000".equals(header.getRespCode()))
			{
				CHECK_CODE="2";
				submitmess();
			}
			else
			{
				ToastUtil.show(RegisterSimple.this.getString(R.string.toast_input_busy));
			}
		}

		protected void before() {
			super.before();
		}		
	}
	/**
	 * Callback for the final submit; the activity closes only when the server accepts.
	 */
	private class SubmitTask extends HttpAsyncTask<Ybm9010Response> {
		
		public SubmitTask(Ybm9010Response t, Context c) {
			super(t, c);
		}

		@Override
		protected void after(Ybm9010Response parsedResponse) {
			DialogUtil.dismissDialog();
			if ("0000".equals(header.getRespCode()))
			{
				ToastUtil.show(RegisterSimple.this.getString(R.string.toast_input_submitsucess));
				RegisterSimple.this.finish();

			}
			else
			{
				ToastUtil.show(RegisterSimple.this.getString(R.string.toast_input_submitfail));
			}
		}
		protected void before() {
			super.before();
		}		
	}
	/**
	 * Callback for the draft save; on success the activity closes, otherwise only the progress
	 * dialog is dismissed.
	 */
	private class SaveTask extends HttpAsyncTask<Ybm9010Response> {
		
		public SaveTask(Ybm9010Response t, Context c) {
			super(t, c);
		}

		@Override
		protected void after(Ybm9010Response parsedResponse) {
			DialogUtil.dismissDialog();
			if ("0000".equals(header.getRespCode()))
			{
				Intent intent = new Intent();
				RegisterSimple.this.finish();
			}
		}
		protected void before() {
			super.before();
		}		
	}
	/**
	 * Keeps spinnerId equal to the selected row position, so the third row gives "2"; save reads
	 * it directly and submitmess through repairqualAt.
	 */
	class SpinnerSelectedListener implements AdapterView.OnItemSelectedListener {	 
		public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2,
				long arg3) {
			spinnerId = arg2+"";
		}
		public void onNothingSelected(AdapterView<?> arg0) {	
		}
	}
	/**
	 * Lookup table of code/label pairs per group, kept as two parallel lists so index i of the
	 * code list matches index i of the label list. The pickers receive the lists, and the views
	 * show labels through getName.
	 */
	public class EntityCode2Name
	{
		private HashMap<String, List<CharSequence>> codeMap = new HashMap<String, List<CharSequence>>();
		private HashMap<String, List<CharSequence>> nameMap = new HashMap<String, List<CharSequence>>();
		/**
		 * Groups and codes are fixed here; workers code "7" shows as "6个以上".
		 */
		EntityCode2Name()
		{
			add("workers", "1", "1个");
			add("workers", "2", "2个");
			add("workers", "3", "3个");
			add("workers", "4", "4个");
			add("workers", "5", "5个");
			add("workers", "6", "6个");
			add("workers", "7", "6个以上");

			add("area", "1", "1-50平米");
			add("area", "2", "50-200平米");
			add("area", "3", "200平米以上");

			add("peoples", "1", "1-5人");
			add("peoples", "2", "5-20人");
			add("peoples", "3", "20-100人");
			add("peoples", "4", "100人以上");

			add("busiYear", "1", "1-3年");
			add("busiYear", "2", "3-5年");
			add("busiYear", "3", "5-10年");
			add("busiYear", "4", "10年以上");
		}

		/**
		 * Appends a pair to its group, creating both lists on first use; a code already present is
		 * ignored, so the first label for a code wins and the two lists stay the same length.
		 */
		public void add(String group, CharSequence code, CharSequence name)
		{
			List<CharSequence> codeList = codeMap.get(group);
			List<CharSequence> nameList = nameMap.get(group);
			if(codeList == null)
			{
				codeList = new ArrayList<CharSequence>();
				codeMap.put(group, codeList);

				nameList = new ArrayList<CharSequence>();
				nameMap.put(group, nameList);
			}
			boolean contains = false;
			for(CharSequence item : codeList)
			{
				if(item.equals(code))
				{
					contains = true;
					break;
				}
			}
			if(! contains)
			{
				codeList.add(code);
				nameList.add(name);
			}
		}

		/**
		 * Linear search of the group's codes that returns the label at the same index, "" when the
		 * code is absent (a null code included) and null when the group is unknown.
		 */
		public String getName(String group, CharSequence code)
		{
			List<CharSequence> codeList = codeMap.get(group);
			List<CharSequence> nameList = nameMap.get(group);
			if(codeList != null)
			{
				String result = "";
				for(int i = 0; i < codeList.size(); i++)
				{
					CharSequence item = codeList.get(i);
					if(item.equals(code))
					{
						result = nameList.get(i).toString();
						break;
					}
				}
				return result;
			}
			return null;
		}

		/**
		 * Returns the stored list itself, not a copy; the cast holds because add only stores
		 * ArrayList instances. An unknown group gives null.
		 */
		public ArrayList<CharSequence> getCodeList(String group)
		{
			return (ArrayList<CharSequence>) codeMap.get(group);
		}

		public ArrayList<CharSequence> getNameList(String group)
		{
			return (ArrayList<CharSequence>) nameMap.get(group);
		}
	}
}

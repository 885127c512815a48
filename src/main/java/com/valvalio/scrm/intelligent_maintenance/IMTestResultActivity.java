/*
 * Result screen that shows the car and the mileage typed on the previous screen, then queries
 * "ybm9085" with the VIN, the last recorded mileage and the current mileage. Server beans whose
 * bylx is "中度" or "基础" are grouped by byjg, and each group collects the byxm and remark pairs of
 * its beans. Groups are ordered with numeric codes ascending first, then non-numeric codes in
 * first-seen order, and shown through TestResultListAdapter. A null or empty bean list only shows
 * a toast. onCreate must run initView before initListView, because the query uses the fields
 * initView sets.
 */
package com.valvalio.scrm.intelligent_maintenance;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.valvalio.adapter.TestResultListAdapter;
import com.valvalio.mapp.HttpAsyncTask;
import com.valvalio.shwsc.R;
import com.valvalio.ui.comm.TitleBar;
import com.valvalio.ui.comm.UIActivity;
import com.valvalio.util.StringUtils;
import com.valvalio.util.ToastUtil;
import com.calvaria.mapp.model.req.Ybm9085Request;
import com.calvaria.mapp.model.rsp.Ybm9078Response;
import com.calvaria.mapp.model.rsp.Ybm9085Response;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 
************************************************
 * @Title: IMTestResultActivity.java
 * @Package com.valvalio.scrm.intelligent_maintenance
 * 检测结果页面
 ***********************************************
 */
public class IMTestResultActivity extends UIActivity {

    private ListView mListView;

    private TextView carInfoTv;
    private TextView mileAgeTv;
	private ImageView carImg;

    private String carVin;
    /**
     * Last recorded mileage sent as scgls; it stays 0 when the car has no mileage.
     */
    private int scgls = 0;
    /**
     * Current mileage typed on the previous screen.
     */
    private int xgls = 0;

	private TestResultListAdapter testResultListAdapter;
	private Ybm9078Response.Car car;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_imtest_result);
        this.initTitle();
        this.initView();
        this.initListView();
    }

    /**
     * 标题栏初始化
     */
    private void initTitle() {
        this.mTitleBar = (TitleBar) findViewById(R.id.title_bar);
        this.mTitleBar.setTitle("检测结果");
    }


    private void initView() {
    	this.carImg = (ImageView) this.findViewById(R.id.car_img);
        this.carInfoTv = (TextView) this.findViewById(R.id.car_info_tv);
        this.mileAgeTv = (TextView) this.findViewById(R.id.mile_age_tv);
 		this.car = (Ybm9078Response.Car)getIntent().getSerializableExtra("car");
        if(this.car.getMileage()!=null){
        	this.scgls = this.car.getMileage();
        }
        
        // Parses the "xgls" string extra; IMSelectCarActivity only launches this screen after that
        // same text has parsed as an int.
        this.xgls = Integer.parseInt(this.getIntent().getStringExtra("xgls"));
        
        this.carVin = this.car.getCarVin();
        this.carInfoTv.setText(this.car.getCarInfo());
        this.mileAgeTv.setText(xgls+"");
    }
    private void initListView() {
        this.mListView = (ListView) this.findViewById(R.id.result_lv);


		this.mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                                  @Override
                                                  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {


                                                  }
                                              }
		);
        // The query is started from here, so it runs once per creation of this screen, with the
        // values initView has just read.
        this.searchResult(this.carVin, this.scgls, this.xgls);
    }

    /**
     * 
     * @Title: IMTestResultActivity 
     * @Description: 查询结果
     * @param vin
     * @param scgls
     * @param xcgls
     * @return void
     */
    private void searchResult(String vin, int scgls, int xcgls) {
        Ybm9085Request req = new Ybm9085Request();
        req.setVin(vin);
        req.setScgls(scgls);
        // The method's xcgls parameter is what is sent as xgls.
        req.setXgls(xcgls);

        new IMResultTask(new Ybm9085Response(), this).execute(req, "ybm9085");
    }

    /**
     * 
     * @Title: IMTestResultActivity 
     * @Description: 智能保养列表的网络异步加载
     * @return void
     */
	private class IMResultTask extends HttpAsyncTask<Ybm9085Response> {
		public IMResultTask(Ybm9085Response response, Context c) {
			super(response, c);
		}

		@Override
		protected void after(Ybm9085Response rsp) {
			// Null and empty lists are treated alike, and the list keeps no adapter in that case.
			if (rsp.getBeans() == null || rsp.getBeans().size() == 0) {
				ToastUtil.show("亲,不好意思,没有查到对应数据");//提示没有数据
			} else {
				// A new adapter is built from the grouped and sorted list on every response.
				testResultListAdapter = new TestResultListAdapter(IMTestResultActivity.this, getMyZnbyBeans(rsp.getBeans()));
				mListView.setAdapter(testResultListAdapter);
			}
		}
	}

    /**
     * 
     * @Title: IMTestResultActivity 
     * @Description: 将服务端返回的数据按测评编码分组，
     * 编码相同的保养项目合并到同一条数据中，再按编码排序
     * @param beans 服务器返回的原始数据集合
     * @return 返回处理过后的数据集合
     */
    private List<Ybm9085Response.MyZnbyBean> getMyZnbyBeans(List<Ybm9085Response.ZnbyBean> beans) {
        List<Ybm9085Response.MyZnbyBean> myZnbyBeans = new ArrayList<>();

        // LinkedHashMap keeps keys in the order they are first seen, and that order survives for
        // the non-numeric codes in sort.
        Map<String, Ybm9085Response.MyZnbyBean> myZnbyBeanMap = new LinkedHashMap<>();//用来装处理过后的数据集合

        for (Ybm9085Response.ZnbyBean znbyBean : beans) {
        	//如果包养类型不是中度保养跟基础保养，就不处理
            if (!znbyBean.getBylx().equals("中度") && !znbyBean.getBylx().equals("基础")) {
                continue;
            }

            Ybm9085Response.ZnbyBeanDesc beanDesc = new Ybm9085Response.ZnbyBeanDesc();
            beanDesc.setByxm(znbyBean.getByxm());
            beanDesc.setRemark(znbyBean.getRemark());

            // Groups on byjg. For beans ("3",A), ("1",B), ("3",C), ("x",D), the groups become
            // "3":[A,C], "1":[B] and "x":[D], and after sort the order is "1", "3", "x".
            Ybm9085Response.MyZnbyBean myZnbyBean = myZnbyBeanMap.get(znbyBean.getByjg());//测评编码
            if (myZnbyBean == null) {//该测评编码尚未存在
                myZnbyBean = new Ybm9085Response.MyZnbyBean();
                myZnbyBean.setByjg(znbyBean.getByjg());

                List<Ybm9085Response.ZnbyBeanDesc> znbyBeanDescList = new ArrayList<>();
                znbyBeanDescList.add(beanDesc);
                myZnbyBean.setZnbyBeanDescList(znbyBeanDescList);

                myZnbyBeanMap.put(znbyBean.getByjg(), myZnbyBean);//map put 数据
            } else {
                //该测评编码已存在，追加到其保养项目列表
                myZnbyBean.getZnbyBeanDescList().add(beanDesc);

            }

        }

        // Copies the groups out in insertion order before sorting.
        for (String key : myZnbyBeanMap.keySet()) {
            myZnbyBeans.add(myZnbyBeanMap.get(key));
        }
		return sort(myZnbyBeans);
    }

	/**
	 * 
	 * @Title: IMTestResultActivity 
	 * @Description: 集合反排  
	 * @param myZnbyBeans 传入需要反排的集合
	 * @return List<MyZnbyBean>
	 */
	public List<Ybm9085Response.MyZnbyBean> swap(List<Ybm9085Response.MyZnbyBean> myZnbyBeans){
		// Reverses the list in place and returns the same list. For size 5 it swaps 0 with 4 and 1
		// with 3, and the middle element stays; lengths 0 and 1 are left unchanged.
		int len = myZnbyBeans.size(); //获得数据长度
		for (int i = 0; i < len / 2; i++){//循环调转一半的长度就可以
			Ybm9085Response.MyZnbyBean tmp = myZnbyBeans.get(i);//从0开始取数据
			myZnbyBeans.set(i, myZnbyBeans.get(len - 1 - i));//将末尾数据放在原本需要插入对应位置上
			myZnbyBeans.set(len - 1 - i, tmp);//将开头数据放到末尾对应位置
		}
		return myZnbyBeans;
	}
    /**
     * 
     * @Title: IMTestResultActivity 
     * @Description: 数组排序
     * @param myZnbyBeans
     * @return List<MyZnbyBean>
     */

	public List<Ybm9085Response.MyZnbyBean> sort(List<Ybm9085Response.MyZnbyBean> myZnbyBeans){
		// Splits the groups by StringUtils.isInteger on byjg, so that only codes that pass are
		// handed to Integer.parseInt below.
		List<Ybm9085Response.MyZnbyBean> myZnbyBeans2 = new ArrayList<>();//存放编码为数字的数据
		List<Ybm9085Response.MyZnbyBean> myZnbyBeans3 = new ArrayList<>();//存放编码非数字的数据
		for (int m = 0 ; m <myZnbyBeans.size();m++){//循环数据
			if(StringUtils.isInteger(myZnbyBeans.get(m).getByjg())){//判断是否是数字
				myZnbyBeans2.add(myZnbyBeans.get(m));//是数字放入该集合中
			}else{
				myZnbyBeans3.add(myZnbyBeans.get(m));//不是数字放入该集合中
			}
		}
        // 冒泡排序，按编码数值升序
		Ybm9085Response.MyZnbyBean temp = null;
		Ybm9085Response.MyZnbyBean arry[] = myZnbyBeans2.toArray(new Ybm9085Response.MyZnbyBean[myZnbyBeans2.size()]);//集合转化为数组
		// Swaps only on a strictly greater value, so codes with equal numbers, such as "01" and
		// "1", keep their incoming order.
		for (int i = 0; i < arry.length; i++) {
			for (int j = 0; j < arry.length - i - 1; j++) {
				if (Integer.parseInt(arry[j].getByjg()) > Integer.parseInt(arry[j + 1].getByjg())) { // 交换两数位置
					temp = arry[j];
					arry[j] = arry[j + 1];
					arry[j + 1] = temp;
				}
			}
		}
		// Arrays.asList gives a fixed-size view of the array, so it is copied into an ArrayList
		// before the non-numeric groups are appended.
		myZnbyBeans2 = Arrays.asList(arry);//取出数组

		List<Ybm9085Response.MyZnbyBean> myZnbyBeans4 = new ArrayList<>(myZnbyBeans2);//将排序完后的数据放到该新集合中

		// Non-numeric codes go after all numeric ones, in their original first-seen order.
		for (Ybm9085Response.MyZnbyBean de:myZnbyBeans3){//循环编码非数字的数据
			myZnbyBeans4.add(de);//追加在数字编码数据之后
		}
		return myZnbyBeans4;
	}

}

/*
 * Loads chart data once from the server and shows it as a business-analysis screen with two tabs:
 * a pie chart of income shares, and a vehicle tab whose bar charts are switched by five
 * sub-buttons. onCreate binds the title and views, then starts a ChartDataTask. Its after callback
 * reads the lists keyed car_1 to car_4 and busi_1 from the response map. It sets the total text,
 * adds the pie chart and builds four bar views into barCharts, showing the first. onClick toggles
 * tab visibility and button styles, and swaps in a bar view from barCharts by index; the fifth
 * button opens a brand dialog whose choice starts BrandInfoActivity. barCharts, carBrandArray and
 * chart_list_car_1 are filled only by the task, so clicks before that find null and show nothing.
 */
package com.valvalio.scrm.business_analysis;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valvalio.mapp.HttpAsyncTask;
import com.valvalio.shwsc.R;
import com.valvalio.ui.comm.TitleBar;
import com.valvalio.ui.comm.UIActivity;
import com.calvaria.mapp.model.req.Ybm9091Request;
import com.calvaria.mapp.model.rsp.Ybm9091Response;
import com.calvaria.mapp.model.rsp.Ybm9091Response.Chart;

import java.io.Serializable;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.achartengine.ChartFactory;
import org.achartengine.model.CategorySeries;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.renderer.DefaultRenderer;
import org.achartengine.renderer.SimpleSeriesRenderer;
import org.achartengine.renderer.XYMultipleSeriesRenderer;

/**
 * 经营分析
 *
 */
public class BusinessAnalysisActivity extends UIActivity implements View.OnClickListener{

    private Button mCarAnalysisBtn;
    private Button mBusinessAnalysisBtn;
    private Button mItemBtn_1;
    private Button mItemBtn_2;
    private Button mItemBtn_3;
    private Button mItemBtn_4;
    private Button mItemBtn_5;
    private LinearLayout mBusinessAnalysisLayout;
    private LinearLayout mCarAnalysisLayout;
    private LinearLayout mBarChartLayout;
    private TextView mTatolValueTv;
    /**
     * Keeps "0" when car_4 is absent or empty, so the total then shows as 0.0.
     */
    private String tatolValue = "0";
    /**
     * Kept as a field because the brand dialog's OK handler indexes it by brandSelect after the
     * task has finished.
     */
    private List<Chart> chart_list_car_1;
    /**
     * Brand names from car_1 in list order, so dialog position i matches chart_list_car_1 index i.
     */
    private String[] carBrandArray;
    /**
     * One color per pie slice, taken by position in buildCategoryRenderer; after the entries here
     * (14) are used up, the colors repeat from the start.
     */
    int[] colors = new int[] {
            Color.rgb(255, 193, 123),
            Color.rgb(115, 255, 179),
            Color.rgb(193, 214, 255),
            Color.rgb(234, 115, 255),
            Color.rgb(223,76,88),
            Color.BLUE,
            Color.YELLOW, Color.RED, Color.GREEN, Color.CYAN,Color.rgb(178, 154, 255),
            Color.rgb(255, 187, 137),
            Color.rgb(255, 183, 223),
            Color.rgb(148, 153, 255)
     };
    private PieChart pieChart;
    /**
     * Always four views once the task has run: index 0 to 3 match sub-buttons 1 to 4, with the
     * placeholder text view in any slot whose list was missing.
     */
    private List<View> barCharts;
    /**
     * Position checked in the brand dialog; reset to 0 in showDialog and onResume to match the
     * dialog's default checked item 0.
     */
    private int brandSelect = 0;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_business_analysis);
		initTitle();
        // Must run before initChartData, because the task's after callback writes into the layouts
        // and text view bound here.
        initView();
        initChartData();
	}
	 /**
     * 初始化头部标题栏相关组件
     */
    @SuppressLint("NewApi")
	private void initTitle(){
    	mTitleBar = (TitleBar)this.findViewById(R.id.title_bar);
    	mTitleBar.setTitle("经营分析");
    }
    
    
    private void initChartData() {
    	Ybm9091Request request = new Ybm9091Request();
    	// The response is handled in ChartDataTask.after, which fills the views and the shared
    	// lists.
    	new ChartDataTask(new Ybm9091Response(), this).execute(request,"ybm9091");
	}

	private class ChartDataTask extends HttpAsyncTask<Ybm9091Response> {
		public ChartDataTask(Ybm9091Response t, Context c) {
			super(t, c);
		}

		@Override
		protected void after(Ybm9091Response rsp) {
			// A key missing from the map gives null, and each list below is null-checked before
			// use.
			Map<String, List<Chart>> chartDataMap = rsp.getChartDataMap();
			chart_list_car_1 = chartDataMap.get("car_1");
			List<Chart> chart_list_car_2 = chartDataMap.get("car_2");
			List<Chart> chart_list_car_3 = chartDataMap.get("car_3");
			List<Chart> chart_list_car_4 = chartDataMap.get("car_4");
			List<Chart> chart_list_busi_1 = chartDataMap.get("busi_1");
			// Each entry overwrites tatolValue, so only the last entry's yValue is kept as the
			// total.
			if(chart_list_car_4 != null){
				for(Iterator iterator3 = chart_list_car_4.iterator();iterator3.hasNext();){
					Chart chart = (Chart)iterator3.next();
					tatolValue = chart.getyValue();
				}
			}
			// Shown in units of 10000, e.g. "125000" becomes 12.5; a value that does not parse as
			// a double throws NumberFormatException.
			mTatolValueTv.setText(Double.parseDouble(tatolValue)/10000+"");
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			lp.setMargins(40, 10, 0, 0);
			// One placeholder view is built here and reused for every slot whose list is missing.
			TextView textView = new TextView(BusinessAnalysisActivity.this);
			textView.setLayoutParams(lp);
			textView.setText("抱歉，暂无分析数据");
			//经营分析
			PieChart pieChart = new PieChart();
			// Without busi_1 the business tab gets no chart at all.
			if(chart_list_busi_1 != null){
				mBusinessAnalysisLayout.addView(pieChart.execute(BusinessAnalysisActivity.this, chart_list_busi_1));
			}
			BarChart barChart = new BarChart();
			barCharts = new ArrayList<View>();
			
			// car_1 feeds two charts, type 1 (vehicle count) and type 2 (value), so slots 0 and 1
			// both fall back to the placeholder when it is missing.
			if(chart_list_car_1 != null){
				barCharts.add(barChart.execute(BusinessAnalysisActivity.this, chart_list_car_1,1));
				barCharts.add(barChart.execute(BusinessAnalysisActivity.this, chart_list_car_1,2));
				List<String> brandList = new ArrayList<String>();
				for(int i=0;i < chart_list_car_1.size();i++){
					brandList.add(chart_list_car_1.get(i).getxDesc());
				}
				carBrandArray= (String[]) brandList.toArray(new String[brandList.size()]);
			}else{
				barCharts.add(textView);
				barCharts.add(textView);
			}
			// car_2 becomes type 3 in slot 2 and car_3 becomes type 4 in slot 3.
			if(chart_list_car_2 != null){
				barCharts.add(barChart.execute(BusinessAnalysisActivity.this, chart_list_car_2,3));
			}else{
				barCharts.add(textView);
			}
			if(chart_list_car_3 != null){
				barCharts.add(barChart.execute(BusinessAnalysisActivity.this, chart_list_car_3,4));
			}else{
				barCharts.add(textView);
			}
			
			
			// Shows slot 0 first, matching sub-button 1.
			mBarChartLayout.addView(barCharts.get(0));
		}
	}
	private void initView() {
		mCarAnalysisBtn = (Button) findViewById(R.id.car_analysis_btn);
		mBusinessAnalysisBtn = (Button) findViewById(R.id.business_analysis_btn);
		mItemBtn_1 = (Button) findViewById(R.id.btn_item_1);
		mItemBtn_2 = (Button) findViewById(R.id.btn_item_2);
		mItemBtn_3 = (Button) findViewById(R.id.btn_item_3);
		mItemBtn_4 = (Button) findViewById(R.id.btn_item_4);
		mItemBtn_5 = (Button) findViewById(R.id.btn_item_5);
		mCarAnalysisLayout = (LinearLayout) findViewById(R.id.car_analysis_layout);
		mBusinessAnalysisLayout = (LinearLayout) findViewById(R.id.business_analysis_layout);
		mBarChartLayout = (LinearLayout) findViewById(R.id.bar_chart_layout);
		mTatolValueTv = (TextView) findViewById(R.id.tatol_value_tv);
		mCarAnalysisBtn.setOnClickListener(this);
		mBusinessAnalysisBtn.setOnClickListener(this);
		mItemBtn_1.setOnClickListener(this);
		mItemBtn_2.setOnClickListener(this);
		mItemBtn_3.setOnClickListener(this);
		mItemBtn_4.setOnClickListener(this);
		mItemBtn_5.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The two main tabs make one layout visible, hide the other and restyle both buttons.
		case R.id.car_analysis_btn:
			mCarAnalysisLayout.setVisibility(View.VISIBLE);
			mBusinessAnalysisLayout.setVisibility(View.GONE);
			changeMainButtonStyle(mCarAnalysisBtn, true);
			changeMainButtonStyle(mBusinessAnalysisBtn, false);
			break;
		case R.id.business_analysis_btn:
			mBusinessAnalysisLayout.setVisibility(View.VISIBLE);
			mCarAnalysisLayout.setVisibility(View.GONE);
			changeMainButtonStyle(mCarAnalysisBtn, false);
			changeMainButtonStyle(mBusinessAnalysisBtn, true);
			break;
		// Each of sub-buttons 1 to 4 highlights only itself, clears the chart area and shows the
		// barCharts slot at its position minus one.
		case R.id.btn_item_1:
			changeSubButtonStyle(mItemBtn_1, true);
			changeSubButtonStyle(mItemBtn_2, false);
			changeSubButtonStyle(mItemBtn_3, false);
			changeSubButtonStyle(mItemBtn_4, false);
			changeSubButtonStyle(mItemBtn_5, false);
			mBarChartLayout.removeAllViews();
			// Null until the task's after callback has run, so early clicks leave the area empty.
			if(barCharts != null){
				mBarChartLayout.addView(barCharts.get(0));
			}
			break;
		case R.id.btn_item_2:
			changeSubButtonStyle(mItemBtn_1, false);
			changeSubButtonStyle(mItemBtn_2, true);
			changeSubButtonStyle(mItemBtn_3, false);
			changeSubButtonStyle(mItemBtn_4, false);
			changeSubButtonStyle(mItemBtn_5, false);
			mBarChartLayout.removeAllViews();
			if(barCharts != null){
				mBarChartLayout.addView(barCharts.get(1));
			}
			break;
		case R.id.btn_item_3:
			changeSubButtonStyle(mItemBtn_1, false);
			changeSubButtonStyle(mItemBtn_2, false);
			changeSubButtonStyle(mItemBtn_3, true);
			changeSubButtonStyle(mItemBtn_4, false);
			changeSubButtonStyle(mItemBtn_5, false);
			mBarChartLayout.removeAllViews();
			if(barCharts != null){
				mBarChartLayout.addView(barCharts.get(2));
			}
			break;
		case R.id.btn_item_4:
			changeSubButtonStyle(mItemBtn_1, false);
			changeSubButtonStyle(mItemBtn_2, false);
			changeSubButtonStyle(mItemBtn_3, false);
			changeSubButtonStyle(mItemBtn_4, true);
			changeSubButtonStyle(mItemBtn_5, false);
			mBarChartLayout.removeAllViews();
			if(barCharts != null){
				mBarChartLayout.addView(barCharts.get(3));
			}
			break;
		// Clears the chart area and opens the brand dialog, but only when car_1 was present.
		case R.id.btn_item_5:
			changeSubButtonStyle(mItemBtn_1, false);
			changeSubButtonStyle(mItemBtn_2, false);
			changeSubButtonStyle(mItemBtn_3, false);
			changeSubButtonStyle(mItemBtn_4, false);
			changeSubButtonStyle(mItemBtn_5, true);
			mBarChartLayout.removeAllViews();
			if(carBrandArray != null){
				this.showDialog(carBrandArray);
			}
			
			break;
		default:
			break;
		}

	}

	/**
	 * true gives the selected look (white text on orange fill); false gives orange text on the
	 * border drawable.
	 */
	private void changeMainButtonStyle(Button button, boolean i) {
		if (i) {
			button.setTextColor(Color.parseColor("#FFFFFF"));
			button.setBackgroundColor(Color.parseColor("#E2461D"));
		} else {
			button.setTextColor(Color.parseColor("#E2461D"));
			button.setBackgroundResource(R.drawable.item_border_down);
		}

	}

	/**
	 * true gives white text on the active drawable; false gives grey text on the border drawable.
	 */
	private void changeSubButtonStyle(Button button, boolean i) {
		if (i) {
			button.setTextColor(Color.parseColor("#FFFFFF"));
			button.setBackgroundResource(R.drawable.button_check_active);
		} else {
			button.setTextColor(Color.parseColor("#E2E2E2"));
			button.setBackgroundResource(R.drawable.item_border_down);
		}
	}
	//点击跳转列表
	private void showDialog(String[] car_brand_array) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		// Reset so that pressing OK without tapping any item uses item 0, the one checked by
		// default.
		brandSelect = 0;
		builder.setTitle("请选择车辆品牌");
		builder.setSingleChoiceItems(car_brand_array,
				0, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						brandSelect = which;
					}
				});
		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				Bundle bundle = new Bundle();
				// The chosen entry is passed under "chart"; the index is valid because the dialog
				// items were built from this same list in order.
				bundle.putSerializable("chart", chart_list_car_1.get(brandSelect));
				Intent intent = new Intent(BusinessAnalysisActivity.this,BrandInfoActivity.class);
				intent.putExtras(bundle);
				BusinessAnalysisActivity.this.startActivity(intent);
			}
		});
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				
			}
		});
		builder.show();
	}

	@Override
	protected void onResume() {
		// Clears the dialog choice when the screen returns, e.g. after coming back from
		// BrandInfoActivity.
		brandSelect = 0;
		super.onResume();
	}
	/**
	 * Builds one achartengine bar view per call from a Chart list, with type 1 to 4 choosing the
	 * plotted field and axis titles.
	 */
	public class BarChart {
		private Context context;

		/**
		 * type 1 to 4 picks both the plotted value (getBarDataset) and the axis titles
		 * (getBarRenderer). The returned view is sized to its content with a 10 px left and
		 * top margin.
		 */
		public View execute(Context context, List<Chart> chart_list_car,int type) {
			// Stored because getBarRenderer reads a color resource through it, so getBarRenderer
			// needs execute to have set it first.
			this.context = context;
			View view = ChartFactory.getBarChartView(context,
					getBarDataset(chart_list_car,type),
					getBarRenderer(chart_list_car,type),
					org.achartengine.chart.BarChart.Type.DEFAULT);
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			lp.setMargins(10, 10, 0, 0);
			view.setLayoutParams(lp);

			return view;
		}

		/**
		 * Builds a bar dataset from the chart entries.
		 * 
		 * @param chart_list_car
		 *            the chart entries
		 * @param type
		 *            which value to plot (1, 3, 4: car count; 2: car price in units of 10000)
		 * @return the XY multiple bar dataset
		 */
		private XYMultipleSeriesDataset getBarDataset(List<Chart> chart_list_car, int type) {
			XYMultipleSeriesDataset dataset = new XYMultipleSeriesDataset();
			CategorySeries series = new CategorySeries("");
			// One bar per entry in list order; values are parsed with Integer.parseInt, so a
			// non-integer string throws NumberFormatException. A type outside 1 to 4 adds no
			// values.
			for (Iterator iterator = chart_list_car.iterator(); iterator.hasNext();) {
				Chart chart = (Chart)iterator.next();
				if(type == 1){
					series.add(Integer.parseInt(chart.getyValue_carCount()));
				}else if(type == 2){
					// Integer division drops the remainder, e.g. 1234567 becomes 123.
					series.add(Integer.parseInt(chart.getyValue_carPrice())/10000);
				}else if(type == 3){
					series.add(Integer.parseInt(chart.getyValue_carCount()));
				}else if(type == 4){
					series.add(Integer.parseInt(chart.getyValue_carCount()));
				}
				
			}
			// The converted series places bars at x = 1 to n, the positions labelled by
			// addXTextLabel(i+1, ...) in getBarRenderer.
			dataset.addSeries(series.toXYSeries());
			return dataset;
		}

		/**
		 * Builds a bar renderer with axis titles and x labels for the chart entries.
		 * 
		 * @param chart_list_car
		 *            the chart entries
		 * @param type
		 *            selects the axis titles
		 * @return the bar multiple series renderer
		 */
		public XYMultipleSeriesRenderer getBarRenderer(
				List<Chart> chart_list_car,int type) {
			XYMultipleSeriesRenderer renderer = new XYMultipleSeriesRenderer();
			
			SimpleSeriesRenderer r = new SimpleSeriesRenderer();
			r.setColor(Color.parseColor("#FFBC7A"));
			renderer.addSeriesRenderer(r);
			r.setChartValuesTextSize(20);
			renderer.setApplyBackgroundColor(true);
			renderer.setBackgroundColor(Color.TRANSPARENT);
			renderer.setMarginsColor(context.getResources().getColor(R.color.white));
			renderer.setZoomEnabled(false, false);
			renderer.setPanEnabled(false, false);
			renderer.setPanLimits(new double[] { 0, 10, 0, 140 });
			renderer.setLabelsColor(Color.BLACK);
			// Turns off the numeric x labels so only the brand text labels added below appear.
			renderer.setXLabels(0);
			// This later call overrides the false, false set above, so panning ends up enabled
			// within the pan limits.
			renderer.setPanEnabled(true);
			renderer.setChartTitle("");
			if(type == 1){
				renderer.setXTitle("品牌");
				renderer.setYTitle("车辆数(辆)");
			}else if(type == 2){
				renderer.setXTitle("品牌");
				renderer.setYTitle("价值(万元)");
			}else if(type == 3){
				renderer.setXTitle("里程(公里)");
				renderer.setYTitle("车辆数(辆)");
			}else if(type == 4){
				renderer.setXTitle("车龄(年)");
				renderer.setYTitle("车辆数(辆)");
			}
			// Leaves half a unit on each side of the bars at 1 to n, e.g. 3 entries give an axis
			// from 0.5 to 3.5.
			renderer.setXAxisMin(0.5);
			renderer.setXAxisMax(chart_list_car.size() + 0.5);
			renderer.setYAxisMin(0);
			// achartengine reads these as top, left, bottom and right margins in pixels.
			renderer.setMargins(new int[] { 30, 40, 0, 20 });
			renderer.setLabelsTextSize(20f);
			renderer.setAxisTitleTextSize(18);
			renderer.setBarSpacing(0.5);
			renderer.setShowGrid(true);
			renderer.setXLabelsColor(Color.BLACK);
			renderer.setYLabelsColor(0, Color.BLACK);
			for(int i=0;i<chart_list_car.size();i++){
				renderer.addXTextLabel(i+1, chart_list_car.get(i).getxDesc());
			}
			 // Series renderer 0 is r, added above, so values are drawn on each bar.
			 renderer.getSeriesRendererAt(0).setDisplayChartValues(true);
			return renderer;
		}

		private void setChartSettings(XYMultipleSeriesRenderer renderer) {
			
		}
	}
	  /**
	   * Builds a pie view in which each Chart entry is a slice sized by its share of the sum of
	   * all yValues.
	   */
	  public class PieChart {
		    public View execute(Context context, List<Chart> chart_list_busi_1) {  
		        DefaultRenderer renderer = buildCategoryRenderer(chart_list_busi_1.size());  
		        CategorySeries categorySeries = new CategorySeries("Vehicles Chart");  
		        // The first pass sums all values; the second divides each value by that sum, e.g.
		        // 300 and 100 give 0.75 and 0.25, shown as 75% and 25% by the percent format.
		        Double countFee = 0.0;
		        for(Iterator iterator2 = chart_list_busi_1.iterator();iterator2.hasNext();){
		        	Chart chart = (Chart)iterator2.next();
		        	countFee += Double.parseDouble(chart.getyValue());
		        }
		        for(Iterator iterator = chart_list_busi_1.iterator();iterator.hasNext();){
		        	Chart chart = (Chart)iterator.next();
		        	// The label shows the description, a line break, the raw value and a yen sign;
		        	// the slice size is the fraction.
		        	categorySeries.add(chart.getxDesc()+"\n"+chart.getyValue()+"¥", Double.parseDouble(chart.getyValue())/countFee);
		        }      
		        return ChartFactory.getPieChartView(context, categorySeries, renderer);
		    }

		   /**
		    * The argument is the slice count; each slice gets colors[i % colors.length], so the
		    * 15th slice reuses the first color.
		    */
		   protected DefaultRenderer buildCategoryRenderer(int type) {
		        DefaultRenderer renderer = new DefaultRenderer();  
		        for (int i = 0; i < type; i++) {  
		            SimpleSeriesRenderer r = new SimpleSeriesRenderer();
		            r.setChartValuesFormat(NumberFormat.getPercentInstance());
		            r.setColor(colors[i % colors.length]);  
		            renderer.addSeriesRenderer(r);  
		        }  
		        renderer.setShowLabels(true);  
		        renderer.setShowLegend(false);  
		        renderer.setLabelsTextSize(20f);
		        renderer.setLabelsColor(Color.BLACK);
		        renderer.setZoomEnabled(true);  
		        renderer.setPanEnabled(true);  
		        renderer.setDisplayValues(true);
		        renderer.setFitLegend(true);
		        return renderer;  
		    }  
    }
}

/*
 * Shows a home screen with a title bar, a grid of seven shortcut items and an auto-playing ad
 * banner. The grid is built once, when the view is created, from parallel lists merged into maps,
 * and each click is routed by its position to a screen, some with search-type extras. Ads are
 * requested only when the fragment becomes visible: a network task filters the returned pictures,
 * stores them in GlobalDataStore, then starts an image task that fills the gallery. Banner clicks
 * read that stored list back by position, so the stored pictures and the loaded images must stay
 * in the same order.
 */
package com.valvalio.scrm.main;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.valvalio.autoplaygallery.AutoPlayGallery;
import com.valvalio.autoplaygallery.AutoPlayGalleryAdapter;
import com.valvalio.comm.SudokuView;
import com.valvalio.comm.SudokuViewPager;
import com.valvalio.data.GlobalDataStore;
import com.valvalio.fragment.CommFragment;
import com.valvalio.mapp.HttpAsyncTask;
import com.valvalio.scrm.activity_management.ActivityListActivity;
import com.valvalio.scrm.MicroCardActivity;
import com.valvalio.scrm.business_analysis.BusinessAnalysisActivity;
import com.valvalio.scrm.customer_management.AddCustomerActivity;
import com.valvalio.scrm.customer_management.CustomerInquiryActivity;
import com.valvalio.shwsc.R;
import com.valvalio.syncimage.LoadAdImageTask;
import com.valvalio.ui.comm.TitleBar;
import com.valvalio.ui.lotterydraw.LotteryDrawActivity;
import com.valvalio.util.Helper;
import com.valvalio.util.StringUtils;
import com.calvaria.mapp.model.req.Ybm9073Request;
import com.calvaria.mapp.model.rsp.Ybm9073Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ScrmFragment extends CommFragment {
    /**
     * Root view inflated in onCreateView; initTitleBar, initGrid and the ad image task all look up
     * children in it, so it must be set before any of them runs.
     */
    private View view;
    private SudokuViewPager mViewPager;
    private List<Map<String, Object>> mApplicationList;
    private List<String> nameList;
    private List<Integer> imageList;
    private List<Class<?>> clazzList;
    private AutoPlayGallery mAdGallery;
    /**
     * Kept between ad refreshes so the previous adapter can be cleared before a new one replaces
     * it.
     */
    private AutoPlayGalleryAdapter adapter;

    /**
     * Clicks are routed by grid position only; the seventh item "服务顾问" opens the micro card.
     */
    private SudokuView.SudokuListener applicationListener = new SudokuView.SudokuListener() {

        @Override
        public void onClickListener(View v, int position) {
            // Positions follow the order of nameList in getGridViewData, so reordering that list
            // without changing these branches sends taps to the wrong screen.
            if (position == 0) {
                Intent intent = new Intent(getActivity(), CustomerInquiryActivity.class);
                intent.putExtra("title", "客户资料查询");
                intent.putExtra("searchType", "1");
                startActivity(intent);
            }
            if (position == 1) {
                Intent intent = new Intent(getActivity(), AddCustomerActivity.class);
                startActivity(intent);
            }
            if (position == 2) {// 智能保养
                // Positions 0, 2 and 3 all open CustomerInquiryActivity and differ only in title
                // and searchType ("1", "4", "3").
                Intent intent = new Intent(getActivity(), CustomerInquiryActivity.class);
                intent.putExtra("title", "请先选择客户");
                intent.putExtra("searchType", "4");
                startActivity(intent);
            }
            if (position == 3) {  // 配件查询
                Intent intent = new Intent(getActivity(), CustomerInquiryActivity.class);
                intent.putExtra("title", "请先选择客户");
                intent.putExtra("searchType", "3");
                startActivity(intent);
            }
            if (position == 4) {
                Intent intent = new Intent(getActivity(), ActivityListActivity.class);
                startActivity(intent);
            }
            if (position == 5) {
                Intent intent = new Intent(getActivity(), BusinessAnalysisActivity.class);
                startActivity(intent);
            }
            if (position == 6) {
                Intent intent = new Intent(getActivity(), MicroCardActivity.class);
                startActivity(intent);
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            // When no ad list has been stored yet, the flag is cleared before loading, so the
            // check below cannot start a second request in the same call.
            if (GlobalDataStore.getScrmAdvisePicsList() == null) {
                GlobalDataStore.setUpdateScrm(false);
                initAd();
            }
            // Otherwise a reload happens only while the update flag is true; it is reset right
            // after the request starts, so the next show does not repeat it.
            if (GlobalDataStore.isUpdateScrm()) {
                initAd();
                GlobalDataStore.setUpdateScrm(false);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent; init() must come after this because it finds the title bar
        // and the grid inside view.
        view = inflater.inflate(R.layout.scrm_main_layout, null);
        init();

        return view;
    }

    private void init() {
        initTitleBar();
        initGrid();
    }

    private void initTitleBar() {
        TitleBar titleBar = (TitleBar) view.findViewById(R.id.title_bar);
        titleBar.getLeftButtonView().setVisibility(View.GONE);
        titleBar.setTitle("车小虎SCRM");
    }

    private void initAd() {
        // AdvisePicTask.after receives the response and chains the image download.
        new AdvisePicTask(new Ybm9073Response(), getActivity()).execute(new Ybm9073Request(), "ybm9073");
    }

    private void initGrid() {
        mViewPager = (SudokuViewPager) view.findViewById(R.id.sudoku_viewpager);
        mViewPager.setAdapter(fillApplicationData(), 9, 3);
        mViewPager.setOnSudokuItemClickListener(applicationListener);
    }

    private List<Map<String, Object>> fillApplicationData() {
        getGridViewData();
        mApplicationList = new ArrayList<Map<String, Object>>();

        // The loop bound is nameList, so seven maps are built; clazzList and imageList must each
        // hold at least as many entries, or get(i) throws.
        for (int i = 0; i < nameList.size(); i++) {
            Map<String, Object> map = new HashMap<String, Object>();
            // Every "id" entry is null here; navigation comes only from the position branches in
            // applicationListener.
            map.put("id", clazzList.get(i));
            map.put("name", nameList.get(i));
            map.put("img", imageList.get(i));
            mApplicationList.add(map);
        }

        return mApplicationList;
    }

    private void getGridViewData() {
        imageList = new ArrayList<Integer>();
        clazzList = new ArrayList<Class<?>>();
        nameList = new ArrayList<String>();

        clazzList.add(null);
        clazzList.add(null);
        clazzList.add(null);
        clazzList.add(null);
        clazzList.add(null);
        clazzList.add(null);
        clazzList.add(null);
        clazzList.add(null);
        clazzList.add(null);

        // Index i of nameList and imageList describes grid item i; adding an item means appending
        // to both at the same index and adding a branch in applicationListener.
        nameList.add("客户管理");
        nameList.add("客户录入");
        nameList.add("智能保养");
        nameList.add("配件查询");
        nameList.add("活动管理");
        nameList.add("经营分析");
        nameList.add("服务顾问");

        imageList.add(R.drawable.scrm_icon1_selector);
        imageList.add(R.drawable.scrm_icon2_selector);
        imageList.add(R.drawable.scrm_icon3_selector);
        imageList.add(R.drawable.scrm_icon4_selector);
        imageList.add(R.drawable.scrm_icon5_selector);
        imageList.add(R.drawable.scrm_icon7_selector);
        imageList.add(R.drawable.scrm_icon8_selector);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }
    // =============================================================================
    // 内部类
    // =============================================================================

    /**
     * 请求广告数据对象
     */
    private class AdvisePicTask extends HttpAsyncTask<Ybm9073Response> {

        public AdvisePicTask(Ybm9073Response reponse, Context context) {
            super(reponse, context);
        }

        @Override
        protected void after(Ybm9073Response reponse) {
            List<String> urlList = new ArrayList<String>();
            List<Ybm9073Response.AdvisePic> advisePicsList = reponse.getAdvisePics();
            List<Ybm9073Response.AdvisePic> advisePicsList2 = new ArrayList<Ybm9073Response.AdvisePic>();
            // urlList and advisePicsList2 are appended together, so URL i belongs to stored
            // picture i. Example: pictures A (place "30"), B (no bmpUrl), C (place "10") and D
            // (place "30") give URLs [A, D] and stored list [A, D].
            for (Ybm9073Response.AdvisePic advisePic : advisePicsList) {
                if (advisePic.getBmpUrl() != null) {
                    String adPlace = advisePic.getAdPlace();
                    if (adPlace.equals("30")) {
                        urlList.add(advisePic.getBmpUrl());
                        advisePicsList2.add(advisePic);
                    }
                }
            }
            // Stored before the images load, so a later onHiddenChanged sees a non-null list and
            // does not request again unless the update flag is set.
            GlobalDataStore.setScrmAdvisePicsList(advisePicsList2);
            // The image task searches this root view for the gallery once the drawables arrive.
            new AdImageTask(getActivity(), ScrmFragment.this.view).execute(urlList);
        }
    }


    /**
     * adImage 异步获取图片
     */
    private class AdImageTask extends LoadAdImageTask {
        /**
         * Inside AdImageTask this field shadows the fragment's own view.
         */
        View view;

        public AdImageTask(Context context, View view) {
            super(context);
            this.view = view;
        }


        @Override
        protected void after(List<Drawable> mList) {
            mAdGallery = (AutoPlayGallery) view.findViewById(R.id.ad);
            if (adapter != null) {
                adapter.clear();
                adapter.notifyDataSetChanged();
            }
            System.out.println("看看是尺空的：：：" + mList);
            // No URLs matched, so a single placeholder banner is shown; the stored picture list is
            // then empty, and the click handler's size check ignores taps on it.
            if (mList.size() == 0) {
                mList = new ArrayList<Drawable>();
                mList.add(getResources().getDrawable(R.drawable.banner));
                System.out.println("zhixingl0：：：");
            }
            adapter = new AutoPlayGalleryAdapter(getActivity(), mList);
            mAdGallery.setAdapter(adapter);
            mAdGallery.setOnGalleryItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    List<Ybm9073Response.AdvisePic> advisePicsList = GlobalDataStore.getScrmAdvisePicsList();
                    // The position indexes the stored list; it lines up because one drawable was
                    // loaded per stored picture, in the same order.
                    if (advisePicsList != null && advisePicsList.size() != 0) {

                        String url = advisePicsList.get(position).getLinkPage();
                        String title = advisePicsList.get(position).getAdTitle();
                        // Both link and title must be non-blank, otherwise the tap does nothing.
                        if (!StringUtils.isBlank(url) && !StringUtils.isBlank(title)) {
                            if (GlobalDataStore.isLogin()) {
                                // mContext is the activity that was passed to LoadAdImageTask when
                                // this task was built.
                                Intent intent = new Intent(mContext, LotteryDrawActivity.class);
                                // The login name is appended as a query string, e.g. link page "p"
                                // and login "u" give "p?userLoginName=u".
                                intent.putExtra("url", url + "?userLoginName=" + GlobalDataStore.getLoginName());
                                intent.putExtra("title", title);
                                mContext.startActivity(intent);
                            } else {
                                Helper.goLogin(mContext, "用户未登录");
                            }
                        }
                    }
                }
            });
        }

    }

}

/*
 * Shows the splash screen while a background thread loads startup data, then opens MainTab. The
 * thread first runs initDb, which may create the local database and always loads the car brand,
 * model and displacement lists into GlobalDataStore. It then prepares a Looper and runs
 * GoodTypeTask to post the "ybm9041" product-category request. On a "0000" response code the
 * category lists are stored and MainTab opens with flag true; otherwise it opens with false.
 * mWorkerLooper is shared so onPostExecute can quit the worker thread's loop.
 */
package com.valvalio.ui.main;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Looper;

import com.valvalio.data.GlobalDataStore;
import com.valvalio.data.UserConfig;
import com.valvalio.db.CarBrandDao;
import com.valvalio.db.DBUtils;
import com.valvalio.framework.business.BusinessApplication;
import com.valvalio.framework.net.JsonService;
import com.valvalio.mapp.JsonResponse;
import com.valvalio.shwsc.R;
import com.valvalio.ts.mapp.model.core.IBody;
import com.valvalio.ui.comm.UIActivity;
import com.valvalio.util.Helper;
import com.valvalio.util.ToastUtil;
import com.ant.liao.GifView;
import com.calvaria.mapp.model.TSDatapackage;
import com.calvaria.mapp.model.TSHeader;
import com.calvaria.mapp.model.req.Ybm9041Request;
import com.calvaria.mapp.model.rsp.Ybm9041Response;

import org.codehaus.jackson.map.ObjectMapper;

public class StartLogoActivity extends UIActivity {
    private GifView mGifView;
    private Looper mWorkerLooper;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start_logo);
        
        // Database setup and the request run off the UI thread; initDb finishes before the request
        // starts because both are on this one thread.
        new Thread() {
            public void run() {
                
                initDb();
                
                try {
                    // Looper.prepare must come before myLooper; loop() then blocks this thread
                    // until onPostExecute calls mWorkerLooper.quit().
                    Looper.prepare();
                    mWorkerLooper = Looper.myLooper();
                    new GoodTypeTask<Ybm9041Response>(new Ybm9041Response(), StartLogoActivity.this).go();
                    Looper.loop();
                } catch (Exception e) {
                    e.printStackTrace();
                    next(false);
                }
            }
        }.start();
    }
    
    /**
     * 产品分类请求
     */
    private class GoodTypeTask<T extends IBody> extends AsyncTask<Object, Void, Void> {
        /**
         * Starts as the empty response instance passed in, and is replaced by the parsed response
         * body on success.
         */
        protected T body;
        protected TSHeader header;

        public GoodTypeTask(T body, Context c) {
            this.body = body;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Object... para) {
            // para[0] must be the request body and para[1] the bizcode; go() supplies both.
            if (para.length < 2) {
                throw new IllegalArgumentException("数据请求参数需包含request body 和 bizcode提示");
            }
            IBody body = (IBody) para[0];
            String typeCode = (String) para[1];
            String json;
            try {
                JsonService jsonService = new JsonService();
                TSDatapackage datapackage = new TSDatapackage();
                datapackage.setBody(body);
                // This local header shadows the field and only frames the outgoing request; the
                // field is set from the response below.
                TSHeader header = new TSHeader();
                header.setBizCode(typeCode);
                datapackage.setHeader(header);

                // The header and body are serialized together with Jackson and posted under the
                // same bizcode.
                ObjectMapper mapper = new ObjectMapper();
                String dataPackages = mapper.writeValueAsString(datapackage);
                json = jsonService.post(dataPackages, typeCode);
                JsonResponse jsonResponse = new JsonResponse();
                jsonResponse.parse(json);
                this.header = jsonResponse.getHeader();
                this.body = (T) jsonResponse.getBody();
            } catch (Exception e) {
                ToastUtil.show(e.getMessage());
                next(false);
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void v) {
            super.onPostExecute(v);
            mWorkerLooper.quit();
            // A null header means doInBackground already failed and called next(false).
            if (null != this.header) {
                // Only the response code "0000" counts as success; any other code falls back to
                // next(false).
                if (this.header.getRespCode().equals("0000")) {
                	GlobalDataStore.setCatPropInfoList(((Ybm9041Response) body).getCatPropList());
                    GlobalDataStore.setCatList(((Ybm9041Response) body).getCatList());
                    next(true);
                } else {
                    next(false);
                }
            }
        }
        
        public void go() {
            // Sends a new Ybm9041Request with bizcode "ybm9041", matching the two arguments
            // doInBackground expects.
            execute(new Ybm9041Request(), "ybm9041");
        }
    }

    /**
     * 初始化汽车品牌
     */
    private void initCarBrandList() {
        // Each list is read from CarBrandDao and cached in GlobalDataStore for later screens.
        GlobalDataStore.setCarBrandList(CarBrandDao.getAllBrands(this));
        GlobalDataStore.setCarModelList(CarBrandDao.getAllModels(this));
        GlobalDataStore.setCarDisplacementList(CarBrandDao.getAllCarDisplacements(this));
    }

    /**
     * 初始化db
     */
    private void initDb() {
        // 检查数据库是否需要新创建
        if (Helper.isNewVersion()) {
            // 创建数据库并记录当前版本
            DBUtils.createDb(BusinessApplication.applicationContext);
            // Stores element 2 of the phone info array under the "VERSION" key after the database
            // is created.
            UserConfig userConfig = new UserConfig(BusinessApplication.applicationContext);
            String[] phoneInfo = Helper.getPhoneInfo(BusinessApplication.applicationContext);
            userConfig.set("VERSION", phoneInfo[2]);
        }
        initCarBrandList();
    }
    
    /**
     * The "flag" extra tells MainTab whether the category data was loaded from the network; finish
     * removes the splash screen from the back stack.
     */
    private void next(boolean isFromNet){
    	Intent it = new Intent(StartLogoActivity.this, MainTab.class);
    	it.putExtra("flag", isFromNet);
        startActivity(it);
        finish();
    }

}

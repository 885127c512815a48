/*
 * Downloads a list of image URLs as drawables on a background thread, with a progress dialog shown
 * from start to finish. Subclasses receive the drawables in URL order through after(), which runs
 * only when no download threw.
 */
package com.valvalio.syncimage;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;

import com.valvalio.util.DialogUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public abstract class LoadAdImageTask  extends AsyncTask<List<String>, Void, Drawable[]>{

    protected Context mContext;
    private List<Drawable> mList;

    public LoadAdImageTask(Context context) {
        mContext = context;
    }

    @Override
    protected Drawable[] doInBackground(List<String>... params) {
        // One slot per URL in params[0]; an empty list yields an empty array, and after() then
        // gets an empty list.
        Drawable[] drawable = new Drawable[params[0].size()];
        try {
            for (int i=0;i<params[0].size();i++)
            {
                drawable[i] = SyncImageLoader.loadImageFromUrl(params[0].get(i));
            }

        } catch (IOException e) {
            e.printStackTrace();
            // Any IOException discards every image, including ones already loaded, and the null
            // result makes onPostExecute skip after().
            drawable = null;
        }
        return drawable;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        before();
    }

    /**
     * after() runs only for a non-null result; the progress dialog is closed either way.
     */
    @Override
    protected void onPostExecute(Drawable[] result) {
        super.onPostExecute(result);
        if (result != null) {
            mList = new ArrayList<Drawable>();
            for (int i=0;i<result.length;i++)
            {
                mList.add(result[i]);
            }
            after(mList);
        }
        DialogUtil.dismissDialog();
    }

    /**
     * A subclass that overrides before() replaces the progress dialog, while dismissDialog in
     * onPostExecute still runs.
     */
    protected void before(){
        DialogUtil.showProgressDialog(mContext);
    };

    protected abstract void after(List<Drawable> mList);
}

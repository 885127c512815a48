/*
 * Downloads one image URL in the background and puts the result on an ImageView: as its image, as
 * its background, or rounded as its background. The constructor flags pick the mode; a failed
 * download or a null view leaves the view unchanged.
 */
package com.valvalio.syncimage;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.widget.ImageView;

import com.valvalio.util.ImageUtil;

import java.io.IOException;

/**
 * 描述：多线程加载图片任务<br>
 */

public class LoadImageTask extends AsyncTask<String, Void, Drawable> {

    private ImageView imageView;
    /**
     * isRound wins over isSetBack when both are true; with neither set, the drawable goes to
     * setImageDrawable.
     */
    private boolean isRound = false;
    private boolean isSetBack = false;

    public LoadImageTask(ImageView image) {
        imageView = image;
    }

    public LoadImageTask(ImageView image, boolean isR) {
        imageView = image;
        isRound = isR;
    }

    public LoadImageTask(ImageView image, boolean isR, boolean isSetB) {
        imageView = image;
        isRound = isR;
        isSetBack = isSetB;
    }

    @Override
    protected Drawable doInBackground(String... params) {
        Drawable drawable;
        try {
            // Only the first URL argument is used.
            drawable = SyncImageLoader.loadImageFromUrl(params[0]);
        } catch (IOException e) {
            e.printStackTrace();
            drawable = null;
        }
        return drawable;
    }

    @SuppressLint("NewApi")
	@Override
    protected void onPostExecute(Drawable result) {
        super.onPostExecute(result);
        if (result != null) {
            if (imageView != null) {
                if (isRound) {
                    // Rounding works on a Bitmap, so the loaded drawable must be a BitmapDrawable,
                    // or the cast in drawableToBitamp throws.
                    imageView.setBackgroundDrawable(new BitmapDrawable(ImageUtil.toRoundBitmap(drawableToBitamp(result))));
                } else if (isSetBack) {
                    imageView.setBackgroundDrawable(result);
                } else {
                    imageView.setImageDrawable(result);
                }
            }
        } 
    }

    private Bitmap drawableToBitamp(Drawable drawable) {
        return ((BitmapDrawable) drawable).getBitmap();
    }
}

/*
 * Shows the inherited capture screen with the barcode layout. handlerResult has an empty body, so
 * scan results delivered to it are dropped.
 */
package com.valvalio.ui.barcode;

import android.content.Intent;
import android.os.Bundle;

import com.valvalio.barcode.CaptureActivity;
import com.valvalio.shwsc.R;

public class LandscapeCaptureActivity extends CaptureActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.barcode);
        
    }

    @Override
    public void handlerResult(Intent rstData) {
    	
    }
}

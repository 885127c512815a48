/*
 * Shows the change-password screen: inflates change_pwd, titles the shared title bar and keeps the
 * ChangePsdFragment that the layout declares under the changepwd_fragment id.
 */
package com.valvalio.ui.pwd;

import android.os.Bundle;

import com.valvalio.fragment.ChangePsdFragment;
import com.valvalio.shwsc.R;
import com.valvalio.ui.comm.TitleBar;
import com.valvalio.ui.comm.UIActivity;

public class ChangePwdActivity extends UIActivity{
  
  private ChangePsdFragment mFragment;
  
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.change_pwd);
    mTitleBar = (TitleBar) findViewById(R.id.title_bar);
    mTitleBar.setTitle("修改密码");
    mFragment = (ChangePsdFragment) getFragmentManager().findFragmentById(
        R.id.changepwd_fragment);
    
  }
  
  
}

/*
 * Shows the find-password screen: inflates find_pwd, titles the shared title bar and keeps the
 * FindpsdFragment that the layout holds under the changepwd_fragment id.
 */
package com.valvalio.ui.pwd;

import android.os.Bundle;

import com.valvalio.fragment.FindpsdFragment;
import com.valvalio.shwsc.R;
import com.valvalio.ui.comm.TitleBar;
import com.valvalio.ui.comm.UIActivity;

public class FindPwdActivity extends UIActivity{
  
  private FindpsdFragment mFragment;
  
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.find_pwd);
    mTitleBar = (TitleBar) findViewById(R.id.title_bar);
    mTitleBar.setTitle("找回密码");
    mFragment = (FindpsdFragment) getFragmentManager().findFragmentById(
        R.id.changepwd_fragment);
    
  }
  
  
}

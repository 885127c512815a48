/*
 * A base activity shared by the screens: it holds a title bar field, helpers to show and hide the
 * soft keyboard, and navigation to the next screen, home or login. Touches that reach the activity
 * itself hide the keyboard. Pending toasts are dismissed when the activity pauses.
 */
package com.valvalio.ui.comm;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.valvalio.shwsc.R;
import com.valvalio.ui.login.Login;
import com.valvalio.ui.main.MainTab;
import com.valvalio.util.ToastUtil;

public class UIActivity extends Activity {

    /**
     * Subclasses assign this themselves after setContentView; this class never sets it.
     */
    protected TitleBar mTitleBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * 隐藏输入法
     */
    public void hideSoftInput() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (null != imm) {
            // The keyboard is hidden only when some view has focus, because that view's window
            // token is needed.
            View view = getCurrentFocus();
            if (null != view) {
                imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    /**
     * 显示输入法
     *
     * @param view 接收输入的View
     */
    public void showSoftInput(View view) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        // Focus is requested only when the input manager reports itself active.
        if (imm.isActive()) {
            view.requestFocus();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // onTouchEvent only receives touches that no view consumed, so taps on empty areas close
        // the keyboard.
        hideSoftInput();
        return super.onTouchEvent(event);
    }

    @Override
    protected void onPause() {
        ToastUtil.dismiss();
        super.onPause();
    }

    /**
     * 跳转下一个Activity
     *
     * @param clazz 目标Activity
     * @param intent 为空时新建
     */
    protected void goNext(Class<?> clazz, Intent intent) {
        // A caller's intent keeps its extras; only the target class is set on it.
        if (null == intent) {
            intent = new Intent();
        }
        intent.setClass(this, clazz);
        startActivity(intent);
    }

    /**
     * 跳转到首页
     */
    protected void goHome() {
        Intent intent = new Intent(this, MainTab.class);
        // With CLEAR_TOP, an existing MainTab in the task comes forward and the activities above
        // it are closed.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    /**
     * 登录超时处理
     */
    protected void goLoginForTimeout() {
        ToastUtil.show(R.string.login_timeout);
        // Unlike goLogin, no CLEAR_TOP flag is set, so the login screen opens on top of the
        // current stack.
        Intent intent = new Intent(this, Login.class);
        startActivity(intent);
    }

    /**
     * 跳转到登录页面
     */
    protected void goLogin() {
        Intent intent = new Intent(this, Login.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }
}

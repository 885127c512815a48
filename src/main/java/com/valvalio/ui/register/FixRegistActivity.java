/*
 * Collects a new user's phone number, login name, region, detail address and password, asks the
 * backend to send a verification code to that phone, and registers the user through two chained
 * requests. Region choices come from AreaDao as a province, city and district cascade, held in
 * parallel name and id arrays that the picker dialog rewrites. CHECK_CODE records progress, and
 * submit() uses it to choose between sending the registration followed by the code check, or only
 * the code check. After each successful code request, a background thread counts down in the time
 * text.
 */
package com.valvalio.ui.register;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valvalio.data.Area;
import com.valvalio.db.AreaDao;
import com.valvalio.mapp.HttpAsyncTask;
import com.valvalio.shwsc.R;
import com.valvalio.ui.comm.TitleBar;
import com.valvalio.ui.comm.UIActivity;
import com.valvalio.util.DialogUtil;
import com.valvalio.util.Helper;
import com.valvalio.util.MatcherUtil;
import com.valvalio.util.ToastUtil;
import com.calvaria.mapp.model.req.Ybm9004Request;
import com.calvaria.mapp.model.req.Ybm9005Request;
import com.calvaria.mapp.model.req.Ybm9059Request;
import com.calvaria.mapp.model.rsp.Ybm9004Response;
import com.calvaria.mapp.model.rsp.Ybm9005Response;
import com.calvaria.mapp.model.rsp.Ybm9059Response;

import java.util.List;

public class FixRegistActivity extends UIActivity implements View.OnClickListener {

  private Button addressButton, commitButton, verifyButton;

  private TextView requist_time_text;

  /**
   * Picker dialog buttons, reassigned from a freshly inflated view on every address click, so the
   * listeners always act on the dialog currently shown.
   */
  private Button proviceButton, cityButton, areaButton, finishButton;

  /**
   * Parallel arrays: name[k] and id[k] describe the same area, and a list-dialog index reads from
   * both. The city and district arrays are replaced whenever a higher level changes; the id arrays
   * stay null until initData() runs.
   */
  private String[] provinceName = new String[] {}, provinceId, cityName = new String[] {}, cityId,
      countryName = new String[] {}, countryId;

  /**
   * Current selection at each level: the ids are sent by submitmess(), and the names label the
   * picker buttons.
   */
  private String theProvinceName, theCityName, theCountryName, theProvinceId, theCityId,
      theCountryId;

  private EditText loginNameEditText, phoneNumEditText, detailAddrEditText, verifyEditText,
      passwordEditText, repasswordEditText;

  private Dialog dialog;

  /**
   * CHECK_CODE is "0" before any code request succeeds, "1" after one does, and "2" once
   * registration is accepted. type comes from the launching intent and decides the regtype.
   */
  private String CHECK_CODE = "0", type;// 0是没有获取验证码 1是已获取验证码

  /**
   * Created on the UI thread, so CountDown can post label updates back to it from its worker
   * thread.
   */
  private Handler mHandler = new Handler();

  /**
   * Kept so a second successful code request does not start another countdown while one is still
   * alive.
   */
  private Thread countThread;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_fix_regist);
    requist_time_text = (TextView) findViewById(R.id.time_text);
    // Must be present in the intent, because submitmess() calls type.equals() on it.
    type = getIntent().getStringExtra("type");
    initTitleBar();
    init();
    initData();
  }

  private void initTitleBar() {
    TitleBar titleBar = (TitleBar) findViewById(R.id.title_bar);
    titleBar.setTitle("新增用户认证");
  }

  /**
   * Builds a title-less dialog around the given view and stores it in the dialog field, which the
   * finish button later dismisses.
   */
  private void showCustomDialog(Context ctx, View customView) {
    dialog = new Dialog(ctx);
    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

    LinearLayout.LayoutParams layoutParams =
        new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT);
    dialog.addContentView(customView, layoutParams);
    dialog.show();
    // 此处更改dialog显示位置
    Window dialogWindow = dialog.getWindow();
    WindowManager.LayoutParams params = dialogWindow.getAttributes();
    params.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
    params.dimAmount = 0.0f;// 设置透明度
    params.y = 67;
    params.width = WindowManager.LayoutParams.MATCH_PARENT;
    params.height = WindowManager.LayoutParams.WRAP_CONTENT;
    dialogWindow.setAttributes(params);
    // Touching outside closes the picker without updating the address button.
    dialog.setCanceledOnTouchOutside(true);// 设置点击取消
  }

  private void init() {
    commitButton = (Button) findViewById(R.id.commit);
    verifyButton = (Button) findViewById(R.id.verify);
    addressButton = (Button) findViewById(R.id.address);
    phoneNumEditText = (EditText) findViewById(R.id.phone_edit_text);
    verifyEditText = (EditText) findViewById(R.id.verify_edit_text);
    loginNameEditText = (EditText) findViewById(R.id.login_name_edit_text);
    detailAddrEditText = (EditText) findViewById(R.id.detail_address_editText);
    passwordEditText = (EditText) findViewById(R.id.password_edit_text);
    repasswordEditText = (EditText) findViewById(R.id.pwd_sure_edit_text);
    commitButton.setOnClickListener(this);
    verifyButton.setOnClickListener(this);
    addressButton.setOnClickListener(this);
  }

  // 加载省份
  private void initData() {
    // Level "1" rows are provinces. The first province, its first city and that city's first
    // district become the default selection, so every query must return at least one row, or the
    // [0] reads throw ArrayIndexOutOfBoundsException.
    List<Area> provinceListInfos = AreaDao.getAreaByLevel(this, "1");
    provinceName = new String[provinceListInfos.size()];
    provinceId = new String[provinceListInfos.size()];
    for (int i = 0; i < provinceListInfos.size(); i++) {
      provinceName[i] = provinceListInfos.get(i).getAreaName();
      provinceId[i] = provinceListInfos.get(i).getAreaId();
    }
    theProvinceName = provinceName[0];
    theProvinceId = provinceId[0];
    List<Area> cityListInfos = AreaDao.getAreaByParentId(this, provinceId[0]);
    cityName = new String[cityListInfos.size()];
    cityId = new String[cityListInfos.size()];
    for (int i = 0; i < cityListInfos.size(); i++) {
      cityName[i] = cityListInfos.get(i).getAreaName();
      cityId[i] = cityListInfos.get(i).getAreaId();
    }

    theCityName = cityName[0];
    theCityId = cityId[0];

    List<Area> countryListInfos = AreaDao.getAreaByParentId(this, cityId[0]);
    countryName = new String[countryListInfos.size()];
    countryId = new String[countryListInfos.size()];
    for (int i = 0; i < countryListInfos.size(); i++) {
      countryName[i] = countryListInfos.get(i).getAreaName();
      countryId[i] = countryListInfos.get(i).getAreaId();
    }

    theCountryName = countryName[0];
    theCountryId = countryId[0];
  }

  /**
   * Requests a code for the trimmed phone with busitype "1" under service code "ybm9013";
   * YanZhengTask handles the reply.
   */
  private void checkcode() {
    Ybm9004Request checkcodeReq = new Ybm9004Request();
    checkcodeReq.setBusitype("1");
    checkcodeReq.setUserCode(phoneNumEditText.getText().toString().trim());
    new YanZhengTask(new Ybm9004Response(), this).execute(checkcodeReq, "ybm9013");

  }

  @Override
  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.commit:
        submit();
        break;
      case R.id.verify:
        // The phone must be non-empty and pass MatcherUtil.matchesPhone before a code is
        // requested; otherwise only a toast is shown.
        if (phoneNumEditText.getText().toString().trim() == null
            || phoneNumEditText.getText().toString().trim().length() < 1
            || !MatcherUtil.matchesPhone(phoneNumEditText.getText().toString().trim())) {
          ToastUtil.show(getString(R.string.toast_input_usercode));
        } else {
          checkcode();
        }
        break;

      case R.id.address:
        // Inflates a fresh picker view on each click, so each dialog starts from the current
        // selection, not from an earlier dialog's state.
        View myBelong = LayoutInflater.from(this).inflate(R.layout.my_belong_dialog, null);
        proviceButton = (Button) myBelong.findViewById(R.id.province_btn);
        cityButton = (Button) myBelong.findViewById(R.id.city_btn);
        areaButton = (Button) myBelong.findViewById(R.id.area_btn);
        finishButton = (Button) myBelong.findViewById(R.id.finish);

        proviceButton.setText(theProvinceName);
        cityButton.setText(theCityName);
        areaButton.setText(theCountryName);

        proviceButton.setOnClickListener(new View.OnClickListener() {

          @Override
          public void onClick(View v) {
            DialogUtil.showListDialog(FixRegistActivity.this, "请选择省份", provinceName,
                new DialogInterface.OnClickListener() {
                  @Override
                  public void onClick(DialogInterface dialogInterface, int index) {
                    proviceButton.setText(provinceName[index]);
                    theProvinceName = provinceName[index];
                    theProvinceId = provinceId[index];
                    List<Area> temp = AreaDao.getAreaByParentId(FixRegistActivity.this,
                        provinceId[index]);
                    cityName = new String[temp.size()];
                    cityId = new String[temp.size()];
                    for (int i = 0; i < temp.size(); i++) {
                      cityName[i] = temp.get(i).getAreaName();
                      cityId[i] = temp.get(i).getAreaId();
                    }
                    theCityId = cityId[0];
                    cityButton.setText(cityName[0]);
                    theCityName = cityName[0];

                    List<Area> temp2 =
                        AreaDao.getAreaByParentId(FixRegistActivity.this, cityId[0]);
                    countryName = new String[temp2.size()];
                    countryId = new String[temp2.size()];

                    for (int i = 0; i < temp2.size(); i++) {
                      countryName[i] = temp2.get(i).getAreaName();
                      countryId[i] = temp2.get(i).getAreaId();
                    }
                    theCountryId = countryId[0];
                    areaButton.setText(countryName[0]);
                    theCountryName = countryName[0];
                  }
                });
          }
        });
        cityButton.setOnClickListener(new View.OnClickListener() {

          @Override
          public void onClick(View v) {
            DialogUtil.showListDialog(FixRegistActivity.this, "请选择城市", cityName,
                new DialogInterface.OnClickListener() {

                  @Override
                  public void onClick(DialogInterface dialogInterface, int index) {
                    // Picking a city reloads only its districts and resets the district to the
                    // first one; the province selection is kept.
                    List<Area> temp = AreaDao.getAreaByParentId(FixRegistActivity.this, cityId[index]);
                    countryName = new String[temp.size()];
                    countryId = new String[temp.size()];
                    theCityName = cityName[index];

                    for (int i = 0; i < temp.size(); i++) {
                      countryName[i] = temp.get(i).getAreaName();
                      countryId[i] = temp.get(i).getAreaId();
                    }
                    theCountryId = countryId[0];
                    areaButton.setText(countryName[0]);
                    cityButton.setText(theCityName);
                    theCityId = cityId[index];
                    theCountryName = countryName[0];
                  }
                });
          }
        });
        areaButton.setOnClickListener(new View.OnClickListener() {

          @Override
          public void onClick(View v) {
            DialogUtil.showListDialog(FixRegistActivity.this, "请选择区", countryName,
                new DialogInterface.OnClickListener() {

                  @Override
                  public void onClick(DialogInterface dialogInterface, int index) {
                    // The district is the leaf level, so this only updates the selection and its
                    // label.
                    theCountryName = countryName[index];
                    theCountryId = countryId[index];
                    areaButton.setText(theCountryName);
                  }
                });
          }
        });
        finishButton.setOnClickListener(new View.OnClickListener() {

          @Override
          public void onClick(View v) {
            // The address label is the three picker labels joined with no separator; submitmess()
            // later checks its length.
            addressButton.setText("" + proviceButton.getText() + cityButton.getText()
                + areaButton.getText());
            dialog.dismiss();
          }
        });
        showCustomDialog(FixRegistActivity.this, myBelong);
        break;

      default:
        break;
    }
  }

  // 验证码倒计时
  class CountDown implements Runnable {
    @Override
    public void run() {
      while (i > 1) {
        i--;
        mHandler.post(new Runnable() {
          @Override
          public void run() {
            // Runs later on the UI thread and reads i at that moment, not at the moment it was
            // posted.
            requist_time_text.setText("     " + i + "     ");
          }
        });
        try {
          Thread.sleep(1000);
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
      mHandler.post(new Runnable() {
        @Override
        public void run() {
          requist_time_text.setText("获取验证码");
        }
      });
      i = 60;
    }
  }

  /**
   * Handles the code-request reply. A response code of "0000" counts as success, moves CHECK_CODE
   * to "1" and starts the countdown unless one is already running.
   */
  private class YanZhengTask extends HttpAsyncTask<Ybm9004Response> {

    public YanZhengTask(Ybm9004Response t, Context c) {
      super(t, c);
    }

    @Override
    protected void after(Ybm9004Response response) {
      DialogUtil.dismissDialog();
      if ("0000".equals(header
          .getRespCode())) {
        ToastUtil.show("验证码已发送至      " + phoneNumEditText.getText().toString().trim());
        CHECK_CODE = "1";
        if (countThread == null || !countThread.isAlive()) {
          countThread = new Thread(new CountDown());
          countThread.start();
        }
      }
    }
  }

  /**
   * Handles the registration reply. On success it sets CHECK_CODE to "2" and sends the code check
   * at once, so one submit runs both requests.
   */
  private class SubmitTask extends HttpAsyncTask<Ybm9059Response> {
    public SubmitTask(Ybm9059Response t, Context c) {
      super(t, c);
    }

    @Override
    protected void after(Ybm9059Response result) {
      DialogUtil.dismissDialog();
      if ("0000".equals(header
          .getRespCode())) {
        ToastUtil.show(getString(R.string.toast_input_submitsucess));
        CHECK_CODE = "2";
        submitcode();
      } else {
        ToastUtil.show(getString(R.string.toast_input_submitfail));
      }
    }
  }

  /**
   * Handles the code-check reply. Success closes the screen. Failure leaves CHECK_CODE at "2", so
   * the next submit resends only the code check and does not register again.
   */
  private class SubmitCodeTask extends HttpAsyncTask<Ybm9005Response> {
    public SubmitCodeTask(Ybm9005Response t, Context c) {
      super(t, c);
    }

    @Override
    protected void after(Ybm9005Response result) {
      DialogUtil.dismissDialog();
      if ("0000".equals(header
          .getRespCode())) {
        CHECK_CODE = "2";
        finish();
      } else {
        ToastUtil.show(getString(R.string.toast_input_busy));
      }
    }
  }

  /**
   * Example: with CHECK_CODE "0", only a toast appears; with "1", submitmess() validates
   * everything and registers, and the code check follows; with "2", submitcode() runs alone.
   */
  private void submit() {
    if (CHECK_CODE.equals("0")) {
      ToastUtil.show("请先获取验证码");
    } else {
      if (phoneNumEditText.getText().toString().trim() == null
          || phoneNumEditText.getText().toString().trim().length() < 1
          || !MatcherUtil.matchesPhone(phoneNumEditText.getText().toString().trim())) {
        ToastUtil.show(getString(R.string.toast_input_usercode));
      } else {
        if (phoneNumEditText.getText().toString().trim() == null
            || phoneNumEditText.getText().toString().trim().length() < 1) {
          ToastUtil.show(getString(R.string.toast_input_usercode));
        } else {
          if (CHECK_CODE.equals("1")) {
            submitmess();
          } else {
            submitcode();
          }
        }
      }
    }
  }

  /**
   * Sends the trimmed phone and the typed code under "ybm9005". It does not validate the code
   * field, because in state "2" submit() reaches it directly.
   */
  private void submitcode() {
    Ybm9005Request codeReq = new Ybm9005Request();
    codeReq.setMobileNumber(phoneNumEditText.getText().toString().trim());
    codeReq.setCheckcode(verifyEditText.getText().toString().trim());
    new SubmitCodeTask(new Ybm9005Response(), this).execute(codeReq, "ybm9005");
  }

  /**
   * Checks run in a fixed order, and only the first failing one shows a toast: phone, login name,
   * region, code, password, confirmation, detail address.
   */
  private void submitmess() {
    // The phone must be valid and also equal the login name, so the login name is always the
    // registering phone number.
    if (phoneNumEditText.getText().toString().trim() == null
        || phoneNumEditText.getText().toString().trim().length() < 1
        || !MatcherUtil.matchesPhone(phoneNumEditText.getText().toString().trim())
        || !phoneNumEditText.getText().toString().trim()
            .equals(loginNameEditText.getText().toString().trim())) {

      ToastUtil.show(getString(R.string.toast_input_usercode));

    } else if (loginNameEditText.getText().toString().trim() == null
        || loginNameEditText.getText().toString().trim().length() < 1
        || !MatcherUtil.matchesPhone(loginNameEditText.getText().toString().trim())) {

      ToastUtil.show(getString(R.string.toast_input_loginName));

    } else if (addressButton.getText().toString().trim() == null
        || addressButton.getText().toString().trim().length() < 7) {

      ToastUtil.show(getString(R.string.toast_input_address));

    } else if (verifyEditText.getText().toString().trim() == null
        || verifyEditText.getText().toString().trim().length() < 1) {

      ToastUtil.show(getString(R.string.toast_input_verify));

    } else if (passwordEditText.getText().toString().trim() == null
        || passwordEditText.getText().toString().trim().length() < 1) {
      ToastUtil.show("请输入密码");
    } else if (repasswordEditText.getText().toString().trim() == null
        || repasswordEditText.getText().toString().trim().length() < 1
        || !repasswordEditText.getText().toString().trim()
            .equals(passwordEditText.getText().toString().trim())) {
      ToastUtil.show("两次密码输入不正确");
    } else if (detailAddrEditText.getText().toString().trim() == null
        || detailAddrEditText.getText().toString().trim().length() < 5) {
      ToastUtil.show(getString(R.string.toast_input_detail_address));
    } else {
      Ybm9059Request submitReq = new Ybm9059Request();
      submitReq.setUserloginname(loginNameEditText.getText().toString().trim());
      submitReq.setUsername("");
      // Only the result of Helper.md5 on the trimmed password goes into the request.
      submitReq.setPassword(Helper.md5(passwordEditText.getText().toString().trim()));
      submitReq.setProvincecode(theProvinceId);
      submitReq.setCitycode(theCityId);
      submitReq.setCountycode(theCountryId);
      submitReq.setAddress(detailAddrEditText.getText().toString().trim());
      // Only type "1" or "2" sets regtype; any other value leaves it unset on the request.
      if (type.equals("1")) {
        submitReq.setRegtype("1");
      } else if (type.equals("2")) {
        submitReq.setRegtype("2");
      }
      // These request fields are always fixed: sourcetype "1", and empty username, IP address,
      // invite code and referee phone.
      submitReq.setSourcetype("1");
      submitReq.setIpaddress("");
      submitReq.setInvitecode("");
      submitReq.setRefereephone("");
      new SubmitTask(new Ybm9059Response(), this).execute(submitReq, "ybm9059");
    }
  }

  /**
   * Seconds left in the countdown. Shared by the CountDown thread and the UI runnables it posts;
   * it is reset to 60 after each run.
   */
  private int i = 60;
}

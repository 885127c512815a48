/*
 * A search bar built from an inflated layout with an input field, a search button and a "more"
 * button, which are looked up by resource name once inflation finishes. It exposes these children
 * and passes listeners, hints, input types and IME settings on to them. It can also limit the
 * field to digits of a set length or trim text that grows too long.
 */
package com.valvalio.ui.comm;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valvalio.util.ToastUtil;

public class SearchBar extends RelativeLayout {

    private Context mContext;
    private EditText mSearchEditText;

    private Button mSearchButton;
    private ImageButton mSearchMoreBtn;

    public SearchBar(Context context, AttributeSet attrs){
        super(context, attrs);
        mContext=context;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Ids are resolved by name through getIdentifier in the app's package, so the layout must
        // contain views named search_editText, searchMore_button and search_button of the cast
        // types.
        mSearchEditText = (EditText) findViewById(getResources().getIdentifier(
                "search_editText", "id", getContext().getPackageName()));
        mSearchMoreBtn = (ImageButton) findViewById(getResources().getIdentifier(
                "searchMore_button", "id", getContext().getPackageName()));
        mSearchButton = (Button) findViewById(getResources().getIdentifier(
                "search_button", "id", getContext().getPackageName()));

        // The keyboard shows a search action by default; setImeOptions can replace it.
        mSearchEditText.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
    }

    public String getSearchInputText() {
        return mSearchEditText.getText().toString();
    }

    /**
     * 获取输入框的View
     */
    public EditText getSearchEditText() {
        return mSearchEditText;
    }

    /**
     * 设置输入模式
     */
    public void setInputType(int type) {
        mSearchEditText.setInputType(type);
    }

    /**
     * Allows digits only. The first filter drops any insertion that starts past index length - 1, and
     * LengthFilter then caps the total at length. With length 11, positions 0 to 10 are accepted,
     * giving 11 digits.
     */
    public void setInputTypeNum(final int length) {
        mSearchEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
        InputFilter[] filters = { new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                if (length - 1 < dstart) {
                    return "";
                }
                return source;
            }
        }, new InputFilter.LengthFilter(length) };
        mSearchEditText.setFilters(filters);
    }

    public void setImeOptions(int imeOptions, String label) {

        mSearchEditText.setImeOptions(imeOptions);
        // A null label leaves the field's current action label as it is.
        if (label != null)
            mSearchEditText.setImeActionLabel(label, imeOptions);
    }

    public void setOnEditorActionListener(TextView.OnEditorActionListener listener) {

        mSearchEditText.setOnEditorActionListener(listener);
    }

    /**
     * 设置输入框显示的文字
     *
     * @param s
     */
    public void setHint(String s) {
        mSearchEditText.setHint(s);
    }

    /**
     * 设置输入框显示的文字
     *
     * @param resid 字符串资源id
     */
    public void setHint(int resid) {
        mSearchEditText.setHint(mContext.getString(resid));
    }

    public ImageButton getSearchMoreBtn() {
        return mSearchMoreBtn;
    }

    public Button getSearchBtn() {
        return mSearchButton;
    }

    /**
     * The "right" background goes to the search button, and setLeftImageButtonBg below styles the
     * more button.
     */
    public void setRightImageButtonBg(int resid) {
        mSearchButton.setBackgroundResource(resid);
    }

    public void setLeftImageButtonBg(int resid) {
        mSearchMoreBtn.setBackgroundResource(resid);
    }

    public void setOnSearchBtnClickListener(OnClickListener listener) {
        mSearchButton.setOnClickListener(listener);
    }

    public void setOnSearchMoreBtnClickListener(OnClickListener listener) {
        mSearchMoreBtn.setOnClickListener(listener);
    }

    public void setOnInputEditClickListener(OnClickListener listener) {
        mSearchEditText.setOnClickListener(listener);
    }

    public void addCustomerTextChangedListener(TextWatcher watcher) {
        mSearchEditText.addTextChangedListener(watcher);
    }

    /**
     * Adds a watcher that trims the text to len characters and shows message when the text grows
     * past len. With len 11, typing a twelfth character gives length 12; 11 <= 11 holds, so
     * everything from index 11 on is deleted.
     */
    public void addFixedDigitTextChangedListener(final String message,final int len) {
        mSearchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (len <= s.length() - 1) {
                    // The delete fires afterTextChanged again, but the length is then len, the
                    // test fails and the recursion stops.
                    s.delete(len, s.length());
                    ToastUtil.show(message);
                }
            }
        });
    }
}

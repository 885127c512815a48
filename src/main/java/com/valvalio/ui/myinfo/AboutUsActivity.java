/*
 * Shows a fixed "About Us" page: onCreate sets the layout, then sets the title bar text, then
 * fills one TextView with a hard-coded company description.
 */
package com.valvalio.ui.myinfo;

import android.os.Bundle;
import android.widget.TextView;

import com.valvalio.shwsc.R;
import com.valvalio.ui.comm.TitleBar;
import com.valvalio.ui.comm.UIActivity;

/**
 * 关于我们
 */
public class AboutUsActivity extends UIActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);
        initTitle();
        initView();
    };

    private void initTitle() {
        // mTitleBar is a field inherited from UIActivity, assigned here from the layout's
        // title_bar view.
        mTitleBar = (TitleBar) findViewById(R.id.title_bar);
        mTitleBar.setTitle("关于我们");
    }

    private void initView() {
        TextView textView = (TextView) findViewById(R.id.textview);
        // Each paragraph starts with four tab characters as an indent, and the paragraphs are
        // separated by "\n" within one string.
        textView.setText("\t\t\t\t云途(晴川)基于共同的使命、愿景及价值体系，建立了强大的企业文化，作为我们业务的基石。"
                + "我们的业务成功和快速增长有赖于我们尊崇企业家精神和创新精神，并且始终如一地关注和满足客户的需求。"
                + "\n\t\t\t\t新员工加入云途(晴川)的时候，需于上海总部参加全面的入职培训和团队建设课程，该课程着重与公司的使命、愿景和价值观，而我们也会在定期的"
                + "培训、团队建设训练和公司活动中再度强调这些内容。无论公司成长到哪个阶段，这强大的共同价值观让我们可以维持一贯的企业文化。"
                + "\n\t\t\t\t云途使命：云途‘让您的汽修生意如虎添翼。云途愿景：成为汽车售后市场垂直领域最强最全的服务商。云途要建立大量汽车售后市场资料、车型数据及精准匹配需求和供给，为履行我们对中小企业的承诺，我们正努力成为第一家为全部用户免费提供市场数据评级的机构，希望让他们通过我们的平台精准匹配需求，掌握市场先机，继而调整策略，扩展业务。帮助我们广大的汽车生活供应链系统更快更好更简单的达成服务目标而努力！同时希望公司能够成为员工的骄傲。");
    }
}

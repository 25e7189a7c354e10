/*
 * Hosts four tab fragments in one container. Switching tabs hides the current fragment and then
 * shows or adds the chosen one. fragments caches each tab's fragment after it is first created,
 * and currentTab, which starts at -1, records which one is visible. Clicks on indexes 1 and 2
 * first go through AppUtils.checkLoginOrRedirect and do nothing when it returns false.
 */
package com.lanlerex.ihospital.activity.main;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import com.lanlerex.ihospital.R;
import com.lanlerex.ihospital.activity.BaseActivity;
import com.lanlerex.ihospital.activity.main.fragment.MainFragment;
import com.lanlerex.ihospital.activity.main.fragment.MessageFragment;
import com.lanlerex.ihospital.activity.main.fragment.SatisfyFragment;
import com.lanlerex.ihospital.activity.main.fragment.SettingFragment;
import com.lanlerex.ihospital.util.AppUtils;

/**
 * 主界面：首页、消息、满意度和我的四个标签页。
 * The message and satisfaction tabs read the logged-in user, so they open only after the login
 * check; the account tab shows whatever user is cached.
 */
public class NewMainActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Indexes match tabs and createTab: 0 home, 1 message, 2 satisfaction, 3 account. A slot stays
     * null until its tab is first shown.
     */
    private final Fragment[] fragments = new Fragment[4];
    private TextView[] tabs;
    /**
     * -1 means nothing has been shown yet, so the first showTab has nothing to hide.
     */
    private int currentTab = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setPageTitle("主界面");
        tabs = new TextView[]{(TextView) findViewById(R.id.tab_home), (TextView) findViewById(R.id.tab_message),
                (TextView) findViewById(R.id.tab_satisfy), (TextView) findViewById(R.id.tab_setting)};
        for (TextView tab : tabs) {
            tab.setOnClickListener(this);
        }
        showTab(0);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_new_main;
    }

    @Override
    public void onClick(View view) {
        // Finds the clicked view's index by comparing identities against tabs.
        for (int i = 0; i < tabs.length; i++) {
            if (tabs[i] == view) {
                if ((i == 1 || i == 2) && !AppUtils.checkLoginOrRedirect(this)) {
                    return;
                }
                showTab(i);
            }
        }
    }

    private void showTab(int index) {
        // Re-selecting the visible tab skips both the transaction and the colour update.
        if (index == currentTab) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (currentTab >= 0) {
            transaction.hide(fragments[currentTab]);
        }
        // Fragments are created lazily and afterwards only hidden, never removed, so each one
        // keeps its state between switches.
        if (fragments[index] == null) {
            fragments[index] = createTab(index);
            transaction.add(R.id.main_content, fragments[index]);
        } else {
            transaction.show(fragments[index]);
        }
        transaction.commit();
        currentTab = index;
        for (int i = 0; i < tabs.length; i++) {
            // Colours the selected tab themeBlue and the other three wordcolor_middle.
            tabs[i].setTextColor(getResources().getColor(i == index ? R.color.themeBlue : R.color.wordcolor_middle));
        }
    }

    private Fragment createTab(int index) {
        switch (index) {
            case 1:
                return new MessageFragment();
            case 2:
                return new SatisfyFragment();
            case 3:
                return new SettingFragment();
            default:
                return new MainFragment();
        }
    }
}

/*
 * Hosts a tab strip over a pager of BaseProtocolFragment pages. Inside loadFragment, a subclass
 * fills the page list through addFragment and sets the tab titles and, optionally, icons. findIds
 * calls loadFragment before the adapter is attached, so tab i shows title i for page i. Success
 * and finish callbacks go to every page. Activity results and refresh requests go only to the page
 * on screen.
 */
package com.elnoza.kechengbiao.base;

import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.blankj.utilcode.util.LogUtils;
import com.google.android.material.tabs.TabLayout;
import com.elnoza.kechengbiao.R;
import com.elnoza.kechengbiao.intf.ShowGuideListener;
import com.elnoza.kechengbiao.model.BaseModel;

import java.util.ArrayList;

public abstract class BaseFragmentActivity extends BaseProtocolActivity {
    @BindView(R.id.tl_head)
    public TabLayout tlHead;
    @BindView(R.id.viewPager)
    public ViewPager viewPager;

    public BaseFragmentActivity() {
        // The default layout must contain views with the ids tl_head and viewPager, or binding
        // fails.
        super(R.layout.act_fragment_list);
    }

    public BaseFragmentActivity(int layout) {
        super(layout);
    }

    protected String[] tabContentArray;
    protected int[] tabIconArray;

    /**
     * Page order here is tab order. The pager adapter reads this list directly, so pages must be
     * added before findIds attaches it.
     */
    private ArrayList<BaseProtocolFragment> list = new ArrayList<>();

    protected abstract void loadFragment();

    public void setTabContentArray(String[] tabContentArray) {
        this.tabContentArray = tabContentArray;
    }

    public void setTabIconArray(int[] tabIconArray) {
        this.tabIconArray = tabIconArray;
    }

    public void findIds() {
        loadFragment();
        viewPager.setOffscreenPageLimit(1);
        viewPager.setAdapter(new TabAdapter(getSupportFragmentManager()));
        tlHead.setupWithViewPager(viewPager);
        // Titles are applied after setupWithViewPager creates the tabs. tabContentArray must not
        // be longer than the page list, and tabIconArray, when set, needs an entry for every
        // title.
        for (int i = 0; i < tabContentArray.length; i++) {
            TabLayout.Tab tabAt = tlHead.getTabAt(i);
            tabAt.setText(tabContentArray[i]);
            if (tabIconArray != null) {
                tabAt.setIcon(tabIconArray[i]);
            }

        }
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
                LogUtils.e("onPageScrolled");
            }

            @Override
            public void onPageSelected(int i) {
                // Switching to a page refreshes it through updateView. The page is also asked to
                // show its guide while its isShowGuide flag is false.
                BaseProtocolFragment fragment = list.get(i);
                fragment.updateView();
                if(fragment instanceof ShowGuideListener&&!fragment.isShowGuide){
                    ((ShowGuideListener) fragment).showGuide();
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {
                LogUtils.e("onPageScrollStateChanged");
            }
        });

    }

    public void onSucess(String type, BaseModel mode) {
        super.onSucess(type, mode);
        for (BaseProtocolFragment fragment : list) {
            fragment.onSucess(type, mode);
        }
    }

    public void onFinish() {
        super.onFinish();
        for (BaseProtocolFragment fragment : list) {
            fragment.onFinish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK reaches the current page. Other results stop after the activity's own
        // handling.
        switch (resultCode) {
            case RESULT_OK:
                break;
            default:
                return;
        }
        list.get(viewPager.getCurrentItem()).onActivityResult(requestCode, resultCode, data);
    }

    class TabAdapter extends FragmentPagerAdapter {

        public TabAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int i) {
            return list.get(i);
        }

        @Override
        public int getCount() {
            return list.size();
        }
    }

    public void showCount(int pos, Object count) {
        TabLayout.Tab tabAt = tlHead.getTabAt(pos);
        // For example, pos 1 titled Notes with count 3 becomes Notes(3). The base title stays in
        // tabContentArray, so repeated calls do not stack counts.
        tabAt.setText(tabContentArray[pos] + "(" + count + ")");
    }

    protected void addFragment(BaseProtocolFragment f) {
        list.add(f);
    }

    protected BaseProtocolFragment getFragment(int position) {
        return list.get(position);
    }

    @Override
    public void refreshView() {
        // Only a current page that is a BaseRefreshFragment reloads. The size check keeps an empty
        // page list from being indexed.
        if (list.size() > 0 && getFragment(viewPager.getCurrentItem()) instanceof BaseRefreshFragment) {
            ((BaseRefreshFragment) getFragment(viewPager.getCurrentItem())).refreshView();
        }
    }
}

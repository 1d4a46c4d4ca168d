/*
 * Hosts three RelationFragment pages in a ViewPager, for mutual follows, follows and fans, with
 * three text tabs above it and a title that follows the current page. The starting page comes from
 * the intent's index extra. Tab taps move the pager and restyle the tabs directly, while swipes
 * restyle them through onPageSelected. Both paths go through selectTab, which also sets the title.
 * The tab constants 0, 1 and 2 must match the order in which setupViewPager adds the fragments.
 */
package com.renlera.me.android.base.base3.relation.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import app.binding2.RelationBinding;
import app.common.KeyboardUtils;
import app.pager.MinePagerAdapter;
import app.relation2.RelationFragment;

import com.renlera.me.android.R;
import com.renlera.me.android.base.BaseViewActivity;

import java.util.ArrayList;

public class RelationActivity extends BaseViewActivity<RelationBinding> implements View.OnClickListener {
    /**
     * Page to open first, read from EXTRA_INDEX in onCreate before setupListeners builds the
     * pager. It defaults to 0, the mutual tab.
     */
    public int currentIndex = 0;
    public static final int TAB_MUTUAL = 0;
    public static final int TAB_FOLLOWERS = 1;
    public static final int TAB_FANS = 2;
    public static final String EXTRA_INDEX = "intent_key_index";
    public ArrayList<Fragment> fragments;

    private void closeOnClick(View view) {
        finish();
    }

    public static void start(Context context, int index) {
        Intent intent = new Intent(context, RelationActivity.class);
        intent.putExtra(EXTRA_INDEX, index);
        context.startActivity(intent);
    }
    /**
     * Highlights the chosen tab with the light background and white text and dims the other two.
     * An index outside 0 to 2 changes no tab styling, and setTitle ignores it as well.
     */
    public void selectTab(int index) {
        if (index == 0) {
            binding.tvMutually.setBackgroundResource(R.drawable.shape_c12ffffff_c6);
            binding.tvFollow.setBackgroundResource(R.drawable.shape_c1e1e28_c6);
            binding.tvFans.setBackgroundResource(R.drawable.shape_c1e1e28_c6);
            binding.tvMutually.setTextColor(Color.WHITE);
            binding.tvFollow.setTextColor(getResources().getColor(R.color.m64_3));
            binding.tvFans.setTextColor(getResources().getColor(R.color.m64_3));
        } else if (TAB_FOLLOWERS == index) {
            binding.tvFollow.setBackgroundResource(R.drawable.shape_c12ffffff_c6);
            binding.tvMutually.setBackgroundResource(R.drawable.shape_c1e1e28_c6);
            binding.tvFans.setBackgroundResource(R.drawable.shape_c1e1e28_c6);
            binding.tvFollow.setTextColor(Color.WHITE);
            binding.tvMutually.setTextColor(getResources().getColor(R.color.m64_3));
            binding.tvFans.setTextColor(getResources().getColor(R.color.m64_3));
        } else if (TAB_FANS == index) {
            binding.tvFans.setBackgroundResource(R.drawable.shape_c12ffffff_c6);
            binding.tvMutually.setBackgroundResource(R.drawable.shape_c1e1e28_c6);
            binding.tvFollow.setBackgroundResource(R.drawable.shape_c1e1e28_c6);
            binding.tvFans.setTextColor(Color.WHITE);
            binding.tvMutually.setTextColor(getResources().getColor(R.color.m64_3));
            binding.tvFollow.setTextColor(getResources().getColor(R.color.m64_3));
        }
        setTitle(index);
    }

    public final void setupViewPager() {
        fragments = new ArrayList<>();
        fragments.add(RelationFragment.newInstance("friends"));//互相关注
        fragments.add(RelationFragment.newInstance("followers"));//关注
        fragments.add(RelationFragment.newInstance("fans"));//粉丝

        MinePagerAdapter adapter = new MinePagerAdapter(getSupportFragmentManager(), 1, fragments);

        binding.viewPager.setAdapter(adapter);
        // With three pages the limit is 2, so every fragment stays created while the user moves
        // between tabs.
        binding.viewPager.setOffscreenPageLimit(fragments.size() - 1);
        // The page listener is added only after this call, so onPageSelected does not fire for the
        // initial page; selectTab is therefore called directly on the next line.
        binding.viewPager.setCurrentItem(currentIndex);
        selectTab(currentIndex);
        binding.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                selectTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    @Override
    public RelationBinding createBinding() {
        binding = RelationBinding.inflate(getLayoutInflater());
        return binding;
    }

    public final void setupListeners() {
        binding.ivBackUp.setOnClickListener((v) -> closeOnClick(v));
        binding.tvFans.setOnClickListener(this);
        binding.tvFollow.setOnClickListener(this);
        binding.tvMutually.setOnClickListener(this);
        setupViewPager();
    }

    @Override
    public void onClick(View view) {
        // When the page actually changes, onPageSelected also calls selectTab with the same index,
        // so the same styling is applied twice.
        if (view == this.binding.tvFans) {
            this.binding.viewPager.setCurrentItem(2);
            selectTab(TAB_FANS);
        } else if (view == this.binding.tvFollow) {
            this.binding.viewPager.setCurrentItem(1);
            selectTab(TAB_FOLLOWERS);
        } else if (view == this.binding.tvMutually) {
            this.binding.viewPager.setCurrentItem(0);
            selectTab(TAB_MUTUAL);
        } else if (view == binding.ivBackUp) {
            finish();
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Read before setupListeners, which uses it to pick the initial page and tab.
        this.currentIndex = getIntent().getIntExtra(EXTRA_INDEX, 0);
        setupListeners();
    }

    @Override
    public void onDestroy() {
        KeyboardUtils.hide(getWindow().getDecorView());
        super.onDestroy();
    }

    @Override
    public void setTitle(int tabIndex) {
        if (tabIndex == 0) {
            binding.tvTitle.setText(getResources().getString(R.string.mutu_follow));
        } else if (TAB_FOLLOWERS == tabIndex) {
            binding.tvTitle.setText(getResources().getString(R.string.follow));
        } else if (TAB_FANS == tabIndex) {
            binding.tvTitle.setText(getResources().getString(R.string.fans));
        }
    }
}

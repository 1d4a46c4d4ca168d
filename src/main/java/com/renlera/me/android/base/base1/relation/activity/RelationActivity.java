/*
 * Shows three relation lists, mutual, following and fans, in a pager whose tab labels stay in step
 * with it. onCreate reads the starting index from the intent, defaulting to TAB_MUTUAL, before
 * bindListeners builds the pager, so the first page and its highlight use that index. Tab taps and
 * page swipes both go through highlightTab, which restyles the three labels and updates the title.
 */
package com.renlera.me.android.base.base1.relation.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import a9.RelationListFragment;

import app.common.KeyboardUtils;

import com.renlera.me.android.R;
import com.renlera.me.android.base.BaseViewActivity;

import app.pager.MinePagerAdapter;

import java.util.ArrayList;

import app.binding2.RelationBinding;

public class RelationActivity extends BaseViewActivity<RelationBinding> implements View.OnClickListener {


    /**
     * 相互关注
     */
    public static final int TAB_MUTUAL = 0;
    /**
     * 关注
     */
    public static final int TAB_FOLLOW = 1;
    /**
     * 粉丝
     */
    public static final int TAB_FANS = 2;

    public static final String EXTRA_INDEX = "intent_key_index";
    public ArrayList<Fragment> fragments;
    //选中
    public int selectedIndex = 0;


    private void onBackClicked(View v) {
        finish();
    }

    /**
     * Start RelationActivity from index.
     */
    public static void startWithIndex(Context context, int index) {
        Intent intent = new Intent(context, RelationActivity.class);
        intent.putExtra(EXTRA_INDEX, index);
        context.startActivity(intent);
    }

    /**
     * The selected label gets the light shape with white text, and the other two get the dark
     * shape with color m64_3. The literal 0 means the same as TAB_MUTUAL.
     */
    public void highlightTab(int index) {
        if (index == 0) {
            binding.tvMutually.setBackgroundResource(R.drawable.shape_c12ffffff_c6);
            binding.tvFollow.setBackgroundResource(R.drawable.shape_c1e1e28_c6);
            binding.tvFans.setBackgroundResource(R.drawable.shape_c1e1e28_c6);
            binding.tvMutually.setTextColor(Color.WHITE);
            binding.tvFollow.setTextColor(getResources().getColor(R.color.m64_3));
            binding.tvFans.setTextColor(getResources().getColor(R.color.m64_3));
        } else if (TAB_FOLLOW == index) {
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
        // Runs for every index, so the title follows the highlight.
        setTitle(index);
    }

    public final void setupViewPager() {
        fragments = new ArrayList<>();
        // The order of the fragments must match the TAB constants: index 0 is friends, 1 followers
        // and 2 fans.
        fragments.add(RelationListFragment.newInstance("friends"));
        fragments.add(RelationListFragment.newInstance("followers"));
        fragments.add(RelationListFragment.newInstance("fans"));
        MinePagerAdapter adapter = new MinePagerAdapter(getSupportFragmentManager(),
                1, fragments);
        binding.viewPager.setAdapter(adapter);
        // A limit of size - 1 = 2 keeps all three fragments alive while the user swipes.
        binding.viewPager.setOffscreenPageLimit(fragments.size() - 1);
        // The listener is added after setCurrentItem, so the first highlight is applied directly
        // on the next line.
        binding.viewPager.setCurrentItem(selectedIndex);
        highlightTab(selectedIndex);
        binding.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                highlightTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    @Override
    public RelationBinding createBinding() {
        // Assigns the field and also returns it.
        binding = RelationBinding.inflate(getLayoutInflater());
        return binding;
    }

    public final void bindListeners() {
        binding.ivBackUp.setOnClickListener(this::onBackClicked);
        binding.tvFans.setOnClickListener(this);
        binding.tvFollow.setOnClickListener(this);
        binding.tvMutually.setOnClickListener(this);
        setupViewPager();
    }


    @Override
    public void onClick(View v) {
        if (v == binding.tvFans) {
            // When the page really changes, onPageSelected applies the same highlight again; the
            // direct call covers a tap on the tab that is already shown.
            binding.viewPager.setCurrentItem(TAB_FANS);
            highlightTab(TAB_FANS);
        } else if (v == binding.tvFollow) {
            binding.viewPager.setCurrentItem(TAB_FOLLOW);
            highlightTab(TAB_FOLLOW);
        } else if (v == binding.tvMutually) {
            binding.viewPager.setCurrentItem(TAB_MUTUAL);
            highlightTab(TAB_MUTUAL);
        } else if (v == binding.ivBackUp) {
            finish();
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        selectedIndex = intent.getIntExtra(EXTRA_INDEX, TAB_MUTUAL);
        bindListeners();
    }


    @Override
    public void onDestroy() {
        // The keyboard is hidden through the decor view before the base class tears the activity
        // down.
        KeyboardUtils.hideKeyboard(getWindow().getDecorView());
        super.onDestroy();
    }

    /**
     * Overrides Activity.setTitle(int), which otherwise takes a string resource id; here the
     * argument is a tab index, and the text goes into tvTitle.
     */
    @Override
    public void setTitle(int type) {
        if (type == 0) {
            binding.tvTitle.setText(getResources().getString(R.string.mutu_follow));
        } else if (TAB_FOLLOW == type) {
            binding.tvTitle.setText(getResources().getString(R.string.follow));
        } else if (TAB_FANS == type) {
            binding.tvTitle.setText(getResources().getString(R.string.fans));
        }
    }
}

/*
 * Hosts three RelationFragment pages, created for "friends", "followers" and "fans", in a
 * ViewPager with a matching row of tab labels. The starting page comes from the KEY_INDEX extra.
 * Tapping a label moves the pager and calls selectTab. Swiping fires onPageSelected, which calls
 * selectTab too, so the highlighted label and the title from setTitle follow the current page.
 */
package com.renlera.me.android.base.base4.relation.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import app.common.KeyboardUtils;
import app.binding2.RelationBinding;
import app.follow.ui.RelationFragment;
import app.pager.MinePagerAdapter;

import com.renlera.me.android.R;
import com.renlera.me.android.base.BaseViewActivity;

import java.util.ArrayList;

public class RelationActivity extends BaseViewActivity<RelationBinding> implements View.OnClickListener {

    public ArrayList<Fragment> fragments;

    /**
     * Page index from 0 to 2, in the order TAB_FRIENDS, TAB_FOLLOWERS, TAB_FANS. It is set once
     * from the intent, defaulting to 0, and only chooses the first page.
     */
    public int currentIndex = 0;

    public static final int TAB_FRIENDS = 0;
    public static final int TAB_FOLLOWERS = 1;
    public static final int TAB_FANS = 2;

    public static final String KEY_INDEX = "intent_key_index";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        currentIndex = getIntent().getIntExtra(KEY_INDEX, 0);
        initView();
    }

    @Override
    public void onDestroy() {
        // Hides the soft keyboard through the window's decor view before the base class tears
        // down.
        KeyboardUtils.hideKeyboard(getWindow().getDecorView());
        super.onDestroy();
    }

    public static void start(Context context, int index) {
        Intent intent = new Intent(context, RelationActivity.class);
        intent.putExtra(KEY_INDEX, index);
        context.startActivity(intent);
    }

    /**
     * Gives the chosen label the highlight background and white text and dims the other two, then
     * updates the title. An index outside 0 to 2 changes neither the styles nor the title.
     */
    public void selectTab(int index) {
        if (index == 0) {
            binding.tvMutually.setBackgroundResource(R.drawable.shape_c12ffffff_c6);
            binding.tvFollow.setBackgroundResource(R.drawable.shape_c1e1e28_c6);
            binding.tvFans.setBackgroundResource(R.drawable.shape_c1e1e28_c6);
            binding.tvMutually.setTextColor(Color.WHITE);
            binding.tvFollow.setTextColor(getResources().getColor(R.color.m64_3));
            binding.tvFans.setTextColor(getResources().getColor(R.color.m64_3));
        } else if (1 == index) {
            binding.tvFollow.setBackgroundResource(R.drawable.shape_c12ffffff_c6);
            binding.tvMutually.setBackgroundResource(R.drawable.shape_c1e1e28_c6);
            binding.tvFans.setBackgroundResource(R.drawable.shape_c1e1e28_c6);
            binding.tvFollow.setTextColor(Color.WHITE);
            binding.tvMutually.setTextColor(getResources().getColor(R.color.m64_3));
            binding.tvFans.setTextColor(getResources().getColor(R.color.m64_3));
        } else if (2 == index) {
            binding.tvFans.setBackgroundResource(R.drawable.shape_c12ffffff_c6);
            binding.tvMutually.setBackgroundResource(R.drawable.shape_c1e1e28_c6);
            binding.tvFollow.setBackgroundResource(R.drawable.shape_c1e1e28_c6);
            binding.tvFans.setTextColor(Color.WHITE);
            binding.tvMutually.setTextColor(getResources().getColor(R.color.m64_3));
            binding.tvFollow.setTextColor(getResources().getColor(R.color.m64_3));
        }
        setTitle(index);
    }


    public final void initViewPager(){
        fragments = new ArrayList<>();
        fragments.add(RelationFragment.newInstance("friends"));
        fragments.add(RelationFragment.newInstance("followers"));
        fragments.add(RelationFragment.newInstance("fans"));
        MinePagerAdapter mineAdapter = new MinePagerAdapter(getSupportFragmentManager(), 1, fragments);
        binding.viewPager.setAdapter(mineAdapter);
        // With three pages the limit is 2, so every fragment stays alive while the user moves
        // between tabs.
        binding.viewPager.setOffscreenPageLimit(fragments.size()-1);
        // ViewPager clamps the index to 0–2, while selectTab receives it unchanged and restyles
        // nothing for values outside that range.
        binding.viewPager.setCurrentItem(currentIndex);
        selectTab(currentIndex);
        // The listener is added after setCurrentItem, so the initial page is styled only by the
        // direct selectTab call above.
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

    /**
     * 初始化UI
     */
    public final void initView() {


        binding.ivBackUp.setOnClickListener(v -> finish());
        binding.tvFans.setOnClickListener(this);
        binding.tvFollow.setOnClickListener(this);
        binding.tvMutually.setOnClickListener(this);

        initViewPager();
    }

    @Override
    public RelationBinding createBinding() {
        // Also stores the binding in the field before returning it.
        binding = RelationBinding.inflate(getLayoutInflater());
        return binding;
    }

    @Override
    public void onClick(View v) {
        if (v == binding.tvFans) {
            // selectTab is also called directly because onPageSelected does not fire when the
            // tapped page is already current.
            binding.viewPager.setCurrentItem(2);
            selectTab(2);
        } else if (v ==  binding.tvFollow) {
            binding.viewPager.setCurrentItem(1);
            selectTab(1);
        } else if (v ==binding.tvMutually) {
            binding.viewPager.setCurrentItem(0);
            selectTab(0);
        }else if (v == binding.ivBackUp){
            finish();
        }
    }

    /**
     * This overrides Activity.setTitle(int), so a call with a title resource id arrives here too;
     * values other than 0, 1 or 2 leave the title text unchanged.
     */
    @Override
    public void   setTitle(int index){
        if (index == 0) {
            binding.tvTitle.setText(getResources().getString(R.string.mutu_follow));
        } else if (1 == index) {
            binding.tvTitle.setText(getResources().getString(R.string.follow));
        } else if (2 == index) {
            binding.tvTitle.setText(getResources().getString(R.string.fans));
        }
    }

}

/*
 * Lets the user rate another user with stars and up to three tags, then submits the evaluation
 * through the comment presenter. onCreate reads the target's IM id and a type from the intent, and
 * loadUserInfo then fetches the profile through the chat SDK. On success the profile is bound and
 * loadTagsByType asks the presenter for tags, which arrive in showTagList and are stored in
 * flagList. The tag list fills only when the rating changes: ratings up to 3 show the tags not
 * marked positive, and higher ratings show the positive ones. The loading layer, the retry layer
 * and the bottom panel are shown or hidden by each callback.
 */
package com.renlera.me.android.relation.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RatingBar;

import app.adapter.alt.CommentTagAdapter;
import app.flowlayout.SpaceItemDecoration;
import app.binding2.ActivityCommentBinding;
import app.core.DensityUtil;
import app.core.ToastUtils;
import app.model.UserProfile;
import app.model2.CommentTag;

import com.renlera.me.android.R;
import com.renlera.me.android.base.mvpbase.BaseMvpActivity;
import com.renlera.me.android.relation.adapter.CommentFlagManager;

import app.im.NetworkManager;
import app.im.ResultCallback;

import mg.GlideImageLoader;

import com.chad.library.adapter.base.BaseQuickAdapter;

import comment.CommentContract;
import comment.CommentPresenter;

import java.util.ArrayList;
import java.util.List;

public class CommentUserActivity extends BaseMvpActivity<ActivityCommentBinding, CommentContract.Presenter>
        implements CommentContract.View {

    /**
     * Intent keys that start writes and onCreate reads.
     */
    public static final String EXTRA_IM = "intent_key_im";
    public static final String EXTRA_TYPE = "intent_key_type";

    public Activity hostActivity;

    public UserProfile targetUser;

    /**
     * Every tag from the presenter. The adapter holds a filtered list of these same tag objects,
     * so a selected flag stays set on a tag after the rating moves it out of view and back.
     */
    public List<CommentTag> flagList;

    public CommentTagAdapter flagAdapter;

    public String targetIm;
    /**
     * Stays 0 only if start passes 0, because a missing extra gives 1; loadTagsByType skips the
     * tag request at 0.
     */
    public int userType = 0;

    /**
     * Last star value from the rating bar; 0 means no stars and blocks submit.
     */
    public float rating = 0f;

    // ========== 初始化 ==========

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        hostActivity = this;
        targetIm = getIntent().getStringExtra(EXTRA_IM);
        userType = getIntent().getIntExtra(EXTRA_TYPE, 1);

        setPresenter(new CommentPresenter(this));
        initView();
        loadUserInfo(targetIm);
    }

    public final void initView() {

        // Tapping the retry layer repeats the profile request.
        binding.llNetwork.setOnClickListener(v -> {
            loadUserInfo(targetIm);
        });

        // The empty listener makes the loading layer take taps, so views beneath it can't be used
        // while a request runs.
        binding.llLoading.setOnClickListener(v -> {
            // 拦截点击
        });

        //提交
        binding.tvConfirm.setOnClickListener(v -> {
            // Submitting needs both a star rating and at least one selected tag among those shown
            // before the loading layer goes up and the presenter is called.
            if (rating == 0) {
                ToastUtils.showToast(R.string.choose_star);
                return;
            }
            if (!hasAnyTagSelected()) {
                ToastUtils.showToast(R.string.choose_tag);
                return;
            }
            binding.llLoading.setVisibility(View.VISIBLE);
            // The rating is cast to int, which drops any fraction, so 4.5 stars goes out as 4.
            presenter.submitEvaluation(targetUser.nickname, (int) rating, "", getSelectedTagIds());
        });

        binding.ratingBar.setOnRatingBarChangeListener(ratingListener);

        binding.rvFlag.setLayoutManager(new CommentFlagManager());
        // Items are spaced by 8dp, converted to pixels for the screen density.
        binding.rvFlag.addItemDecoration(new SpaceItemDecoration(DensityUtil.dp2px(this, 8.0F)));
        flagAdapter = new CommentTagAdapter();
        binding.rvFlag.setAdapter(flagAdapter);
        flagAdapter.setOnItemClickListener(CommentUserActivity.this::onTagClick);
    }

    /**
     * Only the adapter's current list counts, so a tag selected under the other rating band is
     * ignored here and also by getSelectedTagIds.
     */
    public final boolean hasAnyTagSelected() {
        if (flagAdapter == null || flagAdapter.getData() == null) {
            return false;
        }
        for (CommentTag tag : flagAdapter.getData()) {
            if (tag.selected) {
                return true;
            }
        }
        return false;
    }

    /**
     * With no adapter or no data this reports no room, so no tag can be selected. With two tags
     * already selected it returns true and a third may be added; with three it returns false.
     */
    public final boolean hasTagCapacity() {
        if (flagAdapter == null) {
            return false;
        }
        if (flagAdapter.getData() == null) {
            return false;
        }
        int selectedCount = 0;
        for (CommentTag tag : flagAdapter.getData()) {
            if (tag.selected) {
                selectedCount++;
            }
        }
        return selectedCount < 3;
    }

    /**
     * Ids are collected in adapter order from the shown tags only; the result is an empty list,
     * never null, when nothing is selected.
     */
    public final List<Integer> getSelectedTagIds() {
        List<Integer> ids = new ArrayList<>();
        if (flagAdapter != null && flagAdapter.getData() != null) {
            for (CommentTag tag : flagAdapter.getData()) {
                if (tag.selected) {
                    ids.add(tag.id);
                }
            }
        }
        return ids;
    }

    private void onTagClick(BaseQuickAdapter adapter, View view, int position) {
        CommentTag clickedTag = flagAdapter.getItem(position);
        // Deselecting is always allowed, but selecting needs room under the limit of three;
        // otherwise a toast explains the cap and the tag stays as it was.
        if (clickedTag.selected) {
            clickedTag.selected = false;
        } else {
            if (hasTagCapacity()) {
                clickedTag.selected = true;
            } else {
                ToastUtils.showToast(R.string.choose_max_three);
            }
        }
        // The whole list is redrawn so the tag's new state shows.
        flagAdapter.notifyDataSetChanged();
    }


    private void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {

        this.rating = rating;

        // A rating of 3 or less, for example 2.5, shows the tags whose positive flag is false, and
        // 3.5 and up shows the positive ones; nothing changes until showTagList has stored
        // flagList.
        if (rating <= 3) {
            if (flagList == null || flagAdapter == null) {
                return;
            }
            List<CommentTag> tags = new ArrayList<>();
            for (CommentTag flag : flagList) {
                if (!flag.positive) {
                    tags.add(flag);
                }
            }
            flagAdapter.setNewData(tags);

        } else {

            if (flagList == null || flagAdapter == null) {
                return;
            }
            List<CommentTag> tags = new ArrayList<>();
            for (CommentTag flag : flagList) {
                if (flag.positive) {
                    tags.add(flag);
                }
            }
            flagAdapter.setNewData(tags);
        }

    }

    public final RatingBar.OnRatingBarChangeListener ratingListener = this::onRatingChanged;

    // ========== 数据绑定 ==========

    public final void bindUserProfile(UserProfile user) {
        // A null profile leaves the views untouched. Otherwise city goes into the name view, the
        // age alone is the age text, country is loaded as the head image with the rank
        // placeholder, and bio is loaded into the country image.
        if (user == null) return;

        binding.tvName.setText(user.city);
        binding.tvId.setText(String.format(getResources().getString(R.string.rating_id), user.userId));
        binding.tvAgeSex.setText(String.valueOf(user.age));

        GlideImageLoader.loadCrossFadeActivity(
                hostActivity,
                user.country,
                binding.ivHead,
                R.mipmap.personal_rank_placeholder,
                R.mipmap.personal_rank_placeholder
        );

        GlideImageLoader.loadPlainActivity(
                hostActivity,
                user.bio,
                binding.ivCountry
        );
    }

    // ========== 导航 ==========

    public static void start(Context context, String im, int type) {
        Intent intent = new Intent(context, CommentUserActivity.class);
        intent.putExtra(EXTRA_IM, im);
        intent.putExtra(EXTRA_TYPE, type);
        context.startActivity(intent);
    }

    @Override
    public ActivityCommentBinding createBinding() {
        return ActivityCommentBinding.inflate(getLayoutInflater());
    }

    /**
     * A blank id returns at once without showing the loading layer or the retry layer, so the
     * screen stays as it is.
     */
    public final void loadUserInfo(String im) {
        if (TextUtils.isEmpty(im)) {
            return;
        }

        List<String> imList = new ArrayList<>();
        imList.add(im);
        binding.llLoading.setVisibility(View.VISIBLE);
        // Queries a one-element list and keys the call with this activity's toString.
        NetworkManager.ChatSdkInitializer.getInstance().batchQueryUsers(this.toString(), imList, new ResultCallback<List<UserProfile>>() {

            @Override
            public void onSuccess(List<UserProfile> data) {

                // A result that arrives after the activity is destroyed is dropped, so no views
                // are touched.
                if (CommentUserActivity.this.isDestroyed()) {
                    return;
                }
                // An empty result shows the retry layer in place of the loading layer; only a found
                // user leads on to the tag request.
                if (data != null && data.size() > 0) {
                    targetUser = data.get(0);
                    bindUserProfile(targetUser);
                    loadTagsByType();
                } else {
                    binding.llBottom.setVisibility(View.GONE);
                    binding.llLoading.setVisibility(View.GONE);
                    binding.llNetwork.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailed(int code, String msg) {
                // Failure shows the retry layer and reports the code and the message joined by a
                // colon.
                binding.llBottom.setVisibility(View.GONE);
                binding.llLoading.setVisibility(View.GONE);
                binding.llNetwork.setVisibility(View.VISIBLE);
                NetworkManager.reportError("CommentUserActivity","batchQueryUsers",3000,code+":"+msg);
            }

            @Override
            public void onStart() {
            }
        });
    }

    public final void loadTagsByType() {
        // Runs only when a presenter is bound and the type is non-zero.
        if (presenter != null && userType != 0) {
            presenter.loadTags(userType);
        }
    }

    @Override
    public void showTagList(List<CommentTag> flags) {

        // Showing the bottom panel here ends the loading started in loadUserInfo, but the tag list
        // stays empty until the rating bar reports a value.
        binding.llBottom.setVisibility(View.VISIBLE);

        binding.llLoading.setVisibility(View.GONE);
        binding.llNetwork.setVisibility(View.GONE);

        this.flagList = flags;
    }

    @Override
    public void onLoadFailed(int code, String error) {
        // A tag load failure falls back to the retry layer, which reloads the profile and then the
        // tags.
        binding.llBottom.setVisibility(View.GONE);

        binding.llLoading.setVisibility(View.GONE);
        binding.llNetwork.setVisibility(View.VISIBLE);
    }

    @Override
    public void onSubmitFailed(int code, String error) {
        // Only the loading layer is hidden, so the user can change the rating or the tags and
        // submit again.
        ToastUtils.showToast(R.string.evaluation_error);
        binding.llLoading.setVisibility(View.GONE);
    }

    @Override
    public void onEvaluationSuccess() {
        // Success shows a toast and then closes the screen.
        binding.llLoading.setVisibility(View.GONE);
        ToastUtils.showToast(R.string.evaluation_suc);
        finish();
    }
}

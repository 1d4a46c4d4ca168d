/*
 * Lets the user rate another user with stars and up to three tags, then submits the rating. The
 * target's id and a comment type come in through the intent extras. The profile is queried first,
 * and only after it arrives are the tags for that type requested from the presenter, which answers
 * via onListLoaded. The tags are stored but not shown until a star rating is chosen: ratings of 3
 * or less show the non-positive tags and higher ratings show the positive ones. Submitting sends
 * the profile's nickname, the whole-star rating and the ids of the selected tags that are
 * currently shown.
 */
package com.renlera.me.android.base.base6.relation.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RatingBar;

import app.binding2.ActivityCommentBinding;

import chatsdk.ChatSdkInitializer;
import chatsdk.ResultCallback;

import com.renlera.me.android.R;
import com.renlera.me.android.base.base6.relation.adapter.CommentFlagManager;
import com.renlera.me.android.base.mvpbase.BaseMvpActivity;

import comment.ListContract;
import comment.ListPresenterImpl;

import app.core.DensityUtil;
import app.core.ToastUtils;

import mg.GlideImageLoader;

import java.util.ArrayList;
import java.util.List;

import app.model2.CommentTag;

import com.chad.library.adapter.base.BaseQuickAdapter;

import app.model.UserProfile;

import ui.adapter.SpacingItemDecoration;
import ui.adapter.TagAdapter;

public class CommentUserActivity extends BaseMvpActivity<ActivityCommentBinding, ListContract.ListPresenter>
        implements ListContract.ListView {

    public static final String EXTRA_IM = "intent_key_im";
    public static final String EXTRA_TYPE = "intent_key_type";

    public Activity hostActivity;
    public TagAdapter flagAdapter;
    /**
     * Every tag from the presenter. The adapter only ever shows a filtered subset, built from
     * these same objects, so a selected flag stays on an object even while it is filtered out.
     */
    public List<CommentTag> flagList;
    public String imId;
    /**
     * 0 disables requestCommentData. onCreate sets 1 when no type extra was passed, so 0 only
     * happens when a caller passes it.
     */
    public int commentType = 0;

    /**
     * 0 means no star chosen yet, and onSubmitClick refuses to submit in that case.
     */
    public float rating = 0;
    /**
     * Set only once the profile query succeeds; onSubmitClick reads its nickname.
     */
    public UserProfile userInfo;

    public static void start(Context context, String userId, int flag) {
        Intent starter = new Intent(context, CommentUserActivity.class);
        starter.putExtra(EXTRA_IM, userId);
        starter.putExtra(EXTRA_TYPE, flag);
        context.startActivity(starter);
    }

    @Override
    public ActivityCommentBinding createBinding() {
        return ActivityCommentBinding.inflate(getLayoutInflater());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hostActivity = CommentUserActivity.this;
        imId = getIntent().getStringExtra(EXTRA_IM);
        commentType = getIntent().getIntExtra(EXTRA_TYPE, 1);  // 未传入类型时默认为 1
        setPresenter(new ListPresenterImpl(this));
        initView();
        loadUserInfo(imId);
    }

    public final void initView() {
        binding.llNetwork.setOnClickListener(this::onNetworkRetryClick);
        // This no-op listener makes the loading overlay clickable, so taps on it are not passed to
        // the views beneath.
        binding.llLoading.setOnClickListener(v->{
        });
        binding.tvConfirm.setOnClickListener(this::onSubmitClick);
        // 星级评定框
        binding.ratingBar.setOnRatingBarChangeListener(ratingListener);
        // 标签管理
        binding.rvFlag.setLayoutManager(new CommentFlagManager());
        binding.rvFlag.addItemDecoration(new SpacingItemDecoration(DensityUtil.dpToPx(this, 8.0F)));
        flagAdapter = new TagAdapter();
        binding.rvFlag.setAdapter(flagAdapter);

        flagAdapter.setOnItemClickListener(this::onFlagClick);
    }

    private void onNetworkRetryClick(View view) {
        loadUserInfo(imId);
    }

    // 提交评论
    private void onSubmitClick(View view) {
        if (rating == 0) {
            ToastUtils.showToast(R.string.choose_star);
            return;
        }
        if (!hasSelectedFlag()) {
            ToastUtils.showToast(R.string.choose_tag);
            return;
        }
        binding.llLoading.setVisibility(View.VISIBLE);
        // The float rating is cut to an int, so 4.5 stars is sent as 4. The third argument is
        // always an empty string here.
        presenter.submit(userInfo.nickname, (int) rating, "", getSelectedFlagIds());
    }

    private void onFlagClick(BaseQuickAdapter adapter, View view, int position) {
        CommentTag model = flagAdapter.getItem(position);
        // A selected tag can always be cleared, but a new one is only set while fewer than three
        // are selected; otherwise the user gets the limit toast.
        if (model.selected) {
            model.selected = false;
        } else if (canSelectMoreFlags()) {
            model.selected = true;
        } else {
            ToastUtils.showToast(R.string.choose_max_three);
        }

        // The whole list is redrawn because the tag's selected field was changed directly on the
        // model.
        flagAdapter.notifyDataSetChanged();
    }

    public final RatingBar.OnRatingBarChangeListener ratingListener = this::onRatingChanged;

    private void onRatingChanged(RatingBar ratingBar, float value, boolean b) {
        rating = value;
        // The threshold is inclusive: 3.0 stars shows the non-positive tags and 3.5 stars the
        // positive ones. Before onListLoaded has run, flagList is null and the rating is only
        // stored.
        if (value <= 3) {
            if (flagList != null && flagAdapter != null) {
                List<CommentTag> list = new ArrayList<>();
                for (CommentTag item : flagList) {
                    if (!item.positive) {
                        list.add(item);
                    }
                }
                // The new list holds the same CommentTag objects, so selections made before the
                // rating crossed the threshold come back if it crosses back.
                flagAdapter.setList(list);
            }
        } else if (flagList != null && flagAdapter != null) {
            List<CommentTag> list = new ArrayList<>();
            for (CommentTag item : flagList) {
                if (item.positive) {
                    list.add(item);
                }
            }
            flagAdapter.setList(list);
        }
    }

    @Override
    public void onListLoaded(List<CommentTag> list) {
        binding.llBottom.setVisibility(View.VISIBLE);
        binding.llLoading.setVisibility(View.GONE);
        binding.llNetwork.setVisibility(View.GONE);
        // The tags are stored but not put into the adapter; they appear after the next rating
        // change.
        flagList = list;
    }

    @Override
    public void onLoadFailed(int code, String msg) {
        binding.llBottom.setVisibility(View.GONE);
        binding.llLoading.setVisibility(View.GONE);
        binding.llNetwork.setVisibility(View.VISIBLE);
    }

    @Override
    public void onSubmitSucceeded() {
        binding.llLoading.setVisibility(View.GONE);
        ToastUtils.showToast(R.string.evaluation_suc);
        finish();
    }

    @Override
    public void onSubmitFailed(int code, String msg) {
        ToastUtils.showToast(R.string.evaluation_error);
        binding.llLoading.setVisibility(View.GONE);
    }

    /**
     * Counts only the tags the adapter is showing; for example with two selected the result is
     * true, and with three it is false. With no adapter or data it returns false, so nothing can
     * be selected.
     */
    public final boolean canSelectMoreFlags() {
        int count = 0;
        if (flagAdapter != null && flagAdapter.getData() != null) {
            for (CommentTag item : flagAdapter.getData()) {
                if (item.selected) {
                    count++;
                }
            }
            return count < 3;
        }
        return false;
    }

    /**
     * Selected tags that the current rating filters out are not included.
     */
    public final List<Integer> getSelectedFlagIds() {
        List<Integer> ids = new ArrayList<>();
        if (flagAdapter != null && flagAdapter.getData() != null) {
            for (CommentTag item : flagAdapter.getData()) {
                if (item.selected) {
                    ids.add(item.id);
                }
            }
        }
        return ids;
    }

    public final boolean hasSelectedFlag() {
        if (flagAdapter != null && flagAdapter.getData() != null) {
            for (CommentTag item : flagAdapter.getData()) {
                if (item.selected) {
                    return true;
                }
            }
        }
        return false;
    }

    public final void showUserInfo(UserProfile user) {
        if (user == null) {
            return;
        }
        binding.tvName.setText(user.city);
        // The rating_id string is a format pattern that gets the user's id.
        binding.tvId.setText(String.format(getResources().getString(R.string.rating_id), user.userId));
        binding.tvAgeSex.setText(String.valueOf(user.age));
        // 头像
        GlideImageLoader.loadCrossFadeActivity(hostActivity, user.country, binding.ivHead,
                R.mipmap.personal_rank_placeholder, R.mipmap.personal_rank_placeholder);
        // 所在国家
        GlideImageLoader.loadPlainActivity(hostActivity, user.bio, binding.ivCountry);
    }

    public final void loadUserInfo(String userId) {
        // An empty or null id returns at once: no query is made and the loading and retry views
        // are left as they are.
        if (TextUtils.isEmpty(userId)) {
            return;
        }
        List<String> ids = new ArrayList<>();
        ids.add(userId);
        binding.llLoading.setVisibility(View.VISIBLE);
        ChatSdkInitializer.Companion.getInstance().queryUsers(toString(), ids, new ResultCallback<List<UserProfile>>() {
            @Override
            public void onSuccess(List<UserProfile> data) {
                // Only the first profile is used. Results that arrive after the activity is
                // destroyed are dropped, and an empty result shows the retry view.
                if (hostActivity != null && !hostActivity.isDestroyed() && data != null && data.size() > 0) {
                    userInfo = data.get(0);
                    showUserInfo(userInfo);

                    // The tag list is only requested once a profile is in hand, so userInfo is set
                    // before the bottom submit bar is shown.
                    requestCommentData();
                } else if (hostActivity != null && !hostActivity.isDestroyed()) {
                    binding.llBottom.setVisibility(View.GONE);
                    binding.llLoading.setVisibility(View.GONE);
                    binding.llNetwork.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onStart() {

            }

            @Override
            public void onFailed(int code, String msg) {
                binding.llBottom.setVisibility(View.GONE);
                binding.llLoading.setVisibility(View.GONE);
                binding.llNetwork.setVisibility(View.VISIBLE);
                ChatSdkInitializer.reportError("CommentUserActivity", "batchQueryUsers",
                        3000, code + ":" + msg);
            }
        });
    }

    public final void requestCommentData() {
        // Skipped when no presenter is attached or the type is 0.
        if (presenter != null && commentType != 0) {
            presenter.loadList((commentType));
        }

    }
}

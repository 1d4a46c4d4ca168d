/*
 * Lets the user rate another user with stars and up to three tags, then submits the rating through
 * the comment presenter. On creation it reads the IM id and type from the intent and loads that
 * user's profile through NetworkManager. Once the profile is bound, it asks the presenter for the
 * tag list of that type. Tags arriving in showComments are kept whole in tags, while the rating
 * bar listener puts a subset into the adapter. Selection counting, validation and the submitted
 * ids all read the adapter's current data. llLoading, llNetwork and llBottom act as the loading,
 * retry and content views.
 */
package com.renlera.me.android.base.base3.relation.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RatingBar;

import com.renlera.me.android.R;
import com.renlera.me.android.base.base3.relation.adapter.CommentFlagManager;
import com.renlera.me.android.base.mvpbase.BaseMvpActivity;

import app.binding2.ActivityCommentBinding;
import app.core.ToastUtils;
import app.model.UserProfile;
import app.model2.CommentTag;
import app.ui.adapter2.SpacingItemDecoration;
import app.ui.adapter2.TagAdapter;
import app.core.DensityUtil;

import comment.CommentContract;
import comment.CommentPresenterImpl;

import network.NetworkManager;
import network.ResultCallback;

import mg.GlideImageLoader;

import quickadapter.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

public class CommentUserActivity extends BaseMvpActivity<ActivityCommentBinding,CommentContract.Presenter> implements CommentContract.View {
	public static final String EXTRA_IM = "intent_key_im";
	public static final String EXTRA_TYPE = "intent_key_type";
	public String imUserId;
	/**
	 * Comment type passed to loadComments. A missing extra becomes 1, and a value of 0 makes
	 * requestComments skip loading.
	 */
	public int type=0;
	public UserProfile userInfo;
	public Activity hostActivity;
	/**
	 * Last value reported by the rating bar. 0.0 means no star has been chosen, and the confirm
	 * button refuses to submit.
	 */
	public float rating =0.0f;
	public TagAdapter tagAdapter;
	/**
	 * Full tag list from the presenter; the adapter shows only the subset for the current rating
	 * band.
	 */
	public List<CommentTag> tags;
	public static void start(Context context, String imId, int type) {
		Intent intent = new Intent(context, CommentUserActivity.class);
		intent.putExtra(EXTRA_IM,imId);
		intent.putExtra(EXTRA_TYPE,type);
		context.startActivity(intent);
	}


	@Override
	public void showComments(List<CommentTag> data) {
		binding.llBottom.setVisibility(View.VISIBLE);
		binding.llLoading.setVisibility(View.GONE);
		binding.llNetwork.setVisibility(View.GONE);
		// Tags are only stored here; the adapter gets them when the rating bar reports a value to
		// filterTagsByRating.
		tags = data;
	}

	@Override
	public void onCommentError(int code, String msg) {
		ToastUtils.showToast(R.string.evaluation_error);
		binding.llLoading.setVisibility(View.GONE);
	}

	public final void initView() {
		binding.llNetwork.setOnClickListener(v -> queryUserInfo(imUserId));
		// The empty listener makes the overlay consume taps, so views beneath it cannot be pressed
		// while a request runs.
		binding.llLoading.setOnClickListener(v -> {

		});

		binding.tvConfirm.setOnClickListener(v -> {
			if (rating ==0.0f){
				ToastUtils.showToast(R.string.choose_star);
				return;
			}
			if (!hasSelectedTag()){
				ToastUtils.showToast(R.string.choose_tag);
				return;
			}
			binding.llLoading.setVisibility(View.VISIBLE);
			// The float rating is truncated for the request, so 4.5 stars sends 4. The selected
			// ids come only from tags currently in the adapter.
			presenter.submitComment(userInfo.nickname, (int) rating, "",getSelectedTagIds() );
		});

		binding.ratingBar.setOnRatingBarChangeListener(ratingChangeListener);
		binding.rvFlag.setLayoutManager(new CommentFlagManager());  // 自定义布局管理器
		binding.rvFlag.addItemDecoration(new SpacingItemDecoration(DensityUtil.dpToPx(this, 8.0F)));
		tagAdapter = new TagAdapter();
		binding.rvFlag.setAdapter(tagAdapter);
		tagAdapter.setOnItemClickListener((adapter, view, position) -> toggleTag(adapter, view, position));
	}
	public final RatingBar.OnRatingBarChangeListener ratingChangeListener = (ratingBar, rating, fromUser) -> filterTagsByRating(ratingBar, rating, fromUser);

	/**
	 * Selecting a tag is refused once three tags among the adapter's items are selected;
	 * deselecting always works. The CommentTag object is flagged in place, so the same flag is
	 * seen through the tags list.
	 */
	private void toggleTag(BaseQuickAdapter<?, ?> adapter, View view, int position) {
		CommentTag tag = tagAdapter.getItem(position);
		if (!tag.selected){
			if (canSelectMoreTags()){
				tag.selected = true;
			}else{
				ToastUtils.showToast(R.string.choose_max_three);
			}
		}else{
			tag.selected = false;
		}
		tagAdapter.notifyDataSetChanged();
	}

	/**
	 * Ratings up to 3, such as 2.5, show tags without highRatingOnly; ratings above 3, such as
	 * 3.5, show only highRatingOnly tags. Each call builds a new list from tags. A tag hidden by a
	 * band change keeps its selected flag, but canSelectMoreTags no longer counts it and
	 * getSelectedTagIds no longer sends it.
	 */
	private void filterTagsByRating(RatingBar ratingBar, float rating, boolean fromUser) {
		// Stored before the null checks, so the chosen stars count for submission even if tags
		// have not loaded yet.
		this.rating = rating;

		if (rating <= 3) {
			if (tags == null || tagAdapter == null) return;

			List<CommentTag> data = new ArrayList<>();
			for (CommentTag tag : tags) {
				if (!tag.highRatingOnly) {
					data.add(tag);
				}
			}
			tagAdapter.setNewData(data);

		} else {
			if (tags == null || tagAdapter == null) return;
			List<CommentTag> data = new ArrayList<>();
			for (CommentTag tag : tags) {
				if (tag.highRatingOnly) {
					data.add(tag);
				}
			}
			tagAdapter.setNewData(data);
		}
	}

	public final boolean canSelectMoreTags(){
		if (tagAdapter != null && tagAdapter.getData() != null) {
			int count = 0;
			for (CommentTag tag : tagAdapter.getData()) {
				if (tag.selected){
					count++;
				}
			}
			// count < 3 still permits a third selection: with two tags selected this returns true,
			// with three it returns false.
			return count<3;
		}
		// Without an adapter or its data, no selection is allowed.
		return false;
	}

    public final List<Integer> getSelectedTagIds(){
        List<Integer> list = new ArrayList<>();
        if (tagAdapter != null && tagAdapter.getData() != null) {
            for (CommentTag tag : tagAdapter.getData()) {
                if (tag.selected){
                    list.add(tag.id);
                }
            }
        }
        return list;
    }
    public final boolean hasSelectedTag(){
        if (tagAdapter != null && tagAdapter.getData() != null) {
            for (CommentTag tag : tagAdapter.getData()) {
                if (tag.selected){
                    return true;
                }
            }
        }
        return false;
    }
	public final void bindUserInfo(UserProfile user) {
		// A null profile leaves the header views as they are.
		if (user == null) return;
		binding.tvName.setText(user.city);
		binding.tvId.setText(String.format(getResources().getString(R.string.rating_id),user.userId));
		binding.tvAgeSex.setText(String.valueOf(user.age));
		GlideImageLoader.loadCrossFadeActivity(hostActivity, user.country, binding.ivHead, R.mipmap.personal_rank_placeholder, R.mipmap.personal_rank_placeholder);
		GlideImageLoader.loadPlainActivity(hostActivity,user.bio,binding.ivCountry);
	}

	@Override
	public ActivityCommentBinding createBinding() {
		return ActivityCommentBinding.inflate(getLayoutInflater());
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		hostActivity = this;
		// queryUserInfo below needs this id. An empty or missing id skips the request, leaving the
		// screen with no profile and no tags.
		imUserId = getIntent().getStringExtra(EXTRA_IM);
		type = getIntent().getIntExtra(EXTRA_TYPE, 1);
		// Set before initView and queryUserInfo, because the confirm button and requestComments
		// both call the presenter.
		setPresenter(new CommentPresenterImpl(this));
		initView();
		queryUserInfo(imUserId);
	}

	public final void requestComments() {
		if (presenter != null && type != 0) {
			presenter.loadComments(type);
		}
	}

	public final void queryUserInfo(String imId){
		if(!TextUtils.isEmpty(imId)){
			List<String> ids = new ArrayList<>();
			ids.add(imId);
			binding.llLoading.setVisibility(View.VISIBLE);
			NetworkManager.Companion.getInstance().batchQueryUsers(toString(),ids,new ResultCallback<List<UserProfile>>() {
				@Override
				public void onSuccess(List<UserProfile> userProfiles) {
					// A response that arrives after the activity is destroyed is dropped before
					// any view is touched.
					if (CommentUserActivity.this.isDestroyed()) return;
					// An empty result hides the loading overlay and shows the retry view; no tags
					// are requested.
					if (userProfiles!=null && userProfiles.size()>0){
						userInfo = userProfiles.get(0);
						bindUserInfo(userInfo);
						requestComments();
					}else{
						binding.llBottom.setVisibility(View.GONE);
						binding.llLoading.setVisibility(View.GONE);
						binding.llNetwork.setVisibility(View.VISIBLE);
					}
				}

				@Override
				public void onFailed(int code, String reason) {
					binding.llBottom.setVisibility(View.GONE);
					binding.llLoading.setVisibility(View.GONE);
					binding.llNetwork.setVisibility(View.VISIBLE);
					NetworkManager.logError("CommentUserActivity","batchQueryUsers",3000,code + ":" + reason);
				}

				@Override
				public void onStart() {

				}
			});
		}
	}

	@Override
	public void onLoadError(int code, String msg) {
		binding.llBottom.setVisibility(View.GONE);
		binding.llLoading.setVisibility(View.GONE);
		binding.llNetwork.setVisibility(View.VISIBLE);
	}

	@Override
	public void onCommentSuccess() {
		// Success closes the screen after the toast. onCommentError instead keeps the screen open
		// so the user can submit again.
		binding.llLoading.setVisibility(View.GONE);
		ToastUtils.showToast(R.string.evaluation_suc);
		finish();
	}
}

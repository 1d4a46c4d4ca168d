/*
 * Binds contact items into video rows whose look depends on editMode and the row's position. In
 * edit mode, and outside it for position 0, the mask is hidden, the play icon is shown and the
 * image loads with 10 dp rounded corners. Outside edit mode, every later row shows the mask, hides
 * the play icon and loads a blurred image. setEditMode flips the flag and rebinds every row.
 */
package personal;

import android.app.Activity;
import android.view.View;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.renlera.me.android.R;

import app.binding2.ItemPersonalVideoBinding;
import app.core.DensityUtil;
import mg.GlideImageLoader;
import app.model2.Contact;
import com.chad.library.adapter.base.BaseQuickAdapter;
import org.jetbrains.annotations.NotNull;

/**
 * PersonalVideoAdapter - 个人视频列表适配器
 */
public class PersonalVideoAdapter extends BaseQuickAdapter<Contact, BaseViewHolder> {

    public final Activity activity;
    public boolean editMode = false;

    public PersonalVideoAdapter(Activity activity) {
        super(R.layout.item_personal_video);
        this.activity = activity;
    }

    @Override
    public void convert(@NotNull BaseViewHolder helper, Contact item) {
        ItemPersonalVideoBinding binding = ItemPersonalVideoBinding.bind(helper.itemView);
        
        // Every branch sets both maskLayout and playIcon, so a recycled row never keeps the other
        // branch's visibility.
        if (editMode) {
            // 编辑模式：显示所有视频
            binding.maskLayout.setVisibility(View.GONE);
            binding.playIcon.setVisibility(View.VISIBLE);
            // 加载圆角图片
            GlideImageLoader.loadRoundedActivity(activity, item.company, binding.image, R.mipmap.person_video_placeholder , R.mipmap.person_video_placeholder, DensityUtil.dp2px(getContext(), 10.0f));
        } else {
            // 非编辑模式：除第一个外显示模糊效果
            if (helper.getAdapterPosition() >= 1) {
                // Position 0 stays clear, and positions 1 and above are masked and blurred.
                binding.maskLayout.setVisibility(View.VISIBLE);
                binding.playIcon.setVisibility(View.GONE);
                // 加载模糊图片
                GlideImageLoader.loadBlurActivity(activity, item.company, binding.image, 10, R.mipmap.person_video_placeholder, R.mipmap.person_video_placeholder);
            } else {
                binding.maskLayout.setVisibility(View.GONE);
                binding.playIcon.setVisibility(View.VISIBLE);
                // 加载圆角图片
                GlideImageLoader.loadRoundedActivity(activity, item.company, binding.image, R.mipmap.person_video_placeholder, R.mipmap.person_video_placeholder, DensityUtil.dp2px(getContext(), 10.0f));
            }
        }
    }

    public boolean isEditMode() {
        return editMode;
    }

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
        // Rebinds all rows so each switches between the two looks at once.
        notifyDataSetChanged();
    }
}

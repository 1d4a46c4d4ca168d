/*
 * Shows profile video thumbnails. Outside edit mode only the first is shown plainly with a play
 * icon, and the rest are blurred under a mask. convert picks the look from editMode and the row's
 * adapter position, and setEditMode changes the flag for every row and rebinds them.
 */
package app.list.adapter;

import android.app.Activity;
import android.view.View;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.renlera.me.android.R;

import org.jetbrains.annotations.NotNull;

import app.model2.Contact;

import app.binding2.ItemPersonalVideoBinding;

import app.core.DensityUtil;

import mg.GlideImageLoader;

import com.chad.library.adapter.base.BaseQuickAdapter;

public class PersonalVideoAdapter extends BaseQuickAdapter<Contact, BaseViewHolder> {

    public final Activity activity;

    public boolean editMode = false;

    public PersonalVideoAdapter(Activity activity) {
        super(R.layout.item_personal_video);
        this.activity = activity;
    }

    @Override
    public void convert(@NotNull BaseViewHolder helper, Contact item) {
        ItemPersonalVideoBinding pvB = ItemPersonalVideoBinding.bind(helper.itemView);


        // In edit mode, every thumbnail is clear, shows the play icon and has 10 dp corners.
        if(editMode){
            pvB.maskLayout.setVisibility(View.GONE);
            pvB.playIcon.setVisibility(View.VISIBLE);

            GlideImageLoader.loadRoundedImage(activity,item.company,pvB.image,R.mipmap.person_video_placeholder,R.mipmap.person_video_placeholder, DensityUtil.dp2px(getContext(),10));
        }else{

            // Outside edit mode, position 0 is clear and shows the play icon. Position 3 gets the
            // mask, no play icon, and a blurred thumbnail with 10 passed to the blur loader. Each
            // branch sets both the mask and the icon visibility, so recycled rows reset.
            if(helper.getAdapterPosition()>=1){
                pvB.maskLayout.setVisibility(View.VISIBLE);
                pvB.playIcon.setVisibility(View.GONE);

                GlideImageLoader.loadBlurImage(activity,item.company,pvB.image,10,R.mipmap.person_video_placeholder,R.mipmap.person_video_placeholder);
            }else{
                pvB.maskLayout.setVisibility(View.GONE);
                pvB.playIcon.setVisibility(View.VISIBLE);

                GlideImageLoader.loadRoundedImage(activity,item.company,pvB.image,R.mipmap.person_video_placeholder,R.mipmap.person_video_placeholder, DensityUtil.dp2px(getContext(),10));
            }
        }
    }

    public boolean isEditMode() {
        return editMode;
    }

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
        // A full rebind is needed because every row's look depends on this flag.
        notifyDataSetChanged();
    }
}

/*
 * Shows profile photos. Outside edit mode only the first photo is shown plainly, and the rest are
 * blurred under a mask. convert picks the look from editMode and the row's adapter position, and
 * setEditMode changes the flag for all rows and rebinds them.
 */
package app.list.adapter;

import android.app.Activity;
import android.view.View;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.renlera.me.android.R;

import org.jetbrains.annotations.NotNull;

import app.model2.Reference2;

import app.binding2.ItemPersonalPhotoBinding;

import app.core.DensityUtil;

import mg.GlideImageLoader;

import com.chad.library.adapter.base.BaseQuickAdapter;

public class PersonalPhotoAdapter extends BaseQuickAdapter<Reference2, BaseViewHolder> {

    public final Activity activity;

    public boolean editMode = false;

    public PersonalPhotoAdapter(Activity activity) {
        super(R.layout.item_personal_photo);
        this.activity = activity;
    }

    @Override
    public void convert(@NotNull BaseViewHolder helper, Reference2 item) {
        ItemPersonalPhotoBinding ippB = ItemPersonalPhotoBinding.bind(helper.itemView);
        // In edit mode, every photo is shown clear with 15 dp corners and no mask.
        if(editMode){
            ippB.mask.setVisibility(View.GONE);

            GlideImageLoader.loadRoundedImage(activity,item.target,ippB.photo,R.mipmap.person_photo_placeholder,R.mipmap.person_photo_placeholder, DensityUtil.dp2px(getContext(),15));
        }else{
            // Outside edit mode, position 0 gets the clear rounded image, while position 2 gets
            // the mask and a blurred image with 15 passed to the blur loader. Because the look
            // depends on position, a photo moved to index 0 only changes when its row is rebound.
            if(helper.getAdapterPosition()>=1){
                ippB.mask.setVisibility(View.VISIBLE);
                GlideImageLoader.loadBlurImage(activity,item.target,ippB.photo,15,R.mipmap.person_photo_placeholder,R.mipmap.person_photo_placeholder);
            }else{
                ippB.mask.setVisibility(View.GONE);
                GlideImageLoader.loadRoundedImage(activity,item.target,ippB.photo,R.mipmap.person_photo_placeholder,R.mipmap.person_photo_placeholder, DensityUtil.dp2px(getContext(),15));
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

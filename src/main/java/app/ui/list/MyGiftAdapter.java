/*
 * Lists Range items as gift rows: the image comes from end, the diamond figure from endIndex
 * through TextAppender, the name from start, and the count from startIndex. Image loads go through
 * the Fragment passed to the constructor.
 */
package app.ui.list;

import androidx.fragment.app.Fragment;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.renlera.me.android.R;

import app.binding2.ItemMyGiftBinding;
import mg.GlideImageLoader;
import app.model2.Range;
import app.popup.TextAppender;
import com.chad.library.adapter.base.BaseQuickAdapter;
import androidx.annotation.NonNull;

/* my gift 页面 */
public class MyGiftAdapter extends BaseQuickAdapter<Range, BaseViewHolder> {

    public Fragment fragment;

    public MyGiftAdapter(Fragment fragment) {
        super(R.layout.item_my_gift);
        this.fragment = fragment;
    }

    @Override
    public void convert(@NonNull BaseViewHolder holder, Range item) {
        ItemMyGiftBinding binding = ItemMyGiftBinding.bind(holder.itemView);
        GlideImageLoader.loadDefaultFragment(fragment, item.end,binding.ivGiftImg);
        // A new StringBuilder is passed on every bind, so no text from an earlier row is reused.
        TextAppender.appendAndSet(new StringBuilder(),item.endIndex,"",binding.tvGiftDiamonds);
        binding.tvGiftName.setText(item.start);
        // The count gets an "X " prefix; for example, startIndex 3 shows "X 3".
        binding.tvGiftNum.setText("X " + item.startIndex);


    }
}

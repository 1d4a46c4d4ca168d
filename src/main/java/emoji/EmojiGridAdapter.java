/*
 * Builds each ViewPager page on demand. instantiateItem inflates a page layout, gives its
 * RecyclerView a grid of COLUMNS columns and a KeyAdapter over that page's code points, adds the
 * page root to the container, and returns that same root as the page's key. Because the key is the
 * view itself, isViewFromObject compares by identity and destroyItem casts the key back to a View
 * to remove it. A tap turns the tapped code point into text with EmojiDataSource.text and hands it
 * to the listener.
 */
package emoji;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.viewpager.widget.PagerAdapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

import app.binding.ItemEmoji;
import app.binding.ItemEmojiPage;
import ui.R;

/**
 * The pages of the emoji panel: each a grid of its emoji; a tap types the key's text.
 */
public class EmojiGridAdapter extends PagerAdapter {

    public static final int COLUMNS = 7;

    public final Context context;
    public final List<List<Integer>> pages;
    /**
     * May stay null, in which case taps do nothing.
     */
    public OnEmojiListener listener;

    public EmojiGridAdapter(Context context, List<List<Integer>> pages) {
        this.context = context;
        this.pages = pages;
    }

    public void setListener(OnEmojiListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return pages.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        ItemEmojiPage page = ItemEmojiPage.inflate(LayoutInflater.from(context), container, false);
        page.recyclerView.setLayoutManager(new GridLayoutManager(context, COLUMNS));
        KeyAdapter keys = new KeyAdapter(pages.get(position));
        keys.setOnItemClickListener((adapter, view, index) -> {
            if (listener != null) {
                // The delete key (code point 0) yields "/delete" here rather than a character.
                listener.onEmoji(EmojiDataSource.text(keys.getItem(index)));
            }
        });
        page.recyclerView.setAdapter(keys);
        container.addView(page.getRoot());
        return page.getRoot();
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    public static class KeyAdapter extends BaseQuickAdapter<Integer, BaseViewHolder> {

        public KeyAdapter(List<Integer> keys) {
            super(R.layout.item_emoji, keys);
        }

        @Override
        protected void convert(@NonNull BaseViewHolder holder, Integer key) {
            // The delete key shows a backspace symbol instead of its "/delete" text; any other key
            // shows the emoji string built from its code point.
            ItemEmoji.bind(holder.itemView).tvContent.setText(key == EmojiDataSource.DELETE ? "⌫" : EmojiDataSource.text(key));
        }
    }
}

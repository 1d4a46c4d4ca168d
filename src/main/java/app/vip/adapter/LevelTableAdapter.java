/*
 * Renders a level table in which position 0 is a bold, white, size-15 header and every later row
 * shows a level and its number in normal, size-14 text. Each branch sets text, typeface, size and
 * color, and the divider is set on every bind. Because of this, a recycled row never keeps header
 * styling or divider state from another position.
 */
package app.vip.adapter;

import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.renlera.me.android.R;

import app.model2.LevelItem;

import org.jetbrains.annotations.NotNull;

public class LevelTableAdapter extends BaseQuickAdapter<LevelItem,BaseViewHolder> {
    public LevelTableAdapter() {
        super(R.layout.item_table_level);
    }

    @Override
    public void convert(@NotNull BaseViewHolder holder, LevelItem levelItem) {
        TextView levelView = holder.getView(R.id.tv_level);
        TextView levelNumView = holder.getView(R.id.tv_LevelNum);

        // Position comes from the item's place in the adapter's data, not from the holder, and it
        // drives both the divider choice and the header choice.
        int position = getItemPosition(levelItem);

        // Only the last row hides its divider. With 5 items, position 4 hides it and positions 0
        // to 3 show it.
        if(position == getData().size() - 1){
            holder.getView(R.id.view).setVisibility(View.GONE);
        }else {
            holder.getView(R.id.view).setVisibility(View.VISIBLE);
        }

        if (position == 0){
            levelView.setText(getContext().getResources().getString(R.string.level));
            levelNumView.setText(getContext().getResources().getString(R.string.QC));
            levelView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            levelNumView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            levelView.setTextSize(15);
            levelNumView.setTextSize(15);
            levelView.setTextColor(Color.WHITE);
            levelNumView.setTextColor(Color.WHITE);
        }else{
            // Rows show the Lv string resource followed by the level, so level 3 is the Lv text
            // with "3" appended. levelNum is turned into text by concatenating it with an empty
            // string.
            levelView.setText(getContext().getResources().getString(R.string.Lv) + levelItem.level);
            levelNumView.setText(""+levelItem.levelNum);
            levelView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            levelNumView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            levelView.setTextColor(getContext().getResources().getColor(R.color.m87_3));
            levelNumView.setTextColor(getContext().getResources().getColor(R.color.m87_3));
            levelNumView.setTextSize(14);
            levelView.setTextSize(14);
        }
    }
}

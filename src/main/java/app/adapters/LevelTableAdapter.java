/*
 * Renders a level table. The first row is a bold white header showing the level and QC labels, and
 * every later row shows a Lv label with the item's level and its number. Each row's role comes
 * from its index in the adapter data, and only the last row hides its divider view.
 */
package app.adapters;

import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.renlera.me.android.R;

import app.model2.LevelItem;

import com.chad.library.adapter.base.BaseQuickAdapter;

import org.jetbrains.annotations.NotNull;

//Level Table Adapter
public class LevelTableAdapter extends BaseQuickAdapter<LevelItem, BaseViewHolder> {

    public LevelTableAdapter() {
        super(R.layout.item_table_level);
    }

    @Override
    public void convert(@NotNull BaseViewHolder holder, LevelItem item) {
        TextView tvLevel = holder.getView(R.id.tv_level);
        TextView tvLvNum = holder.getView(R.id.tv_LevelNum);
        // The position is found by looking the item up in the adapter data rather than taken from
        // the holder; both the divider check and the header check below use it.
        int position = getItemPosition(item);
        // With a single item, that item is both the header and the last row, so it gets header
        // styling and no divider.
        if (position == getData().size() - 1) {
            holder.getView(R.id.view).setVisibility(View.GONE);
        } else {
            holder.getView(R.id.view).setVisibility(View.VISIBLE);
        }
        // Row 0 is the column header, so that item's own level and number are never shown.
        if (position == 0) {
            tvLevel.setText(getContext().getResources().getString(R.string.level));
            tvLvNum.setText(getContext().getResources().getString(R.string.QC));
            tvLevel.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            tvLvNum.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            tvLevel.setTextSize(15);
            tvLvNum.setTextSize(15);
            tvLevel.setTextColor(Color.WHITE);
            tvLvNum.setTextColor(Color.WHITE);
        } else {
            // The Lv resource string is joined directly to level with no separator, and number
            // becomes text by concatenation with an empty string.
            tvLevel.setText(getContext().getResources().getString(R.string.Lv) + item.level);
            tvLvNum.setText(item.number + "");
            // Typeface, size and colour are reset in both branches because rows are recycled; a
            // row that was the header must lose its bold style, size 15 and white colour.
            tvLevel.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            tvLvNum.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            tvLevel.setTextColor(getContext().getResources().getColor(R.color.m87_3));
            tvLvNum.setTextColor(getContext().getResources().getColor(R.color.m87_3));
            tvLvNum.setTextSize(14);
            tvLevel.setTextSize(14);
        }
    }
}

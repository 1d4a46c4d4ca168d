/*
 * Draws a two-column level table in item_table_level rows. The item at position 0 is drawn as a
 * header with the level and QC strings, and later items show "Lv" plus their level and their
 * number. The separator view is hidden only under the last row. Position is looked up for each
 * item, so header styling depends on the item sitting first in the data.
 */
package adapter3;

import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.renlera.me.android.R;

import org.jetbrains.annotations.NotNull;

import app.model2.LevelItem;

public class LevelAdapter extends BaseQuickAdapter<LevelItem, BaseViewHolder> {

    public LevelAdapter() {
        super(R.layout.item_table_level);
    }

    @Override
    public void convert(@NotNull BaseViewHolder holder, LevelItem item) {
        TextView levelView = holder.getView(R.id.tv_level);
        TextView numView = holder.getView(R.id.tv_LevelNum);

        // Looks up this item's index in the adapter data, because convert is not given a position.
        int itemPosition = getItemPosition(item);

        // With three items at positions 0, 1 and 2, the separator shows under rows 0 and 1 and is
        // GONE under row 2.
        if (itemPosition == getData().size() - 1) {
            holder.getView(R.id.view).setVisibility(View.GONE);
        } else {
            holder.getView(R.id.view).setVisibility(View.VISIBLE);
        }

        // Both branches set text, typeface, size and color on every bind. Without this, a recycled
        // row could keep the header's bold white 15 size styling.
        if (itemPosition == 0) {
            levelView.setText(getContext().getResources().getString(R.string.level));
            numView.setText(getContext().getResources().getString(R.string.QC));
            levelView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            numView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            levelView.setTextSize(15);
            numView.setTextSize(15);
            levelView.setTextColor(0xffffffff);
            numView.setTextColor(0xffffffff);
        } else {
            levelView.setText(getContext().getResources().getString(R.string.Lv) + item.level);
            // Concatenating with "" turns the value into a String, so setText receives text rather
            // than a numeric argument.
            numView.setText(item.number + "");
            levelView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            numView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            levelView.setTextColor(getContext().getResources().getColor(R.color.m87_3));
            numView.setTextColor(getContext().getResources().getColor(R.color.m87_3));
            numView.setTextSize(14);
            levelView.setTextSize(14);
        }

    }

}

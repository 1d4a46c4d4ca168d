/*
 * Renders a two-column level table. The row at position 0 is a bold white header built only from
 * string resources, and every later row shows the Lv string plus item.level and item.number. The
 * divider view is hidden on the last row only.
 */
package app.ui.adapter;

import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.renlera.me.android.R;

import app.model2.LevelItem;

import nullness.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;

public class LevelTableAdapter extends BaseQuickAdapter<LevelItem, BaseViewHolder> {

    public LevelTableAdapter() {
        super(R.layout.item_table_level);
    }

    @Override
    public void convert(@NonNull BaseViewHolder holder, LevelItem item) {
        TextView tv1 = holder.getView(R.ViewIds.tv_level);
        TextView tv2 = holder.getView(R.ViewIds.tv_LevelNum);
        // The row index from getItemPosition drives both the divider choice and the header choice
        // below.
        int position = getItemPosition(item);
        // With a single-item list, position 0 is also the last row, so it is drawn as a header
        // without a divider.
        if (position == (getData().size() - 1)) {
            holder.getView(R.ViewIds.view).setVisibility(View.GONE);
        } else {
            holder.getView(R.ViewIds.view).setVisibility(View.VISIBLE);
        }
        // The header ignores the item's fields entirely.
        if (position == 0) {//第一行表格标题
            tv1.setText(getContext().getResources().getString(R.string.level));
            tv2.setText(getContext().getResources().getString(R.string.QC));
            tv1.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            tv2.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            tv1.setTextSize(15);
            tv2.setTextSize(15);
            tv1.setTextColor(Color.WHITE);
            tv2.setTextColor(Color.WHITE);
        } else {
            tv1.setText(getContext().getResources().getString(R.string.Lv) + item.level);
            tv2.setText((item.number) + "");
            tv1.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            tv2.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            tv1.setTextColor(getContext().getResources().getColor(R.color.m87_3));
            tv2.setTextColor(getContext().getResources().getColor(R.color.m87_3));
            tv2.setTextSize(14);
            tv1.setTextSize(14);
        }


    }
}

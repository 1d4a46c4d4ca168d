/*
 * Renders a two-column level table in which the first row is a fixed header and every later row
 * shows one LevelItem's level and number. The look of each row depends only on its position in the
 * data, and the divider is dropped under the last row.
 */
package app.adapter4;

import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import app.model2.LevelItem;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.renlera.me.android.R;
import org.jetbrains.annotations.NotNull;

public class LevelTableAdapter extends BaseQuickAdapter<LevelItem, BaseViewHolder> {
    public LevelTableAdapter() {
        super(R.layout.item_table_level);
    }

    @Override
    public void convert(@NotNull BaseViewHolder helper, LevelItem item) {
        TextView tvLevel = helper.getView(R.id.tv_level);
        TextView tvLevelNum = helper.getView(R.id.tv_LevelNum);
        // The position is found again from the item on every bind, so it follows the current data
        // list rather than the holder.
        int position = getItemPosition(item);
        // The divider is hidden only on the last row; with one item, row 0 is both the header and
        // the last row and gets no divider.
        if (position == getData().size() - 1) {
            helper.getView(R.id.view).setVisibility(View.GONE);
        } else {
            helper.getView(R.id.view).setVisibility(View.VISIBLE);
        }

        // Row 0 ignores its item's data and shows the level and QC resource strings in bold,
        // white, 15sp text.
        if (position == 0){
            tvLevel.setText(getContext().getResources().getString(R.string.level));
            tvLevelNum.setText(getContext().getResources().getString(R.string.QC));

            tvLevel.setTypeface(Typeface.defaultFromStyle((Typeface.BOLD)));
            tvLevelNum.setTypeface(Typeface.defaultFromStyle((Typeface.BOLD)));
            tvLevel.setTextSize(15);
            tvLevelNum.setTextSize(15);

            tvLevel.setTextColor(Color.WHITE);
            tvLevelNum.setTextColor(Color.WHITE);
        }else {

            // Other rows reset typeface, color and size because a recycled view may have been the
            // header. A level of 3 shows the Lv string followed by 3.
            tvLevel.setText(getContext().getResources().getString(R.string.Lv) + item.level);
            tvLevelNum.setText(item.levelNum + "");
            tvLevel.setTypeface(Typeface.defaultFromStyle((Typeface.NORMAL)));

            tvLevelNum.setTypeface(Typeface.defaultFromStyle((Typeface.NORMAL)));
            tvLevel.setTextColor(getContext().getResources().getColor(R.color.m87_3));
            tvLevelNum.setTextColor(getContext().getResources().getColor(R.color.m87_3));

            tvLevelNum.setTextSize(14);
            tvLevel.setTextSize(14);
        }


    }
}

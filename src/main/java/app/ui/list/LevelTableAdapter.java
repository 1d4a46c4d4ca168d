/*
 * Draws a two-column level table in which the first data item is shown as the header row. Each
 * item's position decides its styling and whether the divider shows. Position 0 gets header
 * strings from resources in bold white at size 15. Every other row shows the Lv string plus the
 * level, and the count, in normal weight at size 14. The last row hides the divider.
 */
package app.ui.list;

import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.renlera.me.android.R;

import app.model2.LevelItem;
import com.chad.library.adapter.base.BaseQuickAdapter;
import androidx.annotation.NonNull;

public class LevelTableAdapter extends BaseQuickAdapter<LevelItem, BaseViewHolder> {

    public LevelTableAdapter() {
        super(R.layout.item_table_level);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, LevelItem item) {
        TextView tv_level = helper.getView(R.id.tv_level);
        TextView tv_LevelNum = helper.getView(R.id.tv_LevelNum);

        int n = getItemPosition(item);
        // With a single item, position 0 is both first and last, so that row is styled as the
        // header and also has no divider.
        if(n == getData().size()-1) {
            helper.getView(R.id.view).setVisibility(View.GONE);
        } else {
            helper.getView(R.id.view).setVisibility(View.VISIBLE);
        }

        if (n == 0) {
            // The header row ignores item 0's level and levelNum and shows fixed resource strings
            // instead.
            tv_level.setText(getContext().getResources().getString(R.string.level));
            tv_LevelNum.setText(getContext().getResources().getString(R.string.QC));
            tv_level.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            tv_LevelNum.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            tv_level.setTextSize(15);
            tv_LevelNum.setTextSize(15);
            // 0xFFFFFFFF is opaque white.
            tv_level.setTextColor(0xFFFFFFFF);
            tv_LevelNum.setTextColor(0xFFFFFFFF);
        } else {
            // For example, level 5 shows the Lv string followed by 5. Both branches set typeface,
            // size and color, because a recycled row would otherwise keep the other branch's
            // styling.
            tv_level.setText(getContext().getResources().getString(R.string.Lv) + item.level);
            tv_LevelNum.setText(item.levelNum + "");
            tv_level.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            tv_LevelNum.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            tv_level.setTextColor(getContext().getResources().getColor(R.color.m87_3));
            tv_LevelNum.setTextColor(getContext().getResources().getColor(R.color.m87_3));
            tv_LevelNum.setTextSize(14);
            tv_level.setTextSize(14);
        }
    }
}

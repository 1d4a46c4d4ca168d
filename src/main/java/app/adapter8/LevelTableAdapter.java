/*
 * Renders a two-column table of LevelItem rows. The first position acts as a header, and later
 * positions show a level label and its number. Each bind sets text, typeface, size and color in
 * both branches, so a recycled view never keeps header styling on a data row or the reverse.
 */
package app.adapter8;

import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.renlera.me.android.R;

import app.model2.LevelItem;

public class LevelTableAdapter extends BaseQuickAdapter<LevelItem, BaseViewHolder> {
    public LevelTableAdapter() {
        super(R.layout.item_table_level);
    }

    @Override
    public void convert(@NonNull BaseViewHolder baseViewHolder, LevelItem item) {
        TextView levelriginal = baseViewHolder.getView(R.id.tv_level);
        TextView levelNumOriginal = baseViewHolder.getView(R.id.tv_LevelNum);

        // The position is looked up from the item itself, and it drives both the divider rule and
        // the header rule below.
        int itemPosition = getItemPosition(item);
        if (itemPosition == getData().size()-1) {//如果是最后一条数据
            // The last row hides its bottom divider. With three items, position 2 hides it while
            // positions 0 and 1 show it.
            baseViewHolder.getView(R.id.view).setVisibility(View.GONE);
        }else {
            baseViewHolder.getView(R.id.view).setVisibility(View.VISIBLE);
        }

        if (itemPosition == 0) {
            levelriginal.setText(getContext().getResources().getString(R.string.level));
            levelNumOriginal.setText(getContext().getResources().getString(R.string.QC));
            levelriginal.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            levelNumOriginal.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            levelriginal.setTextSize(15);
            levelNumOriginal.setTextSize(15);
            levelriginal.setTextColor(Color.WHITE);
            levelNumOriginal.setTextColor(Color.WHITE);
        } else {
            // A data row shows the Lv string followed by the level, so level 3 becomes the Lv text
            // plus "3". The values of the item at position 0 are never displayed.
            levelriginal.setText(getContext().getResources().getString(R.string.Lv) + item.level);
            levelNumOriginal.setText(item.levelNum + "");

            levelriginal.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            levelNumOriginal.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));

            levelriginal.setTextColor(getContext().getResources().getColor(R.color.m87_3));
            levelNumOriginal.setTextColor(getContext().getResources().getColor(R.color.m87_3));
            levelNumOriginal.setTextSize(14);
            levelriginal.setTextSize(14);
        }
    }

}

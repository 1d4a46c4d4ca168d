/*
 * Renders a level table where the first row is a bold white header built only from string
 * resources, so that item's own fields are not shown. Every later row shows the Lv string followed
 * by the item's level, plus its value. The divider view is hidden on the last row only.
 */
package adapter;

import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.renlera.me.android.R;

import androidx.annotation.NonNull;

import app.model2.LevelItem;

public class LevelTableAdapter extends BaseQuickAdapter<LevelItem, BaseViewHolder> {

    public LevelTableAdapter() {
        super(R.layout.item_table_level);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, LevelItem item) {
        TextView levelText = (TextView) helper.getView(R.id.tv_level);
        TextView levelNumText = (TextView) helper.getView(R.id.tv_LevelNum);

        // Position is looked up from the item rather than from the holder, and both the divider
        // test and the header test depend on it.
        int index = getItemPosition(item);
        if (index == getData().size() - 1) {
            helper.getView(R.id.view).setVisibility(View.GONE);
        } else {
            helper.getView(R.id.view).setVisibility(View.VISIBLE);
        }

        // Every style property is set in both branches, so a recycled header row reverts to normal
        // style when rebound as a data row, and the reverse. setTextSize takes sp units, and -1 is
        // the color int 0xFFFFFFFF, opaque white.
        if (index == 0) {
            levelText.setText(getContext().getResources().getString(R.string.level));
            levelNumText.setText(getContext().getResources().getString(R.string.QC));
            levelText.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            levelNumText.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            levelText.setTextSize(15);
            levelNumText.setTextSize(15);
            levelText.setTextColor(-1);
            levelNumText.setTextColor(-1);

        } else {
            levelText.setText(getContext().getResources().getString(R.string.Lv) + item.level);
            levelNumText.setText(item.value + "");
            levelText.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            levelNumText.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            levelText.setTextColor(getContext().getResources().getColor(R.color.m87_3));
            levelNumText.setTextColor(getContext().getResources().getColor(R.color.m87_3));
            levelNumText.setTextSize(14);
            levelText.setTextSize(14);
        }
    }
}

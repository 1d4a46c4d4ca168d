/*
 * Binds CountryItem rows into a list, showing a flag and a name per row and highlighting the row
 * whose code equals selectedCode. The base ItemListAdapter gets each row's layout from
 * getLayoutResId and its holder from createViewHolder. Each CountryViewHolder then fills its row
 * in bind. setSelectedCode stores the new code and refreshes every row, which moves the highlight.
 */
package app.adapter6;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.renlera.me.android.R;

import mg.GlideImageLoader;

import app.model2.CountryItem;

import app.ui.adapter5.ItemListAdapter;
import app.ui.adapter5.ItemViewHolder;

public class CountryListAdapter extends ItemListAdapter<CountryItem> {

    /**
     * Passed to GlideImageLoader whenever a flag image is loaded for a row other than the first.
     */
    public Fragment fragment;
    /**
     * Checked against each item's code in bind. Assigning the field directly skips the row refresh
     * that setSelectedCode performs.
     */
    public String selectedCode = "";  // 当前选中码


    public CountryListAdapter(Fragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Static form of getSelectedCode; it returns the same field.
     */
    public static String peekSelectedCode(CountryListAdapter obj) {
        return obj.selectedCode;
    }


    @Override
    public ItemViewHolder<CountryItem> createViewHolder(View view, int viewType) {
        return new CountryViewHolder(view);
    }

    @Override
    public int getLayoutResId(int viewType) {
        return R.layout.item_pop_rv_country_home_fg;  // 对应布局
    }

    public class CountryViewHolder extends ItemViewHolder<CountryItem> {

        public TextView nameView;
        public ImageView flagView;
        public LinearLayout contentLayout;

        public CountryViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.tv_country);
            flagView = itemView.findViewById(R.id.iv_country);
            contentLayout = itemView.findViewById(R.id.ll_content);
        }

        @Override
        public void bind(CountryItem item, int position) {
            // 国旗处理
            if (position == 0) {
                // Position 0 always shows the bundled all-countries icon, whatever flagUrl that
                // item has, so the first item acts as the all-countries entry.
                flagView.setVisibility(View.VISIBLE);
                flagView.setImageResource(R.mipmap.home_all_country);
            } else {
                flagView.setVisibility(View.VISIBLE);
                // Every other row loads its own flagUrl.
                GlideImageLoader.loadDefaultFragment(fragment,item.flagUrl, flagView);
            }

            // 选中状态处理
            if (item.code.equals(selectedCode)) {
                // Both branches set both the text color and the selected state. A reused holder
                // may still carry a previous row's highlight, so the values have to be set again.
                nameView.setTextColor(Color.WHITE);
                contentLayout.setSelected(true);
            } else {
                nameView.setTextColor(Color.BLACK);
                contentLayout.setSelected(false);
            }

            nameView.setText(item.getName());
        }
    }

    public String getSelectedCode() {
        return selectedCode;
    }

    /**
     * Rebinds every row, because both the old and the new selected rows need their colors changed.
     */
    public void setSelectedCode(String code) {
        this.selectedCode = code;
        notifyDataSetChanged();
    }
}

/*
 * Supplies a country list to the shared item-list adapter, using one row layout for every view
 * type and binding each row's flag, name and highlight. The selected field holds a country code
 * that bind compares with each item's code, so changing it through setSelected redraws every row
 * with the new highlight. The fragment passed in goes to the image loader for each flag after the
 * first row.
 */
package app.list.adapter;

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

public class CountryAdapter extends ItemListAdapter<CountryItem> {

    /**
     * Country code of the highlighted row, matched with equals against each item's code in bind.
     */
    public String selected = "";
    public  Fragment fragment;
    public CountryAdapter(Fragment fragment){
        this.fragment = fragment;
    }

    @Override
    public int getLayoutResId(int viewType) {
        return R.layout.item_pop_rv_country_home_fg;
    }

    @Override
    public ItemViewHolder<CountryItem> createViewHolder(View view, int viewType) {
        return new CountryViewHolder(view);
    }

    public String getSelected() {
        return selected;
    }

    public void setSelected(String selected) {
        this.selected = selected;
        // Redraws all rows so the old highlight is cleared and the new one applied; assigning the
        // public field directly skips this redraw.
        notifyDataSetChanged();
    }

    public class CountryViewHolder extends ItemViewHolder<CountryItem> {

        public TextView countryName;
        public LinearLayout contentLayout;
        public ImageView flagImage;

        public CountryViewHolder(View itemView) {
            super(itemView);
            countryName = itemView.findViewById(R.id.tv_country);
            flagImage = itemView.findViewById(R.id.iv_country);
            contentLayout = itemView.findViewById(R.id.ll_content);
        }

        @Override
        public void bind(CountryItem item, int pos) {
            // The first entry stands for all countries and uses a fixed icon
            if (pos == 0) {
                flagImage.setVisibility(View.VISIBLE);
                flagImage.setImageResource(R.mipmap.home_all_country);
            } else {
                flagImage.setVisibility(View.VISIBLE);
                // Rows after the first load their flag from item.iconUrl, with the fragment handed
                // to the loader.
                GlideImageLoader.loadDefaultFragment(fragment, item.iconUrl, flagImage);
            }
            // item.code must be non-null or equals throws; a match gets white text and a selected
            // layout, and every other row is reset to black and unselected so a reused view keeps
            // no old highlight.
            if (item.code.equals(selected)) {
                countryName.setTextColor(Color.WHITE);
                contentLayout.setSelected(true);
            } else {
                countryName.setTextColor(Color.BLACK);
                contentLayout.setSelected(false);
            }
            countryName.setText(item.getName());
        }
    }
}

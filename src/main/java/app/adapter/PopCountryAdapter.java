/*
 * Binds CountryItem rows in a country picker with a flag image and a name. The row whose code
 * matches countryCode is highlighted with white text and a selected content layout. Row 0 always
 * shows a bundled all-countries icon instead of a downloaded flag, while the other rows load
 * flagUrl through the fragment. setCountryCode rebinds every row to move the highlight.
 */
package app.adapter;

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

public class PopCountryAdapter extends ItemListAdapter<CountryItem> {

    public Fragment fragment;

    public String countryCode;

    public PopCountryAdapter(Fragment fragment) {
        this.countryCode = "";
        this.fragment = fragment;
    }

    public String getCountryCode() {
        return countryCode;
    }

    /**
     * A null code matches no row, so nothing is highlighted.
     */
    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
        notifyDataSetChanged();
    }

    @Override
    public ItemViewHolder<CountryItem> createViewHolder(View view, int viewType) {

        return new PopCountryViewHolder(view);
    }

    @Override
    public int getLayoutResId(int viewType) {
        return R.layout.item_pop_rv_country_home_fg;
    }

    public class PopCountryViewHolder extends ItemViewHolder<CountryItem> {
        public TextView nameView;
        public ImageView flagView;
        public LinearLayout contentLayout;

        public PopCountryViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.tv_country);
            flagView = itemView.findViewById(R.id.iv_country);
            contentLayout = itemView.findViewById(R.id.ll_content);
        }

        @Override
        public void bind(CountryItem item, int position) {
            // The choice goes by position, not by item, so whichever item is first gets the
            // bundled icon and its flagUrl is ignored.
            if (position == 0) {
                flagView.setVisibility(View.VISIBLE);
                flagView.setImageResource(R.mipmap.home_all_country);
            } else {
                flagView.setVisibility(View.VISIBLE);
                GlideImageLoader.loadDefaultFragment(fragment, item.flagUrl, flagView);
            }
            // Text color and selected state are set in both branches so recycled rows drop a
            // previous highlight. Item codes must be non-null.
            if (item.countryCode.equals(countryCode)) {
                nameView.setTextColor(Color.WHITE);
                contentLayout.setSelected(true);
            } else {
                nameView.setTextColor(Color.BLACK);
                contentLayout.setSelected(false);
            }
            nameView.setText(item.getName());
        }
    }
}

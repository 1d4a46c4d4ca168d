/*
 * Binds country items into list rows that show a flag and a name, and highlights the row whose key
 * matches the stored selection. The adapter gives every row the same layout and a
 * CountryViewHolder. setSelectedCountry stores a key and rebinds all rows. Each bind compares that
 * row's key with the stored key. Position 0 gets a bundled image, while every other position loads
 * its flag from the item's code.
 */
package app.ui.list2;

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

public class CountryAdapter2 extends ItemListAdapter<CountryItem> {
    /**
     * Holds an item key rather than a display name, because bind compares it with item.key; it
     * starts empty.
     */
    public String selectedCountry = "";
    /**
     * Passed to the image loader on every flag load, so the holders depend on the fragment given
     * to the constructor.
     */
    public Fragment fragment;

    public CountryAdapter2(Fragment fragment) {
        this.fragment = fragment;
    }

    public String getSelectedCountry() {
        return selectedCountry;
    }

    public void setSelectedCountry(String country) {
        selectedCountry = country;
        // Rebinding every row lets the old selection lose its highlight and the new one gain it in
        // a single pass.
        notifyDataSetChanged();
    }

    @Override
    public ItemViewHolder<CountryItem> createViewHolder(View view, int i) {
        return new CountryViewHolder(view);
    }

    @Override
    public int getLayoutResId(int i) {
        // The position is ignored, so every row, including the all-countries row at 0, uses the
        // same layout.
        return R.layout.item_pop_rv_country_home_fg;
    }

    public class CountryViewHolder extends ItemViewHolder<CountryItem> {
        public LinearLayout contentLayout;
        public ImageView flagView;
        public TextView nameView;

        public CountryViewHolder(View view) {
            super(view);
            nameView = view.findViewById(R.id.tv_country);
            flagView = view.findViewById(R.id.iv_country);
            contentLayout = view.findViewById(R.id.ll_content);
        }

        @Override
        public void bind(CountryItem item, int position) {
            // The first entry stands for all countries.
            if (position == 0) {
                flagView.setVisibility(View.VISIBLE);
                flagView.setImageResource(R.mipmap.home_all_country);
            } else {
                flagView.setVisibility(View.VISIBLE);
                // The flag is requested by item.code, while the selection check below uses
                // item.key.
                GlideImageLoader.loadDefaultFragment(fragment, item.code, flagView);
            }

            // equals is called on item.key, so every item needs a non-null key; both branches set
            // colour and selected state, so a reused holder never keeps the previous row's look.
            if (item.key.equals(selectedCountry)) {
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

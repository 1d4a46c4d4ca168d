/*
 * Binds a country list in which each row shows a flag and a name. The row whose code equals
 * selectedCountry gets white text and a selected background state, and every other row gets black
 * text. The first row always shows a fixed mipmap instead of a downloaded flag. Flag images load
 * through the fragment passed to the constructor.
 */
package app.home.adapter2;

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

    public Fragment fragment;
    public String selectedCountry = "";

    @Override
    public ItemViewHolder<CountryItem> createViewHolder(View itemView, int viewType) {
        return new CountryViewHolder(itemView);
    }

    /**
     * Inner rather than static, so bind can read the adapter's fragment and selectedCountry.
     */
    public class CountryViewHolder extends ItemViewHolder<CountryItem> {

        public TextView countryName;
        public ImageView flagView;
        public LinearLayout contentLayout;

        public CountryViewHolder(View view) {
            super(view);
            countryName = (TextView) view.findViewById(R.id.tv_country);
            flagView = (ImageView) view.findViewById(R.id.iv_country);
            contentLayout = (LinearLayout) view.findViewById(R.id.ll_content);
        }

        @Override
        public void bind(CountryItem item, int pos) {
            if (pos == 0) {
                flagView.setVisibility(View.VISIBLE);
                flagView.setImageResource(R.mipmap.home_all_country);
            } else {
                flagView.setVisibility(View.VISIBLE);
                GlideImageLoader.loadDefaultFragment(fragment, item.flagUrl, flagView);
            }
            // item.code must be non-null. Both branches set colour and selected state because
            // recycled rows keep the previous binding's values; 0xffffffff is opaque white and
            // 0xff000000 opaque black.
            if (item.code.equals(selectedCountry)) {
                countryName.setTextColor(0xffffffff);
                contentLayout.setSelected(true);
            } else {
                countryName.setTextColor(0xff000000);
                contentLayout.setSelected(false);
            }
            countryName.setText(item.getName());
        }
    }

    public CountryAdapter(Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public int getLayoutResId(int viewType) {
        return R.layout.item_pop_rv_country_home_fg;
    }

    public String getSelectedCountry() {
        return selectedCountry;
    }

    /**
     * notifyDataSetChanged rebinds every row, so the previously selected row and the new one both
     * update.
     */
    public void setSelectedCountry(String selectedCountry) {
        this.selectedCountry = selectedCountry;
        notifyDataSetChanged();
    }
}

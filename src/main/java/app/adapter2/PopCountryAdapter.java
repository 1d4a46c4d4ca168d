/*
 * Lists CountryItem entries in a popup with a flag image and a name, and highlights the entry
 * whose code matches selectedCountry. Row 0 always shows a bundled image, while other rows load
 * their flags through the fragment. setSelectedCountry rebinds all rows so the highlight moves.
 */
package app.adapter2;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.model2.CountryItem;
import app.ui.adapter5.ItemListAdapter;
import app.ui.adapter5.ItemViewHolder;

import com.renlera.me.android.R;

import mg.GlideImageLoader;

public class PopCountryAdapter extends ItemListAdapter<CountryItem> {

    public Fragment fragment;
    /**
     * Empty at first, so no row is highlighted until a code is set.
     */
    public String selectedCountry = "";

    public  PopCountryAdapter(Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public int getLayoutResId(int viewType) {
        return R.layout.item_pop_rv_country_home_fg;
    }

    @Override
    public ItemViewHolder<CountryItem> createViewHolder(View view, int viewType) {
        return new PopCountryViewHolder(view);
    }

    public String getSelectedCountry() {
        return selectedCountry;
    }

    public void setSelectedCountry(String selectedCountry) {
        this.selectedCountry = selectedCountry;
        notifyDataSetChanged();
    }

    public class PopCountryViewHolder extends ItemViewHolder<CountryItem> {

        public TextView countryName;
        public ImageView flagImage;
        public LinearLayout container;

        public PopCountryViewHolder(View itemView) {
            super(itemView);
            countryName = itemView.findViewById(R.ViewIds.tv_country);
            flagImage = itemView.findViewById(R.ViewIds.iv_country);
            container = itemView.findViewById(R.ViewIds.ll_content);
        }

        @Override
        public void bind(CountryItem country, int position) {
            // Row 0 is chosen by position, not by its data. Whatever item sits first gets the
            // home_all_country image, and its flagUrl is never loaded.
            if (position == 0) {
                flagImage.setVisibility(View.VISIBLE);
                flagImage.setImageResource(R.mipmap.home_all_country);
            } else { // 具体的国家才加载国旗图片
                flagImage.setVisibility(View.VISIBLE);
                GlideImageLoader.loadDefaultFragment(
                        fragment,
                        country.flagUrl,
                        flagImage
                );
            }
            // Selected rows get white text on a selected container, and others get black text on
            // an unselected one. Both are set every time because holders are recycled. A null code
            // throws here.
            if (country.code.equals(selectedCountry)) {
                countryName.setTextColor(Color.WHITE);
                container.setSelected(true);
            } else {
                countryName.setTextColor(Color.BLACK);
                container.setSelected(false);
            }
            countryName.setText(country.getName());
        }
    }
}

/*
 * Binds country items into list rows, each showing a flag and a name, and highlights the row whose
 * code matches the adapter's selected country. The selection lives in selectedCountry:
 * setSelectedCountry changes it and redraws every row, and each bind compares the item's code
 * against it. Flags load through GlideImageLoader scoped to the hosting fragment, except at
 * position 0, which shows a fixed all-countries image.
 */
package personal;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.renlera.me.android.R;

import app.ui.adapter5.ItemListAdapter;
import app.ui.adapter5.ItemViewHolder;
import mg.GlideImageLoader;
import app.model2.CountryItem;

/**
 * CountryPickerAdapter - RecyclerView 适配器
 * 用于首页弹窗的国家列表
 */
public class CountryPickerAdapter extends ItemListAdapter<CountryItem> {

    public Fragment fragment;
    /**
     * Holds the code of the highlighted country; bind compares it with item.code.
     */
    public String selectedCountry = "";

    public CountryPickerAdapter(Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public ItemViewHolder<CountryItem> createViewHolder(View view, int inflate) {
        return new CountryViewHolder(view);
    }

    @Override
    public int getLayoutResId(int viewTypew) {
        return R.layout.item_pop_rv_country_home_fg;
    }

    public String getSelectedCountry() {
        return selectedCountry;
    }

    public void setSelectedCountry(String country) {
        this.selectedCountry = country;
        // Rebinds all rows, because both the previously selected row and the newly selected one
        // must change colour.
        notifyDataSetChanged();
    }

    public class CountryViewHolder extends ItemViewHolder<CountryItem> {
        public TextView countryName;
        public ImageView flagView;
        public LinearLayout contentLayout;

        public CountryViewHolder(View itemView) {
            super(itemView);
            countryName = itemView.findViewById(R.id.tv_country);
            flagView = itemView.findViewById(R.id.iv_country);
            contentLayout = itemView.findViewById(R.id.ll_content);
        }

        @Override
        public void bind(CountryItem item, int position) {
            // 显示国家图标
            if (position == 0) {
                // "All" 选项显示特殊图标
                flagView.setVisibility(View.VISIBLE);
                // Position 0 ignores item.flagUrl and uses the bundled resource.
                flagView.setImageResource(R.mipmap.home_all_country);
            } else {
                flagView.setVisibility(View.VISIBLE);
                GlideImageLoader.loadDefaultFragment(fragment, item.flagUrl, flagView);
            }

            // 选中状态
            if (item.code.equals(selectedCountry)) {
                // item.code must not be null here, or equals throws; a match gives white text on a
                // selected background, and every other row gets black text.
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

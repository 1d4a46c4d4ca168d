/*
 * Binds CountryItem rows for a popup list, using one row layout for every view type and an inner
 * holder per row. Row 0 shows a fixed local image, while other rows load item.iconUrl through
 * GlideImageLoader with the stored fragment. The row whose code equals selectedCountry gets white
 * text and a selected content layout.
 */
package app.list.adapter2;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.renlera.me.android.R;

import mg.GlideImageLoader;
import app.ui.adapter5.ItemListAdapter;
import app.ui.adapter5.ItemViewHolder;
import app.model2.CountryItem;

/**
 * 弹窗——国家列表
 */
public class CountryAdapter2 extends ItemListAdapter<CountryItem> {
    /**
     * Code of the highlighted row, matched against CountryItem.code in bind.
     */
    public String selectedCountry = "";
    public Fragment fragment;

    public CountryAdapter2(Fragment fragment) {
        this.fragment = fragment;
    }

    public String getSelectedCountry() {
        return selectedCountry;
    }

    /**
     * notifyDataSetChanged makes bind run again; writing the public field directly changes nothing
     * on screen until the next rebind.
     */
    public void setSelectedCountry(String country) {
        this.selectedCountry = country;
        notifyDataSetChanged();
    }

    @Override
    public ItemViewHolder<CountryItem> createViewHolder(View view, int viewType) {
        return new CountryViewHolder(view);
    }

    @Override
    public int getLayoutResId(int viewType) {
        return R.layout.item_pop_rv_country_home_fg;
    }

    public class CountryViewHolder extends ItemViewHolder<CountryItem> {
        public TextView nameText;
        public ImageView flagImage;
        public LinearLayout contentLayout;

        public CountryViewHolder(View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.tv_country);
            flagImage = itemView.findViewById(R.id.iv_country);
            contentLayout = itemView.findViewById(R.id.ll_content);
        }

        @Override
        public void bind(CountryItem item, int position) {
            // Position decides this, not item data: whatever item sits first shows
            // home_all_country, and its iconUrl is never loaded.
            if (position == 0) {
                flagImage.setVisibility(View.VISIBLE);
                flagImage.setImageResource(R.mipmap.home_all_country);
            } else {
                flagImage.setVisibility(View.VISIBLE);
                GlideImageLoader.loadDefaultFragment(fragment, item.iconUrl, flagImage);
            }
            // equals is called on item.code, so every item needs a non-null code.
            if (item.code.equals(selectedCountry)) {
                nameText.setTextColor(Color.WHITE);
                contentLayout.setSelected(true);
            } else {
                nameText.setTextColor(Color.BLACK);
                contentLayout.setSelected(false);
            }
            nameText.setText(item.getName());
        }
    }
}

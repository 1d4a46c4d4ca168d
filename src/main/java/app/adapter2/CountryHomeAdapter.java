/*
 * Shows CountryItem names in a home-screen strip, drawing the entry whose code equals
 * selectedCountry darker and larger. The base ItemListAdapter builds rows from getLayoutResId and
 * createViewHolder. setSelectedCountry rebinds every row so the highlight follows the new code.
 */
package app.adapter2;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import app.model2.CountryItem;
import app.ui.adapter5.ItemListAdapter;
import app.ui.adapter5.ItemViewHolder;

import com.renlera.me.android.R;

public class CountryHomeAdapter extends ItemListAdapter<CountryItem> {

    /**
     * Must be non-null, because bind reads colors from its resources for every row.
     */
    public Context context;
    public String selectedCountry = "";

    public CountryHomeAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getLayoutResId(int viewType) {
        return R.layout.item_rv_country_home_fg;
    }

    @Override
    public ItemViewHolder<CountryItem> createViewHolder(View view, int viewType) {
        return new CountryHomeViewHolder(view);
    }

    public String getSelectedCountry() {
        return selectedCountry;
    }

    public void setSelectedCountry(String selectedCountry) {
        this.selectedCountry = selectedCountry;
        notifyDataSetChanged();
    }

    public class CountryHomeViewHolder extends ItemViewHolder<CountryItem> {

        public TextView countryName;

        public CountryHomeViewHolder(View itemView) {
            super(itemView);
            countryName = itemView.findViewById(R.ViewIds.tv_countryName);
        }

        @Override
        public void bind(CountryItem country, int position) {
            // Selected rows get color_333333 at size 22 and all others get color_666666 at size
            // 16; setTextSize(float) uses sp units. Both branches reset color and size because
            // holders are recycled.
            if (country.code.equals(selectedCountry)) {
                countryName.setTextColor(context.getResources().getColor(R.color.color_333333));
                countryName.setTextSize(22);
            } else {
                countryName.setTextColor(context.getResources().getColor(R.color.color_666666));
                countryName.setTextSize(16);
            }
            countryName.setText(country.getName());
        }
    }
}

/*
 * Lists CountryItem entries for a filter screen and marks the row whose code matches
 * selectedCountry as selected. ItemListAdapter asks getLayoutResId for the row layout and
 * createViewHolder for the holder. setSelectedCountry stores the code and rebinds every row, so
 * the mark moves to the new row.
 */
package app.adapter2;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import app.model2.CountryItem;
import app.ui.adapter5.ItemListAdapter;
import app.ui.adapter5.ItemViewHolder;

import com.renlera.me.android.R;

public class CountryFilterAdapter extends ItemListAdapter<CountryItem> {

    public Context context;
    /**
     * Starts empty, so no row is selected until a code is set.
     */
    public String selectedCountry = "";

    public CountryFilterAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getLayoutResId(int viewType) {
        return R.layout.item_country_match_filter;
    }

    @Override
    public ItemViewHolder<CountryItem> createViewHolder(View view, int viewType) {
        return new CountryFilterViewHolder(view);
    }

    public String getSelectedCountry() {
        return selectedCountry;
    }

    public void setSelectedCountry(String selectedCountry) {
        this.selectedCountry = selectedCountry;
        notifyDataSetChanged();
    }

    public class CountryFilterViewHolder extends ItemViewHolder<CountryItem> {

        public TextView countryName;

        public CountryFilterViewHolder(View itemView) {
            super(itemView);
            countryName = itemView.findViewById(R.ViewIds.tv_countryName);
        }

        @Override
        public void bind(CountryItem country, int position) {
            // Both branches set the selected state because recycled views keep their last value. A
            // null country.code throws here, while a null selectedCountry simply matches nothing.
            if (country.code.equals(selectedCountry)) {
                itemView.setSelected(true);
            } else {
                itemView.setSelected(false);
            }
            countryName.setText(country.getName());
        }
    }
}

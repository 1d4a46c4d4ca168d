/*
 * Shows the same country list as a filter, but marks the row whose code equals selectedCountry as
 * selected instead of restyling its text. Selector drawables in item_country_match_filter can then
 * draw that row differently. setSelectedCountry rebinds every row to move that state.
 */
package app.list.adapter2;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.renlera.me.android.R;

import app.model2.CountryItem;
import app.ui.adapter5.ItemListAdapter;
import app.ui.adapter5.ItemViewHolder;

public class CountryFilterAdapter extends ItemListAdapter<CountryItem> {
    public String selectedCountry = "";
    public Context context;

    public CountryFilterAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getLayoutResId(int viewType) {
        return R.layout.item_country_match_filter;
    }

    @Override
    public ItemViewHolder<CountryItem> createViewHolder(View itemView, int viewType) {
        return new CountryFilterHolder(itemView);
    }

    public String getSelectedCountry() {
        return selectedCountry;
    }

    /**
     * Rebinds all rows because the previous and the new selection both change state.
     */
    public void setSelectedCountry(String selectedCountry) {
        this.selectedCountry = selectedCountry;
        notifyDataSetChanged();
    }

    public class CountryFilterHolder extends ItemViewHolder<CountryItem> {
        public TextView nameView;

        public CountryFilterHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.tv_countryName);
        }

        @SuppressLint("SetTextI18n")
        @Override
        public void bind(CountryItem item, final int p) {

            // Both branches are needed: rows are recycled, so a view left selected by another
            // country must be cleared. item.code must not be null.
            if (item.code.equals(selectedCountry)) {
                itemView.setSelected(true);
            } else {
                itemView.setSelected(false);
            }

            nameView.setText(item.getName());
        }
    }
}

/*
 * Shows CountryItem names in a filter list and marks the item whose code equals countryCode
 * through the row's selected state, leaving its look to whatever reacts to that state. Each view
 * holder reads the outer adapter's countryCode when it binds.
 */
package app.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.renlera.me.android.R;

import app.model2.CountryItem;
import app.ui.adapter5.ItemListAdapter;
import app.ui.adapter5.ItemViewHolder;

public class CountryFilterAdapter extends ItemListAdapter<CountryItem> {

    public String countryCode;
    public Context context;

    public CountryFilterAdapter(Context context) {
        this.countryCode = "";
        this.context = context;
    }

    public String getCountryCode() {
        return countryCode;
    }

    /**
     * Triggers a full rebind so the previously selected row is cleared; null matches no item.
     */
    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
        notifyDataSetChanged();
    }

    @Override
    public ItemViewHolder<CountryItem> createViewHolder(View view, int viewType) {
        return new CountryFilterViewHolder(view);
    }

    @Override
    public int getLayoutResId(int viewType) {
        return R.layout.item_country_match_filter;
    }

    public class CountryFilterViewHolder extends ItemViewHolder<CountryItem> {

        public TextView nameView;

        public CountryFilterViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.tv_countryName);
        }

        @Override
        public void bind(CountryItem item, int position) {
            // The selected state is set to true or false on every bind, because recycled views
            // keep their previous state. Item codes must be non-null.
            if (item.countryCode.equals(countryCode)) {
                itemView.setSelected(true);
            } else {
                itemView.setSelected(false);
            }
            nameView.setText(item.getName());
        }
    }
}

/*
 * Lists CountryItem rows for a country filter and marks the row whose code equals selectedCountry.
 * setSelectedCountry redraws every row, and each holder reads the field at bind time.
 */
package personal;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.renlera.me.android.R;

import app.model2.CountryItem;

import app.ui.adapter5.ItemListAdapter;
import app.ui.adapter5.ItemViewHolder;

public class CountryFilterAdapter extends ItemListAdapter<CountryItem> {

    private Context context;

    public CountryFilterAdapter(Context context) {
        this.context = context;
    }

    /**
     * Package-private, so code in this package can read or write it directly, but only the setter
     * triggers a redraw.
     */
    String selectedCountry = "";

    @Override
    public ItemViewHolder<CountryItem> createViewHolder(View view, int viewType) {
        return new CountryFilterHolder(view);
    }

    @Override
    public int getLayoutResId(int viewType) {
        return R.layout.item_country_match_filter;
    }

    public String getSelectedCountry() {
        return selectedCountry;
    }

    public void setSelectedCountry(String selectedCountry) {
        this.selectedCountry = selectedCountry;
        notifyDataSetChanged();
    }

    class CountryFilterHolder extends ItemViewHolder<CountryItem> {

        private TextView nameView;

        public CountryFilterHolder(View view) {
            super(view);
            nameView = (TextView) view.findViewById(R.id.tv_countryName);
        }

        @Override
        public void bind(CountryItem data, int position) {

            // The row's selected state is set to true or false on every bind, so recycled rows
            // never keep a stale mark.
            if (data.code.equals(selectedCountry)) {
                itemView.setSelected(true);
            } else {
                itemView.setSelected(false);
            }

            nameView.setText(data.getName());
        }
    }
}

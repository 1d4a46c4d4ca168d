/*
 * Lists CountryItem rows for a filter and marks the row whose code equals selectedCountry through
 * the row view's selected state, leaving the look to the layout. setSelectedCountry stores the
 * code and redraws all rows, so exactly the matching rows show as selected.
 */
package app.ui.list2;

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
    public ItemViewHolder<CountryItem> createViewHolder(View view, int viewType) {
        return new CountryFilterHolder(view);
    }

    public class CountryFilterHolder extends ItemViewHolder<CountryItem> {

         public TextView nameView;

        public CountryFilterHolder(View view) {
            super(view);
            nameView  = (TextView)view.findViewById(R.id.tv_countryName);
        }

        @Override
        public void bind(CountryItem data, int position) {
           // item.code must be non-null, since equals is called on it. Both branches set the
           // state, so a recycled row never stays selected.
           if (data.code.equals(selectedCountry)) {
               itemView.setSelected(true);
           } else {
               itemView.setSelected(false);
           }
           nameView.setText(data.getName());
        }
    }

    public String getSelectedCountry() {
        return selectedCountry;
    }

    /**
     * Redrawing every row both clears the old selection and marks the new one.
     */
    public void setSelectedCountry(String selectedCountry) {
        this.selectedCountry = selectedCountry;
        notifyDataSetChanged();
    }
}

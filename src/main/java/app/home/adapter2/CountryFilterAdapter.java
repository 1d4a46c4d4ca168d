/*
 * Lists CountryItem entries in a filter list and marks one as chosen. The adapter keeps the chosen
 * code, and each holder sets its row's selected state by comparing that code with the item's, so
 * the layout's selected-state styling shows it. setSelectedCountry stores a new code and redraws
 * all rows.
 */
package app.home.adapter2;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.renlera.me.android.R;

import app.model2.CountryItem;
import app.ui.adapter5.ItemListAdapter;
import app.ui.adapter5.ItemViewHolder;

public class CountryFilterAdapter extends ItemListAdapter<CountryItem> {
    public Context context;
    public String selectedCountry = "";
    public CountryFilterAdapter(Context context) {
        this.context=context;
    }

    @Override
    public int getLayoutResId(int viewType) {
        return R.layout.item_country_match_filter;
    }

    @Override
    public ItemViewHolder<CountryItem> createViewHolder(View view, int viewType) {
        return new CountryFilterViewHolder(view);
    }

    public String getSelectedCountry(){
        return selectedCountry;
    }
    public void setSelectedCountry(String country){
        selectedCountry=country;
        notifyDataSetChanged();
    }
    public class CountryFilterViewHolder extends ItemViewHolder<CountryItem> {
        public TextView nameView;

        public CountryFilterViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.tv_countryName);
        }

        @Override
        public void bind(CountryItem item, int position) {
            // item.code must not be null, since equals is called on it. Only an exact,
            // case-sensitive match selects the row. Unmatched rows are always reset, so a recycled
            // view keeps no stale selection.
            if(item.code.equals(selectedCountry)){
                itemView.setSelected(true);
            }else {
                itemView.setSelected(false);
            }
            nameView.setText(item.getName());
        }
    }
}

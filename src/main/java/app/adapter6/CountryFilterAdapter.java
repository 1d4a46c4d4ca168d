/*
 * Lists CountryItem entries in item_country_match_filter and highlights the entry whose code
 * equals the current filter by marking its row selected. setFilter changes the code and redraws
 * every row so the highlight moves.
 */
package app.adapter6;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.renlera.me.android.R;

import app.model2.CountryItem;
import app.ui.adapter5.ItemListAdapter;
import app.ui.adapter5.ItemViewHolder;

public class CountryFilterAdapter extends ItemListAdapter<CountryItem> {
    public String filter = "";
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
        return new CountryFilterViewHolder(itemView);
    }

    public class CountryFilterViewHolder extends ItemViewHolder<CountryItem> {
        public TextView countryText;

        public CountryFilterViewHolder(View itemView) {
            super(itemView);
            countryText = itemView.findViewById(R.id.tv_countryName);
        }

        @Override
        public void bind(CountryItem data, int position) {
            // The comparison is exact and case-sensitive. Setting selected in both branches clears
            // any state left by a recycled row.
            if (data.code.equals(filter)) {
                itemView.setSelected(true);
            } else {
                itemView.setSelected(false);
            }
            countryText.setText(data.getName());
        }
    }

    public String getFilter() {
        return filter;
    }

    /**
     * A full refresh is needed because the previously selected row and the new one can be anywhere
     * in the list.
     */
    public void setFilter(String filter) {
        this.filter = filter;
        notifyDataSetChanged();
    }
}

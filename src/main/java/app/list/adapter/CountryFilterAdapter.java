/*
 * Lists countries and marks the one whose code equals the stored keyword as selected. The base
 * list adapter takes the row layout from getLayoutResId and a holder from createViewHolder, then
 * calls bind for each row. setKeyword changes the match and redraws all rows.
 */
package app.list.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.renlera.me.android.R;

import app.model2.CountryItem;

import app.ui.adapter5.ItemListAdapter;
import app.ui.adapter5.ItemViewHolder;

public class CountryFilterAdapter extends ItemListAdapter<CountryItem> {

    public Context context;
    /**
     * Holds the country code to mark, which bind compares with equals against each item's code.
     */
    public String keyword = "";

    public CountryFilterAdapter(Context applicationContext) {
        this.context = applicationContext;
    }


    @Override
    public ItemViewHolder<CountryItem> createViewHolder(View itemView, int viewType) {
        return new CountryFilterViewHolder(itemView);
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
        public void bind(CountryItem item, int adapterPosition) {
            // Selection is set in both cases, so a recycled row loses an earlier mark. item.code
            // must not be null here.
            if (item.code.equals(keyword)) {
                itemView.setSelected(true);
            } else {
                itemView.setSelected(false);
            }
            nameView.setText(item.getName());

        }
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
        // A full refresh is needed because both the old and the new matching rows must be rebound.
        notifyDataSetChanged();
    }
}

/*
 * Lists CountryItem rows and highlights the one whose code equals selectedCountry with a darker
 * colour and larger text. Changing the selection through setSelectedCountry redraws all rows, so
 * the old highlight is cleared and the new one drawn. The context given to the constructor
 * supplies the colours.
 */
package app.ui.list2;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.renlera.me.android.R;

import app.model2.CountryItem;

import app.ui.adapter5.ItemListAdapter;
import app.ui.adapter5.ItemViewHolder;

public class CountryAdapter extends ItemListAdapter<CountryItem> {

    /**
     * The empty default matches no item code unless an item has an empty code.
     */
    public String selectedCountry = "";
    public Context context;

    public CountryAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getLayoutResId(int viewType) {
        return R.layout.item_rv_country_home_fg;
    }

    @Override
    public ItemViewHolder<CountryItem> createViewHolder(View view, int viewType) {
        return new CountryHolder(view);
    }

    public class CountryHolder extends ItemViewHolder<CountryItem> {

         public TextView nameView;

        public CountryHolder(View view) {
            super(view);
            nameView  = (TextView)view.findViewById(R.id.tv_countryName);
        }

        @Override
        public void bind(CountryItem item, int position) {
           // Calls equals on item.code, so each item needs a non-null code. Both branches set
           // colour and size, so recycled rows lose a stale highlight, for example 22sp back to
           // 16sp.
           if (item.code.equals(selectedCountry)) {
              nameView.setTextColor(context.getResources().getColor(R.color.color_333333));
              nameView.setTextSize(22.0f);
           }  else{
               nameView.setTextColor(context.getResources().getColor(R.color.color_666666));
               nameView.setTextSize(16.0f);
           }
           nameView.setText(item.getName());
        }
    }

    public String getSelectedCountry() {
        return selectedCountry;
    }

    /**
     * A full refresh is needed because the old selected row must also be redrawn.
     */
    public void setSelectedCountry(String selectedCountry) {
        this.selectedCountry = selectedCountry;
        notifyDataSetChanged();
    }
}

/*
 * Shows CountryItem names, drawing the entry whose code equals selectedCountry larger and darker
 * than the rest. Callers change the choice with setSelectedCountry, which redraws every row, and
 * can find its position with indexOfSelectedCountry.
 */
package app.home.adapter2;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.renlera.me.android.R;

import app.model2.CountryItem;
import app.ui.adapter5.ItemListAdapter;
import app.ui.adapter5.ItemViewHolder;

public class CountryListAdapter extends ItemListAdapter<CountryItem> {
    public Context context;
    public String selectedCountry = "";
    public CountryListAdapter(Context context) {
        this.context=context;
    }

    @Override
    public int getLayoutResId(int viewType) {
        return R.layout.item_rv_country_home_fg;
    }

    @Override
    public ItemViewHolder<CountryItem> createViewHolder(View view, int viewType) {
        return new CountryViewHolder(view);
    }

    public String getSelectedCountry(){
        return selectedCountry;
    }

    /**
     * Linear scan that returns the first index whose code equals selectedCountry, or -1 when none
     * does. For example, codes [a, b, c] with b selected give 1.
     */
    public int indexOfSelectedCountry(){
        int index=-1;
        for (int i=0;i<getItems().size();i++){
            if(getItems().get(i).code.equals(selectedCountry)){
                index=i;
                break;
            }
        }
        return index;
    }
    public void setSelectedCountry(String country){
        selectedCountry=country;
        notifyDataSetChanged();
    }
    public class CountryViewHolder extends ItemViewHolder<CountryItem> {
        public TextView nameView;

        public CountryViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.tv_countryName);
        }

        @Override
        public void bind(CountryItem item, int position) {
            // The selected name uses black at size 20 and the others use the grey color at size
            // 15. setTextSize with a bare number is read as sp, and both branches set color and
            // size so recycled rows are fully reset.
            if(item.code.equals(selectedCountry)){
                nameView.setTextColor(context.getResources().getColor(R.color.black));
                nameView.setTextSize(20);
            }else {
                nameView.setTextColor(context.getResources().getColor(R.color.color_999999));
                nameView.setTextSize(15);
            }
            nameView.setText(item.getName());
        }
    }
}

/*
 * Feeds a spinner with Location2 rows, each showing an image from region and text from postcode.
 * The row whose position equals selectedIndex is marked selected. setSelectedIndex only stores the
 * index, so the change shows on rows as they are next bound.
 */
package app.ui.list;

import androidx.fragment.app.Fragment;

import com.renlera.me.android.R;
import com.renlera.me.android.view.BlinkSpinner;

import androidx.annotation.NonNull;

import app.binding2.BindCodeItemBinding;
import mg.GlideImageLoader;
import app.model2.Location2;

/**
 * 国际电话 成员
 */
public class CountryCodeAdapter extends BlinkSpinner.SpinnerAdapter<Location2> {
    /**
     * Defaults to 0, so the first row shows as selected until another index is set.
     */
    public int selectedIndex;
    public Fragment fragment;

    public CountryCodeAdapter(Fragment fragment) {
        super(R.layout.item_bind_code);
        this.fragment = fragment;
    }

    @Override
    public void onBindViewHolder(@NonNull BlinkSpinner.SpinnerAdapter.SpinnerViewHolder holder, int position) {
        // The base class bind runs first, and then the row is filled from items at the same
        // position.
        super.onBindViewHolder(holder, position);
        BindCodeItemBinding binding = BindCodeItemBinding.bind(holder.itemView);
        Location2 country = items.get(position);
        GlideImageLoader.loadDefaultFragmentPlaceholder(this.fragment, country.region, binding.imageView, R.drawable.country_change_home_fg);
        binding.textView.setText(country.postcode);
        // Only the row at selectedIndex is selected; an index outside the list leaves every row
        // unselected.
        binding.rootLayout.setSelected(selectedIndex == position);
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }
}

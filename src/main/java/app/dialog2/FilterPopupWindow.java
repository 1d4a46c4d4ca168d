/*
 * Full-screen popup for choosing a gender type, an age range and a country. Edits are staged in
 * selectType and countryShortCode. save() copies the staged edits and the seek bar values into the
 * saved and applied fields, and restore() puts the widgets back to those values, so a caller can
 * throw away edits that were never confirmed. Confirm sends the live values to the listener but
 * does not call save itself. setItems must run before restore, because restore uses the adapter
 * that setItems creates.
 */
package app.dialog2;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.widget.ListPopupWindow;
import android.widget.PopupWindow;

import com.renlera.me.android.R;
import com.jaygoo.widget.RangeSeekBar;
import com.library.flowlayout.FlowLayoutManager;

import java.util.List;

import app.binding2.MatchFilterPopupBinding;
import app.core.DensityUtil;
import app.flowlayout.SpaceItemDecoration;
import app.model2.CountryItem;
import app.ui.list2.CountryFilterAdapter;

public class FilterPopupWindow extends PopupWindow {

    public interface FilterListener {
        void onConfirm(String content, int min, int max, int genderType);
        void onClose();
    }

    public Context context;
    public final MatchFilterPopupBinding binding;
    public CountryFilterAdapter adapter;
    public String countryShortCode;

    // 1 selects maleLayout, 2 selects femaleLayout
    public int selectType = 1;
    /**
     * Snapshot of selectType taken by save and used by restore.
     */
    public int savedSelectType = 1;

    /**
     * These placeholders are replaced in the constructor by 20 and 30, which match the initial
     * seek bar range.
     */
    public int savedMinAge = 1;
    public int savedMaxAge = 1;
    /**
     * The country code committed by save; an empty string selects the "All" entry that setItems
     * adds.
     */
    public String appliedCountryShortCode;

    public FilterListener listener;

    public FilterPopupWindow(Context context) {
        super(context);
        this.context = context;
        binding = MatchFilterPopupBinding.inflate(LayoutInflater.from(context), null, false);

        setWidth(ListPopupWindow.MATCH_PARENT);
        setHeight(ListPopupWindow.MATCH_PARENT);
        // A background drawable is set so that outside touches can dismiss the popup.
        setBackgroundDrawable(new ColorDrawable());
        setFocusable(true);
        setOutsideTouchable(true);
        setContentView(binding.rootLayout);
        setClippingEnabled(false);
        // A tap on contentLayout closes the popup without calling the listener.
        binding.contentLayout.setOnClickListener(v -> dismiss());


        selectType = 1;
        savedSelectType = 1;
        savedMinAge = 20;
        savedMaxAge = 30;

        binding.ageText.setText(savedMinAge+"-"+savedMaxAge);
        updateSelection(selectType);

        // The seek bar starts at 20-30 so that it agrees with the age text set above.
        binding.ageRangeBar.setProgress(20.0F, 30.0F);
        binding.maleLayout.setOnClickListener(v -> {
            selectType = 1;
            updateSelection(selectType);
        });
        binding.femaleLayout.setOnClickListener(v -> {
            selectType = 2;
            updateSelection(selectType);
        });
        // Close and confirm act only when a listener is set; without one the popup stays open.
        binding.closeIcon.setOnClickListener(v -> {
            if (listener != null) {
                listener.onClose();
                dismiss();
            }
        });
        binding.sureIcon.setOnClickListener(v -> {
            if (listener != null) {
                // The seek bar values are cut to int, so a thumb at 24.9 is reported as 24.
                listener.onConfirm(countryShortCode, (int) binding.ageRangeBar.getLeftSeekBar().v(), (int) binding.ageRangeBar.getRightSeekBar().v(), selectType);
                dismiss();
            }
        });

        // Two of the callbacks refresh the age label as the range changes; the third is left
        // empty.
        binding.ageRangeBar.setOnRangeChangedListener(new si.b_2() {
            @Override
            public void a(RangeSeekBar view, boolean isLeft) {
                updateAgeText(view);
            }

            @Override
            public void b(RangeSeekBar view, float leftValue, float rightValue, boolean isFromUser) {
                updateAgeText(view);
            }

            @Override
            public void c(RangeSeekBar view, boolean isLeft) {

            }
        });
    }

    /**
     * Values above 80 show as "80+". For example, thumbs at 25.6 and 85 display "25-80+".
     */
    public final void updateAgeText(RangeSeekBar view) {
        int leftValue = (int) view.getLeftSeekBar().v();
        int rightValue = (int) view.getRightSeekBar().v();
        binding.ageText.setText(leftValue+"-"+(rightValue>80? "80+": rightValue));
    }

    /**
     * Restores the selection, the age range and the country from the saved fields and resets the
     * staged fields to match. It throws if setItems has not run, because adapter is still null.
     */
    public void restore() {
        updateSelection(savedSelectType);
        binding.ageRangeBar.setProgress(savedMinAge, savedMaxAge);
        adapter.setSelectedCountry(appliedCountryShortCode);
        selectType = savedSelectType;
        countryShortCode = appliedCountryShortCode;
    }

    /**
     * Inserts an "All" entry with an empty short code at index 0 of the caller's list, changing
     * that list. It then resets both the staged and applied country to "All".
     */
    public void setItems(List<CountryItem> items) {
        FlowLayoutManager layoutManager = new FlowLayoutManager();
        binding.countryList.addItemDecoration(new SpaceItemDecoration(DensityUtil.dp2px(context, 8.0F)));
        binding.countryList.setLayoutManager(layoutManager);
        this.adapter = new CountryFilterAdapter(context);
        CountryItem all = new CountryItem(context.getResources().getString(R.string.All), "", "");
        items.add(0, all);
        adapter.setItems(items);
        countryShortCode = "";

        adapter.setSelectedCountry(countryShortCode);
        appliedCountryShortCode = countryShortCode;

        binding.countryList.setAdapter(adapter);
        // A country tap only stages the code and highlights it; the code is applied when save
        // runs.
        adapter.setClickListener((v, pos, item, type)-> {
            countryShortCode = item.shortCode;
            adapter.setSelectedCountry(item.shortCode);
        });
    }

    /**
     * Highlights exactly one gender layout for type 1 or 2; any other value clears both.
     */
    public final void updateSelection(int type) {
        binding.maleLayout.setSelected(type == 1);
        binding.femaleLayout.setSelected(type == 2);
    }

    public void setListener(FilterListener listener) {
        this.listener = listener;
    }

    /**
     * Age bounds are read from the seek bar at call time, cut to int like the confirm values.
     */
    public void save() {
        savedSelectType = selectType;
        savedMinAge = (int) binding.ageRangeBar.getLeftSeekBar().v();
        savedMaxAge = (int) binding.ageRangeBar.getRightSeekBar().v();
        appliedCountryShortCode = countryShortCode;
    }
}

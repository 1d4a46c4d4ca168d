/*
 * Full-screen popup for choosing a gender type, an age range and a country code, which it then
 * hands to a FilterListener. It keeps two sets of values. selectedType and keyword track the edits
 * in progress, while pendingType, lastKeyword, minPrice and maxPrice hold the last saved choice.
 * saveState copies the live values into the saved ones and restoreState copies them back, so
 * abandoned edits can be undone. setupList must run before restoreState, because restoreState uses
 * the adapter.
 */
package app.ui.dialog;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.renlera.me.android.R;
import com.jaygoo.widget.RangeSeekBar;
import com.library.flowlayout.FlowLayoutManager;

import java.util.List;

import app.binding2.MatchFilterPopupBinding;
import app.core.DensityUtil;
import app.flowlayout.SpaceItemDecoration;
import app.list.adapter.CountryFilterAdapter;
import app.model2.CountryItem;
import app.ui.adapter5.ItemListAdapter;
import rangebar.RangeListener;

public class FilterPopup extends PopupWindow {

    public final MatchFilterPopupBinding binding;

    public Context context;
    /**
     * Type 1 selects the male layout and type 2 the female layout; see updateTypeButtons.
     */
    public int selectedType = 1;
    public String keyword;
    public int pendingType = 1;
    public String lastKeyword;
    /**
     * Both start at 1, but the constructor sets them to 20 and 30 before the popup is used.
     */
    public int minPrice = 1;
    public int maxPrice = 1;

    public CountryFilterAdapter adapter;
    public FilterListener listener;


    public FilterPopup(Context context) {
        super(context);
        this.context = context;

        binding = MatchFilterPopupBinding.inflate(LayoutInflater.from(context), null, false);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setBackgroundDrawable(new ColorDrawable());
        setFocusable(true);
        setOutsideTouchable(true);
        setContentView(binding.rootLayout);
        // Clipping is turned off so the full-screen window may be placed past the screen bounds.
        setClippingEnabled(false);

        // A tap on the content layout closes the popup without notifying the listener or saving
        // anything.
        binding.contentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        selectedType = 1;
        pendingType = 1;
        minPrice = 20;
        maxPrice = 30;

        binding.ageText.setText(minPrice + "-" + maxPrice);
        updateTypeButtons(selectedType);
        // Starts the range bar at the same 20-30 values that the text above shows.
        binding.ageRangeBar.setProgress(20, 30);

        binding.maleLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectedType = 1;
                updateTypeButtons(selectedType);
            }
        });

        binding.femaleLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectedType = 2;
                updateTypeButtons(selectedType);
            }
        });

        // If no listener is set, neither the close button nor the confirm button dismisses the
        // popup.
        binding.closeIcon.setOnClickListener(v -> {
            if (listener != null) {
                listener.onClose();
                dismiss();
            }
        });

        binding.sureIcon.setOnClickListener(v -> {
            if (listener != null) {
                // The range is read from the bar itself at confirm time, not from minPrice and
                // maxPrice, so drags that were never saved are included.
                int min = (int) binding.ageRangeBar.getLeftSeekBar().getProgress();
                int max = (int) binding.ageRangeBar.getRightSeekBar().getProgress();

                listener.onConfirm(keyword, min, max, selectedType);
                dismiss();
            }
        });

        binding.ageRangeBar.setOnRangeChangedListener(new RangeListener() {
            @Override
            public void onRangeChanged(RangeSeekBar view, float leftValue, float rightValue, boolean isFromUser) {
                updatePriceText(view);
            }

            @Override
            public void onStartTracking(RangeSeekBar view, boolean isLeft) {
                updatePriceText(view);
            }

            @Override
            public void onStopTracking(RangeSeekBar view, boolean isLeft) {
            }
        });
    }

    public void restoreState() {
        updateTypeButtons(pendingType);
        binding.ageRangeBar.setProgress(minPrice, maxPrice);
        // Fails with a NullPointerException if setupList has not yet created the adapter.
        adapter.setKeyword(lastKeyword);

        // The live values are reset as well, so a confirm made right after this reports the saved
        // choice.
        selectedType = pendingType;
        keyword = lastKeyword;
    }

    public void setupList(List<CountryItem> list) {

        FlowLayoutManager layoutManager = new FlowLayoutManager();
        binding.countryList.addItemDecoration(new SpaceItemDecoration(DensityUtil.dpToPx(context, 8)));
        binding.countryList.setLayoutManager(layoutManager);

        adapter = new CountryFilterAdapter(context);

        // Inserts an "All" entry with an empty code at the head of the caller's list, which is
        // changed in place; the empty keyword set below selects that entry.
        CountryItem item = new CountryItem(context.getResources().getString(R.string.All), "", "");
        list.add(0, item);
        adapter.setItems(list);
        keyword = "";
        adapter.setKeyword(keyword);
        lastKeyword = keyword;
        binding.countryList.setAdapter(adapter);

        adapter.setClickListener(new ItemListAdapter.AdapterItemClickListener<CountryItem>() {
            @Override
            public void onItemClick(View v, int carrierId, CountryItem countryItem, int type) {
                // Picking an entry changes only the live keyword; lastKeyword changes only in
                // saveState.
                keyword = countryItem.code;
                adapter.setKeyword(countryItem.code);
            }
        });

    }

    public interface FilterListener {

        void onConfirm(String location, int minAge, int maxAge, int genderType);

        void onClose();
    }


    /**
     * Both layouts are deselected for any type other than 1 or 2.
     */
    public final void updateTypeButtons(int type) {
        binding.maleLayout.setSelected(type == 1);
        binding.femaleLayout.setSelected(type == 2);
    }

    public void setListener(FilterListener listener) {
        this.listener = listener;
    }


    public final void updatePriceText(RangeSeekBar seekBar) {
        int min = (int) (seekBar.getLeftSeekBar().getProgress());
        int max = (int) (seekBar.getRightSeekBar().getProgress());

        // Values above 80 are shown as "80+"; for example, a range of 25 to 85 displays "25-80+".
        // The left value is never capped.
        String maxString = (max > 80) ? "80+" : max + "";
        String text = min + "-" + maxString;
        binding.ageText.setText(text);
    }

    /**
     * Takes a snapshot of the live type, the keyword and the range bar values so that restoreState
     * can apply them again.
     */
    public void saveState() {
        pendingType = selectedType;
        minPrice = (int) binding.ageRangeBar.getLeftSeekBar().getProgress();
        maxPrice = (int) binding.ageRangeBar.getRightSeekBar().getProgress();

        lastKeyword = keyword;
    }
}

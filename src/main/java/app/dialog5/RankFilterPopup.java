/*
 * Full-screen filter popup for picking one of two tabs, an age range and a country, which it hands
 * to FilterListener.onConfirm. It keeps working picks (filterType, selectedKey and the seek bar
 * position) and a snapshot (savedFilterType, savedKey, minAge, maxAge) written by saveState. The
 * dismiss listener set in the constructor runs restoreState, which puts the snapshot back, so
 * picks made since the last saveState are dropped. Countries can only be picked after loadTags
 * fills the list.
 */
package app.dialog5;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import app.binding2.MatchFilterPopupBinding;

import app.core.DensityUtil;

import app.flowlayout.SpaceItemDecoration;

import app.home.adapter2.CountryFilterAdapter;

import app.model2.CountryItem;

import app.ui.adapter5.ItemListAdapter;

import com.renlera.me.android.R;
import com.renlera.me.android.view.RtlFlowLayoutManager;
import com.jaygoo.widget.OnRangeChangedListener;
import com.jaygoo.widget.RangeSeekBar;

import java.util.List;

public class RankFilterPopup extends PopupWindow {

    public final MatchFilterPopupBinding binding;
    public Context context;
    /**
     * Working tab, 1 or 2 as used by updateTabs; passed as the fourth onConfirm argument.
     */
    public int filterType = 1;
    public int savedFilterType = 1;
    public FilterListener listener;
    public CountryFilterAdapter tagAdapter;
    public String selectedKey;
    public String savedKey;
    /**
     * minAge and maxAge hold the saved range that restoreState reapplies, not the live one; the
     * constructor replaces these 1s with 20 and 30.
     */
    public int minAge = 1;
    public int maxAge = 1;

    public interface FilterListener {
        void onConfirm(String countryCode, int minAge, int maxAge, int filterType);
        void onClose();
    }

    public RankFilterPopup(Context context) {
        super(context);
        this.context = context;
        binding = MatchFilterPopupBinding.inflate(LayoutInflater.from(context), null, false);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setBackgroundDrawable(new ColorDrawable());
        setFocusable(true);
        setOutsideTouchable(true);
        setContentView(binding.rootView);
        // With clipping off, the full-screen window may extend past the screen bounds.
        setClippingEnabled(false);
        // Tapping the content view dismisses, which runs restoreState through the dismiss
        // listener.
        binding.contentView.setOnClickListener(v -> dismiss());
        filterType = 1;
        savedFilterType = 1;
        minAge = 20;
        maxAge = 30;
        binding.tvAge.setText(minAge + "-" + maxAge);
        updateTabs(filterType);
        // Starts the seek bar at 20 to 30 so it agrees with the text and the saved range set just
        // above.
        binding.sbAge.setProgress(20.0F, 30.0F);
        binding.llMale.setOnClickListener(v -> {
            filterType = 1;
            updateTabs(filterType);
        });
        binding.llFemale.setOnClickListener(v -> {
            filterType = 2;
            updateTabs(filterType);
        });
        binding.ivClose.setOnClickListener(v -> {
            if (listener != null) {
                listener.onClose();
            }
        });
        binding.ivSure.setOnClickListener(v -> {
            if (listener != null) {
                // Age values are float progress truncated by the int cast, e.g. 29.9 becomes 29;
                // selectedKey is "" for the All entry and null before loadTags.
                listener.onConfirm(selectedKey, (int)binding.sbAge.getLeftSeekBar().getProgress(), (int)binding.sbAge.getRightSeekBar().getProgress(), filterType);
            }
        });
        binding.sbAge.setOnRangeChangedListener(new OnRangeChangedListener() {
            @Override
            public void onStartTrackingTouch(RangeSeekBar view, boolean isLeft) {
                updateRangeText(view);
            }

            @Override
            public void onRangeChanged(RangeSeekBar view, float leftValue, float rightValue, boolean isFromUser) {
                updateRangeText(view);
            }

            @Override
            public void onStopTrackingTouch(RangeSeekBar view, boolean isLeft) {

            }
        });
        RtlFlowLayoutManager flowLayoutManager = new RtlFlowLayoutManager();
        binding.rvCountry.addItemDecoration(new SpaceItemDecoration(DensityUtil.dp2px(context, 8.0F)));
        binding.rvCountry.setLayoutManager(flowLayoutManager);
        tagAdapter = new CountryFilterAdapter(context);
        binding.rvCountry.setAdapter(tagAdapter);
        tagAdapter.setClickListener(new ItemListAdapter.AdapterItemClickListener<CountryItem>() {
            @Override
            public void onItemClick(View view, int pos, CountryItem item, int type) {
                // A tap changes only the working key and highlight; it becomes the saved key only
                // through saveState.
                selectedKey = item.code;
                tagAdapter.setSelectedCountry(selectedKey);
            }
        });
        setOnDismissListener(() -> restoreState());
    }

    public void restoreState() {
        updateTabs(savedFilterType);
        binding.sbAge.setProgress(minAge, maxAge);
        tagAdapter.setSelectedCountry(savedKey);
        filterType = savedFilterType;
        selectedKey = savedKey;
    }

    /**
     * Inserts an All entry with an empty code at index 0 of the caller's list, so that list is
     * changed in place and must allow adding. It then selects All and also saves it, so a later
     * restoreState returns to All.
     */
    public void loadTags(List<CountryItem> dataList) {
        dataList.add(0, new CountryItem(context.getResources().getString(R.string.All), "", ""));
        tagAdapter.setItems(dataList);
        selectedKey = "";
        tagAdapter.setSelectedCountry(selectedKey);
        savedKey = selectedKey;
    }

    public final void updateTabs(int type) {
        binding.llMale.setSelected(type == 1);
        binding.llFemale.setSelected(type == 2);
    }

    public void setListener(FilterListener listener) {
        this.listener = listener;
    }

    /**
     * Right values above 80 show as "80+": a range of 25 to 85 reads "25-80+", while 25 to 80
     * reads "25-80".
     */
    public final void updateRangeText(RangeSeekBar view) {
        int end = (int)view.getRightSeekBar().getProgress();
        int start = (int)view.getLeftSeekBar().getProgress();
        binding.tvAge.setText(start + "-" + (end > 80 ? "80+" : end));
    }

    /**
     * Snapshots the working picks, reading the age range from the seek bar and truncating it to
     * ints.
     */
    public void saveState() {
        savedFilterType = filterType;
        minAge = (int)binding.sbAge.getLeftSeekBar().getProgress();
        maxAge = (int)binding.sbAge.getRightSeekBar().getProgress();
        savedKey = selectedKey;
    }
}

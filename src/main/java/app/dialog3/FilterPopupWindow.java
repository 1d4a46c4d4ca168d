/*
 * Full-screen popup where the user picks a type (1 or 2), an age range on a RangeSeekBar and one
 * country tag, then hands the choice to a FilterListener on confirm. Choices made while the popup
 * is open live in the selected* fields. saveState copies them and the slider ages into the saved*
 * fields and minValue/maxValue, and restoreState pushes those saved values back into the widgets
 * and the selected* fields. initTags must run before restoreState, because it creates the tag
 * adapter that restoreState uses.
 */
package app.dialog3;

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

import app.adapter6.CountryFilterAdapter;

import app.binding2.MatchFilterPopupBinding;

import app.core.DensityUtil;

import app.flowlayout.SpaceItemDecoration;

import app.model2.CountryItem;

import app.ui.adapter5.ItemListAdapter;

/**
 * 筛选弹窗：
 * - 性别选择
 * - 年龄范围选择（默认 20~30）
 * - 国家/地区列表
 */
public class FilterPopupWindow extends PopupWindow {

    public interface FilterListener {
        void onClose();

        void onConfirm(String countryCode, int minAge, int maxAge, int type);
    }

    public final MatchFilterPopupBinding binding;
    public FilterListener listener;
    public Context context;
    public CountryFilterAdapter tagAdapter;

    /**
     * Type shown in the widgets: 1 selects the male layout and 2 the female one; savedType is the
     * last value kept by saveState.
     */
    public int selectedType = 1;
    public int savedType = 1;

    /**
     * Country code of the tapped tag; initTags sets both fields to the empty code of the prepended
     * All entry, and before initTags they are null.
     */
    public String selectedTag;
    public String savedTag;

    /**
     * Age range kept by saveState and reapplied by restoreState; the constructor sets them to 20
     * and 30.
     */
    public int minValue = 1;
    public int maxValue = 1;

    /**
     * Builds the popup around the inflated binding and wires every click and slider listener; the
     * defaults 1, 20 and 30 are written both to the fields and to the widgets so the two agree
     * before the first save.
     */
    public FilterPopupWindow(Context context) {
        super(context);
        this.context = context;

        binding = MatchFilterPopupBinding.inflate(LayoutInflater.from(context), null, false);

        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);

        // An empty ColorDrawable background together with focusable and outside-touchable lets
        // touches outside the content dismiss the popup.
        ColorDrawable dw = new ColorDrawable();
        setBackgroundDrawable(dw);
        setFocusable(true);
        setOutsideTouchable(true);
        setContentView(binding.rootLayout);

        // With clipping disabled the full-screen window may extend beyond the screen bounds.
        setClippingEnabled(false);

        // Tapping contentLayout dismisses without calling the listener and without saving
        // anything.
        binding.contentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // 默认值
        selectedType = 1;
        savedType = 1;
        minValue = 20;
        maxValue = 30;
        binding.ageText.setText(minValue + "-" + maxValue);
        updateTypeButtons(selectedType);
        binding.ageRangeBar.setProgress(20f, 30f);

        // 性别点击
        binding.maleLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedType = 1;
                updateTypeButtons(selectedType);
            }
        });
        binding.femaleLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedType = 2;
                updateTypeButtons(selectedType);
            }
        });

        // 关闭
        binding.closeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, the close icon does nothing, not even dismiss.
                if (listener != null) {
                    listener.onClose();
                    dismiss();
                }
            }
        });

        // 确认按钮
        binding.sureIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ages are read from the seek bar thumbs and truncated to int, not taken from
                // minValue/maxValue, so a confirm sends the current slider values even if
                // saveState has not run; selectedTag is still null if initTags was never called.
                if (listener != null) {
                    listener.onConfirm(selectedTag, (int) binding.ageRangeBar.getLeftSeekBar()
                            .v(), (int) binding.ageRangeBar.getRightSeekBar()
                            .v(), selectedType);
                    dismiss();
                }
            }
        });

        // 年龄滑动选择
        binding.ageRangeBar.setOnRangeChangedListener(new si.b_2() {
            @Override
            public void a(RangeSeekBar view, boolean isLeft) {
                updateRangeText(view);
            }

            @Override
            public void b(RangeSeekBar view, float leftValue, float rightValue, boolean isFromUser) {
                updateRangeText(view);
            }

            @Override
            public void c(RangeSeekBar view, boolean isLeft) {

            }
        });
    }

    /**
     * Rolls the widgets and selected fields back to the last saved state; tagAdapter is only
     * created in initTags, so calling this earlier throws a NullPointerException.
     */
    public void restoreState() {
        // 恢复性别
        updateTypeButtons(savedType);
        // 恢复年龄范围
        binding.ageRangeBar.setProgress(minValue, maxValue);
        // 恢复国家选择
        tagAdapter.setFilter(savedTag);
        selectedType = savedType;
        selectedTag = savedTag;
    }

    /**
     * Inserts an All entry with an empty code at index 0 of the given list, so the caller's list
     * is changed and must be mutable; each further call adds another spacing decoration.
     */
    public void initTags(List<CountryItem> tags) {
        FlowLayoutManager layoutManager = new FlowLayoutManager();

        binding.countryList.addItemDecoration(new SpaceItemDecoration(DensityUtil.dipToPx(context, 8)));
        binding.countryList.setLayoutManager(layoutManager);

        tagAdapter = new CountryFilterAdapter(context);
        tags.add(0, new CountryItem(context.getResources()
                .getString(R.string.All), "", ""));
        tagAdapter.setItems(tags);
        selectedTag = "";
        tagAdapter.setFilter("");
        savedTag = selectedTag;
        binding.countryList.setAdapter(tagAdapter);
        // A tap stores the item's code and passes it to setFilter; nothing is kept until saveState
        // runs.
        tagAdapter.setClickListener(new ItemListAdapter.AdapterItemClickListener<CountryItem>() {
            @Override
            public void onItemClick(View view, int position, CountryItem model, int longclik) {
                selectedTag = model.code;
                tagAdapter.setFilter(model.code);
            }
        });
    }

    /**
     * Exactly one layout is selected for type 1 or 2; any other value clears both.
     */
    public final void updateTypeButtons(int type) {
        binding.maleLayout.setSelected(type == 1);
        binding.femaleLayout.setSelected(type == 2);
    }

    public void setListener(FilterListener listener) {
        this.listener = listener;
    }

    public final void updateRangeText(RangeSeekBar view) {
        int l = (int) view.getLeftSeekBar()
                .v();
        int r = (int) view.getRightSeekBar()
                .v();

        // Right values above 80 show as 80+: left 25.7 and right 85.2 truncate to 25 and 85,
        // giving the label 25-80+.
        binding.ageText.setText(l + "-" + (r > 80 ? "80+" : r));
    }

    /**
     * Copies the current type and tag into the saved fields and reads both ages from the seek bar
     * thumbs, truncated to int.
     */
    public void saveState() {
        savedType = selectedType;
        minValue = (int) binding.ageRangeBar.getLeftSeekBar()
                .v();
        maxValue = (int) binding.ageRangeBar.getRightSeekBar()
                .v();
        savedTag = selectedTag;
    }
}

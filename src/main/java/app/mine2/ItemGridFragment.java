/*
 * Shows one of two item lists in a two-column grid, chosen by the "type" argument. initViews reads
 * the type, attaches the adapter and makes a tap on the error view retry. loadData switches to the
 * loading state and sends a request whose two flags encode the type. showRequestResult fills the
 * adapter from the thumbnail or the original ranges, and showRequestError swaps in the error view.
 */
package app.mine2;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;

import app.account3.RequestContract;
import app.base.BaseMvpFragment;
import app.model2.Range;
import app.ui.list.MyGiftAdapter;
import app.binding2.FragmentMyGiftBinding;
import app.request.ImagePair;
import app.request.LocaleSettings;
import app.account3.RequestPresenterImpl;

import java.util.List;

public class ItemGridFragment extends BaseMvpFragment<FragmentMyGiftBinding, RequestContract.RequestPresenter>
        implements RequestContract.RequestView {

    public MyGiftAdapter adapter;
    /**
     * Read in initViews from the fragment arguments; a missing "type" key gives TYPE_FIRST.
     */
    public int type;

    public static final int TYPE_FIRST = 1;
    public static final int TYPE_SECOND = 2;

    @Override
    public void inflateBinding(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        binding = FragmentMyGiftBinding.inflate(inflater, container, false);
    }

    @Override
    public void initData() {
        // The presenter is constructed for its effect on this view and is not kept here; loadData
        // on the next line calls presenter.sendRequest.
        new RequestPresenterImpl(this);
        loadData();
    }

    @Override
    public void initViews(Bundle savedInstanceState, View root) {
        type = getArguments().getInt("type", TYPE_FIRST);
        GridLayoutManager layoutManger = new GridLayoutManager(getContext(), 2);
        adapter = new MyGiftAdapter(this);
        binding.recyclerView.setAdapter(adapter);
        binding.recyclerView.setLayoutManager(layoutManger);

        binding.networkLayout.errorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loadData();
            }
        });
    }

    public final void loadData() {
        // The loading view is shown while the empty and error views are hidden, so only one state
        // is visible while the request runs.
        binding.loadingLayout.setVisibility(View.VISIBLE);
        binding.emptyLayout.setVisibility(View.GONE);
        binding.networkLayout.errorView.setVisibility(View.GONE);
        // For a known type exactly one flag is true: TYPE_FIRST (1) sends (true, false) and
        // TYPE_SECOND (2) sends (false, true). Any other value, such as 0 if type has not been
        // read yet, sends (false, false).
        LocaleSettings request = new LocaleSettings(type == TYPE_FIRST, type == TYPE_SECOND);
        presenter.sendRequest(request);
    }

    @Override
    public void showRequestResult(ImagePair response) {
        binding.loadingLayout.setVisibility(View.GONE);
        binding.networkLayout.errorView.setVisibility(View.GONE);
        // TYPE_FIRST reads the thumbnail ranges; every other type value takes the else branch and
        // reads the original ranges.
        if (type == TYPE_FIRST) {
            adapter.setList(response.thumbnail.ranges);
            List<Range> data = response.thumbnail.ranges;
            // The adapter receives the list first, then a null or empty list brings up the empty
            // view; one or more ranges hide it.
            if (data == null || data.size() == 0) {
                binding.emptyLayout.setVisibility(View.VISIBLE);
            } else {
                binding.emptyLayout.setVisibility(View.GONE);
            }
        } else {
            adapter.setList(response.original.ranges);
            List<Range> data = response.original.ranges;
            if (data == null || data.size() == 0) {
                binding.emptyLayout.setVisibility(View.VISIBLE);
            } else {
                binding.emptyLayout.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void showRequestError() {
        binding.emptyLayout.setVisibility(View.GONE);
        binding.loadingLayout.setVisibility(View.GONE);
        binding.networkLayout.errorView.setVisibility(View.VISIBLE);
    }
}

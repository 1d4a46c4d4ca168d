/*
 * Base dialog fragment whose subclasses supply a ViewBinding through createBinding. onCreateView
 * keeps the binding and its root in fields and returns that root, or falls back to the default
 * view when the binding is null. show and dismiss are overridden so they do not throw when the
 * fragment state has already been saved.
 */
package ui.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;

public abstract class BindingDialogFragment<VB extends ViewBinding> extends DialogFragment {

    public VB binding;
    public View rootView;

    @Override
    public void dismiss() {
        // Allowing state loss lets a dismiss after onSaveInstanceState go through instead of
        // throwing IllegalStateException.
        dismissAllowingStateLoss();
    }

    @Override
    public void show(@NonNull FragmentManager manager, @Nullable String tag) {
        try {
            // Removing this fragment first keeps a repeated show from adding it to the manager
            // twice. Any exception during show is swallowed, which leaves the dialog not shown.
            manager.beginTransaction().remove(this).commitAllowingStateLoss();
            super.show(manager, tag);
        } catch (Exception ignored) {
        }
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = createBinding(inflater, container);
        if (binding != null) {
            rootView = binding.getRoot();
            return rootView;
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    public abstract VB createBinding(@NonNull LayoutInflater inflater, @Nullable ViewGroup container);

}

package app.core;

import androidx.recyclerview.widget.DiffUtil;

import java.util.List;

import app.model2.Thread;

/**
 * Compares two snapshots of the video feed: an item is the same video when its thread id is, and
 * nothing else of a video changes in place.
 */
public class SessionDiffCallback extends DiffUtil.Callback {

    public final List<Thread> oldList;
    public final List<Thread> newList;

    public SessionDiffCallback(List<Thread> oldList, List<Thread> newList) {
        this.oldList = oldList;
        this.newList = newList;
    }

    @Override
    public int getOldListSize() {
        return oldList.size();
    }

    @Override
    public int getNewListSize() {
        return newList.size();
    }

    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        return oldList.get(oldItemPosition).threadId == newList.get(newItemPosition).threadId;
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        return areItemsTheSame(oldItemPosition, newItemPosition);
    }
}

/*
 * Flattens a two-level model into RecyclerView rows: each group takes one header row followed by
 * its child rows, and subclasses supply only counts, holders and binding. getItemViewType and
 * onBindViewHolder both map a flat position through locate to a group and child index, and
 * onCreateViewHolder routes on the resulting type.
 */
package app.sections;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A list of groups, each a header row followed by its child rows.
 */
public abstract class SectionedAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_GROUP = 0, TYPE_CHILD = 1, TYPE_EMPTY = 2;

    protected abstract int getGroupCount();

    protected abstract int getChildCount(int groupPosition);

    protected abstract boolean isChildSelectable(int groupPosition);

    protected abstract RecyclerView.ViewHolder onCreateGroupViewHolder(ViewGroup parent, int viewType);

    protected abstract RecyclerView.ViewHolder onCreateChildViewHolder(ViewGroup parent, int viewType);

    protected abstract RecyclerView.ViewHolder onCreateEmptyViewHolder(ViewGroup parent, int viewType);

    protected abstract void onBindGroupViewHolder(RecyclerView.ViewHolder holder, int groupPosition);

    protected abstract void onBindChildViewHolder(RecyclerView.ViewHolder holder, int groupPosition, int childPosition);

    protected abstract void onBindEmptyViewHolder(RecyclerView.ViewHolder holder, int viewType);

    /**
     * The group of a list position and the child within it, -1 for the group's header row.
     */
    private int[] locate(int position) {
        // Walks the groups, subtracting each group's header plus its children; with child counts 2
        // and 3, position 5 becomes 2 in group 1, giving {1, 1}, while position 3 becomes 0,
        // giving {1, -1}, the header.
        for (int group = 0; group < getGroupCount(); group++) {
            if (position <= getChildCount(group))
                return new int[]{group, position - 1};
            position -= getChildCount(group) + 1;
        }
        // Reached only for a position at or past getItemCount, or when there are no groups.
        return null;
    }

    @Override
    public int getItemCount() {
        // One header row per group plus every child; child counts 2 and 3 give 2 + 5 = 7 rows.
        int count = getGroupCount();
        for (int group = 0; group < getGroupCount(); group++)
            count += getChildCount(group);
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        // Tested first because locate returns null when there are no groups.
        if (getGroupCount() == 0)
            return TYPE_EMPTY;
        return locate(position)[1] < 0 ? TYPE_GROUP : TYPE_CHILD;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_GROUP)
            return onCreateGroupViewHolder(parent, viewType);
        if (viewType == TYPE_CHILD)
            return onCreateChildViewHolder(parent, viewType);
        return onCreateEmptyViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (getGroupCount() == 0) {
            onBindEmptyViewHolder(holder, TYPE_EMPTY);
            return;
        }
        int[] place = locate(position);
        if (place[1] < 0)
            onBindGroupViewHolder(holder, place[0]);
        else
            onBindChildViewHolder(holder, place[0], place[1]);
    }
}

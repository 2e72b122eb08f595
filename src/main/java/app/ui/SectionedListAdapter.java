/*
 * Shows EventItem rows under section headers on top of the SectionedAdapter group/child base, in
 * one of two modes chosen by whether sections is null. With sections, each Section is a group
 * whose header shows its title and count and whose children are its items array. Without them, the
 * plain items list forms a single group under a fixed header label, and rows also show a category
 * line. The group and child hooks cast holders to HeaderHolder or ItemHolder and delegate to
 * bindGroup and bindChild. Row taps go to one optional listener.
 */
package app.ui;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.model.EventItem;
import app.model.Section;
import app.res.Drawables;
import app.res.Ids;
import app.res.Layouts;
import app.sections.SectionedAdapter;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class SectionedListAdapter extends SectionedAdapter {

    public interface OnItemClickListener {
        public void onItemClick(View view, int position);
    }

    public static class HeaderHolder extends RecyclerView.ViewHolder  {
        TextView titleView;

        public HeaderHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(Ids.header_title);
        }
    }
    public abstract static class BaseHolder extends RecyclerView.ViewHolder {

        protected BaseHolder() {
            super(null);
        }
    }

    class ItemHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView nameView, timeView, categoryView, subtitleView, countView;
        ImageView iconView;
        View badgeView;
        public ItemHolder(View itemView) {
            super(itemView);
            iconView = (ImageView) itemView.findViewById(Ids.event_icon);
            nameView = (TextView) itemView.findViewById(Ids.event_name);
            subtitleView = (TextView) itemView.findViewById(Ids.event_subtitle);
            categoryView = (TextView) itemView.findViewById(Ids.event_category);
            countView = (TextView) itemView.findViewById(Ids.event_count);
            timeView = (TextView) itemView.findViewById(Ids.event_time);
            badgeView = itemView.findViewById(Ids.event_badge);
            // INVISIBLE rather than GONE keeps the badge's space in the layout, so a new row
            // starts with the badge hidden.
            badgeView.setVisibility(View.INVISIBLE);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The listener gets getAdapterPosition(), the row's RecyclerView position, not the
            // groupPosition/childPosition pair used in binding. It can be RecyclerView.NO_POSITION
            // (-1) while the adapter is updating.
            if (listener != null)
                listener.onItemClick(v, getAdapterPosition());
        }
    }

    private Context context;
    /**
     * The constructor fills flatItems once with every section's items in section order, so
     * sections of 2 and 3 items give 5 entries. It stays empty when sections is null.
     */
    private ArrayList items, flatItems = new ArrayList();
    ArrayList sections;
    private LayoutInflater inflater;
    View lastItemView;
    private View lastHeaderView;
    private OnItemClickListener listener;

    public SectionedListAdapter(ArrayList items, ArrayList sec, Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.sections = sec;
        this.items = items;
        // Null sections select the unsectioned mode, which every count and bind method checks
        // again.
        if (this.sections != null) {
            for (int i = 0; i < this.sections.size(); i++) {
                for (int j = 0; j < ((Section) this.sections.get(i)).items.length; j++)
                    flatItems.add(((Section) this.sections.get(i)).items[j]);
            }
        }
    }

    @Override
    protected int getChildCount(int groupPosition) {
        // With sections of 2 and 3 items, getChildCount(1) returns 3. In unsectioned mode any
        // group position gets items.size(), and only group 0 exists.
        if (sections != null)
            return ((Section) sections.get(groupPosition)).items.length;
        return items.size();
    }

    @Override
    protected int getGroupCount() {
        if (sections != null)
            return sections.size();
        // Unsectioned mode has exactly one group, even for an empty items list.
        return 1;
    }

    protected BaseHolder createEmptyHolder(ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    protected ItemHolder onCreateChildViewHolder(ViewGroup parent, int viewType) {
        // inflate the layout from XML when needed
        lastItemView = inflater.inflate(Layouts.event_item, parent, false);
        ItemHolder itemHolder = new ItemHolder(lastItemView);
        return itemHolder;
    }

    @Override
    protected HeaderHolder onCreateGroupViewHolder(ViewGroup parent, int viewType) {
        // inflate the layout from XML when needed
        lastHeaderView = inflater.inflate(Layouts.section_header, parent, false);
        return new HeaderHolder(lastHeaderView);
    }

    @Override
    protected boolean isChildSelectable(int groupPosition) {
        return false;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        listener = onItemClickListener;
    }

    @Override
    protected void onBindChildViewHolder(RecyclerView.ViewHolder holder, int groupPosition, int childPosition) {
        bindChild((ItemHolder) holder, groupPosition, childPosition);
    }

    protected void bindEmptyHolder(BaseHolder holder, int position) {
    }

    @Override
    protected void onBindEmptyViewHolder(RecyclerView.ViewHolder holder, int viewType) {
        bindEmptyHolder((BaseHolder) holder, viewType);
    }

    protected void bindGroup(HeaderHolder holder, int position) {
        // A section titled "Today" with 3 items shows "Today (3)", where the count is the items
        // array length. In unsectioned mode the header is a fixed label.
        if (sections != null)
            holder.titleView.setText(((Section) sections.get(position)).title + " (" + ((Section) sections.get(position)).items.length + ")");
        else
            holder.titleView.setText("результаты поиска");
    }

    @Override
    protected void onBindGroupViewHolder(RecyclerView.ViewHolder holder, int groupPosition) {
        bindGroup((HeaderHolder) holder, groupPosition);
    }

    protected void bindChild(ItemHolder holder, int groupPosition, int childPosition) {
        EventItem item;
        // Only the unsectioned branch touches categoryView. It shows a non-empty category and is
        // hidden otherwise, so a recycled holder does not keep the previous item's label.
        if (sections != null)
            item = ((Section) sections.get(groupPosition)).items[childPosition];
        else
        {
            // Unsectioned mode reads the flat items list, whose elements must be EventItem objects
            // for this cast.
            item = (EventItem) items.get(childPosition);
            if (item.category != null && !item.category.equalsIgnoreCase("")) {
                holder.categoryView.setVisibility(View.VISIBLE);
                holder.categoryView.setText("Рубрика: " + item.category);
            } else
                holder.categoryView.setVisibility(View.GONE);
        }

        holder.nameView.setText(item.name);
        holder.timeView.setText(item.time);
        holder.subtitleView.setText(item.subtitle);
        // A null or empty URL shows the placeholder at once, replacing any image left from a
        // recycled row. Otherwise the placeholder shows while the image loads and also replaces a
        // failed load.
        if (item.imageUrl != null && !item.imageUrl.isEmpty())
            Picasso.get().load(item.imageUrl)
                .placeholder(Drawables.placeholder)
                    .error(Drawables.placeholder)
                .fit()
                .into(holder.iconView);
        else
            holder.iconView.setImageResource(Drawables.placeholder);
        Log.d("Adapter " + item.name, item.badge);
        // A badge of "0" hides the badge view entirely. Any other value shows it only when
        // badgeCount is nonzero; otherwise it is hidden as in a new holder.
        if (item.badge.equals("0"))
            holder.badgeView.setVisibility(View.GONE);
        else
        {
            if (item.badgeCount != 0) {
                // The count becomes text by string concatenation, because setText with an int
                // would be read as a string resource id.
                holder.countView.setText("" + item.badgeCount);
                holder.badgeView.setVisibility(View.VISIBLE);
            } else
                holder.badgeView.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    protected RecyclerView.ViewHolder onCreateEmptyViewHolder(ViewGroup parent, int viewType) {
        return createEmptyHolder(parent, viewType);
    }

}

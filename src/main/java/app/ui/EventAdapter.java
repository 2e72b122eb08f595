/*
 * Shows a caller-owned list of EventInfo as rows inflated from the event_item layout named through
 * app.res, with view IDs from app.res.Ids. onCreateViewHolder builds an EventHolder that finds its
 * four views once; onBindViewHolder fills them from the event at that position, and a tap calls
 * the listener with the holder's adapter position.
 */
package app.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.res.Drawables;
import app.res.Ids;
import app.res.Layouts;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import models.EventInfo;

/**
 * Shows events as list rows: picture, title, date and organizer.
 */
public class EventAdapter extends RecyclerView.Adapter<EventAdapter.EventHolder> {

    public interface OnItemClickListener {
        public void onItemClick(View view, int position);
    }
    private ArrayList<EventInfo> items;
    private LayoutInflater inflater;
    private OnItemClickListener listener;

    class EventHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView nameView, timeView, subtitleView;
        ImageView iconView;

        public EventHolder(View itemView) {
            super(itemView);
            iconView = (ImageView) itemView.findViewById(Ids.event_icon);
            nameView = (TextView) itemView.findViewById(Ids.event_name);
            timeView = (TextView) itemView.findViewById(Ids.event_time);
            subtitleView = (TextView) itemView.findViewById(Ids.event_subtitle);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Taps without a listener do nothing; NO_POSITION (-1) can arrive while adapter
            // updates are pending.
            if (listener != null)
                listener.onItemClick(v, getAdapterPosition());
        }
    }

    /**
     * The list is held as given, so notify calls are needed after the caller changes it.
     */
    public EventAdapter(Context context, ArrayList<EventInfo> items) {
        this.inflater = LayoutInflater.from(context);
        this.items = items;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        listener = onItemClickListener;
    }

    @Override
    public EventHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new EventHolder(inflater.inflate(Layouts.event_item, parent, false));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(EventHolder holder, int position) {
        EventInfo event = items.get(position);
        holder.nameView.setText(event.title);
        // The time view gets the ready-made text in dateInText rather than date, and the subtitle
        // gets organizedBy.
        holder.timeView.setText(event.dateInText);
        holder.subtitleView.setText(event.organizedBy);
        // EventInfo fields default to empty strings, so the isEmpty test catches an unset URL;
        // both that and null fall back to the placeholder, which also clears a recycled row's old
        // icon.
        if (event.imgUrl != null && !event.imgUrl.isEmpty())
            Picasso.get().load(event.imgUrl).placeholder(Drawables.placeholder).error(Drawables.placeholder).fit().into(holder.iconView);
        else
            holder.iconView.setImageResource(Drawables.placeholder);
    }
}

/*
 * Lists Organization entries by name only, one text row per item, and forwards row taps to the
 * listener passed into the constructor. The inner TitleHolder reads the adapter's listener field
 * when tapped. onCreateViewHolder gets a LayoutInflater from the stored context on each call
 * instead of keeping one in a field.
 */
package app.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.model.Organization;
import app.res.Ids;
import app.res.Layouts;

import java.util.ArrayList;

public class TitleAdapter extends RecyclerView.Adapter<TitleAdapter.TitleHolder> {

    private Context context;

    public interface OnItemClickListener {
        public void onItemClick(View view, int position);
    }
    /**
     * The constructor's list is kept by reference and must be non-null for getItemCount. Each
     * element must be an Organization, as bindItem casts it.
     */
    private ArrayList items;
    private OnItemClickListener listener;

    public TitleAdapter(Context context, ArrayList items, OnItemClickListener listener) {
        this.listener = listener;
        this.context = context;
        this.items = items;
    }

    @Override
    public TitleHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        //Inflate the layout, initialize the View Holder
        LayoutInflater inflater = LayoutInflater.from(context);
        View inflatedView = inflater.inflate(Layouts.title_item, parent, false);
        TitleHolder itemHolder = new TitleHolder(inflatedView);
        return itemHolder;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(TitleHolder holder, int position) {
        bindItem(holder, position);
    }

    public void bindItem(TitleHolder holder, int position) {
        Organization item = (Organization)items.get(position);
        holder.titleView.setText(item.name);
    }

    public class TitleHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView titleView;

        public TitleHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(Ids.title_text);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // getAdapterPosition() can be RecyclerView.NO_POSITION (-1) if the row is tapped while
            // its item is being removed, so a listener that indexes the list must check for it.
            if (listener != null)
                listener.onItemClick(v, getAdapterPosition());
        }
    }
}

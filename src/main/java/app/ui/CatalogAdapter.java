package app.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.model.Program;
import app.res.Ids;
import app.res.Layouts;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * Lists Program entries, so each list element must be a Program.
 */
public class CatalogAdapter extends RecyclerView.Adapter<CatalogAdapter.CatalogHolder> {

    public interface OnItemClickListener {
        public void onItemClick(View view, int position);
    }
    private ArrayList items = new ArrayList();
    private LayoutInflater inflater;
    private Context context;
    private OnItemClickListener listener;
    View lastItemView;

    class CatalogHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView titleView, subtitleView;
        ImageView imageView;

        public CatalogHolder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(Ids.program_image);
            titleView = (TextView) itemView.findViewById(Ids.program_title);
            subtitleView = (TextView) itemView.findViewById(Ids.program_subtitle);
            // Title and subtitle share the row's listener, so taps on them also report the row
            // position. The view passed to onItemClick tells which view was tapped.
            itemView.setOnClickListener(this);
            titleView.setOnClickListener(this);
            subtitleView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (listener != null)
                listener.onItemClick(v, getAdapterPosition());
        }
    }

    public CatalogAdapter(Context context, ArrayList items) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.items = items;
    }

    @Override
    public CatalogHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // inflate the layout from XML when needed
        lastItemView = inflater.inflate(Layouts.program_item, parent, false);
        CatalogHolder itemHolder = new CatalogHolder(lastItemView);
        return itemHolder;
    }

    public void setOnItemClickListener(CatalogAdapter.OnItemClickListener onItemClickListener) {
        listener = onItemClickListener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(CatalogAdapter.CatalogHolder holder, int position) {
        bindItem(holder, position);
    }

    public void bindItem(CatalogAdapter.CatalogHolder holder, int position) {
        Program program = (Program) items.get(position);
        // A non-empty age interval is appended in parentheses, so title "Course" with age interval
        // "6-10" shows "Course (6-10)".
        if (!program.ageInterval.equalsIgnoreCase(""))
            holder.titleView.setText(program.title + " (" + program.ageInterval + ")");
        else
            holder.titleView.setText(program.title);

        // The literal text "null" counts as no host. In that case the subtitle is cleared,
        // so a recycled holder does not keep the previous program's text.
        if (!program.host.equalsIgnoreCase("null"))
            holder.subtitleView.setText(program.host);
        else
            holder.subtitleView.setText("");
        // The image loads only for a non-empty URL. Otherwise the image view is emptied, and a load
        // still pending for the previous program is cancelled.
        if (holder.imageView != null &&  program.imageUrl != null && !program.imageUrl.isEmpty())
            Picasso.get().load(program.imageUrl)
                    .fit()
                    .into(holder.imageView);
        else if (holder.imageView != null) {
            Picasso.get().cancelRequest(holder.imageView);
            holder.imageView.setImageDrawable(null);
        }
    }
}

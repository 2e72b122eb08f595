/*
 * Lists a caller-owned ArrayList of Job in rows inflated from job_item, each showing title, date,
 * description and picture. JobHolder resolves its views once and registers itself as the row's
 * click handler, forwarding taps to the optional listener with the adapter position;
 * onBindViewHolder refills every view on each bind because holders are recycled.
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
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import models.Job;
import ru.dorrerex.android.R;

/**
 * Vacancies: title, date, description and picture.
 */
public class JobsAdapter extends RecyclerView.Adapter<JobsAdapter.JobHolder> {

    public interface OnItemClickListener {
        public void onItemClick(View view, int position);
    }
    private ArrayList<Job> items;
    private LayoutInflater inflater;
    private OnItemClickListener listener;

    class JobHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView titleView, dateView, descriptionView;
        ImageView imageView;

        public JobHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.job_title);
            dateView = (TextView) itemView.findViewById(R.id.job_date);
            descriptionView = (TextView) itemView.findViewById(R.id.job_description);
            imageView = (ImageView) itemView.findViewById(R.id.job_image);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Ignored without a listener; the reported position can be NO_POSITION while updates
            // are pending, so a receiver indexing the list should check it.
            if (listener != null)
                listener.onItemClick(v, getAdapterPosition());
        }
    }

    /**
     * The list is not copied; later changes need a notify call to reach the screen.
     */
    public JobsAdapter(Context context, ArrayList<Job> items) {
        this.inflater = LayoutInflater.from(context);
        this.items = items;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        listener = onItemClickListener;
    }

    @Override
    public JobHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new JobHolder(inflater.inflate(R.layout.job_item, parent, false));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(JobHolder holder, int position) {
        Job item = items.get(position);
        holder.titleView.setText(item.title);
        holder.dateView.setText(item.date);
        holder.descriptionView.setText(item.description);
        // Job fields have no defaults, so both null and empty URLs are tested; either shows the
        // placeholder resource, which also replaces a picture left from the holder's earlier job.
        if (item.imgUrl != null && !item.imgUrl.isEmpty())
            Picasso.get().load(item.imgUrl).placeholder(Drawables.placeholder).error(Drawables.placeholder).fit().into(holder.imageView);
        else
            holder.imageView.setImageResource(Drawables.placeholder);
    }
}

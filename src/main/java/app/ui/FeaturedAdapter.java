/*
 * Backs the featured strip with a caller-owned list of FeaturedEvent, each row inflated from
 * featured_item with a picture and a title. The title comes from the wrapped EventInfo while the
 * picture uses the FeaturedEvent's own featuredImgUrl, and taps reach the listener with the
 * holder's adapter position.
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

import models.FeaturedEvent;
import ru.dorrerex.android.R;

/**
 * The horizontal strip of featured events: a large picture with the title.
 */
public class FeaturedAdapter extends RecyclerView.Adapter<FeaturedAdapter.FeaturedHolder> {

    public interface OnItemClickListener {
        public void onItemClick(View view, int position);
    }
    private ArrayList<FeaturedEvent> items;
    private LayoutInflater inflater;
    private OnItemClickListener listener;

    class FeaturedHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView titleView;
        ImageView imageView;

        public FeaturedHolder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.featured_image);
            titleView = (TextView) itemView.findViewById(R.id.featured_title);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // No listener means taps are dropped; the position may be NO_POSITION during pending
            // updates.
            if (listener != null)
                listener.onItemClick(v, getAdapterPosition());
        }
    }

    public FeaturedAdapter(Context context, ArrayList<FeaturedEvent> items) {
        this.inflater = LayoutInflater.from(context);
        this.items = items;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        listener = onItemClickListener;
    }

    @Override
    public FeaturedHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new FeaturedHolder(inflater.inflate(R.layout.featured_item, parent, false));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(FeaturedHolder holder, int position) {
        FeaturedEvent item = items.get(position);
        // eventInfo must be set on every item, since its title is read without a null check.
        holder.titleView.setText(item.eventInfo.title);
        // Picasso shows the placeholder while loading and on failure, and fit() resizes to the
        // ImageView's laid-out bounds, so the row's size decides the picture size.
        Picasso.get().load(item.featuredImgUrl).placeholder(Drawables.placeholder).error(Drawables.placeholder).fit().into(holder.imageView);
    }
}

/*
 * Shows CardItem entries as cards with a title, a subtitle and a remotely loaded image, and
 * reports taps to one optional listener. onCreateViewHolder inflates a card and looks up its views
 * once, and onBindViewHolder hands each position to bindItem. Holders read the adapter's listener
 * field at tap time, so a listener set after holders exist still gets taps.
 */
package app.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.model.CardItem;
import app.res.Ids;
import app.res.Layouts;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class CardAdapter extends RecyclerView.Adapter<CardAdapter.CardHolder> {

    public interface OnItemClickListener {
        public void onItemClick(View view, int position);
    }
    private ArrayList items = new ArrayList();
    private LayoutInflater inflater;
    private Context context;
    private OnItemClickListener listener;
    /**
     * Every onCreateViewHolder call overwrites this field, so it refers only to the last inflated
     * card.
     */
    View inflatedView;

    class CardHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView titleView;
        TextView subtitleView;
        ImageView imageView;

        public CardHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(Ids.card_title);
            subtitleView = (TextView) itemView.findViewById(Ids.card_subtitle);
            imageView = (ImageView) itemView.findViewById(Ids.card_image);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (listener != null)
                listener.onItemClick(v, getAdapterPosition());
        }
    }

    /**
     * The list replaces the empty default and is kept by reference. It must be non-null for
     * getItemCount and hold only CardItem objects, which bindItem casts to.
     */
    public CardAdapter(Context context, ArrayList items) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.items = items;
    }

    @Override
    public CardHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        //Inflate the layout, initialize the View Holder
        inflatedView = inflater.inflate(Layouts.card_item,
                parent, false);
        CardHolder itemHolder = new CardHolder(inflatedView);
        return itemHolder;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        listener = onItemClickListener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(CardHolder holder, int position) {
        bindItem(holder, position);
    }

    public void bindItem(CardHolder holder, int position) {
        CardItem item = (CardItem) items.get(position);
        holder.titleView.setText(item.title);
        holder.subtitleView.setText(item.subtitle);
        // The image is skipped when the layout has no card_image view. fit() has Picasso scale the
        // picture to the ImageView's measured size, deferring the load until the view is laid out.
        if (holder.imageView != null)
            Picasso.get().load(item.imageUrl)
                .fit()
                .into(holder.imageView);
    }
}

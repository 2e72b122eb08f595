/*
 * Binds a caller-owned list of BlogItem objects to RecyclerView rows inflated from blog_item. Each
 * BlogHolder looks up its six views once and is reused for many positions, so onBindViewHolder
 * must set every view on each bind; a tap on a row goes to the listener set by
 * setOnBlogClickListener with the holder's current adapter position.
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

import model.BlogItem;
import ru.dorrerex.android.R;

/**
 * Blog posts: date, title, author, excerpt, category and picture.
 */
public class BlogAdapter extends RecyclerView.Adapter<BlogAdapter.BlogHolder> {

    public interface OnBlogClickListener {
        public void onBlogClick(View view, int position);
    }
    /**
     * Kept by reference, not copied: the caller's later edits reach the screen only after one of
     * the adapter's notify methods is called.
     */
    private ArrayList<BlogItem> items;
    private LayoutInflater inflater;
    private OnBlogClickListener listener;

    class BlogHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView dateView, titleView, authorView, excerptView, categoryView;
        ImageView imageView;

        public BlogHolder(View itemView) {
            super(itemView);
            dateView = (TextView) itemView.findViewById(R.id.blog_date);
            titleView = (TextView) itemView.findViewById(R.id.blog_title);
            authorView = (TextView) itemView.findViewById(R.id.blog_author);
            excerptView = (TextView) itemView.findViewById(R.id.blog_excerpt);
            categoryView = (TextView) itemView.findViewById(R.id.blog_category);
            imageView = (ImageView) itemView.findViewById(R.id.blog_image);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // With no listener set, taps are ignored; the position can be RecyclerView.NO_POSITION
            // while adapter updates are pending, so a receiver indexing the list should check it.
            if (listener != null)
                listener.onBlogClick(v, getAdapterPosition());
        }
    }

    public BlogAdapter(Context context, ArrayList<BlogItem> items) {
        this.inflater = LayoutInflater.from(context);
        this.items = items;
    }

    public void setOnBlogClickListener(OnBlogClickListener onBlogClickListener) {
        listener = onBlogClickListener;
    }

    @Override
    public BlogHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BlogHolder(inflater.inflate(R.layout.blog_item, parent, false));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(BlogHolder holder, int position) {
        BlogItem item = items.get(position);
        holder.dateView.setText(item.date);
        holder.titleView.setText(item.title);
        holder.authorView.setText(item.author);
        holder.excerptView.setText(item.excerpt);
        holder.categoryView.setText(item.category);
        // A null or empty URL gets the placeholder directly, since a recycled holder would
        // otherwise keep the previous post's picture; otherwise Picasso shows the placeholder
        // while loading and on error, and fit() scales the image to the ImageView's measured size.
        if (item.imageUrl != null && !item.imageUrl.isEmpty())
            Picasso.get().load(item.imageUrl).placeholder(Drawables.placeholder).error(Drawables.placeholder).fit().into(holder.imageView);
        else
            holder.imageView.setImageResource(Drawables.placeholder);
    }
}

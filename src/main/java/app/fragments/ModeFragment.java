/*
 * Requests one page of news for a mode and the stored city, fills a card list with the reply, and
 * opens a news detail screen on a tap. onCreateView returns the empty list at once and queues a
 * Volley GET. showNews runs later with the JSON reply and attaches the adapter, so the list field
 * links the two steps.
 */
package app.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.dorrerex.res.AppHelper;
import app.dorrerex.res.NetworkChecker;
import app.model.CardItem;
import app.ui.CardAdapter;

import com.android.volley.Request;
import com.android.volley.toolbox.JsonObjectRequest;

import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ru.dorrerex.android.R;
import ru.dorrerex.android.activities.detailed.OneNewsActivity;

/**
 * One news tab: the news of its "mode" (local, country or world) for the stored city.
 */
public class ModeFragment extends Fragment {
    /**
     * Kept as a field because showNews, which runs after onCreateView returns, needs the same
     * view.
     */
    private RecyclerView list;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        list = (RecyclerView) inflater.inflate(R.layout.fragment_list, container, false);
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        String city = getContext().getSharedPreferences("Dorrerex", Context.MODE_PRIVATE).getString("city", "spb");
        // For mode "local" and city "msk" this gives the base address plus
        // news.php?mode=local&city=msk&device_id=..., with &lang=en added below.
        String url = AppHelper.INSTANCE.getBaseUrl() + "news.php?mode=" + getArguments().getString("mode") + "&city=" + city
                + "&" + AppHelper.INSTANCE.getUrlParams(getContext());
        // Any device language other than Russian asks for English text.
        if (!Locale.getDefault().getLanguage().equalsIgnoreCase("ru"))
            url += "&lang=en";
        // Errors are dropped, leaving the list with no adapter.
        NetworkChecker.getInstance().getRequestQueue().add(new JsonObjectRequest(Request.Method.GET, url, null, response -> showNews(response), error -> { }));
        return list;
    }

    private void showNews(JSONObject response) {
        try {
            JSONArray news = response.getJSONArray("news");
            ArrayList<CardItem> items = new ArrayList<>();
            for (int i = 0; i < news.length(); i++) {
                JSONObject json = news.getJSONObject(i);
                CardItem item = new CardItem();
                // Every field is required: a missing one throws JSONException, so one bad item
                // leaves the whole list unset.
                item.id = json.getInt("id");
                item.title = json.getString("title");
                item.subtitle = json.getString("subtitle");
                item.text = json.getString("text");
                item.date = json.getString("date");
                item.imageUrl = json.getString("imgURL");
                item.moreUrl = json.getString("moreURL");
                items.add(item);
            }
            // The list's own context is used here because this code runs in a later callback, not
            // during onCreateView.
            CardAdapter adapter = new CardAdapter(list.getContext(), items);
            adapter.setOnItemClickListener((view, position) -> {
                CardItem item = items.get(position);
                Intent intent = new Intent(list.getContext(), OneNewsActivity.class);
                intent.putExtra("title", item.title);
                intent.putExtra("text", item.text);
                intent.putExtra("date", item.date);
                intent.putExtra("imgUrl", item.imageUrl);
                intent.putExtra("moreUrl", item.moreUrl);
                intent.putExtra("id", item.id);
                startActivity(intent);
            });
            list.setAdapter(adapter);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}

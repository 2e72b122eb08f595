/*
 * Shows one list of help options, passed by HelpOptionsPagerAdapter under "options", as cards; a
 * tap hands the option's postUrl to whatever app views that address.
 */
package app.fragments;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.model.CardItem;
import app.ui.CardAdapter;

import java.util.ArrayList;

import models.HelpOption;

import ru.dorrerex.android.R;

/**
 * One tab of help options; a tap opens the option's post.
 */
public class HelpOptionsFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RecyclerView list = (RecyclerView) inflater.inflate(R.layout.fragment_list, container, false);
        // Never null when the pager adapter creates the fragment, because its getItem always sets
        // this key.
        ArrayList<HelpOption> options = getArguments().getParcelableArrayList("options");
        ArrayList<CardItem> cards = new ArrayList<>();
        for (HelpOption option : options) {
            CardItem card = new CardItem();
            card.title = option.title;
            // The date sits on its own line above the description in one subtitle string.
            card.subtitle = option.date + "\n" + option.description;
            card.imageUrl = option.imageUrl;
            cards.add(card);
        }
        CardAdapter adapter = new CardAdapter(getContext(), cards);
        // Cards are built one per option in order, so a card's position is also the option's
        // index.
        adapter.setOnItemClickListener((view, position) ->
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(options.get(position).postUrl))));
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        list.setAdapter(adapter);
        return list;
    }
}

/*
 * Turns the "events" argument into a list grouped by date text and opens the tapped event's detail
 * screen. Events are bucketed in first-seen date order, and each bucket becomes a Section of
 * EventItem rows for SectionedListAdapter. A parallel rows list maps every list position back to
 * its EventInfo, so the click listener can hand that event to openEvent.
 */
package app.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.model.EventItem;
import app.model.Section;
import app.ui.SectionedListAdapter;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import models.EventInfo;

import ru.dorrerex.android.R;
import ru.dorrerex.android.activities.detailed.OneEventActivity;
import ru.dorrerex.android.activities.detailed.OneEventMapActivity;

/**
 * An organization's events, grouped by date; a tap opens the event.
 */
public class EventsFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RecyclerView list = (RecyclerView) inflater.inflate(R.layout.fragment_list, container, false);
        // The creator must supply a list under "events"; the loop below needs it non-null.
        ArrayList<EventInfo> events = getArguments().getParcelableArrayList("events");
        // LinkedHashMap keeps dates in the order they first appear, and each date's events in
        // input order, so the list follows the order of the argument.
        LinkedHashMap<String, ArrayList<EventInfo>> byDate = new LinkedHashMap<>();
        for (EventInfo event : events) {
            if (!byDate.containsKey(event.dateInText))
                byDate.put(event.dateInText, new ArrayList<>());
            byDate.get(event.dateInText).add(event);
        }
        // rows follows the list's positions: null for a date header, else the event shown there
        ArrayList<EventInfo> rows = new ArrayList<>();
        ArrayList<Section> sections = new ArrayList<>();
        for (String date : byDate.keySet()) {
            Section section = new Section();
            section.title = date;
            section.items = new EventItem[byDate.get(date).size()];
            // One null per header keeps rows aligned: dates A with two events and B with one give
            // [null, a1, a2, null, b1], so position 2 is a2 and position 4 is b1.
            rows.add(null);
            for (int i = 0; i < section.items.length; i++) {
                EventInfo event = byDate.get(date).get(i);
                EventItem item = new EventItem();
                item.name = event.title;
                item.time = event.date;
                item.subtitle = event.locationAddress;
                item.imageUrl = event.imgUrl;
                section.items[i] = item;
                rows.add(event);
            }
            sections.add(section);
        }
        SectionedListAdapter adapter = new SectionedListAdapter(new ArrayList(), sections, getContext());
        // The tapped position indexes rows, the same layout built above.
        adapter.setOnItemClickListener((view, position) -> openEvent(rows.get(position)));
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        list.setAdapter(adapter);
        return list;
    }

    /**
     * Like the events list: the map screen for an event with an address, else the plain one.
     */
    private void openEvent(EventInfo event) {
        // Each field is sent as its own extra; the choice of screen depends only on whether the
        // address is the empty string.
        Intent intent = new Intent(getContext(), event.locationAddress.isEmpty() ? OneEventActivity.class : OneEventMapActivity.class);
        intent.putExtra("title", event.title);
        intent.putExtra("date", event.date);
        intent.putExtra("imgUrl", event.bigImgUrl);
        intent.putExtra("users", event.usersCount);
        intent.putExtra("text", event.content);
        intent.putExtra("fb_link", event.fbLink);
        intent.putExtra("vk_link", event.vkLink);
        intent.putExtra("org", event.organizedBy);
        intent.putExtra("lat", event.locationLat);
        intent.putExtra("lng", event.locationLng);
        intent.putExtra("loc", event.locationAddress);
        intent.putExtra("isGo", event.isGoingToVisit);
        intent.putExtra("id", event.eventId);
        intent.putExtra("schedule", event.scheduleUrl);
        startActivity(intent);
    }
}

/*
 * Lists the programs passed under "programs" through CatalogAdapter and opens a program screen for
 * the tapped one, passing its fields as separate extras.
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

import app.model.Program;
import app.ui.CatalogAdapter;

import java.util.ArrayList;

import ru.dorrerex.android.R;
import ru.dorrerex.android.activities.detailed.OneProgramActivity;

/**
 * An organization's programs; a tap opens the program.
 */
public class ProgramsFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RecyclerView list = (RecyclerView) inflater.inflate(R.layout.fragment_list, container, false);
        // The same list backs the adapter and the click lookup, so a position indexes both.
        ArrayList<Program> programs = getArguments().getParcelableArrayList("programs");
        CatalogAdapter adapter = new CatalogAdapter(getContext(), programs);
        adapter.setOnItemClickListener((view, position) -> {
            Program program = programs.get(position);
            Intent intent = new Intent(getContext(), OneProgramActivity.class);
            // An age range is appended in parentheses when present: title "Chess" with "6-10"
            // becomes "Chess (6-10)", and an empty range leaves "Chess".
            intent.putExtra("title", program.ageInterval.isEmpty() ? program.title : program.title + " (" + program.ageInterval + ")");
            intent.putExtra("text", program.text);
            intent.putExtra("imgUrl", program.imageUrl);
            intent.putExtra("host", program.host);
            intent.putExtra("moreUrl", program.moreUrl);
            // The organizations field is passed as it is, under "orgs".
            intent.putExtra("orgs", program.organizations);
            startActivity(intent);
        });
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        list.setAdapter(adapter);
        return list;
    }
}

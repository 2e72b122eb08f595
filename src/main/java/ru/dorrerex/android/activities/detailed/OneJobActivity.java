/*
 * Fills the job screen from Intent extras under the keys title, date, desc, imgUrl and orgs, and
 * lists the organizations with TitleAdapter. Tapping an organization opens OrganizationActivity
 * with that organization's id under orgId.
 */
package ru.dorrerex.android.activities.detailed;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.model.Organization;
import app.ui.TitleAdapter;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import ru.dorrerex.android.R;

/**
 * One vacancy, from the extras JobsActivity puts in: title, date, picture, description and the
 * organizations offering it.
 */
public class OneJobActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_one_job);
        Intent intent = getIntent();
        ((TextView) findViewById(R.id.job_title)).setText(intent.getStringExtra("title"));
        ((TextView) findViewById(R.id.job_date)).setText(intent.getStringExtra("date"));
        ((TextView) findViewById(R.id.job_description)).setText(intent.getStringExtra("desc"));
        // Loaded with no placeholder, so the view stays blank until the image arrives.
        Picasso.get().load(intent.getStringExtra("imgUrl")).into((ImageView) findViewById(R.id.job_image));
        findViewById(R.id.close_button).setOnClickListener(v -> finish());
        // Read as a parcelable list, so the sender must put Organization objects under orgs.
        ArrayList<Organization> orgs = intent.getParcelableArrayListExtra("orgs");
        RecyclerView orgsList = findViewById(R.id.job_orgs);
        orgsList.setLayoutManager(new LinearLayoutManager(this));
        orgsList.setAdapter(new TitleAdapter(this, orgs, (view, position) -> {
            Intent org = new Intent(this, OrganizationActivity.class);
            // The callback's position indexes the same orgs list the adapter was built from.
            org.putExtra("orgId", orgs.get(position).id);
            startActivity(org);
        }));
    }
}

/*
 * Starts the app the way the launcher does, with Moscow as the stored city, and checks the
 * start-up state: the application object, the events toolbar title, the events list loaded for
 * that city and the city labels.
 */
package ru.dorrerex.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;

public class StartTest extends AppTest {

    @Test
    public void appStartsOnTheEventsOfTheStoredCity() throws Exception {
        storeCity("msk");
        // The launch intent is resolved from the package manager, so the test follows whichever
        // activity the manifest marks as the launch entry.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> screen = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity main = launch(screen, launch);

        DorrerexApp dorrerex = DorrerexApp.getInstance();
        // The application object's repository must exist once start-up has run.
        assertNotNull(dorrerex.repository);
        assertEquals("YOUR_APP_KEY", w6.b_2.activatedKey);
        assertEquals("События", ((Toolbar) main.findViewById(R.id.toolbar)).getTitle().toString());
        RecyclerView events = main.findViewById(R.id.events_list);
        waitFor(() -> count(events) == 2);
        assertTrue(requested("events.php?city=msk"));
        assertTrue(text(main.getWindow().getDecorView(), R.id.city_name_text).contains("Москва"));
        assertEquals("Москва", text(main.getWindow().getDecorView(), R.id.city_text));
        // The two rows' texts are joined so both titles are found in whatever order the list uses;
        // the joined text is also the failure message.
        String shown = texts(row(events, 0)) + texts(row(events, 1));
        assertTrue(shown, shown.contains("Arbat walking tour") && shown.contains("Travellers' evening: Iceland"));
    }
}

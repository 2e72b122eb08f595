/*
 * Copies view IDs from the generated R class into static fields so the list adapters can name them
 * through app.res; EventAdapter reads four of the event_ entries from here. The fields are neither
 * final nor compile-time constants, so they cannot serve as switch case labels.
 */
package app.res;

import ru.dorrerex.android.R;

/**
 * Stands for the resources that the list adapters use.
 */
public abstract class Ids {
    public static int card_image = R.id.card_image;
    public static int card_subtitle = R.id.card_subtitle;
    public static int card_title = R.id.card_title;
    public static int event_badge = R.id.event_badge;
    public static int event_category = R.id.event_category;
    public static int event_count = R.id.event_count;
    public static int event_icon = R.id.event_icon;
    public static int event_name = R.id.event_name;
    public static int event_subtitle = R.id.event_subtitle;
    public static int event_time = R.id.event_time;
    public static int header_title = R.id.header_title;
    public static int program_image = R.id.program_image;
    public static int program_subtitle = R.id.program_subtitle;
    public static int program_title = R.id.program_title;
    public static int title_text = R.id.title_text;
}

package app.res;

import ru.dorrerex.android.R;

/**
 * Stands for the resources that the list adapters use.
 */
public abstract class Layouts {
    public static int card_item = R.layout.card_item;
    public static int event_item = R.layout.event_item;
    public static int program_item = R.layout.program_item;
    public static int section_header = R.layout.section_header;
    public static int title_item = R.layout.title_item;
}

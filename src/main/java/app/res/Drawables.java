package app.res;

import ru.dorrerex.android.R;

/**
 * Stands for the resources that the list adapters use.
 */
public abstract class Drawables {
    public static int placeholder = R.drawable.placeholder;
}

package res;

/**
 * Stands for the resources that the blogs screen use.
 */
public abstract class LayoutIds {
    public static int activityBlogs = R.layout.activity_blogs;
}

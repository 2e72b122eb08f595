package common;

/**
 * Stands for the resources that the catalog and help screens use.
 */
public abstract class Layouts {
    public static int activityCourses = R.layout.activity_courses;
    public static int activityHelp = R.layout.activity_help;
}

/*
 * A vacancy record; organizations starts as an empty list rather than null.
 */
package models;

import app.model.Organization;

import java.util.ArrayList;

public class Job {
    public String date, imgUrl, title, postUrl, description;
    public int id;
    public ArrayList<Organization> organizations = new ArrayList<>();
}

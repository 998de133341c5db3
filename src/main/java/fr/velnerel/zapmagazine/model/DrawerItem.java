/*
 * Holds a styled title with either a color string and link or an int resource; the other
 * constructor's fields stay null or zero.
 */
package fr.velnerel.zapmagazine.model;

import android.text.SpannableString;

public class DrawerItem {

    public SpannableString title;
    public String color;
    public int ressource;
    public String link;

    public DrawerItem(SpannableString title, String color, String link) {
        this.title = title;
        this.color = color;
        this.link = link;
    }

    public DrawerItem(SpannableString title, int ressource) {
        this.title = title;
        this.ressource = ressource;
    }

}

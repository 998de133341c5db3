/*
 * A named filter with a selection flag; instances sort by name in String's case-sensitive order,
 * and a null name throws on comparison.
 */
package fr.velnerel.zapmagazine.model;

public class FiltrePoi implements Comparable<FiltrePoi> {
    public String mNom;
    public boolean mIsSelected;

    public FiltrePoi(String pNom) {
        mNom = pNom;
    }

    @Override
    public int compareTo(FiltrePoi another) {
        return mNom.compareTo(another.mNom);
    }
}

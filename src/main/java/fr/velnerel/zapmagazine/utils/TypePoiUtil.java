/*
 * Looks up a single stored TypePoi by uid or by name, returning null when nothing matches; the
 * name test uses SQL LIKE, so % and _ act as wildcards.
 */
package fr.velnerel.zapmagazine.utils;

import com.raizlabs.android.dbflow.sql.language.Select;

import fr.velnerel.zapmagazine.model.TypePoi;
import fr.velnerel.zapmagazine.model.TypePoi_Table;

public class TypePoiUtil {

    public static TypePoi getTypePoiByName(String name){
        return new Select().from(TypePoi.class).where(TypePoi_Table.name.like(name)).querySingle();
    }

    public static TypePoi getTypePoiByUID(long uid){
        return new Select().from(TypePoi.class).where(TypePoi_Table.uid.eq(uid)).querySingle();
    }

}

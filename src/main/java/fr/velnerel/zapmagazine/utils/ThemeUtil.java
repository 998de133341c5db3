package fr.velnerel.zapmagazine.utils;

import android.content.Context;
import android.graphics.Color;

import androidx.core.content.ContextCompat;

import com.raizlabs.android.dbflow.sql.language.Select;

import fr.velnerel.zapmagazine.R;
import fr.velnerel.zapmagazine.ZMApplication;
import fr.velnerel.zapmagazine.model.TypePoi;
import fr.velnerel.zapmagazine.model.TypePoi_Table;

public class ThemeUtil {

    /**
     * Permet de récupérer la couleur d'un SubType (si présente), ou s'il n'en a pas, de retourner une couleur différente en fonction du
     * type de la donnée
     *
     * @param uidType l'identifiant du type de la donnée
     * @return la couleur associée à la donnée
     */
    public static int getColorTypePoi(long uidType) {

        // -1 is the "no type" value stored by PushHelper and always gives black.
        if (uidType != -1) {
            TypePoi type = new Select().from(TypePoi.class).where(TypePoi_Table.uid.eq(uidType)).querySingle();
            if ((type != null) && (type.color != null)) {
                // A stored color wins. Color.parseColor throws IllegalArgumentException on a
                // string it cannot parse.
                return Color.parseColor(type.color);
            } else {
                Context context = ZMApplication.getInstance().getApplicationContext();
                // The uid is cast to int, and an unlisted uid gives black.
                switch ((int) uidType) {
                    // actus
                    case 7:
                        return ContextCompat.getColor(context, R.color.zma_actus_default_green);

                    // ttv
                    case 8:
                        return ContextCompat.getColor(context, R.color.zma_ttv_default_purple);

                    // musiques
                    case 14:
                        return ContextCompat.getColor(context, R.color.zma_music_default_blue);

                    // jeux
                    case 17:
                        return ContextCompat.getColor(context, R.color.zma_game_default_yellow);

                    case 21:
                        return ContextCompat.getColor(context, R.color.zma_map_default_violet);

                    default:
                        return Color.BLACK;
                }
            }
        } else {
            return Color.BLACK;
        }
    }
}

/*
 * Serialises TranslatedPoints to JSON for a DBFlow String column with ApiHelper's shared
 * sObjectMapper, and rebuilds the object from that column text when a row is loaded.
 */
package fr.velnerel.zapmagazine.model.typeconverter;

import com.raizlabs.android.dbflow.converter.TypeConverter;

import fr.velnerel.zapmagazine.model.TranslatedPoints;
import fr.velnerel.zapmagazine.rest.ApiHelper;

public class TranslatedPointsTypeConverter extends TypeConverter<String, TranslatedPoints> {

    @Override
    public String getDBValue(TranslatedPoints model) {
        return ApiHelper.sObjectMapper.toJson(model);
    }

    @Override
    public TranslatedPoints getModelValue(String data) {
        return ApiHelper.sObjectMapper.fromJson(data, TranslatedPoints.class);
    }
}

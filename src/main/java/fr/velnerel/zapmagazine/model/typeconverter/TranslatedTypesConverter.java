/*
 * Stores a TranslatedTypes object as JSON in a DBFlow String column; the converter's two methods
 * mirror each other, and both go through the shared ApiHelper.sObjectMapper instance.
 */
package fr.velnerel.zapmagazine.model.typeconverter;

import com.raizlabs.android.dbflow.converter.TypeConverter;

import fr.velnerel.zapmagazine.model.TranslatedTypes;
import fr.velnerel.zapmagazine.rest.ApiHelper;

public class TranslatedTypesConverter extends TypeConverter<String, TranslatedTypes> {

    @Override
    public String getDBValue(TranslatedTypes model) {
        return ApiHelper.sObjectMapper.toJson(model);
    }

    @Override
    public TranslatedTypes getModelValue(String data) {
        return ApiHelper.sObjectMapper.fromJson(data, TranslatedTypes.class);
    }
}

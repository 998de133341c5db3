/*
 * Keeps a TypePoi object in one DBFlow String column as JSON text, produced by toJson and parsed
 * by fromJson on ApiHelper.sObjectMapper.
 */
package fr.velnerel.zapmagazine.model.typeconverter;

import com.raizlabs.android.dbflow.converter.TypeConverter;

import fr.velnerel.zapmagazine.model.TypePoi;
import fr.velnerel.zapmagazine.rest.ApiHelper;

public class TypePoiConverter extends TypeConverter<String, TypePoi> {

    @Override
    public String getDBValue(TypePoi model) {
        return ApiHelper.sObjectMapper.toJson(model);
    }

    @Override
    public TypePoi getModelValue(String data) {
        return ApiHelper.sObjectMapper.fromJson(data, TypePoi.class);
    }
}

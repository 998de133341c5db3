/*
 * DBFlow converter between a SubTypes object and the JSON String kept in its column, using
 * ApiHelper.sObjectMapper for both writing and reading so the two formats match.
 */
package fr.velnerel.zapmagazine.model.typeconverter;

import com.raizlabs.android.dbflow.converter.TypeConverter;

import fr.velnerel.zapmagazine.model.SubTypes;
import fr.velnerel.zapmagazine.rest.ApiHelper;

public class SubTypesTypeConverter extends TypeConverter<String, SubTypes> {

    @Override
    public String getDBValue(SubTypes model) {
        return ApiHelper.sObjectMapper.toJson(model);
    }

    @Override
    public SubTypes getModelValue(String data) {
        return ApiHelper.sObjectMapper.fromJson(data, SubTypes.class);
    }
}

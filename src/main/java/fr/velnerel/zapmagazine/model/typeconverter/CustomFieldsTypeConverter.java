/*
 * Stores a CustomFields object in a single String column for DBFlow, turning it into JSON with
 * ApiHelper.sObjectMapper and parsing that same text back when a row loads.
 */
package fr.velnerel.zapmagazine.model.typeconverter;

import com.raizlabs.android.dbflow.converter.TypeConverter;

import fr.velnerel.zapmagazine.model.CustomFields;
import fr.velnerel.zapmagazine.rest.ApiHelper;

public class CustomFieldsTypeConverter extends TypeConverter<String, CustomFields> {

    @Override
    public String getDBValue(CustomFields model) {
        return ApiHelper.sObjectMapper.toJson(model);
    }

    @Override
    public CustomFields getModelValue(String data) {
        return ApiHelper.sObjectMapper.fromJson(data, CustomFields.class);
    }
}

/*
 * Persists a Photos object through DBFlow as a JSON value in a String column, written and parsed
 * by the one sObjectMapper held in ApiHelper.
 */
package fr.velnerel.zapmagazine.model.typeconverter;

import com.raizlabs.android.dbflow.converter.TypeConverter;

import fr.velnerel.zapmagazine.model.Photos;
import fr.velnerel.zapmagazine.rest.ApiHelper;

public class PhotosTypeConverter extends TypeConverter<String, Photos> {

    @Override
    public String getDBValue(Photos model) {
        return ApiHelper.sObjectMapper.toJson(model);
    }

    @Override
    public Photos getModelValue(String data) {
        return ApiHelper.sObjectMapper.fromJson(data, Photos.class);
    }
}

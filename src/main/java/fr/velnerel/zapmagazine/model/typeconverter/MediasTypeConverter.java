/*
 * DBFlow type converter that keeps a Medias object as JSON in a String column, writing it with
 * toJson and restoring it with fromJson on ApiHelper's shared mapper.
 */
package fr.velnerel.zapmagazine.model.typeconverter;

import com.raizlabs.android.dbflow.converter.TypeConverter;

import fr.velnerel.zapmagazine.model.Medias;
import fr.velnerel.zapmagazine.rest.ApiHelper;

public class MediasTypeConverter extends TypeConverter<String, Medias> {

    @Override
    public String getDBValue(Medias model) {
        return ApiHelper.sObjectMapper.toJson(model);
    }

    @Override
    public Medias getModelValue(String data) {
        return ApiHelper.sObjectMapper.fromJson(data, Medias.class);
    }
}

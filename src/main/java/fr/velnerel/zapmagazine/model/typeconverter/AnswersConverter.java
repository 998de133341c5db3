/*
 * Lets DBFlow keep an Answers object in one String column: getDBValue writes it as JSON through
 * ApiHelper's shared sObjectMapper, and getModelValue reads it back.
 */
package fr.velnerel.zapmagazine.model.typeconverter;

import com.raizlabs.android.dbflow.converter.TypeConverter;

import fr.velnerel.zapmagazine.model.Answers;
import fr.velnerel.zapmagazine.rest.ApiHelper;

public class AnswersConverter extends TypeConverter<String, Answers> {

    @Override
    public String getDBValue(Answers model) {
        return ApiHelper.sObjectMapper.toJson(model);
    }

    @Override
    public Answers getModelValue(String data) {
        return ApiHelper.sObjectMapper.fromJson(data, Answers.class);
    }
}

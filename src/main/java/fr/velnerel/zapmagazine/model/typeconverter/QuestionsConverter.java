/*
 * Stores Questions as JSON in a String column for DBFlow: getDBValue serialises it with
 * ApiHelper.sObjectMapper, and getModelValue parses the stored text back into Questions.
 */
package fr.velnerel.zapmagazine.model.typeconverter;

import com.raizlabs.android.dbflow.converter.TypeConverter;

import fr.velnerel.zapmagazine.model.Questions;
import fr.velnerel.zapmagazine.rest.ApiHelper;

public class QuestionsConverter extends TypeConverter<String, Questions> {

    @Override
    public String getDBValue(Questions model) {
        return ApiHelper.sObjectMapper.toJson(model);
    }

    @Override
    public Questions getModelValue(String data) {
        return ApiHelper.sObjectMapper.fromJson(data, Questions.class);
    }
}

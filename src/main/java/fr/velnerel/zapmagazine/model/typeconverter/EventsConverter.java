/*
 * Converts an Events value to JSON text for a DBFlow String column and back, with both directions
 * using the shared ApiHelper.sObjectMapper so they stay symmetric.
 */
package fr.velnerel.zapmagazine.model.typeconverter;

import com.raizlabs.android.dbflow.converter.TypeConverter;

import fr.velnerel.zapmagazine.model.Events;
import fr.velnerel.zapmagazine.rest.ApiHelper;

public class EventsConverter extends TypeConverter<String, Events> {

    @Override
    public String getDBValue(Events model) {
        return ApiHelper.sObjectMapper.toJson(model);
    }

    @Override
    public Events getModelValue(String data) {
        return ApiHelper.sObjectMapper.fromJson(data, Events.class);
    }
}

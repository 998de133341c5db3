/*
 * Lets DBFlow persist TranslatedEvents as JSON text in a String column through
 * ApiHelper.sObjectMapper.
 */
package fr.velnerel.zapmagazine.model.typeconverter;

import com.raizlabs.android.dbflow.converter.TypeConverter;

import fr.velnerel.zapmagazine.model.TranslatedEvents;
import fr.velnerel.zapmagazine.rest.ApiHelper;

public class TranslatedEventsTypeConverter extends TypeConverter<String, TranslatedEvents> {

    @Override
    public String getDBValue(TranslatedEvents model) {
        return ApiHelper.sObjectMapper.toJson(model);
    }

    @Override
    public TranslatedEvents getModelValue(String data) {
        // Reads back text written by getDBValue; both methods use the same mapper so that a stored
        // value round-trips.
        return ApiHelper.sObjectMapper.fromJson(data, TranslatedEvents.class);
    }
}

/*
 * Maps a Point model to JSON text for storage in a DBFlow String column, and parses it back,
 * through ApiHelper's shared sObjectMapper.
 */
package fr.velnerel.zapmagazine.model.typeconverter;

import com.raizlabs.android.dbflow.converter.TypeConverter;

import fr.velnerel.zapmagazine.model.Point;
import fr.velnerel.zapmagazine.rest.ApiHelper;

public class PointTypeConverter extends TypeConverter<String, Point> {

    @Override
    public String getDBValue(Point model) {
        return ApiHelper.sObjectMapper.toJson(model);
    }

    @Override
    public Point getModelValue(String data) {
        return ApiHelper.sObjectMapper.fromJson(data, Point.class);
    }
}

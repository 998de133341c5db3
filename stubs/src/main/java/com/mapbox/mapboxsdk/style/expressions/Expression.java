/*
 * Stand-in for the Mapbox Maps SDK's Expression (com.mapbox.mapboxsdk.style.expressions), which
 * no registry serves: the expressions the app builds (eq, get, literal), evaluated on a feature
 * where a layer filter is applied.
 */
package com.mapbox.mapboxsdk.style.expressions;

import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.mapbox.geojson.Feature;

import java.util.Objects;

public class Expression {

    private final String mOperator;
    private final Object[] mArguments;

    private Expression(String operator, Object... arguments) {
        mOperator = operator;
        mArguments = arguments;
    }

    public static Expression eq(Expression compareOne, Expression compareTwo) {
        return new Expression("==", compareOne, compareTwo);
    }

    public static Expression get(String key) {
        return new Expression("get", key);
    }

    public static Expression literal(Object value) {
        return new Expression("literal", value instanceof Number ? ((Number) value).doubleValue() : value);
    }

    /**
     * The value of this expression for the feature: numbers as Double, a missing property as
     * null.
     */
    public Object evaluate(Feature feature) {
        switch (mOperator) {
            case "literal":
                return mArguments[0];
            case "get":
                JsonElement element = feature.getProperty((String) mArguments[0]);
                if (element == null || !element.isJsonPrimitive()) {
                    return null;
                }
                JsonPrimitive primitive = element.getAsJsonPrimitive();
                if (primitive.isBoolean()) {
                    return primitive.getAsBoolean();
                }
                return primitive.isNumber() ? (Object) primitive.getAsDouble() : primitive.getAsString();
            case "==":
                return Objects.equals(((Expression) mArguments[0]).evaluate(feature),
                        ((Expression) mArguments[1]).evaluate(feature));
            default:
                throw new IllegalStateException("Unknown operator " + mOperator);
        }
    }
}

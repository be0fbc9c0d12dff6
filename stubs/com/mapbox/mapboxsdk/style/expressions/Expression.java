// Stand-in of Mapbox's Maps SDK v9 (not served): style expressions, with the evaluation that filters and queries need.
package com.mapbox.mapboxsdk.style.expressions;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.mapbox.geojson.Feature;

import java.util.ArrayList;
import java.util.List;

/**
 * An operator over its arguments, as a style's JSON writes it (["==", ["get", "detail"], "section"]).
 * An "==" whose first argument is a plain string is the legacy filter form: the string names a
 * feature property, so eq(literal("detail"), "section") compares the feature's "detail" property.
 */
public class Expression {
    private final String operator;
    private final Object[] arguments;

    Expression(String operator, Object... arguments) {
        this.operator = operator;
        this.arguments = arguments;
    }

    public static Expression literal(Object value) {
        return new Expression("literal", value);
    }

    public static Expression all(Expression... expressions) {
        return new Expression("all", (Object[]) expressions);
    }

    public static Expression eq(Expression compareOne, String compareTwo) {
        return new Expression("==", compareOne, literal(compareTwo));
    }

    public static Expression eq(Expression compareOne, Number compareTwo) {
        return new Expression("==", compareOne, literal(compareTwo));
    }

    public static Expression get(String key, Expression object) {
        return new Expression("get", literal(key), object);
    }

    public static Expression properties() {
        return new Expression("properties");
    }

    public static Expression zoom() {
        return new Expression("zoom");
    }

    public static Interpolator linear() {
        return new Interpolator("linear");
    }

    public static Stop stop(Object input, Object output) {
        return new Stop(input, output);
    }

    public static Expression interpolate(Interpolator interpolation, Expression number, Stop... stops) {
        List<Object> arguments = new ArrayList<>();
        arguments.add(interpolation);
        arguments.add(number);
        for (Stop stop : stops) {
            arguments.add(literal(stop.input));
            arguments.add(literal(stop.output));
        }
        return new Expression("interpolate", arguments.toArray());
    }

    /** An expression of a style's JSON: an array is an operator with its arguments, anything else a literal. */
    public static Expression fromJson(JsonElement json) {
        if (!json.isJsonArray()) return literal(value(json));
        JsonArray array = json.getAsJsonArray();
        String operator = array.get(0).getAsString();
        if (operator.equals("literal")) return literal(value(array.get(1)));
        Object[] arguments = new Object[array.size() - 1];
        for (int i = 1; i < array.size(); i++) arguments[i - 1] = fromJson(array.get(i));
        return new Expression(operator, arguments);
    }

    /** Whether a filter lets [feature] through at [zoom]. */
    public boolean matches(Feature feature, double zoom) {
        // The SDK's Expression has no client-side evaluation, because its native renderer
        // evaluates filters, so matches and evaluate exist only in this stub.
        return Boolean.TRUE.equals(evaluate(feature, zoom));
    }

    /** The expression's value for [feature] at [zoom]. */
    public Object evaluate(Feature feature, double zoom) {
        // Only the operators below are evaluated. Any other operator, such as has, <, in or match,
        // throws here, while the SDK's renderer supports it.
        switch (operator) {
            case "literal":
                return arguments[0];
            case "zoom":
                return zoom;
            case "get": {
                // A second argument, the object, is ignored and the key is always looked up in the
                // feature's properties, unlike the SDK, which reads it from that object.
                Object key = argument(0, feature, zoom);
                return feature == null || !feature.hasProperty(String.valueOf(key)) ? null : value(feature.getProperty(String.valueOf(key)));
            }
            case "all":
                for (int i = 0; i < arguments.length; i++) if (!Boolean.TRUE.equals(argument(i, feature, zoom))) return false;
                return true;
            case "any":
                for (int i = 0; i < arguments.length; i++) if (Boolean.TRUE.equals(argument(i, feature, zoom))) return true;
                return false;
            case "!":
                return !Boolean.TRUE.equals(argument(0, feature, zoom));
            case "==":
            case "!=": {
                Object left = argument(0, feature, zoom);
                // the legacy form: a plain string first names a property
                if (isLiteralString(arguments[0]) && feature != null) {
                    left = feature.hasProperty((String) left) ? value(feature.getProperty((String) left)) : null;
                }
                boolean equal = same(left, argument(1, feature, zoom));
                return operator.equals("==") == equal;
            }
            case "interpolate": {
                // The interpolator in argument 0 is never read, so an exponential or cubic-bezier
                // curve is treated as linear here, unlike in the SDK.
                double input = ((Number) argument(1, feature, zoom)).doubleValue();
                double lastInput = Double.NaN;
                double lastOutput = Double.NaN;
                for (int i = 2; i + 1 < arguments.length; i += 2) {
                    double stopInput = ((Number) argument(i, feature, zoom)).doubleValue();
                    double stopOutput = ((Number) argument(i + 1, feature, zoom)).doubleValue();
                    if (input <= stopInput) {
                        if (Double.isNaN(lastInput)) return stopOutput;
                        return lastOutput + (stopOutput - lastOutput) * (input - lastInput) / (stopInput - lastInput);
                    }
                    lastInput = stopInput;
                    lastOutput = stopOutput;
                }
                return lastOutput;
            }
            default:
                throw new IllegalArgumentException("expression not supported by the stand-in: " + operator);
        }
    }

    private Object argument(int index, Feature feature, double zoom) {
        Object argument = arguments[index];
        return argument instanceof Expression ? ((Expression) argument).evaluate(feature, zoom) : argument;
    }

    private static boolean isLiteralString(Object argument) {
        return argument instanceof Expression && ((Expression) argument).operator.equals("literal")
            && ((Expression) argument).arguments[0] instanceof String;
    }

    private static boolean same(Object one, Object two) {
        if (one instanceof Number && two instanceof Number) {
            return ((Number) one).doubleValue() == ((Number) two).doubleValue();
        }
        return one == null ? two == null : one.equals(two);
    }

    private static Object value(JsonElement json) {
        if (json == null || !json.isJsonPrimitive()) return json == null || json.isJsonNull() ? null : json;
        JsonPrimitive primitive = json.getAsJsonPrimitive();
        if (primitive.isBoolean()) return primitive.getAsBoolean();
        if (primitive.isNumber()) return primitive.getAsDouble();
        return primitive.getAsString();
    }

    public static class Interpolator extends Expression {
        Interpolator(String operator, Object... arguments) {
            super(operator, arguments);
        }
    }

    public static class Stop {
        private final Object input;
        private final Object output;

        Stop(Object input, Object output) {
            this.input = input;
            this.output = output;
        }
    }
}

/*
 * Represents a mutable two-dimensional float vector. The instance methods set and add change this
 * object and return it so calls can be chained, while the static helpers build new vectors and
 * leave their arguments unchanged.
 */
package id.co.telbeTor.partsCatalogue.parts_catalog_detail.view;

import java.util.Locale;

public class Vector2D {
    private float x, y;

    public Vector2D() {}

    public Vector2D(Vector2D vector){
        this.x = vector.x;
        this.y = vector.y;
    }

    public Vector2D(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    public float getLength() {
        return (float) Math.sqrt((x * x) + (y * y));
    }

    public Vector2D set(Vector2D vector2D) {
        x = vector2D.getX();
        y = vector2D.getY();
        return this;
    }

    public Vector2D set(float x, float y){
        this.x = x;
        this.y = y;
        return this;
    }

    public Vector2D add(Vector2D vector2D) {
        x += vector2D.getX();
        y += vector2D.getY();
        return this;
    }

    public static Vector2D subtract(Vector2D a, Vector2D b) {
        return new Vector2D((a.x - b.x), (a.y - b.y));
    }

    public static float getDistance(Vector2D a, Vector2D b){
        return subtract(a, b).getLength();
    }

    /**
     * Result is angleB minus angleA in radians, not wrapped, so it can approach plus or minus 2π
     * when the vectors straddle the negative x axis; for a=(1,0), b=(0,1) it gives π/2.
     */
    public static float getSignedAngleBetween(Vector2D a, Vector2D b) {
        Vector2D va = getNormalized(a);
        Vector2D vb = getNormalized(b);
        double angleA = Math.atan2(va.y, va.x);
        double angleB = Math.atan2(vb.y, vb.x);
        return (float) (angleB - angleA);
    }

    public static Vector2D getNormalized(Vector2D vec) {
        float length = vec.getLength();
        // A zero-length vector yields (0,0) instead of dividing 0 by 0, which would produce NaN
        // components.
        if (length == 0f) {
            return new Vector2D();
        } else {
            return new Vector2D(vec.x / length, vec.y / length);
        }
    }

    @Override
    public String toString() {
        // Locale.ENGLISH keeps the decimal separator a dot whatever the device locale is.
        return String.format(Locale.ENGLISH, "(%.4f, %.4f)", x, y);
    }
}

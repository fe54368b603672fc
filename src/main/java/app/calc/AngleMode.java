/*
 * Holds whether angles are in degrees, read once from the Deg preference with true as default. The
 * converters pass values through unchanged in radian mode, and the setters change only this
 * object.
 */
package app.calc;

import android.content.SharedPreferences;

public class AngleMode {


    private boolean deg;

    public AngleMode(SharedPreferences sharedPreferences) {
        deg = sharedPreferences.getBoolean("Deg", true);
    }


    public double toRadians(double value) {
        return deg ? Math.toRadians(value) : value;
    }

    public void setRadians() {
        this.deg = false;
    }

    public double toDegrees(double value) {
        return deg ? Math.toDegrees(value) : value;
    }

    public void setDegrees() {
        this.deg = true;
    }

    public boolean isDegreeMode() {
        return deg;
    }
}

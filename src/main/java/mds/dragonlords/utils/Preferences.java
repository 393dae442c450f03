package mds.dragonlords.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Main SharedPreference class to set n get the value
 */
public class Preferences {

    /**
     * SharedPreferences helps the user to save the data in string format
     * It is the textual data which is generally the smallest in length and can be managed easily
     * It can save items of primitive types of data.
     * This object points to a file containing key-value pairs and provides simple methods to read and write them.
     * It saves the data in the file /data/data/package-name/shared_prefs/fileName.xml,
     * which helps the device to remember the saved text.
     */
    private SharedPreferences sharedPreferences;

    /**
     * Interface used for modifying values in a {@link SharedPreferences} object.
     * All changes you make in an editor are batched, and not copied back to the
     * original object.
     */
    private SharedPreferences.Editor editor;

    // Preferences constructor
    public Preferences(Context context) {
        // Uses the app's default preferences file, shared with any code using the same defaults.
        sharedPreferences =
                PreferenceManager.getDefaultSharedPreferences(context);
        // One editor serves every call. Each put commits synchronously on the calling thread.
        editor = sharedPreferences.edit();
    }

    // Set n get Int data into file
    public Integer getInt(String key){
        // A missing key returns 0, indistinguishable from a stored 0.
        return sharedPreferences.getInt(key, 0);
    }

    /**
     * value is unboxed, so null throws.
     */
    public void putInt(String key, Integer value){
        editor.putInt(key,value);
        editor.commit();
    }

    // Set n get String data into file
    public String getString(String key){
        // A missing key returns null.
        return sharedPreferences.getString(key,null);
    }

    public void putString(String key, String value){
        editor.putString(key,value);
        editor.commit();
    }

    // Set n get boolean data into file
    public Boolean getBoolean(String key){
        // A missing key returns false.
        return sharedPreferences.getBoolean(key, false);
    }

    public void putBoolean(String key, boolean value){
        editor.putBoolean(key,value);
        editor.commit();
    }

    // Remove single preference from shared preferences
    public void remove(String key){
        editor.remove(key);
        editor.commit();
    }

    // Clear all preferences data
    public void clear(){
        // apply writes to disk asynchronously, unlike the commits above.
        editor.clear().apply();
    }

}

package d.a;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the JSON reader NativeTS uses, on org.json: a(text) parses an object and says
 * whether it parsed; b(key) gives a value as a string ("" when absent), c(key) as an int (0 when
 * absent).
 */
public class a_2 {

    private JSONObject object = new JSONObject();

    public boolean a(String text) {
        try {
            object = new JSONObject(text);
            return true;
        } catch (JSONException e) {
            return false;
        }
    }

    public String b(String key) {
        return object.optString(key, "");
    }

    public int c(String key) {
        return object.optInt(key, 0);
    }
}

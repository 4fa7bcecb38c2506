/*
 * Converts JSON text into Java values: either one string field from an object, or a list of
 * Transaction records whose epoch times are formatted as day/month/year strings. Errors never
 * escape, and callers get a default value instead.
 */
package com.dormelio.bitcoin;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Json {
    /**
     * Returns "" when the text is not a JSON object or the key is absent, because the
     * JSONException is only printed.
     */
    public static String getonejson(String compvalue, String valuename) {

        String amount = "";
        try {

            JSONObject jsonobject = new JSONObject(compvalue);

            amount = jsonobject.getString(valuename);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return amount;
    }

    /**
     * Any failure ends the loop and returns the records built so far. For example, a bad third
     * element yields a list of two.
     */
    public static ArrayList<Transaction> gettranlist(String compvalue) {
        ArrayList<Transaction> trans = new ArrayList<>();
        try {
            JSONArray jArray = new JSONArray(compvalue);
            for (int i = 0; i < jArray.length(); i++) {
                JSONObject jObjectt = jArray.getJSONObject(i);
                Transaction t = new Transaction();
                t.setAmout(jObjectt.getString("amount"));
                // date_time is read as epoch milliseconds and formatted in the default time zone.
                // For example, 0 gives 01/01/1970 under UTC.
                Long s = jObjectt.getLong("date_time");
                SimpleDateFormat formatter = new SimpleDateFormat("dd/MM/yyyy");
                String dateString = formatter.format(new Date(s));
                t.setDate(dateString);
                t.setStatus(jObjectt.getString("status"));
                t.setTo(jObjectt.getString("bit_address"));
                trans.add(t);
            }
        } catch (Exception e) {

        }


        return trans;
    }
}

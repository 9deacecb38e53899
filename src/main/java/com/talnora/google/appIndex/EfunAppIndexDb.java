/*
 * Persists app-index entries in the private SharedPreferences file AppIndexDB, so they can be
 * pushed to the index again later. Each entry's key is the recipe URL passed through
 * EfunCipher.encryptEfunData. Its value is a JSON object of name, desc and url, also encrypted.
 * update writes entries, getValues decrypts and parses them all back, hasKey and removeByKey look
 * up a plain URL after encrypting it, and clear empties the file. All methods hold one static
 * lock, so reads and writes from different threads in this process do not interleave.
 */
package com.talnora.google.appIndex;

import android.content.Context;
import android.content.SharedPreferences;

import com.talnora.core.cipher.EfunCipher;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

public class EfunAppIndexDb {

    private static final String DB_NAME="AppIndexDB";
    /**
     * The single monitor shared by every method of the class; it serialises access only within one
     * process.
     */
    private static final Object lock=new Object();

    /**
     * These JSON keys must match between update, which writes them, and getValues, which reads
     * them.
     */
    private static final String KEY_NAME="name";
    private static final String KEY_DESC="desc";
    private static final String KEY_URL="url";


    static void clear(Context mContext){
        synchronized (lock) {
            SharedPreferences sharedPreferences=mContext.getSharedPreferences(DB_NAME, Context.MODE_PRIVATE);

            SharedPreferences.Editor editor=sharedPreferences.edit();
            editor.clear();
            // commit writes synchronously; its boolean result is ignored.
            editor.commit();
        }
    }

    /**
     * Never returns null: an empty file gives an empty list. Every value is read as a String, as
     * update writes it. An entry that fails to decrypt or parse, or lacks the name or url JSON
     * key, is silently left out; a missing desc is read back as null.
     */
    static List<EfunRecipe> getValues(Context mContext){
        synchronized (lock) {
            SharedPreferences sharedPreferences=mContext.getSharedPreferences(DB_NAME, Context.MODE_PRIVATE);

            Map<String, ?> allHistoryMap=sharedPreferences.getAll();
            List<EfunRecipe> list=new ArrayList<>();
            if (allHistoryMap != null && allHistoryMap.size() > 0) {
                Set<String> keys=allHistoryMap.keySet();
                for (String key : keys) {
                    // Values are read as Strings because update stores them only through
                    // putString.
                    String efunHistoryDb=(String) allHistoryMap.get(key);
                    // Null or empty values are skipped before any decryption is tried.
                    if (efunHistoryDb != null && efunHistoryDb.length() > 0) {
                        String decryptData=EfunCipher.decryptEfunData(efunHistoryDb);
                        try {
                            EfunRecipe efunHistory=new EfunRecipe();

                            JSONObject jsonObject=new JSONObject(decryptData);
                            efunHistory.setName(jsonObject.getString(KEY_NAME));
                            // org.json drops a key whose put value is null, so a recipe saved with
                            // a null desc has no desc key; isNull covers both that case and an
                            // explicit JSON null.
                            efunHistory.setDesc(jsonObject.isNull(KEY_DESC) ? null : jsonObject.getString(KEY_DESC));
                            efunHistory.setUrl(jsonObject.getString(KEY_URL));
                            list.add(efunHistory);
                        } catch (Exception e) {

                        } catch (Error e) {

                        }
                    }
                }
            }
            return list;
        }
    }


    static boolean hasKey(Context mContext,String key){
        synchronized (lock) {
            // The key is encrypted the same way update encrypts the URL, so callers pass the plain
            // URL. A match happens only if encrypting the same URL gives the same stored key.
            key=EfunCipher.encryptEfunData(key);
            SharedPreferences sharedPreferences=mContext.getSharedPreferences(DB_NAME, Context.MODE_PRIVATE);
            return sharedPreferences.contains(key);
        }
    }

    static void removeByKey(Context mContext,String key){
        synchronized (lock) {
            key=EfunCipher.encryptEfunData(key);
            SharedPreferences sharedPreferences=mContext.getSharedPreferences(DB_NAME, Context.MODE_PRIVATE);
            // The contains check avoids opening an editor and committing when there is nothing to
            // remove.
            if (sharedPreferences.contains(key)) {
                SharedPreferences.Editor editor=sharedPreferences.edit();
                editor.remove(key);
                editor.commit();
            }
        }
    }

    static void update(Context mContext,EfunRecipe efunRecipe){
        synchronized (lock) {
            // A null recipe, or any exception or error raised before putString, is caught and
            // ignored, and nothing is written.
            try {
                // The URL is the key, so saving a second recipe with the same URL replaces the
                // first; the file holds at most one entry per URL.
                String key=efunRecipe.getUrl();
                key=EfunCipher.encryptEfunData(key);

                JSONObject jsonObject=new JSONObject();
                jsonObject.put(KEY_NAME,efunRecipe.getName());
                jsonObject.put(KEY_DESC,efunRecipe.getDesc());
                jsonObject.put(KEY_URL,efunRecipe.getUrl());

                String value=jsonObject.toString();
                value=EfunCipher.encryptEfunData(value);
                SharedPreferences sharedPreferences=mContext.getSharedPreferences(DB_NAME, Context.MODE_PRIVATE);

                SharedPreferences.Editor editor=sharedPreferences.edit();
                editor.putString(key, value);
                editor.commit();
            } catch (Exception e) {

            } catch (Error e) {

            }
        }
    }

}

/*
 * Links one screen's content to Firebase App Indexing. onCreate keeps a recipe built from a name,
 * description and URL. onStart indexes it, saves it through EfunAppIndexDb and starts a view user
 * action, and onStop ends that action. onRemove and onClean delete one entry or every entry from
 * both the Firebase index and the local store. The recipe field is the shared state, so onCreate
 * must run first for onStart, onStop or onRemove to do anything.
 */
package com.talnora.google.appIndex;

import android.content.Context;
import android.util.Log;

import com.talnora.google.EfunFirebaseMessagingService;
import com.google.firebase.appindexing.Action;
import com.google.firebase.appindexing.FirebaseAppIndex;
import com.google.firebase.appindexing.FirebaseUserActions;
import com.google.firebase.appindexing.Indexable;
import com.google.firebase.appindexing.builders.Actions;
import com.google.firebase.appindexing.builders.Indexables;

public class EfunAppIndexManager {

    /**
     * Null means there is nothing to index. onCreate sets or clears it, and onStart clears it when
     * no messaging token is available.
     */
    EfunRecipe recipe=null;

    /**
     * Returns null when no recipe is held or when Actions.newView throws.
     */
    private Action getAction() {
        if (recipe != null) {
            Action viewAction=null;
            try {
                viewAction=Actions.newView(recipe.getName(), recipe.getUrl());
                return viewAction;
            } catch (Exception e) {
                e.printStackTrace();

            } catch (Error e) {
                e.printStackTrace();
            }

        }
        return null;
    }

    private void indexRecipe(Context mContext) {

        // The token check is repeated here, so indexing is skipped whenever no messaging token
        // exists, even when this is called from onStart.
        if(EfunFirebaseMessagingService.getToken_2(mContext) == null){
            return;
        }

        if (recipe != null) {
            try {
                Indexable recipeToIndex=Indexables.noteDigitalDocumentBuilder()
                        .setName(recipe.getName())
                        .setText(recipe.getDesc())
                        .setUrl(recipe.getUrl())
                        .build();
                // Firebase is updated before the local store. If the update call throws, the
                // recipe is not saved locally.
                FirebaseAppIndex.getInstance().update(recipeToIndex);
                EfunAppIndexDb.update(mContext,recipe);
            } catch (Exception e) {
                e.printStackTrace();

            } catch (Error e) {
                e.printStackTrace();
            }
        }
    }

    private void removeAll(Context mContext){

        if(EfunFirebaseMessagingService.getToken_2(mContext) == null){
            return;
        }

        try {
            // The same order applies here: if removeAll throws, the local file is not cleared.
            FirebaseAppIndex.getInstance().removeAll();
            EfunAppIndexDb.clear(mContext);
        } catch (Exception e) {
            e.printStackTrace();

        } catch (Error e) {
            e.printStackTrace();
        }

    }

    private void removeRecipe(Context mContext,String key) {

        if(EfunFirebaseMessagingService.getToken_2(mContext) == null){
            return;
        }

        // Only key is used below, yet nothing is removed unless onCreate has set a recipe.
        if (recipe != null) {
            try {
                // The key goes to Firebase as a raw URL, and EfunAppIndexDb encrypts it itself, so
                // it should be the nativeUrl given to onCreate.
                FirebaseAppIndex.getInstance().remove(key);
                EfunAppIndexDb.removeByKey(mContext,key);
            } catch (Exception e) {
                e.printStackTrace();

            } catch (Error e) {
                e.printStackTrace();
            }
        }
    }

    public void onCreate(String name,String description,String nativeUrl) {
        // An empty or null name or URL clears any earlier recipe so later calls skip; the
        // description may be null or empty.
        if (name==null || "".equals(name) || nativeUrl==null || "".equals(nativeUrl)){
            recipe=null;
            return;
        }

        recipe=new EfunRecipe();
        recipe.setName(name);
        recipe.setDesc(description);
        recipe.setUrl(nativeUrl);

    }

    public void onStart(Context mContext) {

        if(EfunFirebaseMessagingService.getToken_2(mContext) == null){
            recipe=null;
            return;
        }

        if (recipe != null) {
            try {
                // indexRecipe catches its own failures, so the user action below still starts even
                // if indexing fails.
                indexRecipe(mContext);

                Action viewAction=getAction();
                FirebaseUserActions.getInstance().start(viewAction);
                Log.i("efun","appIndex:添加成功");
            } catch (Exception e) {
                e.printStackTrace();

            } catch (Error e) {
                e.printStackTrace();
            }
        }
    }

    public void onStop() {
        if (recipe != null) {
            try {
                // The end action is rebuilt from the same recipe, so the name and URL must not
                // change between onStart and onStop.
                FirebaseUserActions.getInstance().end(getAction());

            } catch (Exception e) {
                e.printStackTrace();

            } catch (Error e) {
                e.printStackTrace();
            }
        }
        // Otherwise, do nothing.
    }

    public void onRemove(Context mContext,String key){
        removeRecipe(mContext,key);
    }

    public void onClean(Context mContext){
        removeAll(mContext);
    }
}

/*
 * Rebuilds the on-device Firebase App Indexing entries from the recipes saved by EfunAppIndexDb.
 * enqueueWork schedules a background job. onHandleWork then reads every stored record, turns each
 * into a note-document Indexable with the same name, text and URL, and submits them all to
 * FirebaseAppIndex in one update call.
 */
package com.talnora.google.appIndex;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.JobIntentService;

import com.google.firebase.appindexing.FirebaseAppIndex;
import com.google.firebase.appindexing.Indexable;
import com.google.firebase.appindexing.builders.Indexables;

import java.util.ArrayList;
import java.util.List;

public class AppIndexingUpdateService  extends JobIntentService {

    /**
     * JobIntentService expects one constant job ID per service class, and enqueueWork always
     * passes this one.
     */
    private static final int UNIQUE_JOB_ID = 42;

    public static void enqueueWork(Context context) {
        enqueueWork(context, AppIndexingUpdateService.class, UNIQUE_JOB_ID, new Intent());
    }

    /**
     * 获取信息
     * @param mContext
     * @return
     */
    private List<EfunRecipe> getAllRecipes(Context mContext){
        List<EfunRecipe> list= EfunAppIndexDb.getValues(mContext);

        return list;
    }

    @Override
    protected void onHandleWork(Intent intent) {
        List<Indexable> recipes = new ArrayList<>();

        List<EfunRecipe> allRecipes = getAllRecipes(this);
        // With no stored recipes the job returns here, so the index is left untouched rather than
        // sent an empty update.
        if (allRecipes != null && allRecipes.size() > 0) {
            for (EfunRecipe recipe : allRecipes) {
                // Null entries are skipped, so the array passed to update holds only built
                // documents.
                if (recipe != null) {
                    Indexable recipeToIndex =
                            Indexables.noteDigitalDocumentBuilder()
                                    .setName(recipe.getName())
                                    .setText(recipe.getDesc())
                                    .setUrl(recipe.getUrl())
                                    .build();
                    recipes.add(recipeToIndex);
                }
            }
        } else {
            return;
        }

        // Push all locally stored recipes to the app index again.
        if (recipes.size() > 0) {
            // update takes an Indexable array, so the list is copied into one sized exactly to its
            // length.
            Indexable[] recipesToIndexArray =
                    new Indexable[recipes.size()];
            recipesToIndexArray = recipes.toArray(recipesToIndexArray);
            FirebaseAppIndex.getInstance().update(recipesToIndexArray);
        }
    }
}

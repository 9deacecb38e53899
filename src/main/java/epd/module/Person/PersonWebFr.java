/*
 * Reuses the common web fragment and, once the host activity exists, swaps its close button for
 * the person-module icon; the host must be a FragmentContainerActivity or the cast fails.
 */
package epd.module.Person;

import android.os.Bundle;
import android.support.annotation.Nullable;

import epd.module.FragmentContainerActivity;
import epd.module.Common.view.CommonWebFr;
import epd.sea_v3_sdk.R;

public class PersonWebFr extends CommonWebFr {

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        FragmentContainerActivity activity = (FragmentContainerActivity) getActivity();
        activity.setCloseImage(R.drawable.epd_person_btn_close);
    }
}

package com.garritor.aisound.controllers.abstracts;

import android.support.v4.app.Fragment;

/**
 * Base for the app's fragments.
 */
public abstract class SimpleBaseFragment extends Fragment {

}

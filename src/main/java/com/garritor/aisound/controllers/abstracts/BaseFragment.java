/*
 * Adds nothing to SimpleBaseFragment; it gives app fragments a common base type.
 */
package com.garritor.aisound.controllers.abstracts;

public class BaseFragment extends SimpleBaseFragment {

}

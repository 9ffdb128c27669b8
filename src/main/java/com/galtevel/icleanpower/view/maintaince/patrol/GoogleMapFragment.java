/*
 * Declares an empty public class with no fields or methods.
 */
package com.galtevel.icleanpower.view.maintaince.patrol;

public class GoogleMapFragment {
}

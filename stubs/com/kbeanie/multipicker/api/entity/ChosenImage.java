// Stand-in for the image picker library's chosen-image entity: only named by the picker
// callback com.kbeanie.multipicker.api.callbacks.ImagePickerCallback.
package com.kbeanie.multipicker.api.entity;

/**
 * An image chosen in the picker.
 */
public class ChosenImage {
}

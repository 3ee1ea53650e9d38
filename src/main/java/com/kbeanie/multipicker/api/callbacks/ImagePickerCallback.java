package com.kbeanie.multipicker.api.callbacks;

import com.kbeanie.multipicker.api.entity.ChosenImage;

import java.util.List;

/**
 * Callback interface for image picker.
 */
public interface ImagePickerCallback {

    /**
     * Receive the list of images chosen by the user.
     *
     * @param images List of chosen images.
     */
    void onImagesChosen(List<ChosenImage> images);
}

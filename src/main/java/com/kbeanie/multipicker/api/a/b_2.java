package com.kbeanie.multipicker.api.a;

import com.kbeanie.multipicker.api.entity.ChosenImage;

import java.util.List;

/**
 * Callback interface for image picker.
 */
public interface b_2 {

    /**
     * Receive the list of images chosen by the user.
     *
     * @param images List of chosen images.
     */
    void a(List<ChosenImage> images);
}

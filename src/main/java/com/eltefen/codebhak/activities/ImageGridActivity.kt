package com.eltefen.codebhak.activities

import androidx.appcompat.app.AppCompatActivity

class ImageGridActivity : AppCompatActivity() {
    companion object {
        /**
         * Shared preferences of explanation images: phrase id to image address.
         */
        const val IMAGE_KEY = "image_explanations"
    }
}
